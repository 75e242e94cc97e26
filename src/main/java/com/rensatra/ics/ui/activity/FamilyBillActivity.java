/*
 * Lists the user's payment records a page at a time in a pull-to-refresh list and opens a
 * payment's confirmation screen on tap. Every load goes through requestPayments, which reads the
 * shared loadMode field to build the request and reads it again in the async callback to decide
 * whether to replace, append or only show the list, so callers set loadMode first. Page counters
 * from each response gate later load-more requests. refreshList switches between the list and an
 * empty-state icon and text, depending on whether payments is null.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.PropertyPay;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.PageJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.FamilyBillAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class FamilyBillActivity extends BaseActivity implements RefreshListView.PullRefreshListener {
    @BindView(R.id.rlv_family_bill)
    RefreshListView mRlvFamilyBill;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_common)
    ImageView ivCommon;
    @BindView(R.id.tv_common)
    TextView tvCommon;

    private FamilyBillAdapter adapter;
    /**
     * Load-more appends to this list in place, while refresh and first load replace the reference
     * and hand the new list to the adapter through setItems.
     */
    private List<PropertyPay> payments;
    // 0 = pull to refresh, 1 = load more, 3 = first load
    public int loadMode;
    /**
     * Copied from the last parsed page; only currentPage and totalPages are read, to pick the next
     * page and to stop at the end.
     */
    private int currentPage, totalPages, totalCount, pageSize;
    /**
     * Passed to HttpUtils.send as its progress flag; only first load sets it to true before
     * sending.
     */
    private boolean showProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_bill);
        ButterKnife.bind(this);
        initTitleBar();
        initListeners();
        // Mode 3 must be set before requestPayments so the progress flag is on and the response
        // replaces the empty list.
        loadMode = 3;
        requestPayments();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The list and adapter are created here, so initTitleBar must run before requestPayments
        // or any list callback.
        payments = new ArrayList<>();
        adapter = new FamilyBillAdapter(payments, context);
        mRlvFamilyBill.setAdapter(adapter);
    }

    private void initListeners() {
        mRlvFamilyBill.setOnRefreshListener(this);
        mRlvFamilyBill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through parent's adapter, so the lookup uses the same positions
                // that the list view reports.
                PropertyPay payment = (PropertyPay) parent.getAdapter().getItem(position);
                if (payment != null) {
                    Intent intent = new Intent(context, ConfirmPaymentInformationActivity.class);
                    intent.putExtra("paymentId", payment.getId());
                    intent.putExtra("detail", true);
                    context.startActivity(intent);
                }
            }
        });
    }

    private void requestPayments() {
        Map<String, String> params = new HashMap<>();
        // Only mode 1 sends currentPage; modes 0 and 3 leave the page choice to the server.
        switch (loadMode) {
            case 0:
                showProgress = false;
                break;
            case 1:
                showProgress = false;
                // With currentPage 3, totalPages 3 and 35 rows loaded, the end toast shows and no
                // request is sent. With 10 or fewer rows loaded, a request for the next page is
                // still sent.
                if (currentPage >= totalPages && payments.size() > 10) {
                    showToastWithDuration(getString(R.string.in_the_end), 1);
                    mRlvFamilyBill.onRefreshComplete(false);
                    return;
                }
                // Asks for the page after the last one received, for example page 2 after page 1.
                params.put("currentPage", (currentPage + 1) + "");
                break;
            case 3:
                showProgress = true;
                break;
        }
        params.put("siteId", UserInfo.siteId);
        String params_ = JsonUtils.buildParams(params);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl
                + context.getString(R.string.url_get_my_payment_page_list));
        requestParams.addBodyParameter("params", params_);
        HttpUtils.send(context, requestParams, new HttpCallback(context) {
                    @Override
                    public void onSuccess(Message msg) {
                        PageJson pageJson = JsonUtils.parsePage(FamilyBillActivity.this.context, msg.obj.toString(), PropertyPay.class);
                        if (pageJson != null) {
                            // The page counters change only when parsePage returns a page.
                            currentPage = pageJson.getCurrentPage();
                            totalPages = pageJson.getTotalPage();
                            totalCount = pageJson.getTotalCount();
                            pageSize = pageJson.getPageSize();
                            switch (loadMode) {
                                case 0:
                                    // Refresh replaces the list instead of merging, which drops
                                    // any pages added by earlier load-more calls.
                                    payments = pageJson.getObjs();
                                    refreshList();
                                    showToastWithDuration(getString(R.string.refresh_success), 0);
                                    mRlvFamilyBill.onRefreshComplete(true);
                                    break;
                                case 1:
                                    // An empty or null page appends nothing, but the load-more
                                    // indicator is still completed with false.
                                    if (pageJson.getObjs() != null && pageJson.getObjs().size() > 0) {
                                        payments.addAll(pageJson.getObjs());
                                        refreshList();
                                    }
                                    mRlvFamilyBill.onRefreshComplete(false);
                                    break;
                                case 3:
                                    // First load replaces the list without a toast and without
                                    // calling onRefreshComplete.
                                    payments = pageJson.getObjs();
                                    refreshList();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Message msg) {
                        // Each failure path completes the matching refresh or load-more indicator;
                        // first load only sets showProgress.
                        switch (loadMode) {
                            case 0:
                                showToastWithDuration(getString(R.string.refresh_error), 1);
                                mRlvFamilyBill.onRefreshComplete(true);
                                break;
                            case 1:
                                showToastWithDuration(getString(R.string.loading_error), 1);
                                mRlvFamilyBill.onRefreshComplete(false);
                                break;
                            case 3:
                                showProgress = true;
                                break;
                        }
                    }
                },
                showProgress
        );
    }

    /**
     * A null payments list, which happens when getObjs returned null on refresh or first load,
     * hides the list and shows the no_account icon with the pay_null text. An empty non-null list
     * still shows the list.
     */
    private void refreshList() {
        if (payments != null) {
            mRlvFamilyBill.setVisibility(View.VISIBLE);
            ivCommon.setVisibility(View.GONE);
            tvCommon.setVisibility(View.GONE);
            adapter.setItems(payments);
            adapter.notifyDataSetChanged();
        } else {
            mRlvFamilyBill.setVisibility(View.GONE);
            ivCommon.setVisibility(View.VISIBLE);
            tvCommon.setVisibility(View.VISIBLE);
            ivCommon.setImageResource(R.mipmap.no_account);
            tvCommon.setText(R.string.pay_null);
        }
    }

    @Override
    public void onRefresh() {
        loadMode = 0;
        requestPayments();
    }

    @Override
    public void onLoadMore() {
        loadMode = 1;
        requestPayments();
    }

    /**
     * Opens FamilyBillSearchActivity through ActivityNavigator under the key "FamilyBillSearch".
     */
    public void search(View view) {
        ActivityNavigator.navigate(context, "FamilyBillSearch", FamilyBillSearchActivity.class);
    }
}
