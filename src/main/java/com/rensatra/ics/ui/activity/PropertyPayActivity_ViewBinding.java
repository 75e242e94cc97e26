/*
 * Looks up five views of PropertyPayActivity in the source tree and stores them in the activity's
 * fields, keeping the activity referenced until unbind.
 */
package com.rensatra.ics.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds the property-payment screen's root, family tabs, add button and pager; unbind nulls them again.
 */
public class PropertyPayActivity_ViewBinding<T extends PropertyPayActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is what makes a repeated unbind
   * detectable.
   */
  protected T target;

  public PropertyPayActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: if the layout lacks the id, or holds a view of a different class,
    // binding fails right here rather than later with a null field.
    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_property_pay, "field 'mRoot'", LinearLayout.class);
    target.tabPayTitle = finder.findRequiredViewAsType(source, R.id.tab_activity_property_pay_title, "field 'tabPayTitle'", SlidingTabLayout.class);
    target.btnPayment = finder.findRequiredViewAsType(source, R.id.btn_activity_property_pay_add_payment, "field 'btnPayment'", ImageButton.class);
    target.llPaymentTitle = finder.findRequiredViewAsType(source, R.id.ll_payment_title, "field 'llPaymentTitle'", LinearLayout.class);
    target.vpPaymentItem = finder.findRequiredViewAsType(source, R.id.vp_payment_item, "field 'vpPaymentItem'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The check comes first, so a second unbind throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.tabPayTitle = null;
    target.btnPayment = null;
    target.llPaymentTitle = null;
    target.vpPaymentItem = null;

    // Releasing the target last drops this binder's hold on the activity, which may then be
    // collected.
    this.target = null;
  }
}
