/*
 * Binds the cars screen's title bar, add-car button, refreshing car list and the shared icon and
 * text views to the target activity, and clears these five references on unbind.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class MyCarsActivityBinding<T extends MyCarsActivity> implements Unbinder {
  protected T target;

  public MyCarsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mBtnAddCar = finder.findRequiredViewAsType(source, R.id.btn_activity_my_cars_add_car, "field 'mBtnAddCar'", Button.class);
    target.mRlvCars = finder.findRequiredViewAsType(source, R.id.rlv_activity_my_cars_cars, "field 'mRlvCars'", RefreshListView.class);
    // iv_common and tv_common are the same ids MaintenanceFamilyActivityBinding reads, where the
    // text view goes into tvLoadError instead of tvCommon.
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once this throws, the binding is already spent; the activity's fields were nulled by the
    // earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mBtnAddCar = null;
    target.mRlvCars = null;
    target.ivCommon = null;
    target.tvCommon = null;

    this.target = null;
  }
}
