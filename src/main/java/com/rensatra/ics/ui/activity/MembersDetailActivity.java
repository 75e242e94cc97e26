/*
 * Lists the users attached to one content item, whose ContentDetail arrives in the "contentDetail"
 * extra, in a pull-to-refresh list. onCreate builds an empty adapter, registers the activity as
 * the list's refresh listener and fetches a page. onRefresh fetches again and replaces the list,
 * while onLoadMore asks for currentPage + 1 and appends. All three post siteId and contentId as a
 * JSON "params" body field to url_content_up_page_list, and each parsed response overwrites the
 * paging fields they share.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.ContentDetail;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.UserListAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class MembersDetailActivity extends BaseActivity implements RefreshListView.PullRefreshListener {

    @BindView(R.id.rlv_members_detail_list)
    RefreshListView rlvList;

    private UserListAdapter adapter;
    private ContentDetail contentDetail;
    /**
     * Paging state from the latest parsed PageJson; onLoadMore compares currentPage with totalPage
     * to decide whether another page exists.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    /**
     * Same list given to the adapter in initTitleBar until a response replaces it; load-more
     * appends to whatever list this holds.
     */
    private List<User> users;

    /**
     * Initial fetch: the request sends no currentPage field, and a failed request shows nothing.
     */
    private void loadMembers() {
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("contentId", contentDetail.getId());
        String params = JsonUtils.mapToJson(map);
        String url = ServerConfig.baseUrl + getString(R.string.url_content_up_page_list);
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("params", params);
        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                // A null parse keeps the previous paging fields and users, but updateAdapter still
                // runs.
                PageJson pageJson = JsonUtils.parsePageJson(context, msg.obj.toString(), User.class);
                if (pageJson != null) {
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalCount = pageJson.getTotalCount();
                    totalPage = pageJson.getTotalPage();
                    users = pageJson.getObjs();
                }
                updateAdapter();
            }
        }, true);
    }

    private void updateAdapter() {
        // The content's own user is given to the adapter along with the rows on every update.
        adapter.setCurrentUser(contentDetail.getUser());
        adapter.setItems(users);
        adapter.notifyDataSetChanged();
    }

    /**
     * 绑定listener
     */
    private void bindRefreshListener() {
        rlvList.setOnRefreshListener(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        users = new ArrayList<>();
        // The adapter starts on the empty users list, so the list view has an adapter before any
        // response arrives.
        adapter = new UserListAdapter(context, users, R.layout.item_members_list);
        rlvList.setAdapter(adapter);
        rlvList.setFocusable(false);
    }

    @Override
    public void onRefresh() {
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("contentId", contentDetail.getId());
        String params = JsonUtils.mapToJson(map);
        String url = ServerConfig.baseUrl + getString(R.string.url_content_up_page_list);
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("params", params);
        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                // The refresh header is closed on both outcomes before the toast shows.
                rlvList.onRefreshComplete(true);
                showToastResource(R.string.refresh_error, Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Message msg) {
                rlvList.onRefreshComplete(true);
                System.out.println(msg.obj.toString());
                System.out.println(msg.obj.toString());
                PageJson pageJson = JsonUtils.parsePageJson(context, msg.obj.toString(), User.class);
                if (pageJson != null) {
                    currentPage = pageJson.getCurrentPage();
                    pageSize = pageJson.getPageSize();
                    totalCount = pageJson.getTotalCount();
                    totalPage = pageJson.getTotalPage();
                    // Refresh replaces users rather than appending, so pages loaded earlier drop
                    // out.
                    users = pageJson.getObjs();
                }
                updateAdapter();
                showToastResource(R.string.refresh_success, Toast.LENGTH_SHORT);
            }
        }, false);
    }

    @Override
    public void onLoadMore() {
        // Example: currentPage 2 of totalPage 3 requests page "3"; once currentPage reaches 3, the
        // else branch ends loading and shows in_the_end. Before any response both are 0, which
        // also takes the else branch.
        if (currentPage < totalPage) {
            Map<String, String> map = new HashMap<>();
            map.put("siteId", UserInfo.siteId);
            map.put("contentId", contentDetail.getId());
            // The page number is sent as a string inside the JSON params.
            map.put("currentPage", (currentPage + 1) + "");
            String params = JsonUtils.mapToJson(map);
            String url = ServerConfig.baseUrl + getString(R.string.url_content_up_page_list);
            RequestParams requestParams = new RequestParams(url);
            requestParams.addBodyParameter("params", params);
            HttpUtils.request(context, requestParams, new HttpCallback(context) {
                @Override
                public void onFailure(Message msg) {
                    rlvList.onRefreshComplete(false);
                }

                @Override
                public void onSuccess(Message msg) {
                    rlvList.onRefreshComplete(false);
                    System.out.println(msg.obj.toString());
                    System.out.println(msg.obj.toString());
                    PageJson pageJson = JsonUtils.parsePageJson(context, msg.obj.toString(), User.class);
                    if (pageJson != null) {
                        currentPage = pageJson.getCurrentPage();
                        pageSize = pageJson.getPageSize();
                        totalCount = pageJson.getTotalCount();
                        totalPage = pageJson.getTotalPage();
                        // New rows are appended to the list already shown instead of replacing it.
                        users.addAll(pageJson.getObjs());
                    }
                    updateAdapter();
                }
            }, false);
        } else {
            rlvList.onRefreshComplete(false);
            showToastResource(R.string.in_the_end, Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members_detail);
        ButterKnife.bind(this);
        // Without the extra the activity finishes and returns, so the later steps never
        // dereference a null contentDetail.
        if (getIntent().hasExtra("contentDetail")) {
            contentDetail = (ContentDetail) getIntent().getSerializableExtra("contentDetail");
        } else {
            showToastWithDuration("加载失败，请重新进入", Toast.LENGTH_LONG);
            finish();
            return;
        }
        // The adapter must exist before loadMembers' callback calls updateAdapter.
        initTitleBar();
        bindRefreshListener();
        loadMembers();
    }

}
