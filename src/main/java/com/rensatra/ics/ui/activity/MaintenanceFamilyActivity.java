/*
 * Shows one channel's content items as a paged, pull-to-refresh list. On start it creates an empty
 * adapter. It then shows a cached page response, keyed by the URL string plus the channel id, or
 * fetches the page from the server and caches it. Pull-to-refresh fetches again, writes the cache
 * and replaces the list. Load-more asks for the next page while currentPage < totalPage and
 * appends what comes back. The paging fields are shared state that showPageData and the load-more
 * callback both write. Tapping an item opens HousekeepingDetailActivity.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
 * 维修中： 家政维修
 */
public class MaintenanceFamilyActivity extends BaseActivity {

    /**
     * The three views are set by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.rlv_activity_maintenance_item)
    RefreshListView rlvItem;
    @BindView(R.id.tv_common)
    TextView tvLoadError;
    @BindView(R.id.iv_common)
    ImageView ivCommon;

    /**
     * Created in loadInitialData. showPageData can swap contentList for the parsed page's list and
     * hand it to the adapter, and load-more appends to whichever list contentList holds then.
     */
    private GoodsAdapter adapter;
    private List<Content> contentList;
    /**
     * Comes from the "channel_id" extra, or "5" when StringUtils.isEmpty reports it empty. It is
     * sent in every request and ends every cache key.
     */
    private String channelId;
    /**
     * 当前页
     */
    private int currentPage;
    /**
     * 页大小
     */
    private int pageSize;
    /**
     * 总条数
     */
    private int totalCount;
    /**
     * 总页数
     */
    private int totalPage;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up these view ids
        // in it.
        setContentView(R.layout.activity_maintenance_family);
        ButterKnife.bind(this);
        initTitleBar();

        // 获取页面标识
        if (getIntent().hasExtra("channel_id")) {
            channelId = getIntent().getStringExtra("channel_id");
        }
        if (StringUtils.isEmpty(channelId)) {
            channelId = "5";
        }

        // The callbacks registered here only run later, so adapter is already set by
        // loadInitialData when they use it.
        initListeners();
        loadInitialData();
    }

    private void initListeners() {
        rlvItem.setOnRefreshListener(new RefreshListView.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike load-more, no currentPage is sent, so the server picks the page.
                Map<String, String> params = new HashMap<>();
                params.put("siteId", UserInfo.siteId);
                params.put("channelId", channelId);
                params.put("channelOption", "2");
                String jsonStr = JsonUtils.toJson(params);
                RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_page_list));
                requestParams.addBodyParameter("params", jsonStr);
                HttpUtils.request(context, requestParams, new HttpCallback(context) {
                    @Override
                    public void onFailure(Message msg) {
                        showToastResource(R.string.refresh_error, Toast.LENGTH_LONG);
                        // Called on failure as well as success, so the list always leaves its
                        // refreshing state.
                        rlvItem.onRefreshComplete(true);
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        showToastResource(R.string.refresh_success, Toast.LENGTH_SHORT);
                        rlvItem.onRefreshComplete(true);
                        // Overwrites the entry under the same key that loadInitialData reads, so a
                        // later start shows this response without a request.
                        CacheUtils2.getInstance(context).put(getString(R.string.url_get_content_page_list) + channelId, msg.obj.toString(), 60);
                        showPageData(msg.obj.toString());
                    }
                }, false);
            }

            @Override
            public void onLoadMore() {
                // Gates paging. With currentPage 1 and totalPage 3 it requests page 2. At 3 of 3
                // it ends the loading state and shows the in_the_end toast instead.
                if (currentPage < totalPage) {
                    Map<String, String> params = new HashMap<>();
                    params.put("siteId", UserInfo.siteId);
                    params.put("channelId", channelId);
                    params.put("channelOption", "2");
                    // Sent as a string. For example, currentPage 2 gives "3".
                    params.put("currentPage", "" + (currentPage + 1));
                    String jsonStr = JsonUtils.toJson(params);
                    RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_page_list));
                    requestParams.addBodyParameter("params", jsonStr);
                    HttpUtils.request(context, requestParams, new HttpCallback(context) {
                        @Override
                        public void onFailure(Message msg) {
                            rlvItem.onRefreshComplete(false);
                        }

                        @Override
                        public void onSuccess(Message msg) {
                            rlvItem.onRefreshComplete(false);
                            PageJson page = JsonUtils.parsePage(context, msg.obj.toString(), Content.class);
                            if (page != null) {
                                // Copying the server's paging values means the next load-more asks
                                // for the page after this one.
                                currentPage = page.getCurrentPage();
                                pageSize = page.getPageSize();
                                totalCount = page.getTotalCount();
                                totalPage = page.getTotalPage();
                                List<Content> itemList = page.getObjs();
                                // A null or empty page leaves the list and adapter unchanged.
                                if (itemList != null && itemList.size() > 0) {
                                    contentList.addAll(itemList);
                                    adapter.setItems(contentList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }, false);
                } else {
                    rlvItem.onRefreshComplete(false);
                    showToastResource(R.string.in_the_end, Toast.LENGTH_LONG);
                }
            }
        });

        // 设置item的点击事件
        rlvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list view's own adapter by position, and the null
                // check skips positions that give no item.
                Content content = (Content) parent.getAdapter().getItem(position);
                if (content != null) {
                    // Passes the item id and type 2 to the detail screen.
                    Intent intent = new Intent(context, HousekeepingDetailActivity.class);
                    intent.putExtra("contentId", content.getId());
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Parses a page response, copies its paging values and replaces contentList with its items. If
     * parsing gives null, the previous contentList stays and decides what is shown. A non-empty
     * list shows the list view; otherwise the maintenance_null text and no_repair image take its
     * place.
     */
    private void showPageData(String listString) {
        PageJson page = JsonUtils.parsePage(context, listString, Content.class);
        if (page != null) {
            currentPage = page.getCurrentPage();
            pageSize = page.getPageSize();
            totalCount = page.getTotalCount();
            totalPage = page.getTotalPage();
            contentList = page.getObjs();
        }
        if (contentList != null && contentList.size() > 0) {
            rlvItem.setVisibility(View.VISIBLE);
            adapter.setItems(contentList);
            adapter.notifyDataSetChanged();
            tvLoadError.setVisibility(View.GONE);
            ivCommon.setVisibility(View.GONE);
        } else {
            rlvItem.setVisibility(View.GONE);
            tvLoadError.setVisibility(View.VISIBLE);
            ivCommon.setVisibility(View.VISIBLE);
            tvLoadError.setText(R.string.maintenance_null);
            ivCommon.setImageResource(R.mipmap.no_repair);
        }
    }

    private void loadInitialData() {
        // The list and adapter are made before any data arrives, so the view has an adapter from
        // the start and later callbacks find a non-null one.
        contentList = new ArrayList<>();
        // 适配数据
        adapter = new GoodsAdapter(context, contentList);
        rlvItem.setAdapter(adapter);

        // The key is the url_get_content_page_list string with channelId appended, the same form
        // the refresh and fetch callbacks write.
        String cacheString = CacheUtils2.getInstance(context).get(getString(R.string.url_get_content_page_list) + channelId);
        if (StringUtils.isEmpty(cacheString)) {
            fetchPageFromServer();
        } else {
            // On a cache hit no request is made. Fresh data then comes only from pull-to-refresh.
            showPageData(cacheString);
        }
    }

    private void fetchPageFromServer() {
        // Sends the same parameters as onRefresh. It differs only in the final true argument and
        // in having no toasts.
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("channelId", channelId);
        params.put("channelOption", "2");
        String jsonStr = JsonUtils.toJson(params);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_page_list));
        requestParams.addBodyParameter("params", jsonStr);
        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                // Caches the raw response text, with 60 as the lifetime argument, before rendering
                // it.
                CacheUtils2.getInstance(context).put(getString(R.string.url_get_content_page_list) + channelId, msg.obj.toString(), 60);
                showPageData(msg.obj.toString());
            }
        }, true);
    }
}
