/*
 * Binds the sixteen views of WaterOrdersActivity's layout to its fields and releases them on
 * unbind. The constructor reads them from the source via the Finder: the root LinearLayout, a
 * RelativeLayout row, a TextView, two ImageViews around an EditText, the product image and texts,
 * five SettingItemView rows, and the submit button. unbind nulls the same sixteen fields and then
 * the target, so calling it again throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.CircleImageView;
import com.rensatra.ics.ui.view.SettingItemView;

public class WaterOrdersActivityBinder<T extends WaterOrdersActivity> implements Unbinder {
  protected T target;

  public WaterOrdersActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // mRoot shares its field name with AddressWaterOderActivity's binder but is bound from a
    // different id, activity_water_orders, so each activity's root is resolved separately.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_water_orders, "field 'mRoot'", LinearLayout.class);
    target.rlOrderNum = finder.findRequiredViewAsType(source, R.id.rl_activity_water_order_num, "field 'rlOrderNum'", RelativeLayout.class);
    target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_activity_water_order_num, "field 'tvNum'", TextView.class);
    target.imgOrderDecrease = finder.findRequiredViewAsType(source, R.id.img_activity_water_order_decrease, "field 'imgOrderDecrease'", ImageView.class);
    // The quantity input is a plain EditText, while the views on either side of it are ImageViews
    // rather than Buttons; the declared classes must match the layout or the required lookup
    // throws.
    target.etOrderNum = finder.findRequiredViewAsType(source, R.id.et_water_order_num, "field 'etOrderNum'", EditText.class);
    target.imgOrdersPlus = finder.findRequiredViewAsType(source, R.id.img_activity_orders_plus, "field 'imgOrdersPlus'", ImageView.class);
    // civOrderImg must be the app's CircleImageView; any other view class under this id fails the
    // typed lookup.
    target.civOrderImg = finder.findRequiredViewAsType(source, R.id.civ_water_order_img, "field 'civOrderImg'", CircleImageView.class);
    target.tvOrderTitle = finder.findRequiredViewAsType(source, R.id.tv_water_order_title, "field 'tvOrderTitle'", TextView.class);
    target.tvOrderContent = finder.findRequiredViewAsType(source, R.id.tv_water_order_content, "field 'tvOrderContent'", TextView.class);
    target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_water_order_price, "field 'tvOrderPrice'", TextView.class);
    // The five rows from stvOrderSum to stvOrderTotal are all SettingItemView, the same view class
    // as the siv fields in the address binders.
    target.stvOrderSum = finder.findRequiredViewAsType(source, R.id.stv_activity_water_order_sum, "field 'stvOrderSum'", SettingItemView.class);
    target.stvOrderAddress = finder.findRequiredViewAsType(source, R.id.stv_activity_water_order_address, "field 'stvOrderAddress'", SettingItemView.class);
    target.stvOrderPayWay = finder.findRequiredViewAsType(source, R.id.stv_activity_water_order_pay_way, "field 'stvOrderPayWay'", SettingItemView.class);
    target.stvOrderPhone = finder.findRequiredViewAsType(source, R.id.stv_activity_water_order_phone, "field 'stvOrderPhone'", SettingItemView.class);
    target.stvOrderTotal = finder.findRequiredViewAsType(source, R.id.stv_activity_water_order_total, "field 'stvOrderTotal'", SettingItemView.class);
    target.btnSubmitOrder = finder.findRequiredViewAsType(source, R.id.btn_submit_order, "field 'btnSubmitOrder'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.rlOrderNum = null;
    target.tvNum = null;
    target.imgOrderDecrease = null;
    target.etOrderNum = null;
    target.imgOrdersPlus = null;
    target.civOrderImg = null;
    target.tvOrderTitle = null;
    target.tvOrderContent = null;
    target.tvOrderPrice = null;
    target.stvOrderSum = null;
    target.stvOrderAddress = null;
    target.stvOrderPayWay = null;
    target.stvOrderPhone = null;
    target.stvOrderTotal = null;
    target.btnSubmitOrder = null;

    this.target = null;
  }
}
