/*
 * One tab of the community screen whose behaviour is chosen by channel.getPath(). "square" and
 * "release" load paged Content lists, "reply" loads paged Comment lists, and "show" displays ten
 * blank rows built locally. setChannel must run before onCreateView, which binds the views,
 * creates the lists, attaches the click and refresh listeners, starts the first load through
 * setupAdapter and registers a receiver for "update_content". Each load stores paging numbers in
 * fields, and onLoadMore compares them to decide whether to fetch and append the next page.
 * Responses switch between the list and an empty-state icon and text, and a tap opens
 * SquareDetailActivity for the item's content id.
 */
package com.rensatra.ics.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.net.ContextualHttpCallback;
import com.rensatra.ics.net.ResponseListener;
import com.rensatra.ics.net.RequestSigner;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.adapter.PublishReplyAdapter;
import com.rensatra.ics.ui.adapter.SquareAdapter;
import com.rensatra.ics.ui.adapter.SquareShowAdapter;
import com.rensatra.ics.ui.adapter.base.SimpleListAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommunityChildFragment extends BasisFragment implements AdapterView.OnItemClickListener, RefreshListView.PullRefreshListener {

    @BindView(R.id.rlv_square)
    RefreshListView mRlvSquare;

    /**
     * Set by setChannel. Its path picks the branch in every switch, and its id is the channel sent
     * by the square requests.
     */
    private Channel channel;
    private Context mContext;
    /**
     * The id passed to setChannel; it is used only as the suffix of the response cache keys.
     */
    private int channelId;

    /**
     * Replaced according to the path: SquareShowAdapter for show, PublishReplyAdapter for reply,
     * and a fresh SquareAdapter after each non-empty square or release load. Load-more calls
     * setItems on whichever adapter is current.
     */
    private SimpleListAdapter mAdapter;
    /**
     * Raw list that holds ten empty strings for the show tab.
     */
    private List showItems;

    /**
     * Paging state for square and release; load-more continues only while currentPage <
     * totalPages.
     */
    private int currentPage, pageSize, totalCount, totalPages;

    /**
     * Created and registered only when the fragment is added at view creation; onDestroy
     * unregisters it when it is non-null.
     */
    private UpdateReceiver updateReceiver;
    /**
     * Empty-state icon and text, shown in place of the list when a load returns no items.
     */
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    /**
     * Posts for square and release. Each first-page load replaces this reference with the parsed
     * page list, and load-more appends to it.
     */
    List<Content> contents;
    List<Comment> comments;
    /**
     * Separate paging for the reply list, so comment pages do not disturb the content paging
     * fields.
     */
    private int replyPage, replyPageSize, replyTotalCount, replyTotalPages;

    /**
     * 初始化列表数据
     */
    private void initLists() {
        // Both lists start empty, so the reply adapter and the load-more appends have a non-null
        // list before any response arrives.
        contents = new ArrayList<>();
        comments = new ArrayList<>();
    }

    /**
     * 添加事件处理
     */
    private void bindListeners() {
        mRlvSquare.setOnItemClickListener(this);
        mRlvSquare.setOnRefreshListener(this);
    }

    /**
     * 配置适配器
     */
    private void setupAdapter() {
        // A path that matches no case leaves mAdapter null and starts no load.
        switch (channel.getPath()) {
            case "square":
                //最新活动
                loadSquareList();
                break;
            case "show":
                //精彩展示
                showItems = new ArrayList<>();
                // Ten empty strings give ten rows; the show tab sends no request.
                for (int i = 0; i < 10; i++) {
                    showItems.add("");
                }
                mAdapter = new SquareShowAdapter(mContext, showItems);
                mRlvSquare.setAdapter(mAdapter);
                break;
            case "release":
                //我发布的
                loadReleaseList();
                break;
            case "reply":
                //回复
                mAdapter = new PublishReplyAdapter(mContext, comments);
                mRlvSquare.setAdapter(mAdapter);
                loadReplyList();
                break;
        }
    }

    /**
     * 活动-我发布的
     */
    private void loadReleaseList() {
        // The raw Map mixes string values with the boolean fullParam, and it is serialized with
        // toJson rather than the string-only mapToJson.
        Map params = new HashMap();
        params.put("siteId", UserInfo.siteId);//站点id
        // Uses the fixed channel "41" together with the current userId, not channel.getId() as the
        // square request does.
        params.put("channelId", "41");//栏目id
        params.put("userId", UserInfo.userId);//用户id
        params.put("channelOption", "2");//获取栏目的选项
        params.put("fullParam", true);//全参数
        String json = JsonUtils.toJson(params);
        RequestParams params1 = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_page_list));
        params1.addBodyParameter("params", json);
        // Unlike the other loads, this request signs its params with RequestSigner and posts
        // through xUtils directly, and a ResponseListener receives the body as a String.
        x.http().post(RequestSigner.sign(params1), new ContextualHttpCallback(mContext, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                mRlvSquare.onRefreshComplete(true);
                // Same cache key form as the other loads: the content-detail URL string followed
                // by channelId.
                CacheUtils2.get(mContext).put(mContext.getString(R.string.url_get_content_detail) + channelId, result, 60);
                PageJson<Content> pageJson = JsonUtils.parsePage(mContext, result, Content.class);
                if (pageJson != null) {
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalCount = pageJson.getTotalCount();
                    totalPages = pageJson.getTotalPage();
                    // A null pageJson keeps the previous contents, so updateEmptyState redraws
                    // whatever was there before.
                    contents = pageJson.getObjs();
                }
                // Runs whether or not parsing succeeded, and chooses between the list and the
                // empty state for the release path.
                updateEmptyState();
            }

            @Override
            public void onError(Throwable ex) {
                mRlvSquare.onRefreshComplete(true);
            }
        }));
    }

    /**
     * 活动
     * 最新活动
     */
    private void loadSquareList() {
        if (channel != null) {
            Map params = new HashMap();
            params.put("siteId", UserInfo.siteId);//站点id
            // Unlike release, the channel comes from the Channel object and no userId is sent.
            params.put("channelId", channel.getId());//栏目id
            params.put("channelOption", "2");//获取栏目的选项
            params.put("fullParam", true);//全参数
            String json = JsonUtils.toJson(params);
            RequestParams params1 = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_page_list));
            params1.addBodyParameter("params", json);
            HttpUtils.request(mContext, params1, new HttpCallback(mContext) {
                @Override
                public void onFailure(Message msg) {
                    mRlvSquare.onRefreshComplete(true);
                }

                @Override
                public void onSuccess(Message msg) {
                    mRlvSquare.onRefreshComplete(true);
                    // The raw reply is cached before parsing, so a reply that fails to parse is
                    // still stored.
                    CacheUtils2.get(mContext).put(mContext.getString(R.string.url_get_content_detail) + channelId, msg.obj.toString(), 60);
                    PageJson<Content> pageJson = JsonUtils.parsePage(mContext, msg.obj.toString(), Content.class);
                    if (pageJson != null) {
                        currentPage = pageJson.getCurrentPage();
                        pageSize = pageJson.getPageSize();
                        totalCount = pageJson.getTotalCount();
                        totalPages = pageJson.getTotalPage();
                        contents = pageJson.getObjs();
                    }
                    updateEmptyState();
                }
            }, false);
        }
    }

    /**
     * 回复
     */
    private void loadReplyList() {
        if (channel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("siteId", UserInfo.siteId);
            // The initial reply request and load-more both use channel "41" and no channelOption.
            params.put("channelId", "41");
            // Every value here is a string, so the string-map serializer mapToJson is enough.
            String json = JsonUtils.mapToJson(params);
            RequestParams params1 = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_reply_page_list));
            params1.addBodyParameter("params", json);
            HttpUtils.request(mContext, params1, new HttpCallback(mContext) {
                @Override
                public void onFailure(Message msg) {
                    mRlvSquare.onRefreshComplete(true);
                }

                @Override
                public void onSuccess(Message msg) {
                    mRlvSquare.onRefreshComplete(true);
                    System.out.println(msg.obj.toString());
                    // Stored under the same detail-URL-plus-channelId key form as the content
                    // loads.
                    CacheUtils2.get(mContext).put(mContext.getString(R.string.url_get_content_detail) + channelId, msg.obj.toString(), 60);

                    PageJson<Comment> pageJson = JsonUtils.parsePage(mContext, msg.obj.toString(), Comment.class);
                    if (pageJson != null) {
                        replyPage = pageJson.getCurrentPage();
                        replyPageSize = pageJson.getPageSize();
                        replyTotalCount = pageJson.getTotalCount();
                        replyTotalPages = pageJson.getTotalPage();
                        comments = pageJson.getObjs();
                    }
                    // The reply empty state is handled here because the reply case of
                    // updateEmptyState does nothing. The adapter built in setupAdapter is reused
                    // through setItems.
                    if (comments == null||comments.size()<=0) {
                        mRlvSquare.setVisibility(View.GONE);
                        tvCommon.setVisibility(View.VISIBLE);
                        ivCommon.setVisibility(View.VISIBLE);
                        tvCommon.setText(R.string.respond_null);
                        ivCommon.setImageResource(R.mipmap.no_respond);
                    } else {
                        mRlvSquare.setVisibility(View.VISIBLE);
                        tvCommon.setVisibility(View.GONE);
                        ivCommon.setVisibility(View.GONE);
                        mAdapter.setItems(comments);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }, false);
        }
    }


    /**
     * 根据数据显示列表或空状态
     */
    public void updateEmptyState() {
        // Only square and release change the view; the show and reply cases do nothing.
        switch (channel.getPath()) {
            case "square":
                // Example: a page with zero objs hides the list and shows the no-activity icon and
                // text, while three objs build a new SquareAdapter over those three posts.
                if (contents == null || contents.size() <= 0) {
                    mRlvSquare.setVisibility(View.GONE);
                    ivCommon.setVisibility(View.VISIBLE);
                    tvCommon.setVisibility(View.VISIBLE);
                    tvCommon.setText(R.string.exercise_null_content);
                    ivCommon.setImageResource(R.mipmap.no_activity);
                } else {
                    // A new SquareAdapter replaces any previous adapter, so later load-more calls
                    // to setItems go to this instance.
                    mAdapter = new SquareAdapter(mContext, contents);
                    mRlvSquare.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mRlvSquare.onRefreshComplete(true);
                }
                break;
            case "show":
                break;
            case "release":
                if (contents == null || contents.size() <= 0) {
                    mRlvSquare.setVisibility(View.GONE);
                    ivCommon.setVisibility(View.VISIBLE);
                    tvCommon.setVisibility(View.VISIBLE);
                    tvCommon.setText(R.string.issue_null);
                    ivCommon.setImageResource(R.mipmap.no_issue);
                } else {
                    mAdapter = new SquareAdapter(mContext, contents);
                    mRlvSquare.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mRlvSquare.onRefreshComplete(true);
                }
                break;
            case "reply":
                //回复
                break;
        }
    }

    /**
     * Must be called before the view is created. The id feeds only the cache keys, while channel
     * drives the path switches and the square requests.
     */
    public void setChannel(int id, Channel channel) {
        this.channel = channel;
        this.channelId = id;
    }

    /**
     * For square, release and reply, pull-to-refresh repeats the initial load, which omits
     * currentPage and replaces the list. For show it rebuilds the ten blank rows and ends the
     * refresh immediately.
     */
    @Override
    public void onRefresh() {
        switch (channel.getPath()) {
            case "square":
                loadSquareList();
                break;
            case "show":
                showItems = new ArrayList<>();
                for (int i = 0; i < 10; i++) {
                    showItems.add("");
                }
                mAdapter = new SquareShowAdapter(mContext, showItems);
                mRlvSquare.setAdapter(mAdapter);
                mRlvSquare.onRefreshComplete(true);
                break;
            case "release":
                loadReleaseList();
                break;
            case "reply":
                loadReplyList();
                break;
        }
    }

    /**
     * Each paged path requests currentPage + 1 only while it is below the total. For example, page
     * 1 of 3 sends "2", while page 3 of 3 sends nothing, ends loading and shows the in_the_end
     * toast.
     */
    @Override
    public void onLoadMore() {
        switch (channel.getPath()) {
            case "square":
                if (currentPage < totalPages) {
                    Map params = new HashMap();
                    params.put("siteId", UserInfo.siteId);//站点id
                    params.put("channelId", channel.getId());//栏目id
                    params.put("channelOption", "2");//获取栏目的选项
                    // The page number is sent as a string, like the other values.
                    params.put("currentPage", (currentPage + 1) + "");
                    params.put("fullParam", true);//全参数
                    String json = JsonUtils.toJson(params);
                    RequestParams params1 = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_page_list));
                    params1.addBodyParameter("params", json);
                    HttpUtils.request(mContext, params1, new HttpCallback(mContext) {
                        @Override
                        public void onFailure(Message msg) {
                            mRlvSquare.onRefreshComplete(false);
                        }

                        @Override
                        public void onSuccess(Message msg) {
                            mRlvSquare.onRefreshComplete(false);
                            PageJson<Content> pageJson = JsonUtils.parsePage(mContext, msg.obj.toString(), Content.class);
                            if (pageJson != null) {
                                currentPage = pageJson.getCurrentPage();
                                pageSize = pageJson.getPageSize();
                                totalCount = pageJson.getTotalCount();
                                totalPages = pageJson.getTotalPage();
                                List<Content> pageContents = pageJson.getObjs();
                                if (pageContents != null) {
                                    // Appends to the contents list, then passes it to the adapter
                                    // again through setItems before notifying it.
                                    contents.addAll(pageContents);
                                    mAdapter.setItems(contents);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, false);
                } else {
                    mRlvSquare.onRefreshComplete(false);
                    showToastResource(R.string.in_the_end, 1);
                }
                break;
            case "show":
                // The show tab has no pages to fetch, so the load-more state is simply ended.
                mRlvSquare.onRefreshComplete(false);
                break;
            case "release":
                if (currentPage < totalPages) {
                    Map params = new HashMap();
                    params.put("siteId", UserInfo.siteId);//站点id
                    // Uses the same fixed channel and userId as loadReleaseList, so the next page
                    // continues the same listing.
                    params.put("channelId", "41");//栏目id
                    params.put("userId", UserInfo.userId);//用户id
                    params.put("channelOption", "2");//获取栏目的选项
                    params.put("currentPage", (currentPage + 1) + "");
                    params.put("fullParam", true);//全参数
                    String json = JsonUtils.toJson(params);
                    RequestParams params1 = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_page_list));
                    params1.addBodyParameter("params", json);
                    HttpUtils.request(mContext, params1, new HttpCallback(mContext) {
                        @Override
                        public void onFailure(Message msg) {
                            mRlvSquare.onRefreshComplete(false);
                        }

                        @Override
                        public void onSuccess(Message msg) {
                            mRlvSquare.onRefreshComplete(false);
                            PageJson<Content> pageJson = JsonUtils.parsePage(mContext, msg.obj.toString(), Content.class);
                            if (pageJson != null) {
                                currentPage = pageJson.getCurrentPage();
                                pageSize = pageJson.getPageSize();
                                totalCount = pageJson.getTotalCount();
                                totalPages = pageJson.getTotalPage();
                                List<Content> pageContents = pageJson.getObjs();
                                if (pageContents != null) {
                                    contents.addAll(pageContents);
                                    mAdapter.setItems(contents);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, false);
                } else {
                    mRlvSquare.onRefreshComplete(false);
                    showToastResource(R.string.in_the_end, 1);
                }
                break;
            case "reply":
                //回复
                if (replyPage < replyTotalPages) {
                    Map<String, String> params = new HashMap<>();
                    params.put("siteId", UserInfo.siteId);
                    params.put("channelId", "41");
                    // The expression is evaluated left to right, so the integer addition happens
                    // first: replyPage 2 sends "3", not "21".
                    params.put("currentPage", replyPage + 1 + "");
                    String json = JsonUtils.mapToJson(params);
                    RequestParams params1 = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_reply_page_list));
                    params1.addBodyParameter("params", json);
                    HttpUtils.request(mContext, params1, new HttpCallback(mContext) {
                        @Override
                        public void onFailure(Message msg) {
                            mRlvSquare.onRefreshComplete(false);
                        }

                        @Override
                        public void onSuccess(Message msg) {
                            mRlvSquare.onRefreshComplete(false);
                            PageJson<Comment> pageJson = JsonUtils.parsePage(mContext, msg.obj.toString(), Comment.class);
                            if (pageJson != null) {
                                replyPage = pageJson.getCurrentPage();
                                replyPageSize = pageJson.getPageSize();
                                replyTotalCount = pageJson.getTotalCount();
                                replyTotalPages = pageJson.getTotalPage();
                                // An empty or null reply page still updates the reply paging
                                // fields but adds no rows.
                                if (pageJson.getObjs() != null && pageJson.getObjs().size() > 0) {
                                    comments.addAll(pageJson.getObjs());
                                    mAdapter.setItems(comments);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, false);
                } else {
                    mRlvSquare.onRefreshComplete(false);
                    showToastResource(R.string.in_the_end, 1);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_community_child, container, false);
        // Setup runs only while the fragment is attached to an activity. Otherwise the bare layout
        // is returned with no listeners, data or receiver.
        if (isAdded()) {
            mContext = getActivity();
            ButterKnife.bind(this, v);

            // Order matters: the lists must exist before setupAdapter builds the reply adapter
            // over comments, and the listeners are attached before setupAdapter may start a
            // request.
            initLists();
            bindListeners();
            setupAdapter();

            // The receiver is registered on the activity context, and it must be unregistered in
            // onDestroy so the registration is not leaked.
            updateReceiver = new UpdateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("update_content");
            mContext.registerReceiver(updateReceiver, filter);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // updateReceiver is null when setup was skipped, and then there is nothing to unregister.
        if (updateReceiver != null) {
            mContext.unregisterReceiver(updateReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A post (square, release) or a comment on one (reply). The position comes from the
        // RefreshListView, so any header row shifts it.
        Object item = adapterView.getAdapter().getItem(position);
        // Show rows are empty strings, neither Content nor Comment, so tapping one gives a null id
        // and the retry toast.
        String contentId = item instanceof Content ? ((Content) item).getId() : item instanceof Comment ? ((Comment) item).getContentId() : null;
        if (contentId != null) {
            Intent intent = new Intent(mContext, SquareDetailActivity.class);
            intent.putExtra("contentId", contentId);
            ActivityNavigator.start(mContext, intent);
        } else {
            showToastResource(R.string.try_agagin, 1);
        }
    }

    /**
     * Replaces an edited post in place when "update_content" arrives on the square or release tab;
     * other tabs ignore the broadcast.
     */
    private class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = -1;

            if (StringUtils.isEqual("square", channel.getPath()) || StringUtils.isEqual("release", channel.getPath())) {
                switch (intent.getAction()) {
                    case "update_content":
                        Content content = (Content) intent.getSerializableExtra("content");
                        if (contents != null && contents.size() > 0) {
                            // contains and indexOf use Content.equals, so the broadcast object
                            // replaces the matching element at the same index. For example, [A, B,
                            // C] with an updated B becomes [A, B', C]. With no match, position
                            // stays -1 and the list is unchanged.
                            if (contents.contains(content)) {
                                position = contents.indexOf(content);
                                contents.remove(content);
                            }
                            if (position >= 0) {
                                contents.add(position, content);
                                mAdapter.setItems(contents);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
            }
        }
    }
}
