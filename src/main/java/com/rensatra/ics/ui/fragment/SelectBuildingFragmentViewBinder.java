/*
 * Binds a SelectBuildingFragment's two divider views, three SettingItemView rows and the complete
 * button from its layout by id. unbind nulls all six fields and then the fragment reference, and
 * it throws if it is called again.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.SettingItemView;

public class SelectBuildingFragmentViewBinder<T extends SelectBuildingFragment> implements Unbinder {
  protected T target;

  public SelectBuildingFragmentViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView returns an uncast View, so mVSplit takes any view type the layout has under
    // v_split, but the id must still be present.
    target.mVSplit = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
    // These rows must be SettingItemView instances, or the cast inside findRequiredViewAsType
    // fails and the constructor throws, naming the field.
    target.mSivBuilding = finder.findRequiredViewAsType(source, R.id.siv_building, "field 'mSivBuilding'", SettingItemView.class);
    target.mSivUnit = finder.findRequiredViewAsType(source, R.id.siv_unit, "field 'mSivUnit'", SettingItemView.class);
    target.mSivDoorNumber = finder.findRequiredViewAsType(source, R.id.siv_door_number, "field 'mSivDoorNumber'", SettingItemView.class);
    // The second divider is looked up like the first, with no cast.
    target.mVSplit1 = finder.findRequiredView(source, R.id.v_split1, "field 'mVSplit1'");
    target.mBtnComplete = finder.findRequiredViewAsType(source, R.id.btn_complete, "field 'mBtnComplete'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Null here means bindings were already cleared, so the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVSplit = null;
    target.mSivBuilding = null;
    target.mSivUnit = null;
    target.mSivDoorNumber = null;
    target.mVSplit1 = null;
    target.mBtnComplete = null;

    // Dropping the fragment last makes every later unbind fail the check above.
    this.target = null;
  }
}
