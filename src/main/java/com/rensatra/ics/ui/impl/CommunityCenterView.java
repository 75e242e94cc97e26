/*
 * Shows a pull-to-refresh list of contents for one channel, paged by the server. initData shows
 * cached JSON for the channel if present and otherwise fetches the first page; refresh refetches
 * page one, and load-more asks for the next page until totalPage is reached. Each request is built
 * in one of two shapes chosen by whether the channel path equals "join". Every response goes
 * through loadContents, which updates the paging counters, replaces or appends the list, and
 * switches between the list and an empty-state image and text. Tapping a row opens
 * ContentDetailActivity for that content.
 */
package com.rensatra.ics.ui.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.adapter.ActivityAdapter;
import com.rensatra.ics.ui.activity.ContentDetailActivity;
import com.rensatra.ics.ui.impl.base.BasePageView;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.ui.view.listView.RefreshListView.PullRefreshListener;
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

public class CommunityCenterView extends BasePageView implements AdapterView.OnItemClickListener, PullRefreshListener {
    /**
     * Filled by ButterKnife in createView; every other method that touches this view relies on
     * that having run.
     */
    @BindView(R.id.rlv_community_activity)
    RefreshListView rlvCommunityActivity;
    @BindView(R.id.iv_common)
    ImageView tvLoadError;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    /**
     * The rows shown: replaced by a first-page or refresh response, extended by a load-more
     * response.
     */
    private List<Content> contents;
    private Channel channel;
    private ActivityAdapter adapter;
    private Context context;
    /**
     * Paging state copied from the last parsed response; onLoadMore compares currentPage with
     * totalPage to decide whether another request is made.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    /**
     * Used instead of channel for the request when the channel path is "join", and passed on to
     * the detail screen.
     */
    private Channel parentChannel;

    /**
     * The adapter is created with this value; rows actually reach the adapter later through
     * setContents in loadContents.
     */
    private List<Content> initialItems;

    public CommunityCenterView(Activity activity, Channel channel, Channel parentChannel) {
        super(activity);
        // Kept for HTTP calls, cache access, toasts and starting activities from callbacks.
        context = activity;
        this.channel = channel;
        this.parentChannel = parentChannel;
    }

    @Override
    public View createView() {
        View view = TextSizeUtils.inflate(R.layout.fragment_community_activity);
        // Binding must come before bindListeners, which uses rlvCommunityActivity.
        ButterKnife.bind(this, view);
        bindListeners();
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Starting from an empty list gives loadContents something to append to if a load-more
        // response comes before any replacing one.
        contents = new ArrayList<>();
        adapter = new ActivityAdapter(context, initialItems);
        rlvCommunityActivity.setAdapter(adapter);

        // The cache key is the url_get_content_detail string followed by the channel id; every
        // first-page and refresh response is written under this key with 60 as its lifetime
        // argument, so a hit here skips the network call.
        String cacheResult = CacheUtils2.getInstance(context).get(TextSizeUtils.getString(R.string.url_get_content_detail) + channel.getId());
        if (StringUtils.isEmpty(cacheResult))
            loadFirstPage();
        else
            loadContents(cacheResult, false);
    }

    /**
     * Parses a page of Content, copies the four paging counters, and either replaces contents
     * (isLoadMore false) or appends to it. Example: page 1 holds 10 items, a load-more returns
     * page 2 with 5, giving 15 rows and currentPage 2. If parsing yields null, the counters and
     * list stay as they were, but the visibility logic below still runs.
     */
    private void loadContents(String json, boolean isLoadMore) {
        PageJson pageJson = JsonUtils.parsePageJson(context, json, Content.class);
        List<Content> list1;
        if (pageJson != null) {
            currentPage = pageJson.getCurrentPage();
            pageSize = pageJson.getPageSize();
            totalCount = pageJson.getTotalCount();
            totalPage = pageJson.getTotalPage();
            if (!isLoadMore) {
                contents = pageJson.getObjs();
            } else {
                list1 = pageJson.getObjs();
                // A null or empty page on load-more leaves the existing rows unchanged.
                if (list1 != null && list1.size() > 0) {
                    contents.addAll(list1);
                }
            }
        }

        // Also covers contents becoming null when a replacing response carries no objects, which
        // falls to the empty-state branch.
        if (contents != null && contents.size() > 0) {
            rlvCommunityActivity.setVisibility(View.VISIBLE);
            adapter.setContents(contents);
            adapter.notifyDataSetChanged();
            tvLoadError.setVisibility(View.GONE);
        } else {
            rlvCommunityActivity.setVisibility(View.GONE);
            tvLoadError.setVisibility(View.VISIBLE);
            tvCommon.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.exercise_null);
            tvLoadError.setImageResource(R.mipmap.no_activity);
        }
    }

    private void bindListeners() {
        rlvCommunityActivity.setOnRefreshListener(this);
        rlvCommunityActivity.setOnItemClickListener(this);

    }

    @Override
    public void onRefresh() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        String params;
        RequestParams requestParams;
        // TextUtils.equals is null-tolerant, so a null path counts as not "join" and takes the
        // channel-id request.
        if (!TextUtils.equals(channel.getPath(), "join")) {
            map.put("channelId", channel.getId());
            map.put("channelOption", "2");
            map.put("fullParam", true);
            params = JsonUtils.toJson(map);
            requestParams = new RequestParams(ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_get_content_page_list));
            requestParams.addBodyParameter("params", params);
            HttpUtils.request(context, requestParams, new HttpCallback(context) {
                @Override
                public void onFailure(Message msg) {
                    // The refresh header is completed on both failure and success so the spinner
                    // never stays open; only this branch shows toasts.
                    rlvCommunityActivity.onRefreshComplete(true);
                    ToastUtils.getInstance().showWithIcon(context, context.getString(R.string.refresh_error), 1);
                }

                @Override
                public void onSuccess(Message msg) {
                    rlvCommunityActivity.onRefreshComplete(true);
                    // The raw response is cached before parsing, so the next initData can show it
                    // without a request.
                    CacheUtils2.getInstance(context).put(TextSizeUtils.getString(R.string.url_get_content_detail) + channel.getId(), msg.obj.toString(), 60);
                    loadContents(msg.obj.toString(), false);
                    ToastUtils.getInstance().showWithIcon(context, context.getString(R.string.refresh_success), 0);
                }
            }, false);
        } else {
            // The "join" shape sends the parent channel id, the user id and option "1" to
            // url_up_page_list.
            map.put("channelId", parentChannel.getId());
            map.put("channelOption", "1");
            map.put("userId", UserInfo.userId);
            map.put("fullParam", true);
            params = JsonUtils.toJson(map);
            requestParams = new RequestParams(ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_up_page_list));
            requestParams.addBodyParameter("params", params);
            HttpUtils.request(context, requestParams, new HttpCallback(context) {
                @Override
                public void onFailure(Message msg) {
                    rlvCommunityActivity.onRefreshComplete(true);
                }

                @Override
                public void onSuccess(Message msg) {
                    rlvCommunityActivity.onRefreshComplete(true);
                    // The cache key still uses the own channel id even though the request used the
                    // parent's, so initData finds this response.
                    CacheUtils2.getInstance(context).put(TextSizeUtils.getString(R.string.url_get_content_detail) + channel.getId(), msg.obj.toString(), 60);
                    loadContents(msg.obj.toString(), false);
                }
            }, false);
        }

    }

    @Override
    public void onLoadMore() {
        // Only requests when more pages remain. Example: currentPage 2 and totalPage 3 sends "3";
        // at 3 of 3 the else branch runs.
        if (currentPage < totalPage) {
            Map<String, Object> map = new HashMap<>();
            map.put("siteId", UserInfo.siteId);
            // The page number is sent as a string, one past the last page parsed.
            map.put("currentPage", (currentPage + 1) + "");
            String params;
            RequestParams requestParams;
            if (!TextUtils.equals(channel.getPath(), "join")) {
                map.put("channelId", channel.getId());
                map.put("channelOption", "2");
                map.put("fullParam", true);
                params = JsonUtils.toJson(map);
                requestParams = new RequestParams(ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_get_content_page_list));
                requestParams.addBodyParameter("params", params);
                HttpUtils.request(context, requestParams, new HttpCallback(context) {
                    @Override
                    public void onFailure(Message msg) {
                        rlvCommunityActivity.onRefreshComplete(false);
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        // Load-more responses are parsed with isLoadMore true and not cached, so
                        // the cache holds only the first page.
                        loadContents(msg.obj.toString(), true);
                        rlvCommunityActivity.onRefreshComplete(false);
                    }
                }, false);
            } else {
                map.put("channelId", parentChannel.getId());
                map.put("userId", UserInfo.userId);
                map.put("channelOption", "1");
                map.put("fullParam", true);
                params = JsonUtils.toJson(map);
                requestParams = new RequestParams(ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_up_page_list));
                requestParams.addBodyParameter("params", params);
                HttpUtils.request(context, requestParams, new HttpCallback(context) {
                    @Override
                    public void onFailure(Message msg) {
                        rlvCommunityActivity.onRefreshComplete(false);
                    }

                    @Override
                    public void onSuccess(Message msg) {
                        // Here the footer is completed before parsing, the reverse of the other
                        // branch; both pass false.
                        rlvCommunityActivity.onRefreshComplete(false);
                        loadContents(msg.obj.toString(), true);
                    }
                }, false);
            }

        } else {
            // With no more pages the footer is completed immediately; the end toast appears only
            // above 10 rows, e.g. 12 rows toast, 8 rows no toast.
            rlvCommunityActivity.onRefreshComplete(false);
            if (contents != null && contents.size() > 10) {
                ToastUtils.getInstance().showWithIcon(context, TextSizeUtils.getString(R.string.in_the_end), 1);
            }
        }
    }

    /**
     * Same two request shapes as onRefresh, but with no list completion and no toasts, and a
     * failure leaves the view untouched.
     */
    public void loadFirstPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        String params;
        RequestParams requestParams;
        if (!TextUtils.equals(channel.getPath(), "join")) {
            map.put("channelId", channel.getId());
            map.put("channelOption", "2");
            map.put("fullParam", true);
            params = JsonUtils.toJson(map);
            requestParams = new RequestParams(ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_get_content_page_list));
            requestParams.addBodyParameter("params", params);
            HttpUtils.request(context, requestParams, new HttpCallback(context) {
                @Override
                public void onFailure(Message msg) {
                }

                @Override
                public void onSuccess(Message msg) {
                    CacheUtils2.getInstance(context).put(TextSizeUtils.getString(R.string.url_get_content_detail) + channel.getId(),
                            msg.obj.toString(), 60);
                    loadContents(msg.obj.toString(), false);
                }
            }, true);
        } else {
            map.put("channelId", parentChannel.getId());
            map.put("userId", UserInfo.userId);
            map.put("channelOption", "1");
            map.put("fullParam", true);
            params = JsonUtils.toJson(map);
            requestParams = new RequestParams(ServerConfig.baseUrl + TextSizeUtils.getString(R.string.url_up_page_list));
            requestParams.addBodyParameter("params", params);
            HttpUtils.request(context, requestParams, new HttpCallback(context) {
                @Override
                public void onFailure(Message msg) {
                }

                @Override
                public void onSuccess(Message msg) {
                    CacheUtils2.getInstance(context).put(TextSizeUtils.getString(R.string.url_get_content_detail) + channel.getId(),
                            msg.obj.toString(), 60);
                    loadContents(msg.obj.toString(), false);
                }
            }, true);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the list's own adapter rather than indexing contents, so the
        // position matches what the list shows.
        Content content = (Content) parent.getAdapter().getItem(position);
        Intent intent = new Intent(context, ContentDetailActivity.class);
        intent.putExtra("contentId", content.getId());
        intent.putExtra("TYPE", 2);
        intent.putExtra("parentChannel", parentChannel);
        context.startActivity(intent);
    }
}
