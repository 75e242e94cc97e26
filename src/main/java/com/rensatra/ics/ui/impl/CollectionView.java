/*
 * Lists collected Content items for one channel in a pull-to-refresh list. initData always posts a
 * first-page request, onRefresh repeats it, and onLoadMore appends further pages while the reply
 * reports more. The paging fields and contents list are shared by the callbacks; first-page and
 * refresh replies overwrite them, and nothing is cached. With a null channel, no first-load or
 * refresh request is sent. Tapping a row opens HousekeepingDetailActivity with a type flag that
 * depends on the channel.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ChannelRegistry;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.HousekeepingDetailActivity;
import com.rensatra.ics.ui.adapter.GoodsAdapter;
import com.rensatra.ics.ui.impl.base.BasePageView;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 收藏列表
 */
public class CollectionView extends BasePageView implements AdapterView.OnItemClickListener, RefreshListView.PullRefreshListener {

    @BindView(R.id.iv_common)
    ImageView tvLoadError;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    @BindView(R.id.rlv_collection)
    RefreshListView rlvCollection;

    /**
     * Filled from each parsed reply. onLoadMore compares currentPage with totalPage to decide
     * whether another page exists. Both start at 0, so a pull-up before any reply finds 0 < 0
     * false and no request is made.
     */
    private int currentPage;//当前页
    private int pageSize;
    private int totalCount;
    private int totalPage;
    /**
     * Replaced by each first-page or refresh reply, and extended in place by load-more.
     */
    private List<Content> contents;
    private GoodsAdapter adapter;
    /**
     * Channel whose collection is listed. When it is null, loadFirstPage and onRefresh send
     * nothing. It also decides the type extra in onItemClick.
     */
    private Channel channel;


    public CollectionView(Activity activity, Channel channel) {
        super(activity);
        this.channel = channel;
    }

    @Override
    public View initView() {
        // Binding must happen before bindListeners, which registers on the bound rlvCollection.
        View mRoot = TextSizeUtils.inflate(R.layout.fragment_collection);
        ButterKnife.bind(this, mRoot);
        bindListeners();
        return mRoot;
    }

    @Override
    public void initData() {
        // The adapter is set up on an empty list so the list view has one before the reply
        // arrives.
        super.initData();

        //设置内容填充适配器
        contents = new ArrayList<>();
        adapter = new GoodsAdapter(activity, contents);
        rlvCollection.setAdapter(adapter);

        // There is no cache lookup, so every initData call goes to the network.
        loadFirstPage();
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // With no channel, nothing is sent and the empty-state views are never set, so the layout
        // stays as it was inflated.
        if (channel != null) {
            //1 编写url
            String url = activity.getString(R.string.url_collection_page_list);
            // The string resource is turned into the request URL by UrlUtils.buildUrl.
            url = UrlUtils.buildUrl(url);

            //2 生成map集合
            Map<String, Object> map = new HashMap<>();
            //设置请求参数
            map.put("channelId", channel.getId());
            // Values are stored as Objects, so channel.getId() keeps its own type, and they are
            // serialised with objectMapToJson.
            map.put("siteId", UserInfo.siteId);
            //3 json字符串
            String params = JsonUtils.objectMapToJson(map);
            //4 xutils联网请求
            RequestParams requestParams = new RequestParams(url);
            requestParams.addBodyParameter("params", params);
            HttpUtils.post(activity, requestParams, new HttpCallback(activity) {
                // A failed first load changes nothing on screen.
                @Override
                public void onFailure(Message msg) {
                }

                @Override
                public void onSuccess(Message msg) {
                    System.out.println(msg.obj.toString());
                    System.out.println(msg.obj.toString());
                    PageJson<Content> pageJson = JsonUtils.parsePageJson(activity, msg.obj.toString(), Content.class);
                    // Only a reply that parses updates the fields and the views; a null parse
                    // leaves the list as it was.
                    if (pageJson != null) {//当pageJson不为null
                        currentPage = pageJson.getCurrentPage();
                        pageSize = pageJson.getPageSize();
                        totalCount = pageJson.getTotalCount();
                        totalPage = pageJson.getTotalPage();
                        contents = pageJson.getObjs();
                        showContentOrEmpty();
                    }

                }
            }, true);
        }
    }

    /**
     * 根据集合是否有数据显示 视图
     */
    private void showContentOrEmpty() {
        // With data, only the adapter and the empty-state views change, and the list's own
        // visibility is not set. Without data, the list is hidden and the no-collection image and
        // text are shown.
        if (contents != null && contents.size() > 0) {
            adapter.setItems(contents);
            adapter.notifyDataSetChanged();
            //有数据
            tvLoadError.setVisibility(View.GONE);
            tvCommon.setVisibility(View.GONE);
        } else {
            rlvCollection.setVisibility(View.GONE);
            tvLoadError.setVisibility(View.VISIBLE);
            tvCommon.setVisibility(View.VISIBLE);
            tvLoadError.setImageResource(R.mipmap.no_collection);
            tvCommon.setText(R.string.collection_null);
        }

    }

    /**
     * 事件监听
     */
    private void bindListeners() {
        // This view receives both pull gestures and row taps.
        rlvCollection.setOnRefreshListener(this);
        rlvCollection.setOnItemClickListener(this);
    }

    /**
     * Uses the same URL and parameters as loadFirstPage. Without a channel no request is sent.
     */
    @Override
    public void onRefresh() {
        // With no channel, the header is still closed so the pull gesture ends.
        if (channel == null) {
            // 收起下拉刷新
            rlvCollection.onRefreshComplete(true);
            return;
        }
        //1 生成map集合
        Map<String, Object> map = new HashMap<>();
        //        设置请求的参数
        map.put("channelId", channel.getId());
        map.put("siteId", UserInfo.siteId);
        //        生成json字符串
        String params = JsonUtils.objectMapToJson(map);
        //        3 请求数据
        String url = activity.getString(R.string.url_collection_page_list);
        url = UrlUtils.buildUrl(url);
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("params", params);

        // Both outcomes close the header first. A parsed success replaces contents with the new
        // first page, which drops pages appended by onLoadMore. The success toast is shown whether
        // or not the reply parsed.
        HttpUtils.post(activity, requestParams, new HttpCallback(activity) {
            @Override
            public void onFailure(Message msg) {
                // 收起下拉刷新
                rlvCollection.onRefreshComplete(true);
                //刷新失败
                ToastUtils.getInstance().showWithIcon(activity, activity.getString(R.string.refresh_error), 1);
            }

            @Override
            public void onSuccess(Message msg) {
                // 收起下拉刷新
                rlvCollection.onRefreshComplete(true);

                PageJson pageJson = JsonUtils.parsePageJson(activity, msg.obj.toString(), Content.class);
                if (pageJson != null) {//当pageJson不为null
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalCount = pageJson.getTotalCount();
                    totalPage = pageJson.getTotalPage();
                    contents = pageJson.getObjs();
                    showContentOrEmpty();
                }
                //刷新成功
                ToastUtils.getInstance().showWithIcon(activity, activity.getString(R.string.refresh_success), 0);

            }
        }, false);
    }

    /**
     * Example: after a reply with currentPage 1 and totalPage 3, page "2" is requested; a failure
     * leaves currentPage at 1, so the next pull asks for 2 again. With no next page, the footer
     * closes, and the end toast appears only with more than 10 items loaded (12 shows it, 10 does
     * not).
     */
    @Override
    public void onLoadMore() {
        // 还有下一页时加载
        if (currentPage < totalPage) {
            // 1) 生成map集合
            Map map = new HashMap<>();
            // 请求的页
            map.put("siteId", UserInfo.siteId);
            map.put("channelId", channel.getId());
            map.put("currentPage", (currentPage + 1) + "");

            // 2) 把map集合生成json字符串 params
            String params = JsonUtils.mapToJson(map);

            // 3) 固定的url
            String url = ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_collection_page_list);

            // 4)联网请求json
            RequestParams requestParams = new RequestParams(url);
            requestParams.addBodyParameter("params", params);
            HttpUtils.post(activity, requestParams, new HttpCallback(activity) {

                // A failure only closes the footer and keeps currentPage, so the same page is
                // retried on the next pull.
                @Override
                public void onFailure(Message msg) {
                    // 收起上拉加载
                    rlvCollection.onRefreshComplete(false);
                }

                @Override
                public void onSuccess(Message msg) {
                    // 收起上拉加载
                    rlvCollection.onRefreshComplete(false);

                    PageJson pageJson = JsonUtils.parsePageJson(activity, msg.obj.toString(), Content.class);
                    if (pageJson != null) {
                        // 1) 给当前的成员变量赋值
                        currentPage = pageJson.getCurrentPage();
                        pageSize = pageJson.getPageSize();
                        totalCount = pageJson.getTotalCount();
                        totalPage = pageJson.getTotalPage();
                        List<Content> moreData = pageJson.getObjs();

                        // 设置适配
                        if (moreData != null && moreData.size() > 0) {
                            // A null or empty page adds nothing and leaves the views alone.
                            // Otherwise the items are appended and showContentOrEmpty hands the
                            // grown list to the adapter.
                            contents.addAll(moreData);
                            showContentOrEmpty();
                        }
                    }

                }
            }, false);

        } else {
            // 收起上拉加载
            rlvCollection.onRefreshComplete(false);
            //已加载的数量超过10条时才提示已经到底
            if (contents != null && contents.size() > 10) {
                //到底提示
                ToastUtils.getInstance().showWithIcon(activity, TextSizeUtils.getString(R.string.in_the_end), 1);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is resolved through the list's own adapter via parent, not by indexing
        // contents.
        Content content = (Content) parent.getAdapter().getItem(position);
        Intent intent = new Intent(activity, HousekeepingDetailActivity.class);
        intent.putExtra("contentId", content.getId());
        // The type extra is 2 when the registry's familyRepair channel equals this view's channel,
        // as decided by that Channel's equals; otherwise it is 1.
        if (ChannelRegistry.getChannel("familyRepair").equals(channel)) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 1);
        }
        activity.startActivity(intent);
    }

}
