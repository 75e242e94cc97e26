/*
 * Binds the view fields of a CarsAdapter.ViewHolder to views found by id in a source object, and
 * clears them again on unbind. The constructor looks up each view through the ButterKnife Finder
 * and writes it straight into the holder's fields, which therefore must be reachable from this
 * package. unbind nulls every field the constructor set and then drops its own reference to the
 * holder, so a second call throws IllegalStateException.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;

public class CarsViewHolderUnbinder<T extends CarsAdapter.ViewHolder> implements Unbinder {
  /**
   * The bound holder; it stays non-null from construction until unbind.
   */
  protected T target;

  public CarsViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name only labels that error.
    target.mIvItemCarsEdit = finder.findRequiredViewAsType(source, R.id.iv_item_cars_edit, "field 'mIvItemCarsEdit'", ImageView.class);
    target.mTvItemCarsEdit = finder.findRequiredViewAsType(source, R.id.tv_item_cars_edit, "field 'mTvItemCarsEdit'", TextView.class);
    target.mLlItemCarsEdit = finder.findRequiredViewAsType(source, R.id.ll_item_cars_edit, "field 'mLlItemCarsEdit'", LinearLayout.class);
    target.mIvItemCarsDelete = finder.findRequiredViewAsType(source, R.id.iv_item_cars_delete, "field 'mIvItemCarsDelete'", ImageView.class);
    target.mTvItemCarsDelete = finder.findRequiredViewAsType(source, R.id.tv_item_cars_delete, "field 'mTvItemCarsDelete'", TextView.class);
    target.mLlItemCarsDelete = finder.findRequiredViewAsType(source, R.id.ll_item_cars_delete, "field 'mLlItemCarsDelete'", LinearLayout.class);
    target.mLlItemCarsEditDelete = finder.findRequiredViewAsType(source, R.id.ll_item_cars_edit_delete, "field 'mLlItemCarsEditDelete'", LinearLayout.class);
    target.mKvLicensePlateNumber = finder.findRequiredViewAsType(source, R.id.kv_license_plate_number, "field 'mKvLicensePlateNumber'", KeyValueView.class);
    target.mKvBrandCar = finder.findRequiredViewAsType(source, R.id.kv_brand_car, "field 'mKvBrandCar'", KeyValueView.class);
    target.mKvCarColor = finder.findRequiredViewAsType(source, R.id.kv_car_color, "field 'mKvCarColor'", KeyValueView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this check makes a repeated call fail loudly.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mIvItemCarsEdit = null;
    target.mTvItemCarsEdit = null;
    target.mLlItemCarsEdit = null;
    target.mIvItemCarsDelete = null;
    target.mTvItemCarsDelete = null;
    target.mLlItemCarsDelete = null;
    target.mLlItemCarsEditDelete = null;
    target.mKvLicensePlateNumber = null;
    target.mKvBrandCar = null;
    target.mKvCarColor = null;

    this.target = null;
  }
}
