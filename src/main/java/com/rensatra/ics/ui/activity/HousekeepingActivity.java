/*
 * Lists housekeeping service contents for one channel, page by page, and caches the first page.
 * onCreate resolves the channel id, wires the list listeners and calls initData. initData shows a
 * cached response if one exists and otherwise calls requestContent. Every first-page response,
 * whether from the initial request or from pull-to-refresh, is cached under the content-list URL
 * path plus the channel id and rendered by showContent, which replaces the list and the paging
 * fields. Loading more asks for the page after currentPage and appends it until currentPage
 * reaches totalPage, and tapping an item opens HousekeepingDetailActivity.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.GoodsAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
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

/**
 * 家政服务页面父界面
 */
public class HousekeepingActivity extends BaseActivity {
    /**
     * Taken from the channel_id extra, or set to "1" when that extra is absent or empty. It is
     * part of both the request parameters and the cache key.
     */
    private String channelId;
    @BindView(R.id.activity_housekeeping)
    LinearLayout llRoot;
    @BindView(R.id.rlv_activity_housekeeping_item)
    RefreshListView rlvItem;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    /**
     * The list the adapter shows. showContent replaces it with the parsed page list, and
     * onLoadMore appends to whichever list is current.
     */
    private List<Content> contents;
    private GoodsAdapter adapter;
    /**
     * Paging state copied from each parsed response. onLoadMore compares currentPage with
     * totalPage to decide whether another page exists.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;

    private void setupListeners() {
        rlvItem.setOnRefreshListener(new RefreshListView.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // These are the same parameters as in requestContent, with no currentPage, so a
                // refresh fetches the first page again and showContent replaces any pages appended
                // so far.
                Map<String, String> params = new HashMap<>();
                params.put("siteId", UserInfo.siteId);
                params.put("channelId", channelId);
                params.put("channelOption", "2");
                String jsonStr = JsonUtils.toJson(params);
                RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string
                        .url_get_content_page_list));
                requestParams.addBodyParameter("params", jsonStr);
                HttpUtils.send(context, requestParams, new HttpCallback(context) {
                    @Override
                    public void onError(Message msg) {
                        showToastResource(R.string.refresh_error, 1);
                        // Both refresh outcomes call onRefreshComplete with true, while every
                        // load-more outcome below passes false.
                        rlvItem.onRefreshComplete(true);
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        showToastResource(R.string.refresh_success, 0);
                        // The refreshed response overwrites the cache under the same
                        // URL-plus-channel key that initData reads, so the next visit starts from
                        // this page.
                        rlvItem.onRefreshComplete(true);
                        //缓存数据
                        CacheUtils2.getInstance(HousekeepingActivity.this.context).put(getString(R.string.url_get_content_page_list)+channelId,msg
                                .obj.toString(),60);
                        showContent(msg.obj.toString());
                    }
                }, false);
            }

            @Override
            public void onLoadMore() {
                // Example: with currentPage 1 and totalPage 3 the request asks for page "2". The
                // response then sets currentPage to 2, and the next call asks for "3".
                if (currentPage < totalPage) {
                    // 拼装参数
                    Map<String, String> params = new HashMap<>();
                    params.put("siteId", UserInfo.siteId);
                    params.put("channelId", channelId);
                    params.put("channelOption", "2");
                    params.put("currentPage", "" + (currentPage + 1));
                    // 转成json串
                    String jsonStr = JsonUtils.toJson(params);
                    // 请求地址路径
                    RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string
                            .url_get_content_page_list));
                    requestParams.addBodyParameter("params", jsonStr);
                    // 请求
                    HttpUtils.send(context, requestParams, new HttpCallback(context) {

                        @Override
                        public void onError(Message msg) {
                            rlvItem.onRefreshComplete(false);
                        }

                        @Override
                        public void onSuccess(Message msg) {
                            rlvItem.onRefreshComplete(false);
                            PageJson pageJson = JsonUtils.parsePage(HousekeepingActivity.this.context, msg.obj.toString(), Content.class);
                            if (pageJson != null) {
                                // The paging fields change only when parsing succeeds. After a
                                // failed parse currentPage stays the same, so the next load
                                // requests that page again.
                                currentPage = pageJson.getCurrentPage();
                                pageSize = pageJson.getPageSize();
                                totalCount = pageJson.getTotalCount();
                                totalPage = pageJson.getTotalPage();
                                List<Content> cs = pageJson.getObjs();
                                // An empty page leaves the list unchanged, even though the paging
                                // fields above have already been taken from the response.
                                if (cs != null && cs.size() > 0) {
                                    contents.addAll(cs);
                                    adapter.setItems(contents);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, false);
                } else {
                    rlvItem.onRefreshComplete(false);
                    // The end-of-list toast appears only when more than 10 items are loaded, so a
                    // short list that reaches its end shows no message.
                    if (contents != null && contents.size() > 10) {
                        showToastResource(R.string.in_the_end, 1);
                    }
                }
            }
        });

        //注册item事件
        rlvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter, so the position is resolved by
                // the same adapter that reported it.
                Content content = (Content) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, HousekeepingDetailActivity.class);
                intent.putExtra("contentId", content.getId());
                // The type extra is fixed at 1 for every item opened from this list.
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
    }

    private void showContent(String json) {
        //解析json字符串
        PageJson pageJson = JsonUtils.parsePage(context, json, Content.class);
        // On a failed parse, the paging fields and contents keep their previous values, so the
        // earlier list is shown again.
        if (pageJson != null) {
            currentPage = pageJson.getCurrentPage();
            pageSize = pageJson.getPageSize();
            totalCount = pageJson.getTotalCount();
            totalPage = pageJson.getTotalPage();
            contents = pageJson.getObjs();
        }
        //填充数据
        if (contents != null && contents.size() > 0) {
            rlvItem.setVisibility(View.VISIBLE);
            adapter.setItems(contents);
            adapter.notifyDataSetChanged();
            ivCommon.setVisibility(View.GONE);
            tvCommon.setVisibility(View.GONE);
        } else {
            rlvItem.setVisibility(View.GONE);
            //设置无数据时页面图片
            ivCommon.setVisibility(View.VISIBLE);
            tvCommon.setVisibility(View.VISIBLE);
            ivCommon.setImageResource(R.mipmap.no_repair);
            tvCommon.setText(R.string.housekeeping_null);
        }
    }

    private void initData() {
        // The adapter starts with an empty list so the list view has an adapter before any data
        // arrives. showContent later passes it the parsed list through setItems.
        contents = new ArrayList<>();
        adapter = new GoodsAdapter(context, contents);
        rlvItem.setAdapter(adapter);
        //1.获取缓存数据
        String json = CacheUtils2.getInstance(context).get(getString(R.string.url_get_content_page_list)+channelId);
        //2.如果缓存没有，就从服务器获取数据
        if (StringUtils.isEmpty(json)) {
            // There is no cached entry for this channel, so the loading dialog stays up until a
            // requestContent callback hides it.
            requestContent();
        } else {
            //3.否则加载缓存数据
            showContent(json);
            // The cached path never reaches the network callbacks, so it must close the loading
            // dialog opened in onCreate itself.
            hideLoading();
        }
    }

    private void requestContent() {
        // 拼装参数
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("channelId", channelId);
        params.put("channelOption", "2");
        // 转成json串
        String jsonStr = JsonUtils.toJson(params);
        // 请求地址路径
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string
                .url_get_content_page_list));
        requestParams.addBodyParameter("params", jsonStr);
        // 请求
        HttpUtils.send(context, requestParams, new HttpCallback(context) {
            @Override
            public void onError(Message msg) {
                // The loading dialog shown in onCreate is closed on both outcomes once the first
                // load ends.
                hideLoading();
            }

            @Override
            public void onSuccess(Message msg) {
                hideLoading();
                //缓存数据
                CacheUtils2.getInstance(HousekeepingActivity.this.context).put(getString(R.string.url_get_content_page_list)+channelId,msg
                        .obj.toString(),60);
                showContent(msg.obj.toString());
            }
        }, false);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekeeping);
        ButterKnife.bind(this);
        initTitleBar();
        // The loading dialog is shown before initData because both the cached path and the
        // requestContent callbacks close it.
        showLoading();
        //获取传值intent
        if (getIntent().hasExtra("channel_id")) {
            channelId = getIntent().getStringExtra("channel_id");
        }
        if (StringUtils.isEmpty(channelId)) {
            channelId = "1";
        }
        // Listeners are set up after channelId is resolved, and initData also needs channelId for
        // its cache key.
        setupListeners();
        initData();
    }
}
