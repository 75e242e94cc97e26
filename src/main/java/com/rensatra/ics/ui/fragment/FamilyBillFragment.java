/*
 * Lists the user's property payments page by page in a pull-to-refresh list, with an empty-state
 * image and text when no list arrives. onCreateView binds views, creates the adapter over an empty
 * list and registers the refresh and item-click listeners, then loads the first page. Initial
 * load, pull-down refresh and load-more all post siteId and an optional searchContent as one
 * "params" field to the same signed endpoint; load-more also sends the next page number. Each
 * success stores currentPage and totalPage from the response. Refresh and the initial load replace
 * the payments list, load-more appends to it, and tapping a row opens
 * ConfirmPaymentInformationActivity for that payment.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.net.ContextualHttpCallback;
import com.rensatra.ics.net.ResponseListener;
import com.rensatra.ics.net.RequestSigner;
import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.ConfirmPaymentInformationActivity;
import com.rensatra.ics.ui.adapter.FamilyBillAdapter;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FamilyBillFragment extends BasisFragment implements RefreshListView.PullRefreshListener {

    /**
     * Set in onAttach and set again from getActivity() in onCreateView. The callbacks, parsing and
     * toasts all use it.
     */
    private Context context;

    private RefreshListView listView;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Paging state from the last successful response; onLoadMore compares these two values to
     * decide whether to ask for page currentPage + 1.
     */
    private int totalPage;
    private int currentPage;
    /**
     * Starts as the empty list handed to the adapter. A refresh swaps in the server's list, and if
     * that list is null, refreshList shows the empty state.
     */
    private List<PropertyPay> payments;
    private FamilyBillAdapter adapter;

    /**
     * Optional filter set through setSearchContent; an empty value is left out of every request.
     */
    private String searchContent;

    private void initAdapter() {
        payments = new ArrayList<>();
        adapter = new FamilyBillAdapter(payments, getActivity());
        listView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        listView = (RefreshListView) view.findViewById(R.id.search_family_bill);
        emptyImage = (ImageView) view.findViewById(R.id.iv_common);
        emptyText = (TextView) view.findViewById(R.id.tv_common);
    }

    private void setListeners() {
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the item from the list view's adapter at the clicked position, skips a
                // null item, and passes the payment id with detail set to true.
                PropertyPay payment = (PropertyPay) parent.getAdapter().getItem(position);
                if (payment != null) {
                    Intent intent = new Intent(context, ConfirmPaymentInformationActivity.class);
                    intent.putExtra("paymentId", payment.getId());
                    intent.putExtra("detail",true);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends no currentPage field. A null parse result leaves the list and the paging state
     * unchanged, and errors are ignored.
     */
    private void loadPayments() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(searchContent)){
            map.put("searchContent",searchContent);
        }
        map.put("siteId", UserInfo.siteId);
        String params = JsonUtils.buildParams(map);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + TextSizeUtils.getContext().getString(R.string.url_get_my_payment_page_list));
        requestParams.addBodyParameter("params",params);
        x.http().post(RequestSigner.sign(requestParams), new ContextualHttpCallback(context, new ResponseListener() {

            @Override
            public void onSuccess(String result) {
                PageJson pageJson = JsonUtils.parsePage(context,result,PropertyPay.class);
                if (pageJson != null) {
                    currentPage = pageJson.getCurrentPage();
                    totalPage = pageJson.getTotalPage();
                    payments = pageJson.getObjs();
                    refreshList();
                }
            }

            @Override
            public void onError(Throwable ex) {

            }
        }));
    }

    /**
     * A non-null list, even an empty one, shows the list view and hands the list to the adapter.
     * Only null switches to the no_account image and the pay_null text.
     */
    private void refreshList() {
        if (payments != null) {
            listView.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            adapter.setItems(payments);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.mipmap.no_account);
            emptyText.setText(R.string.pay_null);
        }
    }

    /**
     * Only stores the filter; it takes effect on the next load, refresh or load-more.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Same request as loadPayments, but it reports the outcome with a toast.
        Map<String, String> map = new HashMap<>();
        // The reply replaces payments and the paging state just as in loadPayments. Success shows
        // refresh_success briefly, failure shows refresh_error for longer, and both end the pull
        // with onRefreshComplete(true).
        if (!TextUtils.isEmpty(searchContent)){
            map.put("searchContent",searchContent);
        }
        map.put("siteId",UserInfo.siteId);
        String params = JsonUtils.buildParams(map);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + TextSizeUtils.getContext().getString(R.string.url_get_my_payment_page_list));
        requestParams.addBodyParameter("params",params);
        x.http().post(RequestSigner.sign(requestParams), new ContextualHttpCallback(context, new ResponseListener() {

            @Override
            public void onSuccess(String result) {
                PageJson pageJson = JsonUtils.parsePage(context,result,PropertyPay.class);
                if (pageJson != null) {
                    currentPage = pageJson.getCurrentPage();
                    totalPage = pageJson.getTotalPage();
                    payments = pageJson.getObjs();
                    refreshList();
                    showToastDuration(context.getString(R.string.refresh_success), Toast.LENGTH_SHORT);
                    listView.onRefreshComplete(true);
                }
            }

            @Override
            public void onError(Throwable ex) {
                showToastDuration(context.getString(R.string.refresh_error), Toast.LENGTH_LONG);
                listView.onRefreshComplete(true);
            }
        }));
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(searchContent)){
            map.put("searchContent",searchContent);
        }
        // Stops only when the last page has been reached and more than ten rows are held. With
        // currentPage 3, totalPage 3 and 25 rows it shows in_the_end; with 8 rows it still asks
        // for page 4.
        if (currentPage >= totalPage && payments.size() > 10) {
            showToastDuration(getString(R.string.in_the_end), Toast.LENGTH_LONG);
            listView.onRefreshComplete(false);
        } else {
            // The page number is sent as text, so currentPage 2 gives "3".
            map.put("currentPage", "" + (currentPage + 1));
            map.put("siteId",UserInfo.siteId);
            String params = JsonUtils.buildParams(map);
            RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + TextSizeUtils.getContext().getString(R.string.url_get_my_payment_page_list));
            requestParams.addBodyParameter("params",params);
            x.http().post(RequestSigner.sign(requestParams), new ContextualHttpCallback(context, new ResponseListener() {

                @Override
                public void onSuccess(String result) {
                    PageJson pageJson = JsonUtils.parsePage(context,result,PropertyPay.class);
                    if (pageJson != null) {
                        currentPage = pageJson.getCurrentPage();
                        totalPage = pageJson.getTotalPage();
                        // A null or empty page leaves the list untouched. Either way, a parsed
                        // reply ends loading with onRefreshComplete(false), while an error ends it
                        // with true.
                        if (pageJson.getObjs() != null && pageJson.getObjs().size() > 0) {
                            payments.addAll(pageJson.getObjs());
                            refreshList();
                        }
                        listView.onRefreshComplete(false);
                    }
                }

                @Override
                public void onError(Throwable ex) {
                    showToastDuration(context.getString(R.string.loading_error), Toast.LENGTH_LONG);
                    listView.onRefreshComplete(true);
                }
            }));
        }
    }

    /**
     * Captures the context as soon as the fragment is attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initAdapter and setListeners use them, and the adapter must
        // exist before the reply to loadPayments calls refreshList.
        View v = inflater.inflate(R.layout.fragment_family_bill, container, false);
        bindViews(v);
        initAdapter();
        setListeners();
        context = getActivity();
        loadPayments();
        return v;
    }
}
