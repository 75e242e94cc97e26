/*
 * Shows one payment, fetched from the server by the id passed in the launching intent, and lets
 * the user go on to pay it. onCreate binds the views, sizes them, then posts the id to the server.
 * The success callback fills an ordered label-to-value map from the returned PayDetail and renders
 * it as rows. It picks either the detail panel or the finished panel from the payment's state and
 * the "detail" extra. The loaded PayDetail is kept for pay(), which hands it to OrderPayActivity.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.PayDetail;
import com.rensatra.ics.domain.PaymentResult;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

public class ConfirmPaymentInformationActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_pay_icon)
    ImageView mIvPayIcon;
    @BindView(R.id.tv_pay_name)
    TextView mTvPayName;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.v_split)
    View mVSplit;
    @BindView(R.id.ll_payment_detail)
    LinearLayout mLlPaymentDetail;
    @BindView(R.id.v_split1)
    View mVSplit1;
    @BindView(R.id.btn_pay_immediately)
    Button mBtnPayImmediately;

    /**
     * llPropertyInfo and rlFinishPropertyInfo are alternative panels: each branch of the success
     * callback shows one and hides the other.
     */
    @BindView(R.id.ll_property_info)
    LinearLayout llPropertyInfo;
    @BindView(R.id.rl_finish_property_info)
    RelativeLayout rlFinishPropertyInfo;
    @BindView(R.id.iv_finish_property)
    ImageView ivFinishProperty;
    @BindView(R.id.tv_property_info)
    TextView tvPropertyInfo;
    @BindView(R.id.tv_property_unit_title)
    TextView tvPropertyUnitTitle;
    @BindView(R.id.tv_property_unit)
    TextView tvPropertyUnit;
    /**
     * tvPayFinishName receives the payment type only in the paid, non-detail case.
     */
    @BindView(R.id.iv_pay_finish_icon)
    ImageView ivPayFinishIcon;
    @BindView(R.id.tv_pay_finish_name)
    TextView tvPayFinishName;

    /**
     * Read from the "paymentId" extra in onCreate and sent as the "id" field of the request body;
     * an empty or missing value ends the activity before any request.
     */
    private String paymentId;

    /**
     * Null until a detail request succeeds with data; pay() ignores taps while it is null.
     */
    private PayDetail payDetail;

    /**
     * A LinkedHashMap so rows render in insertion order; keys become row labels and values become
     * right-hand hints. It is created on first success and cleared on every successful response.
     */
    private LinkedHashMap<String, String> paymentInfoMap;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Must run after ButterKnife.bind, which onCreate guarantees by calling initTitleBar
        // afterwards; sizing earlier would touch still-null view fields.
        applyLayoutSizes();
    }

    /**
     * Sizes given to dp2px are in dp and become pixels for this screen's density, e.g. both
     * payment icons become 52 dp squares. LayoutSizer.setMargins receives raw numbers instead.
     */
    private void applyLayoutSizes() {
        ViewUtils.setHeight(mIvPayIcon, DimenUtils.dp2px(context, 52));
        ViewUtils.setWidth(mIvPayIcon, DimenUtils.dp2px(context, 52));
        LayoutSizer.setMargins(mIvPayIcon, 20, 44, 20, 96);
        ViewUtils.setTextSize(mTvPayName, TextSizeUtils.getTextSize(R.integer.text_title_size));
        ViewUtils.setTextSize(mTvPayMoney, TextSizeUtils.getTextSize(R.integer.text_super_big_size));
        ViewUtils.setHeight(mVSplit, DimenUtils.dp2px(context, 26));
        LayoutSizer.styleButton(context, mBtnPayImmediately);


        ViewUtils.setHeight(ivPayFinishIcon, DimenUtils.dp2px(context, 52));
        ViewUtils.setWidth(ivPayFinishIcon, DimenUtils.dp2px(context, 52));
        LayoutSizer.setMargins(ivPayFinishIcon, 20, 44, 20, 96);
        ViewUtils.setTextSize(tvPayFinishName, TextSizeUtils.getTextSize(R.integer.text_title_size));

        LayoutSizer.setMargins(ivFinishProperty, 0, 34, 0, 20);
        ViewUtils.setHeight(ivFinishProperty, DimenUtils.dp2px(context, 272));
        ViewUtils.setWidth(ivFinishProperty, DimenUtils.dp2px(context, 244));
        ViewUtils.setTextSize(tvPropertyInfo, TextSizeUtils.getTextSize(R.integer.text_title_size));
        // Only bottom padding, separating the property heading from the unit rows below it.
        tvPropertyInfo.setPadding(0, 0, 0, DimenUtils.dp2px(context, 48));
        ViewUtils.setTextSize(tvPropertyUnitTitle, TextSizeUtils.getTextSize(R.integer.text_title_size));

        ViewUtils.setTextSize(tvPropertyUnit, TextSizeUtils.getTextSize(R.integer.text_title_size));

        // Title and value rows share the same 28 dp side and 34 dp vertical padding so they line
        // up.
        tvPropertyUnitTitle.setPadding(DimenUtils.dp2px(context, 28), DimenUtils.dp2px(context, 34),
                DimenUtils.dp2px(context, 28), DimenUtils.dp2px(context, 34));
        tvPropertyUnit.setPadding(DimenUtils.dp2px(context, 28), DimenUtils.dp2px(context, 34),
                DimenUtils.dp2px(context, 28), DimenUtils.dp2px(context, 34));

        // Pushes the pay button 100 dp below whatever precedes it.
        ViewUtils.setMargins(mBtnPayImmediately, 0, DimenUtils.dp2px(context, 100), 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_payment_information);
        ButterKnife.bind(this);
        initTitleBar();

        // The hasExtra check leaves paymentId null when the extra is absent, which the empty check
        // below then catches.
        if (getIntent().hasExtra("paymentId")) {
            paymentId = getIntent().getStringExtra("paymentId");
        }
        // The detail request is only sent for a non-empty id; otherwise the user sees an error
        // toast and the screen closes at once.
        if (!StringUtils.isEmpty(paymentId)) {
            loadPaymentDetail();
        } else {
            showToastWithDuration(getString(R.string.get_data_error), 2);
            finish();
        }
    }

    /**
     * Serialises {"id": paymentId} to JSON and posts it as the single body parameter "params" to
     * the base URL plus the detail path resource.
     */
    private void loadPaymentDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", paymentId);
        String jsonParams = JsonUtils.toJson(params);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_get_payment_detail));
        requestParams.addBodyParameter("params", jsonParams);

        HttpUtils.post(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                System.out.println(msg.obj.toString());
                // The body text is parsed into an ObjectResponse whose data is a PayDetail; a null
                // result means the reply could not be used.
                ObjectResponse response = JsonUtils.parseObject(ConfirmPaymentInformationActivity.this.context, msg.obj.toString(), PayDetail.class);
                if (response != null) {
                    if (paymentInfoMap == null) {
                        paymentInfoMap = new LinkedHashMap<>();
                    }
                    // Cleared even when reused so rows from an earlier response are not mixed into
                    // this one.
                    paymentInfoMap.clear();
                    payDetail = (PayDetail) response.getData();
                    // With null data the map stays empty and no panel is changed.
                    if (payDetail != null) {
                        // state 0: not yet paid, state 1: paid
                        switch (payDetail.getState()) {
                            // Unpaid: the detail panel shows three rows (room, creation time,
                            // remark) and the pay button stays visible.
                            case 0:
                                llPropertyInfo.setVisibility(View.VISIBLE);
                                rlFinishPropertyInfo.setVisibility(View.GONE);
                                titleBar.setMiddleText(payDetail.getPaymentType());
                                mTvPayName.setText(payDetail.getPaymentType());
                                // The amount is shown as-is with no unit or sign, unlike the paid
                                // view.
                                mTvPayMoney.setText(String.format(Locale.CHINA, "%s", payDetail.getMoney()));
                                paymentInfoMap.put(getString(R.string.payment_room),
                                        String.format(Locale.CHINA, "%s", StringUtils.isEmpty(payDetail.getRoomName()) ?
                                                getString(R.string.data_null) : payDetail.getRoomName()));
                                // A creation date of zero or below counts as absent and shows the
                                // data_null text instead of a formatted date.
                                paymentInfoMap.put("创建时间", String.format(Locale.CHINA, "%s", payDetail.getCreateDate() > 0 ? DateUtils.formatDate(payDetail.getCreateDate()) : getString(R.string.data_null)));
                                paymentInfoMap.put("备注", String.format(Locale.CHINA, "%s", StringUtils.isEmpty(payDetail.getDescription()) ? getString(R.string.data_null) : payDetail.getDescription()));
                                renderPaymentDetails();
                                break;
                            case 1:
                                // The "detail" extra defaults to false, so a paid payment opened
                                // without it gets the finished panel.
                                if (getIntent().getBooleanExtra("detail", false)) {
                                    llPropertyInfo.setVisibility(View.VISIBLE);
                                    rlFinishPropertyInfo.setVisibility(View.GONE);

                                    titleBar.setMiddleText(payDetail.getPaymentType());
                                    mTvPayName.setText(payDetail.getPaymentType());
                                    mTvPayMoney.setTextColor(TextSizeUtils.getColor(R.color.primaryColor));
                                    // Paid amounts show in the primary colour with a leading minus
                                    // and yuan suffix, e.g. money 120.5 gives "-120.5元".
                                    mTvPayMoney.setText(String.format(Locale.CHINA, "-%s元", payDetail.getMoney()));
                                    paymentInfoMap.put(getString(R.string.payment_state), "已缴费");
                                    paymentInfoMap.put(getString(R.string.payment_coast), String.format(Locale.CHINA, "%s元", payDetail.getMoney()));
                                    paymentInfoMap.put(getString(R.string.payment_type),
                                            StringUtils.isEmpty(payDetail.getPaymentType()) ? getString(R.string.data_null) : payDetail.getPaymentType());
                                    paymentInfoMap.put(getString(R.string.payment_room),
                                            StringUtils.isEmpty(payDetail.getRoomName()) ?
                                                    getString(R.string.data_null) : payDetail.getRoomName());
                                    List<PaymentResult> paymentResults = payDetail.getPaymentResults();
                                    // Only the first result is used; with none, the date and
                                    // order-number rows are left out, so the remark row follows
                                    // the room row.
                                    if (paymentResults != null && paymentResults.size() > 0) {
                                        PaymentResult result = paymentResults.get(0);
                                        paymentInfoMap.put("缴费日期", DateUtils.formatDateTime(result.getCreateTime()));
                                        paymentInfoMap.put("缴费订单号", result.getSno());
                                    }
                                    paymentInfoMap.put("备注", StringUtils.isEmpty(payDetail.getDescription()) ? getString(R.string.data_null) : payDetail.getDescription());
                                    renderPaymentDetails();
                                    // A paid payment cannot be paid again, so the button is
                                    // hidden.
                                    mBtnPayImmediately.setVisibility(View.GONE);
                                } else {
                                    // Paid without "detail": no rows are rendered; the finished
                                    // panel shows the payment type and the site name.
                                    llPropertyInfo.setVisibility(View.GONE);
                                    rlFinishPropertyInfo.setVisibility(View.VISIBLE);
                                    titleBar.setMiddleText(payDetail.getPaymentType());
                                    mTvPayName.setText(payDetail.getPaymentType());
                                    tvPayFinishName.setText(payDetail.getPaymentType());
                                    // UserInfo.siteName is a static field read directly, so it
                                    // shows whatever value that field holds at this moment.
                                    tvPropertyUnit.setText(UserInfo.siteName);
                                }

                                break;
                            // Any other state leaves the layout exactly as inflated.
                            default:
                                break;
                        }
                    }
                } else {
                    // An unusable reply closes the screen instead of showing an empty layout.
                    finish();
                }
            }
        }, true);
    }

    /**
     * Appends one SettingItemView row and one divider per map entry, in map order; the unpaid case
     * adds six children (three rows and three dividers).
     */
    private void renderPaymentDetails() {
        for (Map.Entry<String, String> entry : paymentInfoMap.entrySet()) {
            SettingItemView customView = new SettingItemView(context);
            customView.setContent(entry.getKey());
            customView.setHint(entry.getValue());
            applySettingItemStyle(customView);
            View splitView = new View(context);
            // Height 1 goes in without dp2px, giving a one-pixel divider across the full width.
            ViewUtils.setHeight(splitView, 1);
            ViewUtils.setWidth(splitView, ViewGroup.LayoutParams.MATCH_PARENT);
            splitView.setBackgroundResource(R.color.split_pay);
            mLlPaymentDetail.addView(customView);
            mLlPaymentDetail.addView(splitView);
        }
    }

    /**
     * Labels get 28 dp on the left and 34 dp above and below. Hints are right-aligned with a 28 dp
     * right margin, so values line up along the right edge.
     */
    private void applySettingItemStyle(SettingItemView customView) {
        customView.setContentSize(TextSizeUtils.getTextSize(R.integer.text_title_size));
        customView.setHintSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        customView.setContentMargin(DimenUtils.dp2px(context, 28),
                DimenUtils.dp2px(context, 34),
                DimenUtils.dp2px(context, 0),
                DimenUtils.dp2px(context, 34));
        // NO_GRAVITY is 0, so the combined value is just RIGHT.
        customView.setHintGravity(Gravity.NO_GRAVITY | Gravity.RIGHT);
        customView.setHintMargin(0, 0, DimenUtils.dp2px(context, 28), 0);
    }

    /**
     * Does nothing until the detail has loaded; afterwards it opens OrderPayActivity with the
     * property type marker and the whole PayDetail.
     */
    public void pay(View view) {
        if (payDetail != null) {
            Intent intent = new Intent(context, OrderPayActivity.class);
            intent.putExtra("type", "type_property");
            // putExtra accepts the object only because PayDetail is Serializable or Parcelable, so
            // the receiver gets it back through the intent.
            intent.putExtra("property_detail", payDetail);
            startActivity(intent);
        }
    }
}
