/*
 * Binds thirty-three view fields of the order-detail activity from a source and clears the same
 * thirty-three in unbind, in the same order. It is created by OrderDetailActivity_ViewBinder, so a
 * binding lasts from that bind call until unbind. Most lookups are typed: TextView, ImageView,
 * LinearLayout, Button, and the project's SettingItemView and KeyValueView. Three plain View
 * fields are fetched untyped.
 */
package com.rensatra.ics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;

/**
 * Binds the order-detail screen's address, goods, payment and time rows and its action buttons; unbind nulls them again.
 */
public class OrderDetailActivityBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  public OrderDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The title bar is followed by the address block: address text, receiver name and phone, their
    // containers, an address icon and a right arrow image.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvAddress = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_address, "field 'mTvAddress'", TextView.class);
    target.mTvPeopleName = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_people_name, "field 'mTvPeopleName'", TextView.class);
    target.mTvPeoplePhoneNumber = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_people_phone_number, "field 'mTvPeoplePhoneNumber'", TextView.class);
    target.mLlPeople = finder.findRequiredViewAsType(source, R.id.ll_activity_order_detail_people, "field 'mLlPeople'", LinearLayout.class);
    target.mIvAddress = finder.findRequiredViewAsType(source, R.id.iv_activity_order_detail_address, "field 'mIvAddress'", ImageView.class);
    target.mIvRightArray = finder.findRequiredViewAsType(source, R.id.iv_activity_order_detail_right_array, "field 'mIvRightArray'", ImageView.class);
    target.mLlAddress = finder.findRequiredViewAsType(source, R.id.ll_activity_order_detail_address, "field 'mLlAddress'", LinearLayout.class);
    // mTvActivityOrderDetail1 is bound as a plain TextView from the id of the same suffix. This
    // binding puts nothing else on it.
    target.mTvActivityOrderDetail1 = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_1, "field 'mTvActivityOrderDetail1'", TextView.class);
    // The goods block follows: a goods-state button, the goods image, and name, specification,
    // price and count texts, plus the price row and the whole goods container.
    target.mBtnGoodsState = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_goods_state, "field 'mBtnGoodsState'", Button.class);
    target.mIvGoods = finder.findRequiredViewAsType(source, R.id.iv_activity_order_detail_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvGoodsName = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsSpecifications = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_goods_specifications, "field 'mTvGoodsSpecifications'", TextView.class);
    target.mTvGoodsPrice = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsCount = finder.findRequiredViewAsType(source, R.id.tv_activity_order_detail_goods_count, "field 'mTvGoodsCount'", TextView.class);
    target.mLlGoodsPrice = finder.findRequiredViewAsType(source, R.id.ll_activity_order_detail_goods_price, "field 'mLlGoodsPrice'", LinearLayout.class);
    target.mLlGoods = finder.findRequiredViewAsType(source, R.id.ll_activity_order_detail_goods, "field 'mLlGoods'", LinearLayout.class);
    // The quantity, payment-method and real-payment rows are SettingItemView. The layout must use
    // that class at these ids, or the typed lookup throws.
    target.mSivPurchaseQuantity = finder.findRequiredViewAsType(source, R.id.siv_activity_order_detail_purchase_quantity, "field 'mSivPurchaseQuantity'", SettingItemView.class);
    target.mSivPaymentMethod = finder.findRequiredViewAsType(source, R.id.siv_activity_order_detail_payment_method, "field 'mSivPaymentMethod'", SettingItemView.class);
    target.mSivRealPayment = finder.findRequiredViewAsType(source, R.id.siv_activity_order_detail_real_payment, "field 'mSivRealPayment'", SettingItemView.class);
    // State, order number and the create, payment, delivery and closing times are KeyValueView
    // rows, all required.
    target.mKvState = finder.findRequiredViewAsType(source, R.id.kv_state, "field 'mKvState'", KeyValueView.class);
    target.mKvOrderNumber = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_order_number, "field 'mKvOrderNumber'", KeyValueView.class);
    // mView1, mView2 and mView3 use findRequiredView with no class, so any View at these ids
    // passes and the fields stay typed as View. They are the only untyped lookups in this binding.
    target.mView1 = finder.findRequiredView(source, R.id.view1, "field 'mView1'");
    target.mKvCreateTime = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_create_time, "field 'mKvCreateTime'", KeyValueView.class);
    target.mView2 = finder.findRequiredView(source, R.id.view2, "field 'mView2'");
    target.mKvPaymentTime = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_payment_time, "field 'mKvPaymentTime'", KeyValueView.class);
    target.mKvDeliveryTime = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_delivery_time, "field 'mKvDeliveryTime'", KeyValueView.class);
    target.mKvClosingTime = finder.findRequiredViewAsType(source, R.id.kv_activity_order_detail_closing_time, "field 'mKvClosingTime'", KeyValueView.class);
    target.mView3 = finder.findRequiredView(source, R.id.view3, "field 'mView3'");
    // The four action buttons (delete, cancel, confirm, evaluate) are each bound on every
    // construction. The layout must contain all four even if the activity shows only some for a
    // given order.
    target.mBtnDeleteOrder = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_delete_order, "field 'mBtnDeleteOrder'", Button.class);
    target.mBtnCancel = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_confirm, "field 'mBtnConfirm'", Button.class);
    target.mBtnEvaluate = finder.findRequiredViewAsType(source, R.id.btn_activity_order_detail_evaluate, "field 'mBtnEvaluate'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound, so a repeated call throws instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvAddress = null;
    target.mTvPeopleName = null;
    target.mTvPeoplePhoneNumber = null;
    target.mLlPeople = null;
    target.mIvAddress = null;
    target.mIvRightArray = null;
    target.mLlAddress = null;
    target.mTvActivityOrderDetail1 = null;
    target.mBtnGoodsState = null;
    target.mIvGoods = null;
    target.mTvGoodsName = null;
    target.mTvGoodsSpecifications = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsCount = null;
    target.mLlGoodsPrice = null;
    target.mLlGoods = null;
    target.mSivPurchaseQuantity = null;
    target.mSivPaymentMethod = null;
    target.mSivRealPayment = null;
    target.mKvState = null;
    target.mKvOrderNumber = null;
    target.mView1 = null;
    target.mKvCreateTime = null;
    target.mView2 = null;
    target.mKvPaymentTime = null;
    target.mKvDeliveryTime = null;
    target.mKvClosingTime = null;
    target.mView3 = null;
    target.mBtnDeleteOrder = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mBtnEvaluate = null;

    // target is cleared last, after every field. A later unbind then fails the check above, and
    // the binder no longer holds the activity.
    this.target = null;
  }
}
