/*
 * Shows a channel's announcements in a pull-to-refresh list. initData shows a cached first-page
 * reply if one exists and otherwise posts a page-list request. onRefresh fetches the first page
 * again, and onLoadMore appends the next one. All callbacks share the paging fields and the
 * contents list: first-page and refresh replies overwrite them and are written to the cache, while
 * load-more replies only update the counters and append. initView must run before initData,
 * because initData uses the bound list view; tapping a row opens ContentDetailActivity.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.ContentDetailActivity;
import com.rensatra.ics.ui.adapter.AnnounceAdapter;
import com.rensatra.ics.ui.impl.base.BasePageView;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 公告列表
 */
public class AnnounceView extends BasePageView implements AdapterView.OnItemClickListener, RefreshListView.PullRefreshListener {
    /**
     * Channel whose announcements are listed. It is sent with every request and appended to the
     * cache key, so each channel has its own cached reply.
     */
    private String channelId;
    @BindView(R.id.rlv_announce_view)
    RefreshListView rlvAnnounceView;
    @BindView(R.id.iv_common)
    ImageView tvLoadError;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.mRoot)
    LinearLayout mRoot;

    /**
     * Paging state copied from the last parsed reply. onLoadMore asks for page currentPage + 1
     * only while currentPage is below totalPage.
     */
    private int currentPage;//当前页
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private Activity activity;
    /**
     * Backing list for the adapter. A first-page or refresh reply replaces it with the reply's
     * list, and load-more extends it in place. showContentOrEmpty treats null like an empty list.
     */
    private List<Content> contents;
    private AnnounceAdapter adapter;


    /**
     * The activity kept here is used by every request, every cache lookup and every item launch in
     * this view.
     */
    public AnnounceView(Activity activity, String channelId) {
        super(activity);
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public View initView() {
        // The layout is inflated through TextSizeUtils and bound before bindListeners runs,
        // because bindListeners registers on the bound rlvAnnounceView.
        View convertView = TextSizeUtils.inflate(R.layout.layout_announce_view);
        ButterKnife.bind(this, convertView);

        bindListeners();
        return convertView;
    }

    /**
     * 根据集合是否有数据显示 视图
     */
    private void showContentOrEmpty() {
        // With data, the list is shown and the current contents are handed to the adapter again,
        // since contents may be a new list object from the latest reply. With null or empty data,
        // the list is hidden and the no-announcement image and text are shown.
        if (contents != null && contents.size() > 0) {
            rlvAnnounceView.setVisibility(View.VISIBLE);
            tvLoadError.setVisibility(View.GONE);
            tvCommon.setVisibility(View.GONE);
            adapter.setContents(contents);
            adapter.notifyDataSetChanged();
        } else {
            rlvAnnounceView.setVisibility(View.GONE);
            tvLoadError.setVisibility(View.VISIBLE);
            tvCommon.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.announce_null);
            tvLoadError.setImageResource(R.mipmap.no_announcement);
        }

    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // 1) 生成map集合
        Map<String, String> map = new HashMap<String, String>();
        // 设置请求的参数
        map.put("siteId", UserInfo.siteId);
        // Unlike onLoadMore, no currentPage entry is sent here; the paging fields are taken from
        // whatever page the reply reports.
        map.put("channelId", channelId);
        map.put("channelOption", "2");

        // 2) 把map集合生成json字符串 params
        String params = JsonUtils.mapToJson(map);

        // 3) 拼接url地址
        String url = ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_get_content_page_list);
        // The JSON string is sent as one form field named params, not as a raw JSON body.
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("params", params);

        // The initial load passes true as the last argument, while refresh and load-more pass
        // false.
        HttpUtils.post(activity, requestParams, new HttpCallback(activity) {
            // A failed first load leaves the screen unchanged, because showContentOrEmpty is not
            // called on this path.
            @Override
            public void onFailure(Message msg) {
            }

            // The raw reply is cached under the same key initData reads, with an expiry argument
            // of 60. This happens before parsing, so the reply is stored whether or not it parses.
            @Override
            public void onSuccess(Message msg) {
                //缓存Json数据
                CacheUtils2.getInstance(activity).put(TextSizeUtils.getString(R.string.url_get_content_detail) +
                        channelId, msg.obj.toString(), 60);//过期时间60
                PageJson pageJson = JsonUtils.parsePageJson(activity, msg.obj.toString(), Content.class);
                // If parsing yields null, the old paging fields and contents stay.
                // showContentOrEmpty still runs and shows whatever contents already held, which is
                // the empty list from initData on a first load.
                if (pageJson != null) {
                    // 1) 给当前的成员变量赋值
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalCount = pageJson.getTotalCount();
                    totalPage = pageJson.getTotalPage();
                    contents = pageJson.getObjs();
                }
                showContentOrEmpty();
            }
        }, true);
    }

    /**
     * 事件监听
     */
    private void bindListeners() {
        // This view handles both pull gestures (onRefresh, onLoadMore) and row taps.
        rlvAnnounceView.setOnRefreshListener(this);
        rlvAnnounceView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        //设置内容填充适配器
        contents = new ArrayList<>();
        // The adapter starts on an empty list so the list view has one before any data arrives.
        // Replies later pass their own list through setContents. The cache key is the resource
        // string plus channelId; for example, channelId "7" gives that string followed by 7.
        adapter = new AnnounceAdapter(activity, contents);
        rlvAnnounceView.setAdapter(adapter);

        //获取缓存的key
        String jsonKey = TextSizeUtils.getString(R.string.url_get_content_detail) + channelId;//一个channelId一个key
        //读取缓存
        String json = CacheUtils2.getInstance(activity).get(jsonKey);


        // Only a null or empty cache entry triggers a network load. Otherwise no request is made
        // and the cached page is shown as if it had just arrived, so newer data appears only after
        // a pull to refresh or once the cache stops returning the entry.
        if (StringUtils.isEmpty(json)) {//当缓存中的json没有数据，才联网获取数据
            //请求网络数据
            loadFirstPage();
        } else {
            //读取json字符串缓存数据
            PageJson pageJson = JsonUtils.parsePageJson(activity, json, Content.class);
            if (pageJson != null) {
                // 1) 给当前的成员变量赋值
                currentPage = pageJson.getCurrentPage();
                pageSize = pageJson.getPageSize();
                totalCount = pageJson.getTotalCount();
                totalPage = pageJson.getTotalPage();
                contents = pageJson.getObjs();
            }
            showContentOrEmpty();
        }


    }

    /**
     * Requests the first page with the same parameters as loadFirstPage. Both outcomes close the
     * refresh header first, so the gesture ends on success and on failure alike.
     */
    @Override
    public void onRefresh() {
        // 1) 生成map集合
        Map<String, String> map = new HashMap<String, String>();
        map.put("siteId", UserInfo.siteId);
        map.put("channelId", channelId);
        map.put("channelOption", "2");

        // 2) 把map集合生成json字符串 params
        String params = JsonUtils.mapToJson(map);

        // 3) 固定的url
        String url = ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_get_content_page_list);

        // 4)联网请求json
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("params", params);
        HttpUtils.post(activity, requestParams, new HttpCallback(activity) {
            @Override
            public void onFailure(Message msg) {
                // 收起下拉刷新
                rlvAnnounceView.onRefreshComplete(true);
                //刷新失败
                ToastUtils.getInstance().showWithIcon(activity, activity.getString(R.string.refresh_error), 1);
            }

            // A success overwrites the cache and replaces contents instead of appending, so any
            // pages added by onLoadMore are dropped from the list.
            @Override
            public void onSuccess(Message msg) {
                // 收起下拉刷新
                rlvAnnounceView.onRefreshComplete(true);
                //缓存Json数据
                CacheUtils2.getInstance(activity).put(TextSizeUtils.getString(R.string.url_get_content_detail) +
                        channelId, msg.obj.toString(), 60);//过期时间60

                PageJson pageJson = JsonUtils.parsePageJson(activity, msg.obj.toString(), Content.class);
                if (pageJson != null) {
                    // 1) 给当前的成员变量赋值
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalCount = pageJson.getTotalCount();
                    totalPage = pageJson.getTotalPage();
                    contents = pageJson.getObjs();
                }

                showContentOrEmpty();

                //刷新成功
                ToastUtils.getInstance().showWithIcon(activity, activity.getString(R.string.refresh_success), 0);

            }
        }, false);

    }

    /**
     * Example: with currentPage 2 and totalPage 5, page "3" is requested; once the reply sets
     * currentPage to 3, the next pull asks for 4. When currentPage reaches totalPage, the footer
     * just closes, and the end toast appears only if more than 10 items are loaded (11 shows it, 8
     * does not).
     */
    @Override
    public void onLoadMore() {
        // 还有下一页时加载
        if(currentPage<totalPage){
            // 1) 生成map集合
            Map<String, String> map = new HashMap<String, String>();
            // 请求的页
            map.put("siteId", UserInfo.siteId);
            map.put("channelId", channelId);
            map.put("channelOption", "2");
            // The page number is sent as a string because the map holds only String values.
            map.put("currentPage", (currentPage+1)+"");

            // 2) 把map集合生成json字符串 params
            String params = JsonUtils.mapToJson(map);

            // 3) 固定的url
            String url = ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_get_content_page_list);

            // 4)联网请求json
            RequestParams requestParams = new RequestParams(url);
            requestParams.addBodyParameter("params", params);
            // Load-more replies are not cached, so the cache always holds the first-page or
            // refresh reply.
            HttpUtils.post(activity, requestParams, new HttpCallback(activity) {

                // A failure only closes the footer. currentPage is unchanged, so the next pull
                // retries the same page.
                @Override
                public void onFailure(Message msg) {
                    // 收起上拉加载
                    rlvAnnounceView.onRefreshComplete(false);
                }

                @Override
                public void onSuccess(Message msg) {
                    // 收起上拉加载
                    rlvAnnounceView.onRefreshComplete(false);

                    // Paging fields advance only when the reply parses; a null parse leaves them
                    // as they were, so the same page is requested again.
                    PageJson pageJson = JsonUtils.parsePageJson(activity, msg.obj.toString(), Content.class);
                    if (pageJson != null) {
                        // 1) 给当前的成员变量赋值
                        currentPage = pageJson.getCurrentPage();
                        pageSize = pageJson.getPageSize();
                        totalCount = pageJson.getTotalCount();
                        totalPage = pageJson.getTotalPage();
                        List<Content> moreData = pageJson.getObjs();

                        // 设置适配
                        if (moreData != null) {
                            // New items are appended to the existing list and handed back to the
                            // adapter. showContentOrEmpty is not called, so view visibility stays
                            // as it was.
                            contents.addAll(moreData);
                            adapter.setContents(contents);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }, false);

        }else{
            // 收起上拉加载
            rlvAnnounceView.onRefreshComplete(false);
            //已加载的数量超过10条时才提示已经到底
            if (contents!=null&&contents.size()>10){
                //到底提示
                ToastUtils.getInstance().showWithIcon(activity,TextSizeUtils.getString(R.string.in_the_end),1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read from the list's own adapter through parent, not from contents by index,
        // so the position is resolved by that adapter.
        Content content = (Content) parent.getAdapter().getItem(position);
        Intent intent = new Intent(activity, ContentDetailActivity.class);
        intent.putExtra("contentId",content.getId());
        intent.putExtra("TYPE",1);
        activity.startActivity(intent);

    }


}
