/*
 * Loads one bill by the id in the "paymentId" extra and renders it into three text views, with a
 * pay button. The id is read once in onCreate. loadPaymentDetail posts it and hands a parsed
 * PayDetail to showPayment, which stores it in payDetail. The pay button acts only once payDetail
 * is set, and passes the stored object on to OrderPayActivity. onRestart repeats the load so the
 * shown state follows whatever happened on the payment screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.PayDetail;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Parking-fee payment, opened from PropertyPayView with the "paymentId" extra: loads the bill,
 * shows it and, while unpaid, pays it through OrderPayActivity. The bill is reloaded on return.
 */
public class PrePaymentActivity extends BaseActivity {
    /**
     * Set once in onCreate. Each detail request sends it as "id", and an empty value ends the
     * activity before any request is made.
     */
    private String paymentId;
    /**
     * Null until the first successful load, and replaced on every later one. While it is null,
     * taps on the pay button do nothing.
     */
    private PayDetail payDetail;
    private TextView tvName;
    private TextView tvMoney;
    private TextView tvDetail;
    private Button btnPay;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The base title bar may be absent; in that case no title is set and nothing fails.
        if (titleBar != null) {
            titleBar.setMiddleText("停车缴费");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_payment);
        initTitleBar();
        tvName = (TextView) findViewById(R.id.tv_pre_payment_name);
        tvMoney = (TextView) findViewById(R.id.tv_pre_payment_money);
        tvDetail = (TextView) findViewById(R.id.tv_pre_payment_detail);
        btnPay = (Button) findViewById(R.id.btn_pre_payment_pay);
        // The listener is attached before the id is checked, but it cannot act until a load has
        // filled payDetail.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payDetail != null) {
                    Intent intent = new Intent(context, OrderPayActivity.class);
                    intent.putExtra("type", OrderPayActivity.TYPE_PROPERTY);
                    // The whole bill object travels in the intent, so the payment screen sees the
                    // values of the last load, not a fresh copy from the server.
                    intent.putExtra("property_detail", payDetail);
                    startActivity(intent);
                }
            }
        });
        paymentId = getIntent().getStringExtra("paymentId");
        // A missing or empty extra shows an error toast and closes the screen. The return keeps
        // loadPaymentDetail from running with no id.
        if (TextUtils.isEmpty(paymentId)) {
            showToastWithDuration(getString(R.string.get_data_error), 2);
            finish();
            return;
        }
        loadPaymentDetail();
    }

    /**
     * onRestart is not called on the first start, so the bill is not loaded twice on launch. It
     * runs when the user comes back, for example from OrderPayActivity, so a paid bill reappears
     * with state 1 and no pay button.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadPaymentDetail();
    }

    private void loadPaymentDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", paymentId);
        // The url is the server base plus a path kept in string resources. The id map is
        // serialised to JSON and sent as the single "params" body field.
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_payment_detail));
        requestParams.addBodyParameter("params", JsonUtils.toJson2(params));
        HttpUtils.post(context, requestParams, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                ObjectResponse response = JsonUtils.parseResponse(context, msg.obj.toString(), PayDetail.class);
                // A null response or null data leaves the current screen and payDetail untouched,
                // and shows no message here.
                if (response != null && response.getData() != null) {
                    showPayment((PayDetail) response.getData());
                }
            }

            @Override
            public void onFailure(Message msg) {
                // On failure the previous bill, if any, stays shown and payable.
                showToastResource(R.string.get_data_error, 2);
            }
        }, true);
    }

    /**
     * Also used on reloads: every call overwrites the texts and the button state from the new
     * detail.
     */
    private void showPayment(PayDetail detail) {
        payDetail = detail;
        tvName.setText(detail.getPaymentType());
        // Locale.CHINA fixes '.' as the decimal separator whatever the device locale. For example,
        // a money of 12.5 is shown as "￥12.50".
        tvMoney.setText(String.format(Locale.CHINA, "￥%.2f", detail.getMoney()));
        StringBuilder text = new StringBuilder();
        // An empty or null room name is replaced by the data_null string, so the line is always
        // present.
        text.append(getString(R.string.payment_room)).append(": ")
                .append(TextUtils.isEmpty(detail.getRoomName()) ? getString(R.string.data_null) : detail.getRoomName());
        // Only state 1 counts as paid; any other value, 0 included, reads 未缴费.
        text.append('\n').append(getString(R.string.payment_state)).append(": ").append(detail.getState() == 1 ? "已缴费" : "未缴费");
        // The remark line is added only when a description exists, so the detail text has two or
        // three lines.
        if (!TextUtils.isEmpty(detail.getDescription())) {
            text.append("\n备注: ").append(detail.getDescription());
        }
        tvDetail.setText(text);
        // State 1 is paid, so the bill cannot be paid twice.
        btnPay.setVisibility(detail.getState() == 1 ? View.GONE : View.VISIBLE);
    }
}
