/*
 * onCreate picks the product or bill path from the "type" extra. It fills the name, detail and
 * amount views, and keeps orderInfo and amount in fields. The pay button sends orderInfo with the
 * shared payCallback to AlipayHelper.pay. Of the callback's six outcomes, only success finishes
 * the screen. The rest show a toast and leave the screen open for another tap.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.alipay.AlipayHelper;
import com.rensatra.ics.alipay.PayCallback;
import com.rensatra.ics.domain.PayDetail;
import com.rensatra.ics.domain.ProductDetail;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

import java.util.Locale;

/**
 * Pays a product order ("type" = "type_product", from WaterOrdersActivity) or a property bill
 * ("type" = "type_property", from ConfirmPaymentInformationActivity and PrePaymentActivity) through
 * Alipay. A paid product order opens OperateResultActivity; a paid bill returns to its screen.
 */
public class OrderPayActivity extends BaseActivity {
    public static final String TYPE_PRODUCT = "type_product";
    public static final String TYPE_PROPERTY = "type_property";

    /**
     * Set once in onCreate and read again in payCallback.onSuccess, where it decides between
     * opening the result screen and returning RESULT_OK.
     */
    private boolean productOrder;
    /**
     * Handed to Alipay as it is: the order info of a product order, the id of a bill.
     */
    private String orderInfo;
    /**
     * The total shown on screen. For product orders it is also passed on to OperateResultActivity
     * after payment succeeds.
     */
    private double amount;

    @Override
    protected void initTitleBar() {
        // titleBar comes from BaseActivity and can be null, so the title is set only when it
        // exists.
        super.initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText("订单支付");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        initTitleBar();
        TextView tvName = (TextView) findViewById(R.id.tv_order_pay_name);
        TextView tvDetail = (TextView) findViewById(R.id.tv_order_pay_detail);
        TextView tvMoney = (TextView) findViewById(R.id.tv_order_pay_money);
        Button btnPay = (Button) findViewById(R.id.btn_order_pay);

        // Any other "type" value, including a missing one, takes the property-bill path.
        productOrder = TYPE_PRODUCT.equals(getIntent().getStringExtra("type"));
        StringBuilder detail = new StringBuilder();
        if (productOrder) {
            ProductDetail product = (ProductDetail) getIntent().getSerializableExtra("product_detail");
            int count = getIntent().getIntExtra("product_count", 1);
            ReceiptAddress address = (ReceiptAddress) getIntent().getSerializableExtra("receipt_address");
            orderInfo = getIntent().getStringExtra("order_info");
            // Without a product or order info there is nothing to show or pay, so the screen
            // toasts and closes. The return keeps the rest of onCreate from reading null values.
            if (product == null || orderInfo == null) {
                showToastWithDuration(getString(R.string.get_data_error), 2);
                finish();
                return;
            }
            amount = product.getPrice() * count;
            tvName.setText(String.format(Locale.CHINA, "%s x%d", product.getName(), count));
            detail.append("订单号: ").append(getIntent().getStringExtra("order_sn"));
            if (address != null) {
                detail.append("\n收货人: ").append(address.getReceiver()).append(' ').append(address.getTel())
                        .append("\n收货地址: ").append(address.getAddress());
            }
        } else {
            PayDetail payDetail = (PayDetail) getIntent().getSerializableExtra("property_detail");
            // The bill id is required because it is what gets handed to Alipay as orderInfo.
            if (payDetail == null || payDetail.getId() == null) {
                showToastWithDuration(getString(R.string.get_data_error), 2);
                finish();
                return;
            }
            orderInfo = payDetail.getId();
            amount = payDetail.getMoney();
            tvName.setText(payDetail.getPaymentType());
            detail.append(getString(R.string.payment_room)).append(": ")
                    .append(payDetail.getRoomName() == null ? getString(R.string.data_null) : payDetail.getRoomName());
            if (payDetail.getDescription() != null) {
                detail.append("\n备注: ").append(payDetail.getDescription());
            }
        }
        tvDetail.setText(detail);
        // Locale.CHINA fixes the format, so the amount always has a dot and two decimals, for
        // example 5 becomes "￥5.00".
        tvMoney.setText(String.format(Locale.CHINA, "￥%.2f", amount));

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap starts a new payment with the same orderInfo; repeated payment is
                // reported through onRepeat.
                AlipayHelper.pay(OrderPayActivity.this, orderInfo, payCallback);
            }
        });
    }

    /**
     * Initialised at construction, so the callback exists before onCreate and before any click. It
     * reads productOrder and amount only when it is called, after onCreate has set them.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            // A paid product order opens OperateResultActivity in "orderResult" mode. A paid bill
            // toasts and returns RESULT_OK to the screen that started it. Both paths then close
            // this screen.
            if (productOrder) {
                Intent intent = new Intent(context, OperateResultActivity.class);
                intent.putExtra("type", "orderResult");
                intent.putExtra("product_count", amount);
                startActivity(intent);
            } else {
                showToast("支付成功");
                setResult(RESULT_OK);
            }
            finish();
        }

        @Override
        public void onPending() {
            // A pending result only informs the user. The screen stays open and no result is set.
            showToast("支付结果确认中");
        }

        @Override
        public void onCancel() {
            // Cancel, network error, repeat and failure each only toast. The screen stays open so
            // the user can tap pay again.
            showToast("支付已取消");
        }

        @Override
        public void onNetworkError() {
            showToast("网络连接出错，支付未完成");
        }

        @Override
        public void onRepeat() {
            showToast("请勿重复支付");
        }

        @Override
        public void onFailure() {
            showToast("支付失败");
        }
    };
}
