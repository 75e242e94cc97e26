/*
 * Shows one page-by-page list of the user's orders. onCreateView builds an OrderAdapter over the
 * orders list, registers this fragment for refresh and for the three row actions, and starts the
 * first load. loadOrders is the one loading path, used by the first display, pull-to-refresh,
 * load-more, a returning detail screen and finished row actions. Each load reads status and
 * searchContent at that moment and stores the page counters that onLoadMore checks. A row action
 * goes through confirmAction's dialog and requestAction's post, then reloads the first page.
 */
package com.rensatra.ics.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Order;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.OrderDetailActivity;
import com.rensatra.ics.ui.adapter.OrderAdapter;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * The user's orders of one status, paged with pull-to-refresh and load-more, optionally narrowed
 * by a search keyword. Status 0 is every order; MyOrderActivity's tabs give 1 待发货, 2 待收货 and
 * 3 待评价. Row buttons cancel, confirm receipt or delete an order after a confirm dialog; a row tap
 * opens the order detail, whose "update" result reloads the list.
 */
public class OrderFragment extends BasisFragment implements RefreshListView.PullRefreshListener,
        OrderAdapter.CancelListener, OrderAdapter.ConfirmListener, OrderAdapter.DeleteListener {

    /**
     * The only request code onActivityResult reacts to.
     */
    private static final int REQUEST_DETAIL = 1;

    /**
     * Filled by ButterKnife.bind in onCreateView, so these views are null before the view is
     * created.
     */
    @BindView(R.id.rlv_fragment_order_content)
    RefreshListView mRlvContent;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    /**
     * The host activity, captured in onCreateView. Loads and actions read it, so they can only run
     * after the view exists.
     */
    private Context context;
    private OrderAdapter adapter;
    /**
     * Replaced by a first-page load, extended by later pages, and pushed to the adapter in
     * showOrders.
     */
    private List<Order> orders;
    /**
     * Both counters come from the last successful response and are 0 before it. With 0 and 0,
     * load-more reports the end without asking the server.
     */
    private int currentPage;
    private int totalPage;

    /**
     * Sent as text in every list request. Changing it does not reload by itself.
     */
    private int status;
    /**
     * Null or empty leaves the searchContent key out of the request.
     */
    private String searchContent;

    /**
     * The title (a tab title, or "search_result") is kept in the arguments.
     */
    public static OrderFragment newInstance(String title) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        // Kept under the "title" key of the fragment's arguments.
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by OrderPagerAdapter with the tab titles and the page position, which is the status.
     */
    public void setStatusFilter(List<String> titles, int status) {
        setStatus(status);
    }

    /**
     * Takes effect on the next load.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Takes effect on the next load.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        // Each new view starts with a fresh empty list and adapter.
        orders = new ArrayList<>();
        adapter = new OrderAdapter(context, orders);
        adapter.setCancelListener(this);
        adapter.setConfirmListener(this);
        adapter.setDeleteListener(this);
        mRlvContent.setAdapter(adapter);
        setListeners();
        // Only this first load passes true for showLoading; refresh, paging and reloads after
        // actions pass false.
        loadOrders(0, true);
        return view;
    }

    private void setListeners() {
        mRlvContent.setOnRefreshListener(this);
        mRlvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read through the parent's adapter, which counts the list's header row.
                Order order = (Order) parent.getAdapter().getItem(position);
                // A null item opens nothing.
                if (order != null) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("object", order);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult with REQUEST_DETAIL.
                    startActivityForResult(intent, REQUEST_DETAIL);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the detail screen returns OK with type "update". A plain back
        // press changes nothing.
        if (requestCode == REQUEST_DETAIL && resultCode == Activity.RESULT_OK && data != null
                && "update".equals(data.getStringExtra("type"))) {
            loadOrders(0, false);
        }
    }

    @Override
    public void onRefresh() {
        loadOrders(0, false);
    }

    @Override
    public void onLoadMore() {
        // Example: after page 3 of 3, a further load-more shows the end toast and closes the
        // footer without a request.
        if (currentPage >= totalPage) {
            showToastResource(R.string.in_the_end, Toast.LENGTH_SHORT);
            mRlvContent.onRefreshComplete(false);
            return;
        }
        // Asks for the page after the last one received. The counters are set from the response,
        // not from this number.
        loadOrders(currentPage + 1, false);
    }

    /**
     * Page 0 asks for the first page and replaces the list; a later page is appended.
     */
    private void loadOrders(final int page, boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        map.put("status", String.valueOf(status));
        if (!TextUtils.isEmpty(searchContent)) {
            map.put("searchContent", searchContent);
        }
        // The first page is requested without currentPage, leaving the page choice to the server.
        if (page > 0) {
            map.put("currentPage", String.valueOf(page));
        }
        RequestParams params = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_order_page_list));
        params.addBodyParameter("params", JsonUtils.toJson(map));
        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                // Called before parsing, so the list's loading state ends even when the reply
                // cannot be parsed.
                mRlvContent.onRefreshComplete(page == 0);
                PageJson pageJson = JsonUtils.parsePage(context, msg.obj.toString(), Order.class);
                if (pageJson == null) {
                    return;
                }
                // A reply that fails to parse returns above and keeps the old counters and rows.
                currentPage = pageJson.getCurrentPage();
                totalPage = pageJson.getTotalPage();
                List<Order> objs = pageJson.getObjs();
                if (page == 0) {
                    // A first-page reply replaces the list, with null treated as empty. A later
                    // page with null adds nothing.
                    orders = objs != null ? objs : new ArrayList<Order>();
                } else if (objs != null) {
                    orders.addAll(objs);
                }
                showOrders();
            }

            @Override
            public void onFailure(Message msg) {
                mRlvContent.onRefreshComplete(page == 0);
                // The message says whether a refresh or a load-more failed. The rows already shown
                // stay.
                showToastResource(page == 0 ? R.string.refresh_error : R.string.loading_error, Toast.LENGTH_SHORT);
            }
        }, showLoading);
    }

    /**
     * The list stays visible under the empty state, so pull-to-refresh keeps working.
     */
    private void showOrders() {
        adapter.setItems(orders);
        adapter.notifyDataSetChanged();
        // The empty-state icon and text share one visibility value, so they always appear or hide
        // together.
        int empty = orders.isEmpty() ? View.VISIBLE : View.GONE;
        ivCommon.setVisibility(empty);
        tvCommon.setVisibility(empty);
        // The icon and text are set only when shown. Hidden views keep whatever they held.
        if (orders.isEmpty()) {
            ivCommon.setImageResource(R.mipmap.news_order);
            tvCommon.setText(R.string.order_null);
        }
    }

    @Override
    public void onCancel(Order order) {
        // Each row action differs only in its alert text, server path and success text; the flow
        // is shared.
        confirmAction(R.string.alert_cancel_order, R.string.url_cancel_order, R.string.cancel_success, order);
    }

    @Override
    public void onConfirm(Order order) {
        confirmAction(R.string.alert_take_goods, R.string.url_confirm_order, R.string.confirm_the_goods, order);
    }

    @Override
    public void onDelete(Order order) {
        confirmAction(R.string.alert_delete_order, R.string.url_delete_order, R.string.delete_success, order);
    }

    /**
     * Asks first; on confirm posts the order id to the action's url, toasts and reloads.
     */
    private void confirmAction(int alertRes, final int urlRes, final int successRes, final Order order) {
        // The dialog has a cancel button and a single confirm entry. Only position 0 sends the
        // request; any other position does nothing.
        new AlertView(getString(R.string.remind), getString(alertRes), getString(R.string.cancel),
                new String[]{getString(R.string.confirm)}, null, context, AlertView.Style.Alert,
                new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            requestAction(urlRes, successRes, order);
                        }
                    }
                }).setCancelable(true).show();
    }

    private void requestAction(int urlRes, final int successRes, Order order) {
        Map<String, String> map = new HashMap<>();
        // Only the order id is sent for these actions, without the site id.
        map.put("id", order.getId());
        RequestParams params = new RequestParams(ServerConfig.baseUrl + context.getString(urlRes));
        params.addBodyParameter("params", JsonUtils.toJson(map));
        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                // A null parse result gives no toast and no reload, so the list keeps its old
                // rows.
                if (JsonUtils.parseResult(context, msg.obj.toString()) != null) {
                    showToastResource(successRes, Toast.LENGTH_SHORT);
                    // Reloading from the first page lets a cancelled, received or deleted order
                    // leave or change its place in a status-filtered list.
                    loadOrders(0, false);
                }
            }
        }, true);
    }
}
