/*
 * Shows the site's complaint and suggestion list in a pull-to-refresh list, loading pages from the
 * server by siteId. On start, initData binds an adapter and either draws a cached page response or
 * requests one. Pull-down and pull-up call onRefresh and onLoadMore, and both go through
 * loadSuggestions with an action string that selects paging, caching and how the list is merged.
 * The page counters and the suggestions list are shared by initData, the request callbacks and
 * refreshView, and refreshView must run after any change to suggestions so the adapter and the
 * empty placeholder follow it. Adapter voice playback follows the resume, stop and destroy
 * callbacks.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Suggestion;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.ComplaintAdapter;
import com.rensatra.ics.ui.view.TitleBar;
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
 * 投诉建议列表界面
 */
public class ComplaintManagermentActivity extends BaseActivity implements RefreshListView.PullRefreshListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.lv_activity_complaint_managerment_content)
    RefreshListView mLvContent;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;
    /**
     * Items on screen: appended to on load-more, replaced on refresh or initial load, then handed
     * to the adapter by refreshView.
     */
    private List<Suggestion> suggestions;
    /**
     * Paging state is copied from the last parsed page; totalPage is 0 until one arrives, so a
     * load-more before any page ends at once.
     */
    private int currentPage;
    private int pageSize;
    private int totalCount;
    private int totalPage;
    private ComplaintAdapter adapter;

    /**
     * 获取投诉建议列表
     */
    private void loadSuggestions(final String action) {
        // The action picks the mode: "初始化数据" and "刷新" send no page number, while "加载更多" asks for
        // the next page.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);//站点ID

        if (!TextUtils.isEmpty(action) && action.equals("加载更多")) {
            // Example: currentPage 3 and totalPage 3 end the pull-up without a request, while
            // currentPage 2 asks for page "3".
            if (currentPage >= totalPage) {
                //没有更多数据了
                mLvContent.onRefreshComplete(false);
                //加载更多时，没有数据提示吐司
                if (suggestions.size() > 10) {
                    showToastResource(R.string.operate_in_network, Toast.LENGTH_LONG);
                }
                return;
            }
            params.put("currentPage", (currentPage + 1) + "");
        }

        //请求参数转为json格式
        String json = JsonUtils.toJson(params);
        //包装Xutils请求参数及请求地址
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_suggest_page_list));
        //添加参数
        requestParams.addBodyParameter("params", json);
        //发送请求
        HttpUtils.send(context, requestParams, new HttpCallback(context) {

            @Override
            public void onSuccess(Message msg) {
                System.out.println(msg.obj.toString());
                // Only refresh and initial responses are cached, keyed by the list URL resource
                // string with the value 60, so the cache holds a response to a request sent
                // without currentPage.
                if (action.equals("刷新") || action.equals("初始化数据")) {
                    //保存缓存
                    CacheUtils2.getInstance(context).put(getString(R.string.url_get_suggest_page_list), msg.obj.toString(), 60);
                }
                //Json数据转实体类
                PageJson page = JsonUtils.parsePage(context, msg.obj.toString(), Suggestion.class);
                // A body that does not parse into a page leaves the counters, the list and the
                // pull state as they were.
                if (page != null) {
                    //当前页
                    currentPage = page.getCurrentPage();
                    //一页的数据数量
                    pageSize = page.getPageSize();
                    //总数据数量
                    totalCount = page.getTotalCount();
                    //总页数
                    totalPage = page.getTotalPage();
                    List<Suggestion> objs = page.getObjs();
                    // When objs is null the counters are still updated, but the list and views
                    // keep their old contents.
                    if (objs != null) {
                        if (!TextUtils.isEmpty(action) && action.equals("加载更多")) {
                            suggestions.addAll(objs);
                        } else {
                            suggestions = objs;
                        }
                        refreshView();
                    }
                    // Passes true after a parsed page; the end-of-data and error paths pass false.
                    mLvContent.onRefreshComplete(true);
                }
            }

            @Override
            public void onError(Message msg) {
                // Only a failed pull-down refresh shows a toast; a failed initial load or
                // load-more just ends the pull state.
                if (!TextUtils.isEmpty(action) && action.equals("刷新")) {
                    showToastResource(R.string.refresh_error, Toast.LENGTH_LONG);
                }
                mLvContent.onRefreshComplete(false);
            }
        }, false);
    }

    private void setupRefresh() {
        //设置监听器
        mLvContent.setOnRefreshListener(this);
    }

    /**
     * Switches between the list and the empty placeholder (image plus respond_null text); a null
     * or empty suggestions list shows the placeholder.
     */
    private void refreshView() {
        // 设置adapter
        if (suggestions != null && suggestions.size() > 0) {
            mLvContent.setVisibility(View.VISIBLE);
            ivCommon.setVisibility(View.GONE);
            tvCommon.setVisibility(View.GONE);
            adapter.setItems(suggestions);
            adapter.notifyDataSetChanged();
        } else {
            mLvContent.setVisibility(View.GONE);
            ivCommon.setVisibility(View.VISIBLE);
            tvCommon.setVisibility(View.VISIBLE);
            tvCommon.setText(R.string.respond_null);
            ivCommon.setImageResource(R.mipmap.no_respond);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
    }

    public void initData() {
        //适配器的构造过程
        suggestions = new ArrayList<>();
        // The adapter starts on this empty list; later lists reach it through setItems in
        // refreshView.
        adapter = new ComplaintAdapter(this, suggestions);
        mLvContent.setAdapter(adapter);
        /**初始化数据,有缓存加缓存数据*/
        String complaint = CacheUtils2.getInstance(context).get(getString(R.string.url_get_suggest_page_list));
        // A cached response is drawn without any network request, and the list then updates only
        // on a user pull.
        if (StringUtils.isEmpty(complaint)) {
            //没有缓存,联网请求
            loadSuggestions("初始化数据");
        } else {
            //有缓存,优先使用缓存数据
            PageJson page = JsonUtils.parsePage(context, complaint, Suggestion.class);
            if (page != null) {
                currentPage = page.getCurrentPage();
                pageSize = page.getPageSize();
                totalCount = page.getTotalCount();
                totalPage = page.getTotalPage();
                suggestions = page.getObjs();
            }
            // This also runs when the cache does not parse, which leaves the empty list and shows
            // the placeholder.
            refreshView();
        }
    }

    @Override
    public void onRefresh() {
        loadSuggestions("刷新");
    }

    @Override
    public void onLoadMore() {
        loadSuggestions("加载更多");
    }

    /*--------------------------Activity生命周期--------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_managerment);
        // Views must be bound before initTitleBar and initData touch them, and initData creates
        // the adapter that the lifecycle hooks below check for null.
        ButterKnife.bind(this);
        initTitleBar();
        initData();
        setupRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.stopVoicePlayback();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.resumePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.clearListeners();
        }
    }
}
