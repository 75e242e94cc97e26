/*
 * Shows the activity list of one channel in a pull-to-refresh list. createContentView inflates the
 * layout and binds the views before building the adapter, so rlvCommunityActivity exists before
 * initAdapter uses it. A pull-to-refresh posts a page-list request built from the global site id
 * and channelId. It then caches the raw reply, copies the paging numbers into fields and hands the
 * page's items to the adapter. Tapping any row opens ContentDetailActivity without passing which
 * row was tapped.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.ContentDetailActivity;
import com.rensatra.ics.ui.adapter.ActivityAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 社区-活动
 */
public class CommunityActivityFragment extends BaseFragment {

    @BindView(R.id.rlv_community_activity)
    RefreshListView rlvCommunityActivity;

    private Context context;
    private List<Content> contentList;
    private ActivityAdapter adapter;
    /**
     * Channel id sent as the "channelId" request value and appended to the cache key.
     */
    private String channelId;
    /**
     * Paging numbers copied from the most recent parsed page response.
     */
    private int currentPage, pageSize, totalCount, totalPages;
    private List<Content> pageContents;

    private void initAdapter() {
        contentList=new ArrayList<>();
        // Seeds 20 blank Content rows so the list shows rows before the first refresh; a
        // successful refresh replaces them through setContents.
        for (int i = 0; i <20 ; i++) {
            contentList.add(new Content());
        }
        adapter=new ActivityAdapter(getActivity(),contentList);
        rlvCommunityActivity.setAdapter(adapter);
        rlvCommunityActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras, so the detail screen receives nothing about the
                // tapped row.
                Intent intent=new Intent(context, ContentDetailActivity.class);
                startActivity(intent);
            }
        });

        // The refresh listener is attached only after the adapter exists, because the success
        // callback writes to adapter.
        initRefresh();
    }

    private void initRefresh() {
        rlvCommunityActivity.setOnRefreshListener(new RefreshListView.PullRefreshListener() {
            @Override
            public void onRefresh() {
                // The request body is a single form field, "params", holding this map as JSON;
                // channelOption is always the string "2".
                Map<String, String> params = new HashMap<>();
                params.put("siteId", UserInfo.siteId);//站点id
                params.put("channelId", channelId);//栏目id
                params.put("channelOption", "2");//获取栏目的选项
                String json = JsonUtils.mapToJson(params);
                RequestParams params1 = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_page_list));
                params1.addBodyParameter("params", json);
                HttpUtils.request(context, params1, new HttpCallback(context) {
                    @Override
                    public void onFailure(Message msg) {
                        // Ends the refresh on failure as well as on success; this file passes true
                        // on the refresh path and false on the load-more path.
                        rlvCommunityActivity.onRefreshComplete(true);
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        rlvCommunityActivity.onRefreshComplete(true);
                        // Caches the raw JSON before parsing, under the content-detail URL string
                        // followed by channelId, with 60 passed as the lifetime argument; a reply
                        // that fails to parse is still cached.
                        CacheUtils2.get(context).put(context.getString(R.string.url_get_content_detail) + channelId, msg.obj.toString(), 60);
                        PageJson<Content> pageJson = JsonUtils.parsePage(context, msg.obj.toString(), Content.class);
                        if (pageJson != null) {
                            currentPage = pageJson.getCurrentPage();
                            pageSize = pageJson.getPageSize();
                            totalCount = pageJson.getTotalCount();
                            totalPages = pageJson.getTotalPage();
                            pageContents = pageJson.getObjs();
                            // A null item list leaves the adapter's current rows in place,
                            // including the initial blank ones.
                            if(pageContents!=null){
                                adapter.setContents(pageContents);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, true);
            }
            @Override
            public void onLoadMore() {
                // Only ends the load-more state; no next page is requested.
                rlvCommunityActivity.onRefreshComplete(false);
            }
        });
    }

    @Override
    public View createContentView() {
        View view = TextSizeUtils.inflate(R.layout.fragment_community_activity);
        // Binding must come before initAdapter, which calls methods on the bound list view.
        ButterKnife.bind(this, view);

        // The hosting activity serves as the context for the click intent and the HTTP callback.
        context=getActivity();
        initAdapter();

        return view;
    }
}
