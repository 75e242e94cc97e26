/*
 * Shows a single order: it takes an order id or a serialized Order from the launching Intent,
 * fetches the order's details from the server, and fills the address, goods, payment and time
 * rows. A three-digit state code decides the status text and which action buttons appear. Cancel,
 * delete and confirm each ask for confirmation in a dialog, post the order id to a matching URL,
 * and on success close the screen with an OK result. Shared fields carry the id, the optional
 * Order, its review flag, the fetched detail and the state code between these steps. onCreate
 * fixes the call order: inflate, bind views, style and load, then attach listeners.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Order;
import com.rensatra.ics.domain.OrderDetail;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * The context field and the showToastResource and showToastWithDuration helpers used below are not
 * declared in this class and come through BaseActivity.
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_activity_order_detail_address)
    TextView mTvAddress;
    @BindView(R.id.tv_activity_order_detail_people_name)
    TextView mTvPeopleName;
    @BindView(R.id.tv_activity_order_detail_people_phone_number)
    TextView mTvPeoplePhoneNumber;
    @BindView(R.id.ll_activity_order_detail_people)
    LinearLayout mLlPeople;
    @BindView(R.id.iv_activity_order_detail_address)
    ImageView mIvAddress;
    @BindView(R.id.iv_activity_order_detail_right_array)
    ImageView mIvRightArray;
    @BindView(R.id.ll_activity_order_detail_address)
    LinearLayout mLlAddress;
    @BindView(R.id.tv_activity_order_detail_1)
    TextView mTvActivityOrderDetail1;
    @BindView(R.id.btn_activity_order_detail_goods_state)
    Button mBtnGoodsState;
    @BindView(R.id.iv_activity_order_detail_goods)
    ImageView mIvGoods;
    @BindView(R.id.tv_activity_order_detail_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_activity_order_detail_goods_specifications)
    TextView mTvGoodsSpecifications;
    @BindView(R.id.tv_activity_order_detail_goods_price)
    TextView mTvGoodsPrice;
    @BindView(R.id.tv_activity_order_detail_goods_count)
    TextView mTvGoodsCount;
    @BindView(R.id.ll_activity_order_detail_goods_price)
    LinearLayout mLlGoodsPrice;
    @BindView(R.id.ll_activity_order_detail_goods)
    LinearLayout mLlGoods;
    @BindView(R.id.siv_activity_order_detail_purchase_quantity)
    SettingItemView mSivPurchaseQuantity;
    @BindView(R.id.siv_activity_order_detail_payment_method)
    SettingItemView mSivPaymentMethod;
    @BindView(R.id.siv_activity_order_detail_real_payment)
    SettingItemView mSivRealPayment;
    @BindView(R.id.kv_state)
    KeyValueView mKvState;
    @BindView(R.id.kv_activity_order_detail_order_number)
    KeyValueView mKvOrderNumber;
    @BindView(R.id.view1)
    View mView1;
    @BindView(R.id.kv_activity_order_detail_create_time)
    KeyValueView mKvCreateTime;
    @BindView(R.id.view2)
    View mView2;
    @BindView(R.id.kv_activity_order_detail_payment_time)
    KeyValueView mKvPaymentTime;
    @BindView(R.id.kv_activity_order_detail_delivery_time)
    KeyValueView mKvDeliveryTime;
    @BindView(R.id.kv_activity_order_detail_closing_time)
    KeyValueView mKvClosingTime;
    @BindView(R.id.view3)
    View mView3;
    @BindView(R.id.btn_activity_order_detail_delete_order)
    Button mBtnDeleteOrder;
    @BindView(R.id.btn_activity_order_detail_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_activity_order_detail_confirm)
    Button mBtnConfirm;
    @BindView(R.id.btn_activity_order_detail_evaluate)
    Button mBtnEvaluate;


    /**
     * Set from the "orderId" extra or from the incoming Order, and sent as the "id" value in the
     * detail request and in every action request.
     */
    String orderId ;
    /**
     * Assigned only from an incoming Order, so it keeps its default of 0 when the screen is opened
     * with a bare id.
     */
    int reviewStatus;
    /**
     * Non-null only when the screen was opened with the "object" extra; when present, its own
     * state code replaces the one derived from the fetched detail.
     */
    Order order ;
    /**
     * Filled by a successful detail request; showOrderDetail reads it without a null check, so it
     * must be set before that call.
     */
    OrderDetail orderDetail;
    /**
     * Hundreds digit is the order status, tens the payment status, ones the shipping status; 0
     * means nothing has been derived yet.
     */
    int orderState = 0;

    /**
     * Height and width are scaled through DimenUtils from design units before being applied, while
     * the four margins are handed to LayoutSizer as given.
     */
    private void layoutView(View view, int height, int width, int marginLeft, int marginTop, int marginRight, int marginBottom) {
        ViewUtils.setHeight(view, DimenUtils.scale(context, height));
        ViewUtils.setWidth(view, DimenUtils.scale(context, width));
        LayoutSizer.setMargins(view, marginLeft, marginTop, marginRight, marginBottom);

    }

    /**
     * Gives each bottom action button the same text size, a 54 by 150 unit box and margins of 0,
     * 15, 34 and 21.
     */
    private void styleButton(Button view) {

        ViewUtils.setTextSize(view, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        layoutView(view, 54, 150, 0, 15, 34, 21);

    }

    /**
     * Left padding is always 28 scaled units and right padding 0; only top and bottom vary, so the
     * first row (26 top) and last row (26 bottom) frame the time block.
     */
    private void styleKeyValueView(KeyValueView view, int top, int bottom) {

        view.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        view.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        view.setPadding(DimenUtils.scale(context, 28f), DimenUtils.scale(context, top), 0, DimenUtils.scale(context, bottom));
    }

    /**
     * All three setting rows share big text and 28 by 30 scaled padding on each side.
     */
    private void styleSettingItemView(SettingItemView view) {
        view.setHintSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        view.setContentSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        view.setPadding(DimenUtils.scale(context, 28f),DimenUtils.scale(context, 30f), DimenUtils.scale(context, 28f), DimenUtils.scale(context, 30f));
    }

    /**
     * Only wires click handlers; whether each button is visible is decided later in
     * showOrderDetail, once the state code is known.
     */
    private void bindListeners() {

        //取消订单
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertView(OrderDetailActivity.this.context.getString(R.string.remind),getString(R.string.alert_cancel_order),
                        OrderDetailActivity.this.context.getString(R.string.cancel), new String[]{OrderDetailActivity.this.context.getString(R.string.confirm)}, null,
                        OrderDetailActivity.this.context, AlertView.Style.Alert,new OnAlertItemClickListener(){

                    @Override
                    public void onItemClick(Object o, int position) {

                        // The others array holds a single entry, the confirm label, and only
                        // position 0 sends the cancel request.
                        if (position==0){

                            requestOrderAction("cancel");
                        }
                    }
                }).setCancelable(true).setOnDismissListener(new OnAlertDismissListener() {
                    // Dismissing the dialog does nothing, so backing out leaves the order
                    // untouched.
                    @Override
                    public void onDismiss(Object o) {

                    }
                }).show();

            }
        });
        mBtnDeleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertView(OrderDetailActivity.this.context.getString(R.string.remind),getString(R.string.alert_delete_order),
                        OrderDetailActivity.this.context.getString(R.string.cancel), new String[]{OrderDetailActivity.this.context.getString(R.string.confirm)}, null,
                        OrderDetailActivity.this.context, AlertView.Style.Alert,new OnAlertItemClickListener(){

                    @Override
                    public void onItemClick(Object o, int position) {

                        // Same pattern as cancel: only position 0 (confirm) sends the delete
                        // request.
                        if (position==0){

                            requestOrderAction("delete");
                        }
                    }
                }).setCancelable(true).setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                }).show();


            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                new AlertView(OrderDetailActivity.this.context.getString(R.string.remind),getString(R.string.alert_take_goods),
                        OrderDetailActivity.this.context.getString(R.string.cancel), new String[]{OrderDetailActivity.this.context.getString(R.string.confirm)}, null,
                        OrderDetailActivity.this.context, AlertView.Style.Alert,new OnAlertItemClickListener(){

                    @Override
                    public void onItemClick(Object o, int position) {

                        // Only position 0 (confirm) sends the receipt-confirmation request.
                        if (position==0){

                            requestOrderAction("confirm");
                        }
                    }
                }).setCancelable(true).setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                }).show();


            }
        });
        mBtnEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(OrderDetailActivity.this, PublishedEvaluationActivity.class);
                // This button becomes visible only in case 322 when order is non-null, so the
                // extra carries the Order this screen was opened with.
                intent.putExtra("order", order);
                startActivity(intent);

            }
        });
    }

    /**
     * Wraps the id in a JSON map, sends it as the "params" body field, and on success parses the
     * reply as an OrderDetail and renders it. The failure callback is empty, so a failed request
     * leaves the screen unfilled with no message.
     */
    private void loadOrderDetail() {

        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        String paramJson = JsonUtils.toJson(map);
        RequestParams params = new RequestParams(UrlUtils.buildUrl(getString(R.string.url_order_detail)));
        params.addBodyParameter("params", paramJson);
        HttpUtils.send(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {

                // If parsing yields null, orderDetail keeps its earlier value (null on a first
                // load) and the null check below skips rendering.
                ObjectResponse response = JsonUtils.parseObject(context, msg.obj.toString(), OrderDetail.class);
                if (response != null) {
                    orderDetail = (OrderDetail) response.getData();
                }
                if (orderDetail != null) {

                    showOrderDetail();
                }

            }
        }, true);

    }

    /**
     * computeOrderState runs first because the button switch further down depends on orderState.
     */
    private void showOrderDetail() {
        computeOrderState();

        mKvOrderNumber.setValue(orderDetail.getSn());
        mKvCreateTime.setValue(DateUtils.format(orderDetail.getCreateTime()));
        mKvPaymentTime.setValue(DateUtils.format(orderDetail.getPaymentTime()));
        // A shipping or finish time of 0 or less counts as not yet happened and hides its row;
        // payment time is always shown.
        if (orderDetail.getShippingTime() > 0) {
            mKvDeliveryTime.setVisibility(View.VISIBLE);
            mKvDeliveryTime.setValue(DateUtils.format(orderDetail.getShippingTime()));
        } else {

            mKvDeliveryTime.setVisibility(View.GONE);
        }
        if (orderDetail.getFinishedTime() > 0 ) {
            mKvClosingTime.setVisibility(View.VISIBLE);
            mKvClosingTime.setValue(DateUtils.format(orderDetail.getFinishedTime()));
        } else {
            mKvClosingTime.setVisibility(View.GONE);
        }

        mSivPurchaseQuantity.setHint("x" + orderDetail.getTotal());
        mSivPaymentMethod.setHint(orderDetail.getPaymentMethod());
        // Multiplying by 1.0 turns the amount into a double before concatenation, so an amount of
        // 25 shows as ￥25.0.
        mSivRealPayment.setHint("￥" + orderDetail.getAmount()*1.0);

        mTvPeopleName.setText(orderDetail.getConsignee());
        mTvAddress.setText(orderDetail.getAddress());
        mTvPeoplePhoneNumber.setText(orderDetail.getPhone());

        // Only the first item is displayed; the list must hold at least one entry, since get(0) on
        // an empty list throws IndexOutOfBoundsException.
        List<OrderDetail.OrderItem> orderItems = orderDetail.getOrderItems();
        mTvGoodsName.setText(orderItems.get(0).getName());
        // The %d patterns require integer price and quantity values; a price of 88 becomes ￥88.
        mTvGoodsPrice.setText(String.format(Locale.CHINA, "￥%d", orderItems.get(0).getPrice()));
        mTvGoodsCount.setText(String.format(Locale.CHINA, "x%d", orderItems.get(0).getQuantity()));
        Picasso.with(context).load(UrlUtils.buildUrl(orderItems.get(0).getPath())).placeholder(R.mipmap.icon_default).error(R.mipmap.icon_default).into(mIvGoods);

        // Every button is hidden first so each case below only has to switch on the ones it needs.
        mBtnConfirm.setVisibility(View.GONE);
        mBtnEvaluate.setVisibility(View.GONE);
        mBtnDeleteOrder.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnGoodsState.setVisibility(View.GONE);
        // Example: CONFIRMED, PAID and SHIPPED give 200 + 20 + 2 = 222, which shows the shipped
        // text, the confirm button and a return button.
        switch (orderState) {//订单状态+付款状态+配送状态

            case 211://已确认 未付款 未发货

                mKvState.setValue(context.getString(R.string.waiting_shopping));
                mKvState.setVisibility(View.VISIBLE);
                mBtnCancel.setVisibility(View.VISIBLE);

                break;

            case 212://已确认 未付款 已发货
                mKvState.setValue(context.getString(R.string.seller_having_sent_goods));
                mKvState.setVisibility(View.VISIBLE);
                mBtnGoodsState.setText(R.string.application_for_return);
                mBtnGoodsState.setVisibility(View.VISIBLE);
                break;

            case 213://已确认 未付款 申请退货
                mKvState.setValue(context.getString(R.string.returning_goods));
                mKvState.setVisibility(View.VISIBLE);
                break;

            case 221://已确认 已付款 未发货
                mKvState.setValue(context.getString(R.string.unshopping));
                mKvState.setVisibility(View.VISIBLE);
                mBtnGoodsState.setText(R.string.apply_for_a_refund);
                mBtnGoodsState.setVisibility(View.VISIBLE);
                break;

            case 222://已确认 已付款 已发货
                mKvState.setValue(context.getString(R.string.seller_having_sent_goods));
                mKvState.setVisibility(View.VISIBLE);
                mBtnConfirm.setVisibility(View.VISIBLE);
                mBtnGoodsState.setText(R.string.application_for_return);
                mBtnGoodsState.setVisibility(View.VISIBLE);

                break;


            case 223://已确认 已付款 申请退货
                mKvState.setValue(context.getString(R.string.returning_funds));
                mKvState.setVisibility(View.VISIBLE);
                break;
            case 224://已确认 已付款 已退货
                mKvState.setValue(context.getString(R.string.return_and_refunding));
                mKvState.setVisibility(View.VISIBLE);
                break;
            case 231://已确认 申请退款 未发货
                mKvState.setValue(context.getString(R.string.returning_funds));
                mKvState.setVisibility(View.VISIBLE);
                break;

            case 322://已完成 已付款 已发货
                mKvState.setValue(context.getString(R.string.finished_order));
                mKvState.setVisibility(View.VISIBLE);
                // The evaluate button shows only when an Order came in and its review flag is 0.
                // That flag is read only from an incoming Order, so with just an orderId it stays hidden.
                if (order != null && reviewStatus == 0) {
                    mBtnEvaluate.setVisibility(View.VISIBLE);
                }

                mBtnDeleteOrder.setVisibility(View.VISIBLE);
                break;


            // All these codes end the trade: state text reads as closed and only delete is
            // offered.
            case 341://已完成 已退款 未发货
            case 241://已确认 已退款 未发货
            case 214://已确认 未付款 已退货
            case 344://已完成 已退款 已退货
            case 244://已确认 已退款 已退货
            case 314://已完成 未付款 已退货
            case 411://已取消 未付款 未发货
                mKvState.setValue(context.getString(R.string.close_trade));
                mKvState.setVisibility(View.VISIBLE);
                mBtnDeleteOrder.setVisibility(View.VISIBLE);

                break;

            // Any other code, such as the 100 range for unconfirmed orders, leaves the state row
            // as laid out and every action button hidden.
            default:
                break;
        }
        // The goods-state button gets a listener only when a case above set one of the two labels
        // (codes 212, 221 and 222); the handler reads the label again at click time to pick the
        // target.
        if (mBtnGoodsState.getText().toString().equals(getString(R.string.application_for_return))
                || mBtnGoodsState.getText().toString().equals(getString(R.string.apply_for_a_refund))) {

            mBtnGoodsState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mBtnGoodsState.getText().toString().equals(getString(R.string.application_for_return))) {
                        // The return label opens ServiceSelectionActivity and the refund label
                        // opens ReturnGoodsActivity, each passed the label as title and the
                        // fetched detail.
                        ActivityNavigator.start(context, getString(R.string.application_for_return), orderDetail, ServiceSelectionActivity.class);//申请退货 (return or refund is chosen first)
                    } else if (mBtnGoodsState.getText().toString().equals(getString(R.string.apply_for_a_refund))) {
                        ActivityNavigator.start(context, getString(R.string.apply_for_a_refund), orderDetail, ReturnGoodsActivity.class);//申请退款
                    }

                }
            });
        }


    }

    /**
     * Without an Order, adds one part per status string: COMPLETED, PAID and SHIPPED give 300 + 20
     * + 2 = 322. An unknown string adds nothing for its digit. With an Order, its own code is used
     * as is and the fetched statuses are ignored.
     */
    private void computeOrderState() {
        if (order == null) {
            switch (orderDetail.getOrderStatus()) {
                case "UNCONFIRMED":
                    orderState = 100;//待确认
                    break;
                case "CONFIRMED"://已确认
                    orderState = 200;
                    break;
                case "COMPLETED":
                    orderState = 300;
                    //订单完成
                    break;
                case "CANCELLED":
                    orderState = 400;
                    //订单已关闭
                    break;
                default:
                    break;

            }
            switch (orderDetail.getPaymentStatus()) {
                case "UNPAID":
                    orderState += 10;
                    break;
                case "PAID":
                    orderState += 20;
                    break;
                case "APPLYREFUNDS":
                    orderState += 30;
                    break;
                case "REFUNDED":
                    orderState += 40;
                    break;
                default:
                    break;

            }
            switch (orderDetail.getShippingStatus()) {
                case "UNSHIPPED":
                    orderState += 1;
                    break;
                case "SHIPPED":
                    orderState += 2;
                    break;
                case "APPLYRETURNED":
                    orderState += 3;
                    break;
                case "RETURNED":
                    orderState += 4;
                    break;
                default:
                    break;

            }
        } else {
            orderState = order.getOrderState();
        }
    }

    /**
     * Applies all sizes, paddings and margins in scaled units before any data arrives, so the
     * layout is set no matter what the server returns.
     */
    private void applyViewStyles() {
        mKvState.setKeySize(TextSizeUtils.getTextSize(R.integer.text_title_size));
        mKvState.setValueSize(TextSizeUtils.getTextSize(R.integer.text_title_size));
        mKvState.setKeyPadding(DimenUtils.scale(context, 28f), DimenUtils.scale(context, 25f), 0, DimenUtils.scale(context, 25f));

        ViewUtils.setTextSize(mTvPeopleName, TextSizeUtils.getTextSize(R.integer.text_title_big_size));
        ViewUtils.setTextSize(mTvPeoplePhoneNumber, TextSizeUtils.getTextSize(R.integer.text_title_big_size));
        ViewUtils.setTextSize(mTvAddress, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvActivityOrderDetail1, TextSizeUtils.getTextSize(R.integer.text_title_size));
        ViewUtils.setTextSize(mTvGoodsName, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvGoodsSpecifications, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvGoodsPrice, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setTextSize(mTvGoodsCount, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mBtnGoodsState, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        //按钮
        styleButton(mBtnDeleteOrder);
        styleButton(mBtnCancel);
        styleButton(mBtnConfirm);
        styleButton(mBtnEvaluate);

        LayoutSizer.setPadding(mLlAddress, 18, 33, 12, 30);
        LayoutSizer.setPadding(mTvActivityOrderDetail1, 28, 25, 28, 25);

        LayoutSizer.setPadding(mLlGoods, 20, 12, 34, 24);

        // The three separator views are each 20 scaled units tall.
        ViewUtils.setHeight(mView1, DimenUtils.scale(context, 20f));
        ViewUtils.setHeight(mView2, DimenUtils.scale(context, 20f));
        ViewUtils.setHeight(mView3, DimenUtils.scale(context, 20f));


        ViewUtils.setMargins(mLlGoodsPrice, 0, DimenUtils.scale(context, 20f), 0, 0);
        ViewUtils.setMargins(mLlPeople, 0, 0, 0, DimenUtils.scale(context, 22f));
        layoutView(mIvAddress, 44, 36, 0, 0, 20, 0);
        layoutView(mIvRightArray, 32, 32, 0, 0, 0, 0);
        layoutView(mIvGoods, 152, 152, 0, 0, 20, 24);
        layoutView(mBtnGoodsState, 54, 150, 0, 0, 0, 0);

        styleSettingItemView(mSivPurchaseQuantity);
        styleSettingItemView(mSivPaymentMethod);
        styleSettingItemView(mSivRealPayment);

        styleKeyValueView(mKvOrderNumber, 26, 0);
        styleKeyValueView(mKvCreateTime, 8, 0);
        styleKeyValueView(mKvPaymentTime, 8, 0);
        styleKeyValueView(mKvDeliveryTime, 8, 0);
        styleKeyValueView(mKvClosingTime, 8, 26);


    }

    /**
     * Besides the title bar, this hook styles the views and picks the data source. The "orderId"
     * extra wins over "object"; with neither, or with a null Order, no request is made and the
     * views stay empty.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        applyViewStyles();
        if (getIntent().hasExtra("orderId")) {

            orderId = getIntent().getStringExtra("orderId");
            loadOrderDetail();
        } else {
            order = (Order) getIntent().getSerializableExtra("object");
            if (order != null) {
                orderId = order.getId();
                reviewStatus = order.getIsReview();

                loadOrderDetail();
            }
        }
    }

    /**
     * action must be "confirm", "delete" or "cancel"; any other string leaves params null, so the
     * addBodyParameter call that follows throws. The same {"id": orderId} JSON body is sent for
     * all three.
     */
    public void requestOrderAction(final String action){

        Map<String, Object> map = new HashMap<>();
        map.put("id", orderId);
        String paramJson = JsonUtils.toJson(map);

        RequestParams params =null;
        if (action.equals("confirm")){

            params = new RequestParams(UrlUtils.buildUrl(getString(R.string.url_confirm_order)));
        }else if (action.equals("delete")){
            params = new RequestParams(UrlUtils.buildUrl(getString(R.string.url_delete_order)));
        }else if (action.equals("cancel")){
            params = new RequestParams(UrlUtils.buildUrl(getString(R.string.url_cancel_order)));
        }
        params.addBodyParameter("params", paramJson);
        HttpUtils.send(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                // Any transport failure shows one fixed long toast and keeps the screen open.
                showToastWithDuration("出错了", Toast.LENGTH_LONG);

            }

            @Override
            public void onSuccess(Message msg) {

                // A non-null parseResult counts as success; a null result leaves the screen open
                // with no toast.
                if (JsonUtils.parseResult(context,msg.obj.toString())!=null){

                    if (action.equals("confirm")){
                        showToastResource(R.string.confirm_the_goods,Toast.LENGTH_SHORT);

                    }else if (action.equals("delete")){

                        showToastResource(R.string.delete_success,Toast.LENGTH_SHORT);
                    }else if (action.equals("cancel")){

                        showToastResource(R.string.cancel_success,Toast.LENGTH_SHORT);
                    }
                    // Hands RESULT_OK with type "update" back to the launching activity, then
                    // closes this screen.
                    Intent intent = new Intent();
                    intent.putExtra("type", "update");
                    setResult(RESULT_OK, intent);
                    finish();
                }


            }
        }, true);

    }
    /**
     * The order matters: the layout must exist before ButterKnife binds, and views must be bound
     * before initTitleBar styles them and bindListeners attaches handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        initTitleBar();
        bindListeners();
    }

}
