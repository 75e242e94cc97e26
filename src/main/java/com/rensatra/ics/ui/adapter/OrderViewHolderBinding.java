/*
 * Wires the fifteen views of an order row into an OrderAdapter.ViewHolder through ButterKnife's
 * Finder, and clears them on unbind. The row covers a date and state header, a product block with
 * image, name, price, count and condition, and a button strip with delete, confirm, evaluate and
 * cancel. Lookup and clearing must cover the same fields so that no view outlives the binding.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

/**
 * Bound to any subclass of OrderAdapter.ViewHolder. The type parameter lets the same binding fill
 * a subclass's inherited fields.
 */
public class OrderViewHolderBinding<T extends OrderAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null between construction and the first unbind. Its null state is what marks the binding
   * as spent.
   */
  protected T target;

  /**
   * source is the row view that the Finder searches. Each lookup is required and typed, so a
   * missing id or a view of another class throws, naming the field in the message, before the
   * holder is used.
   */
  public OrderViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mLlDateState = finder.findRequiredViewAsType(source, R.id.ll_item_order_date_state, "field 'mLlDateState'", LinearLayout.class);
    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_item_order_date, "field 'mTvDate'", TextView.class);
    target.mTvSellerState = finder.findRequiredViewAsType(source, R.id.tv_item_order_seller_state, "field 'mTvSellerState'", TextView.class);
    target.mLlProductDetail = finder.findRequiredViewAsType(source, R.id.ll_item_order_product_detail, "field 'mLlProductDetail'", LinearLayout.class);
    target.mIvGoods = finder.findRequiredViewAsType(source, R.id.iv_item_order_goods, "field 'mIvGoods'", ImageView.class);
    target.mTvGoodsName = finder.findRequiredViewAsType(source, R.id.tv_item_order_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsPrice = finder.findRequiredViewAsType(source, R.id.tv_item_order_goods_price, "field 'mTvGoodsPrice'", TextView.class);
    target.mTvGoodsCount = finder.findRequiredViewAsType(source, R.id.tv_item_order_goods_count, "field 'mTvGoodsCount'", TextView.class);
    target.mTvBuyerState = finder.findRequiredViewAsType(source, R.id.tv_item_order_buyer_state, "field 'mTvBuyerState'", TextView.class);
    target.mTvGoodsCondition = finder.findRequiredViewAsType(source, R.id.tv_item_order_goods_condition, "field 'mTvGoodsCondition'", TextView.class);
    target.mLlItemOrderBtn = finder.findRequiredViewAsType(source, R.id.ll_item_order_btn, "field 'mLlItemOrderBtn'", LinearLayout.class);
    target.mBtnDelete = finder.findRequiredViewAsType(source, R.id.btn_item_order_delete, "field 'mBtnDelete'", Button.class);
    target.mBtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_item_order_confirm, "field 'mBtnConfirm'", Button.class);
    target.mBtnEvaluate = finder.findRequiredViewAsType(source, R.id.btn_item_order_evaluate, "field 'mBtnEvaluate'", Button.class);
    target.mBtnCancel = finder.findRequiredViewAsType(source, R.id.btn_item_order_cancel, "field 'mBtnCancel'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing, because target is cleared at the
    // end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, in the same order, so the holder holds no view
    // references afterwards.
    target.mLlDateState = null;
    target.mTvDate = null;
    target.mTvSellerState = null;
    target.mLlProductDetail = null;
    target.mIvGoods = null;
    target.mTvGoodsName = null;
    target.mTvGoodsPrice = null;
    target.mTvGoodsCount = null;
    target.mTvBuyerState = null;
    target.mTvGoodsCondition = null;
    target.mLlItemOrderBtn = null;
    target.mBtnDelete = null;
    target.mBtnConfirm = null;
    target.mBtnEvaluate = null;
    target.mBtnCancel = null;

    // Clearing the reference arms the guard above and releases the holder.
    this.target = null;
  }
}
