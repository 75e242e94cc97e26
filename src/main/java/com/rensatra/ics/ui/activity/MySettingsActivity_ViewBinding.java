/*
 * Assigns fifteen view fields of the settings activity from a source when the binder is built.
 * unbind nulls the same fifteen in the same order and then drops the activity reference. The
 * receive-message and open-door options each get a label, a row layout and a toggle. The other
 * fields are the cache, about, feedback and contact rows, three phone labels and the logout
 * button.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;
import com.zcw.togglebutton.ToggleButton;

/**
 * Binds the settings screen's rows, toggles, phone labels and logout button; unbind nulls them again.
 */
public class MySettingsActivity_ViewBinding<T extends MySettingsActivity> implements Unbinder {
  protected T target;

  /**
   * Every lookup is the required, typed form. A layout missing any of the fifteen ids, or using a
   * different view class at one of them, makes construction throw. None of the fields is left null
   * on success.
   */
  public MySettingsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvActivityMySettingReceiveMsg = finder.findRequiredViewAsType(source, R.id.tv_activity_my_setting_receive_msg, "field 'mTvActivityMySettingReceiveMsg'", TextView.class);
    target.mLlActivityMySettingReceiveMsg = finder.findRequiredViewAsType(source, R.id.ll_activity_my_setting_receive_msg, "field 'mLlActivityMySettingReceiveMsg'", LinearLayout.class);
    // The toggles are the ToggleButton from com.zcw.togglebutton, not android.widget.ToggleButton.
    // The activity's fields and the layout must both use that class for the typed lookup and the
    // assignment to work.
    target.mTbtnActivityReceiveMsg = finder.findRequiredViewAsType(source, R.id.tbtn_activity_receive_msg, "field 'mTbtnActivityReceiveMsg'", ToggleButton.class);
    target.mTvActivityMySettingOpenDoor = finder.findRequiredViewAsType(source, R.id.tv_activity_my_setting_open_door, "field 'mTvActivityMySettingOpenDoor'", TextView.class);
    target.mLlActivityMySettingOpenDoor = finder.findRequiredViewAsType(source, R.id.ll_activity_my_setting_open_door, "field 'mLlActivityMySettingOpenDoor'", LinearLayout.class);
    target.mTbtnActivityAutoOpendoor = finder.findRequiredViewAsType(source, R.id.tbtn_activity_auto_opendoor, "field 'mTbtnActivityAutoOpendoor'", ToggleButton.class);
    target.mTvClearCache = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_clear_cache, "field 'mTvClearCache'", TextView.class);
    target.mTvAboutUs = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_about_us, "field 'mTvAboutUs'", TextView.class);
    target.mTvFeedback = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_feedback, "field 'mTvFeedback'", TextView.class);
    // mTvPhonenumber0 is bound here, while mTvPhonenumber and mTvPhonenumber2 come after the
    // logout button. Each field takes only the id whose suffix matches its name, so renaming one
    // means changing its id string and its unbind line together.
    target.mTvPhonenumber0 = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_phonenumber0, "field 'mTvPhonenumber0'", TextView.class);
    target.mLlContactService = finder.findRequiredViewAsType(source, R.id.ll_activitymysettings_contact_service, "field 'mLlContactService'", LinearLayout.class);
    target.mBtnLogout = finder.findRequiredViewAsType(source, R.id.btn_activitymysettings_logout, "field 'mBtnLogout'", Button.class);
    target.mTvPhonenumber = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_phonenumber, "field 'mTvPhonenumber'", TextView.class);
    target.mTvPhonenumber2 = finder.findRequiredViewAsType(source, R.id.tv_activitymysettings_phonenumber2, "field 'mTvPhonenumber2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only a binding that is still active passes this check. After the first unbind, target is
    // null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvActivityMySettingReceiveMsg = null;
    target.mLlActivityMySettingReceiveMsg = null;
    target.mTbtnActivityReceiveMsg = null;
    target.mTvActivityMySettingOpenDoor = null;
    target.mLlActivityMySettingOpenDoor = null;
    target.mTbtnActivityAutoOpendoor = null;
    target.mTvClearCache = null;
    target.mTvAboutUs = null;
    target.mTvFeedback = null;
    target.mTvPhonenumber0 = null;
    target.mLlContactService = null;
    target.mBtnLogout = null;
    target.mTvPhonenumber = null;
    target.mTvPhonenumber2 = null;

    this.target = null;
  }
}
