/*
 * Connects a MeFragment's view fields to the views in its layout and later disconnects them. The
 * constructor looks up each id in source through the Finder and writes the result straight into
 * the matching fragment field. unbind nulls the same seventeen fields and then drops the fragment
 * reference, so it must follow the constructor and can succeed only once per binder.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.SettingItemView;

public class MeFragmentViewBinder<T extends MeFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set before any lookup so unbind can reach it, and
   * unbind clears it, so null marks a binder that is already unbound.
   */
  protected T target;

  public MeFragmentViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each findRequiredViewAsType call finds the id in source and casts the view to the given
    // class. The quoted string names the field in the exception Butter Knife throws when the view
    // is missing or of another type. If one lookup throws, the fields assigned before it stay set.
    target.mTvTitleName = finder.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
    target.mIvLeftMessage = finder.findRequiredViewAsType(source, R.id.iv_left_message, "field 'mIvLeftMessage'", ImageView.class);
    target.mTvLeftMessageCount = finder.findRequiredViewAsType(source, R.id.tv_left_message_count, "field 'mTvLeftMessageCount'", TextView.class);
    target.mFlMessage = finder.findRequiredViewAsType(source, R.id.fl_message, "field 'mFlMessage'", FrameLayout.class);
    target.mRlTitleBar = finder.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mRlFragmentUserArea = finder.findRequiredViewAsType(source, R.id.rl_fragment_user_area, "field 'mRlFragmentUserArea'", RelativeLayout.class);
    target.mFragmentMePhoto = finder.findRequiredViewAsType(source, R.id.fragment_me_photo, "field 'mFragmentMePhoto'", ImageView.class);
    target.mFragmentMeUsername = finder.findRequiredViewAsType(source, R.id.fragment_me_username, "field 'mFragmentMeUsername'", TextView.class);
    target.mSivFragmentWater = finder.findRequiredViewAsType(source, R.id.siv_fragment_water, "field 'mSivFragmentWater'", SettingItemView.class);
    target.mSivFragmentBill = finder.findRequiredViewAsType(source, R.id.siv_fragment_bill, "field 'mSivFragmentBill'", SettingItemView.class);
    target.mSivFragmentCar = finder.findRequiredViewAsType(source, R.id.siv_fragment_car, "field 'mSivFragmentCar'", SettingItemView.class);
    target.mSivFragmentCell = finder.findRequiredViewAsType(source, R.id.siv_fragment_cell, "field 'mSivFragmentCell'", SettingItemView.class);
    // The warranty field takes the view with id siv_fragment_repair, so that id must exist in the
    // layout.
    target.mSivFragmentWarranty = finder.findRequiredViewAsType(source, R.id.siv_fragment_repair, "field 'mSivFragmentWarranty'", SettingItemView.class);
    target.mSivFragmentCollections = finder.findRequiredViewAsType(source, R.id.siv_fragment_collections, "field 'mSivFragmentCollections'", SettingItemView.class);
    target.mSivFragmentSuggestions = finder.findRequiredViewAsType(source, R.id.siv_fragment_suggestions, "field 'mSivFragmentSuggestions'", SettingItemView.class);
    target.mSivFragmentSetting = finder.findRequiredViewAsType(source, R.id.siv_fragment_setting, "field 'mSivFragmentSetting'", SettingItemView.class);
    // findRequiredView skips the cast, so mVBottom holds a plain View of whatever type the layout
    // declares.
    target.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the views be collected once the layout is gone, even while
    // the fragment object itself lives on.
    target.mTvTitleName = null;
    target.mIvLeftMessage = null;
    target.mTvLeftMessageCount = null;
    target.mFlMessage = null;
    target.mRlTitleBar = null;
    target.mRlFragmentUserArea = null;
    target.mFragmentMePhoto = null;
    target.mFragmentMeUsername = null;
    target.mSivFragmentWater = null;
    target.mSivFragmentBill = null;
    target.mSivFragmentCar = null;
    target.mSivFragmentCell = null;
    target.mSivFragmentWarranty = null;
    target.mSivFragmentCollections = null;
    target.mSivFragmentSuggestions = null;
    target.mSivFragmentSetting = null;
    target.mVBottom = null;

    // This is cleared last, so the check above rejects any later call.
    this.target = null;
  }
}
