/*
 * Runs a single-product order form: the product arrives serialized in the intent, the quantity is
 * set with minus and plus buttons or typed, the receipt address list comes from the server, and
 * the user picks a payment mode before submitting an order-create request. onCreate sizes the
 * views, attaches listeners, requests addresses, reads the product and then checks stock, so stock
 * is known before the first check. Quantity, stock, the address list, the selected address and the
 * addressReturned flag are shared by the click handlers, the text watcher and the async callbacks.
 * submit sends one of two requests that differ in paymentMethodId, and the submit button's
 * clickability is flipped around each request.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.OrderInfo;
import com.rensatra.ics.domain.ProductDetail;
import com.rensatra.ics.domain.ReceiptAddress;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

public class WaterOrdersActivity extends BaseActivity implements View.OnClickListener, OnAlertItemClickListener {

    @BindView(R.id.activity_water_orders)
    LinearLayout mRoot;
    @BindView(R.id.img_activity_water_order_decrease)
    ImageView imgOrderDecrease;
    @BindView(R.id.et_water_order_num)
    EditText etOrderNum;
    @BindView(R.id.img_activity_orders_plus)
    ImageView imgOrdersPlus;
    @BindView(R.id.civ_water_order_img)
    CircleImageView civOrderImg;
    @BindView(R.id.rl_activity_water_order_num)
    RelativeLayout rlOrderNum;
    @BindView(R.id.btn_submit_order)
    Button btnSubmitOrder;
    @BindView(R.id.tv_activity_water_order_num)
    TextView tvNum;
    @BindView(R.id.tv_water_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_water_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_water_order_content)
    TextView tvOrderContent;
    @BindView(R.id.stv_activity_water_order_address)
    SettingItemView stvOrderAddress;
    @BindView(R.id.stv_activity_water_order_phone)
    SettingItemView stvOrderPhone;
    @BindView(R.id.stv_activity_water_order_pay_way)
    SettingItemView stvOrderPayWay;
    @BindView(R.id.stv_activity_water_order_sum)
    SettingItemView stvOrderSum;
    @BindView(R.id.stv_activity_water_order_total)
    SettingItemView stvOrderTotal;

    private ProductDetail product;

    /**
     * Starts at 1; every path that changes it also rewrites the sum and total hints from quantity
     * times unit price.
     */
    private int quantity = 1;
    /**
     * Copied from the product's available stock in loadProductDetail and stays 0 when no product
     * extra is present; it is the upper limit for quantity.
     */
    private int stock;

    /**
     * Set by onItemClick from the payment sheet and read only by submit to choose the request.
     */
    private boolean onlinePay = true;
    /**
     * Null until the list request succeeds; whether it is non-empty decides if the address row
     * opens the picker or the create-address screen, and if either submit path proceeds.
     */
    private List<ReceiptAddress> addresses;
    private ReceiptAddress address;

    /**
     * Set once the picker returns a non-null address; after that, list replies and onRestart
     * reloads no longer replace the picked address.
     */
    private boolean addressReturned;

    /**
     * Kept so onBackPressed can close the sheet while it is showing.
     */
    private AlertView payWayAlert;

    /**
     * Routes the four clickable controls to onClick; the watcher is attached only here, after
     * initTitleBar has already written the initial quantity text.
     */
    private void bindListeners() {
        imgOrderDecrease.setOnClickListener(this);
        imgOrdersPlus.setOnClickListener(this);
        stvOrderAddress.setOnClickListener(this);
        stvOrderPayWay.setOnClickListener(this);
        etOrderNum.addTextChangedListener(quantityWatcher);
    }

    /**
     * The selected address is the first entry flagged by isChoose, or else the first entry; an
     * empty list shows the add-address hint and clears the selection. A failed request changes
     * nothing.
     */
    private void loadReceiptAddresses() {
        String url = ServerConfig.baseUrl + getString(R.string.url_receipt_address_list);
        RequestParams params = new RequestParams(url);
        HttpUtils.send(context, params, new HttpCallback(context) {
            @Override
            public void onSuccess(Message msg) {
                ListJson json = JsonUtils.parseList(WaterOrdersActivity.this.context, msg.obj.toString(), ReceiptAddress.class);
                // A reply that comes after the picker returned keeps the picked address.
                if (json != null && !addressReturned) {
                    addresses = json.getObjs();
                    if (addresses != null && addresses.size() > 0) {
                        stvOrderAddress.setVisibility(View.VISIBLE);
                        stvOrderPhone.setVisibility(View.VISIBLE);
                        // Example: [A, B(chosen)] selects B; [A, B] with no flag falls back to A.
                        boolean flag = false;
                        for (ReceiptAddress r : addresses) {
                            if (r.isChoose()) {
                                address = r;
                                showAddress();
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            address = addresses.get(0);
                            showAddress();
                        }
                    } else {
                        stvOrderAddress.setHint(getString(R.string.add_receipt_address));
                        stvOrderPhone.setHint("");
                        address = null;
                    }
                }
            }

            @Override
            public void onFailure(Message msg) {

            }
        }, true);
    }

    /**
     * Reads the ProductDetail under "productDetail" and fills title, unit price, sum, total and
     * stock; with quantity 1 and price 12.5 both hints read "￥12.50". Glide loads the image and
     * shows the default banner on error.
     */
    private void loadProductDetail() {
        if (getIntent().hasExtra("productDetail")) {
            product = (ProductDetail) getIntent().getSerializableExtra("productDetail");
            if (product != null) {
                tvOrderTitle.setText(String.format(Locale.CHINA, "%s", product.getName()));
                tvOrderPrice.setText(String.format(Locale.CHINA, "￥%.2f", product.getPrice()));
                stvOrderSum.setHint(String.format(Locale.CHINA, "￥%.2f", quantity * (product != null ? product.getPrice() : 0)));
                stvOrderTotal.setHint(String.format(Locale.CHINA, "￥%.2f", quantity * (product != null ? product.getPrice() : 0.00)));
                // Must run before checkStock in onCreate, or the check would compare against a
                // stock of 0.
                stock = product.getAvailableStock();

                Glide.with(this)
                        .load(UrlUtils.buildUrl(product.getImg()))
                        .crossFade()
                        .error(R.mipmap.banner_default)
                        .into(civOrderImg);
            }
        }
    }

    private void adjustProductViews() {
        ViewUtils.setHeight(civOrderImg, DimenUtils.dpToPx(context, 120));
        ViewUtils.setWidth(civOrderImg, DimenUtils.dpToPx(context, 120));
        ViewUtils.setMargins(civOrderImg, DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 18), DimenUtils.dpToPx(context, 20), DimenUtils.dpToPx(context, 18));

        ViewUtils.setTextSize(tvOrderTitle, TextSizeUtils.getTextSize(R.integer.text_content_big_size));

        ViewUtils.setTextSize(tvOrderPrice, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setPadding(tvOrderPrice, 0, 0, DimenUtils.dpToPx(context, 28), 0);
    }

    /**
     * Besides sizing the number row, writes the starting quantity into the edit text; this runs
     * before bindListeners, so the write does not reach the watcher.
     */
    private void adjustNumberViews() {
        ViewUtils.setHeight(rlOrderNum, DimenUtils.dpToPx(context, 88));

        ViewUtils.setTextSize(tvNum, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setMargins(tvNum, DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 23), DimenUtils.dpToPx(context, 14), DimenUtils.dpToPx(context, 23));

        ViewUtils.setWidth(imgOrderDecrease, DimenUtils.dpToPx(context, 42));
        ViewUtils.setHeight(imgOrderDecrease, DimenUtils.dpToPx(context, 42));

        ViewUtils.setHeight(etOrderNum, DimenUtils.dpToPx(context, 42));
        ViewUtils.setWidth(etOrderNum, DimenUtils.dpToPx(context, 98));
        ViewUtils.setMargins(etOrderNum, DimenUtils.dpToPx(context, 16), DimenUtils.dpToPx(context, 23), DimenUtils.dpToPx(context, 14), DimenUtils.dpToPx(context, 23));

        ViewUtils.setWidth(imgOrdersPlus, DimenUtils.dpToPx(context, 42));
        ViewUtils.setHeight(imgOrdersPlus, DimenUtils.dpToPx(context, 42));
        ViewUtils.setMargins(imgOrdersPlus, DimenUtils.dpToPx(context, 16), DimenUtils.dpToPx(context, 23), DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 23));
        etOrderNum.setText(String.format(Locale.CHINA, "%d", quantity));
    }

    /**
     * Greys out and disables the submit button when stock is below quantity, otherwise restores
     * the selector and clickability. Example: stock 3, quantity 4 disables it. Only onCreate and
     * the minus and plus buttons call it, not typed input.
     */
    private void checkStock() {
        if (stock < quantity) {
            showToastWithDuration("商品库存暂时不足", 1);
            btnSubmitOrder.setBackgroundColor(getResources().getColor(R.color.darker_gray));
            btnSubmitOrder.setClickable(false);
        } else {
            btnSubmitOrder.setBackgroundDrawable(TextSizeUtils.getDrawable(R.drawable.selector_btn_red2white));
            btnSubmitOrder.setClickable(true);
        }
    }

    /**
     * Applies the lower bound first and the upper bound second, so when stock is below 1 the stock
     * value wins. Example: stock 5, quantity 0 gives 1; quantity 6 gives 5. The setText here
     * re-enters the watcher, which applies its own limits again.
     */
    private void clampQuantity() {
        quantity = quantity < 1 ? 1 : (quantity);
        quantity = quantity > stock ? stock : (quantity);
        etOrderNum.setText(String.format(Locale.CHINA, "%d", quantity));
        stvOrderSum.setHint(String.format(Locale.CHINA, "￥%.2f", quantity * (product != null ? product.getPrice() : 0.00)));
        stvOrderTotal.setHint(String.format(Locale.CHINA, "￥%.2f", quantity * (product != null ? product.getPrice() : 0.00)));
    }

    /**
     * Called from onCreate before listeners are bound; sizes the product block, the number row,
     * the button and each setting row with their bottom margins.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        adjustProductViews();

        LayoutSizer.applySettingItemLayout(context, stvOrderSum);
        ViewUtils.setMargins(stvOrderSum, 0, 0, 0, DimenUtils.dpToPx(context, 20));

        adjustNumberViews();

        LayoutSizer.applyButtonLayout(context, btnSubmitOrder);

        LayoutSizer.applySettingItemLayout(context, stvOrderAddress);

        LayoutSizer.applySettingItemLayout(context, stvOrderPayWay);
        ViewUtils.setMargins(stvOrderPayWay, 0, 0, 0, DimenUtils.dpToPx(context, 20));

        LayoutSizer.applySettingItemLayout(context, stvOrderPhone);
        ViewUtils.setMargins(stvOrderPhone, 0, 0, 0, DimenUtils.dpToPx(context, 20));

        LayoutSizer.applySettingItemLayout(context, stvOrderTotal);
        ViewUtils.setMargins(stvOrderTotal, 0, 0, 0, DimenUtils.dpToPx(context, 120));

    }

    /**
     * Expects address to be non-null; writes its address text and phone into the two row hints.
     */
    private void showAddress() {
        stvOrderAddress.setHint(address.getAddress());
        stvOrderPhone.setHint(address.getTel());
    }

    /**
     * Stops with a toast when no address exists or none is selected. Otherwise it builds a JSON
     * map with paymentMethodId "1", posts it as the "params" body field, and on a reply with data
     * opens OrderPayActivity with the count, product, address, order id and order number.
     */
    private void submitOnline() {
        if (addresses == null || addresses.size() < 1) {
            showToastWithDuration(getString(R.string.receipt_address_is_null), 1);
        } else if (address == null) {
            showToastWithDuration(getString(R.string.please_select_receipt_address), 1);
        } else {
            // Flips the button to not clickable for the duration of the request; both the success
            // and failure callbacks flip it back.
            toggleSubmitButton();
            Map<String, String> map = new HashMap<String, String>();
            map.put("siteId", UserInfo.siteId);
            map.put("paymentMethodId", "1");
            map.put("productId", product.getId());
            map.put("quantity", quantity + "");
            map.put("receiverId", address.getId());
            String paramsJson = JsonUtils.toJson(map);
            String url = ServerConfig.baseUrl + getString(R.string.url_order_create);
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("params", paramsJson);
            HttpUtils.send(this, params, new HttpCallback(this) {
                @Override
                public void onSuccess(Message msg) {
                    ObjectResponse response = JsonUtils.parseObject(WaterOrdersActivity.this.context,
                            msg.obj.toString(), OrderInfo.class);
                    if (response != null && response.getData() != null) {
                        // The order id is read from the response's msg field, and the order number
                        // from sn.
                        String orderId = ((OrderInfo) response.getData()).getMsg();
                        Intent intent = new Intent(WaterOrdersActivity.this.context, OrderPayActivity.class);
                        intent.putExtra("type", "type_product");
                        intent.putExtra("product_count", quantity);
                        intent.putExtra("product_detail", product);
                        intent.putExtra("receipt_address", address);
                        intent.putExtra("order_info", orderId);
                        intent.putExtra("order_sn", ((OrderInfo) response.getData()).getSn());
                        startActivity(intent);
                    } else {
                        showToastWithDuration(getString(R.string.get_order_error), 1);
                    }
                    toggleSubmitButton();
                }

                @Override
                public void onFailure(Message msg) {
                    toggleSubmitButton();
                }
            }, true);
        }
    }

    /**
     * Same checks and request as submitOnline but with paymentMethodId "2". Success needs only a
     * parsed response, not its data; it shows a confirmation toast and opens MainActivity instead
     * of a pay screen.
     */
    private void submitCashOnDelivery() {
        if (addresses == null || addresses.size() < 1) {
            showToastWithDuration(getString(R.string.receipt_address_is_null), 1);
        } else if (address == null) {
            showToastWithDuration(getString(R.string.please_select_receipt_address), 1);
        } else {
            toggleSubmitButton();
            Map<String, String> map = new HashMap<String, String>();
            map.put("siteId", UserInfo.siteId);
            map.put("paymentMethodId", "2");
            map.put("productId", product.getId());
            map.put("quantity", quantity + "");
            map.put("receiverId", address.getId());
            String paramsJson = JsonUtils.toJson(map);
            String url = ServerConfig.baseUrl + getString(R.string.url_order_create);
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("params", paramsJson);
            HttpUtils.send(this, params, new HttpCallback(this) {
                @Override
                public void onSuccess(Message msg) {
                    ObjectResponse response = JsonUtils.parseObject(WaterOrdersActivity.this.context, msg.obj.toString(), OrderInfo.class);
                    if (response != null) {
                        ToastUtils.getInstance().show(WaterOrdersActivity.this.context, getString(R.string.buyer_had_order));
                        startActivity(new Intent(WaterOrdersActivity.this.context, MainActivity.class));
                    } else {
                        showToastWithDuration(getString(R.string.get_order_error), 1);
                    }
                    toggleSubmitButton();
                }

                @Override
                public void onFailure(Message msg) {
                    toggleSubmitButton();
                }
            }, true);
        }
    }

    /**
     * Keeps typed quantity within 1..stock and refreshes the sum and total hints. The upper limit
     * is tested first: with stock 5, typing 9 toasts, resets the text to 5 and prices 5 units;
     * typing 0 resets to 1.
     */
    private TextWatcher quantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Empty text keeps the previous quantity.
        @Override
        public void afterTextChanged(Editable s) {
            // Detached while the text is rewritten so setText does not retrigger this watcher.
            etOrderNum.removeTextChangedListener(this);
            if (!TextUtils.isEmpty(s)) {
                quantity = Integer.valueOf(s.toString());
            }
            if (quantity > stock) {
                showToast("数量不能大于库存量:" + stock);
                quantity = stock;
                etOrderNum.setText(String.format(Locale.CHINA, "%d", stock));
                stvOrderSum.setHint(String.format(Locale.CHINA, "￥%.2f", stock * (product != null ? product.getPrice() : 0.00)));
                stvOrderTotal.setHint(String.format(Locale.CHINA, "￥%.2f", stock * (product != null ? product.getPrice() : 0.00)));
            } else if (quantity <= 0) {
                quantity = 1;
                etOrderNum.setText(String.format(Locale.CHINA, "%d", quantity));
                stvOrderSum.setHint(String.format(Locale.CHINA, "￥%.2f", 1 * (product != null ? product.getPrice() : 0.00)));
                stvOrderTotal.setHint(String.format(Locale.CHINA, "￥%.2f", 1 * (product != null ? product.getPrice() : 0.00)));
            } else {
                stvOrderSum.setHint(String.format(Locale.CHINA, "￥%.2f", quantity * (product != null ? product.getPrice() : 0.00)));
                stvOrderTotal.setHint(String.format(Locale.CHINA, "￥%.2f", quantity * (product != null ? product.getPrice() : 0.00)));
            }
            // Reattached last, after every branch has finished rewriting the text.
            etOrderNum.addTextChangedListener(this);
        }
    };

    /**
     * Position 0 is the online-payment entry and position 1 is cash on delivery; any other
     * position leaves the current choice unchanged.
     */
    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                stvOrderPayWay.setHint(getString(R.string.online_payment));
                onlinePay = true;
                break;
            case 1:
                stvOrderPayWay.setHint(getString(R.string.cash_on_delivery));
                onlinePay = false;
                break;
        }
    }

    /**
     * Inverts clickability rather than setting it, so calls must stay paired: one before the
     * request and one in each callback.
     */
    public void toggleSubmitButton() {
        btnSubmitOrder.setClickable(!btnSubmitOrder.isClickable());
    }

    /**
     * Handles only RESULT_OK for request code 2, which is the address picker started from onClick,
     * and reads the address under "receiptAddress".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 2:
                        address = (ReceiptAddress) data.getSerializableExtra("receiptAddress");
                        if (address != null) {
                            addressReturned = true;
                        }
                        showAddress();
                        break;
                }
                break;
        }
    }

    /**
     * An open payment sheet is dismissed first; a second back press then leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (payWayAlert != null && payWayAlert.isShowing()) {
            payWayAlert.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Minus and plus change quantity by one, then clamp it and recheck stock. The address row
     * opens the picker for a result when addresses exist, or otherwise opens the create screen
     * without a result. The payment row builds a new sheet each time.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_activity_water_order_decrease:
                quantity -= 1;
                clampQuantity();
                checkStock();
                break;
            case R.id.img_activity_orders_plus:
                quantity += 1;
                clampQuantity();
                checkStock();
                break;
            case R.id.stv_activity_water_order_address:
                if (addresses != null && addresses.size() > 0) {
                    Intent intent = new Intent(context, AddressWaterOderActivity.class);
                    if (address != null) {
                        intent.putExtra("receiptAddress", address);
                    }
                    // Request code 2 must match the case in onActivityResult, or the picked
                    // address is ignored.
                    startActivityForResult(intent, 2);

                } else {
                    Intent intent = new Intent(context, AddOrEditReceiptAddressActivity.class);
                    intent.putExtra("type", getString(R.string.create_receipt_address));
                    intent.putExtra("isDefault", true);
                    // Started without a result; the new address is picked up by the list reload in
                    // onRestart when this activity comes back.
                    context.startActivity(intent);
                }
                break;
            case R.id.stv_activity_water_order_pay_way:
                payWayAlert = new AlertView(null, null, getString(R.string.cancel), new String[]{getString(R.string.online_payment)}, new String[]{getString(R.string.cash_on_delivery)}, this, AlertView.Style.ActionSheet, this);
                payWayAlert.show();
                break;
            default:
                break;
        }
    }

    /**
     * ButterKnife binding must precede everything else because every step uses the bound views;
     * the address request completes asynchronously, possibly after checkStock.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_orders);
        ButterKnife.bind(this);

        initTitleBar();
        bindListeners();
        loadReceiptAddresses();
        loadProductDetail();
        checkStock();
    }

    /**
     * Refreshes addresses on return from another screen, such as the create-address screen, unless
     * the picker already supplied one.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!addressReturned) loadReceiptAddresses();
    }

    /**
     * Public with a View parameter; it dispatches on onlinePay to one of the two submit paths.
     */
    public void submit(View view) {
        if (onlinePay) {
            submitOnline();
        } else {
            submitCashOnDelivery();
        }
    }
}
