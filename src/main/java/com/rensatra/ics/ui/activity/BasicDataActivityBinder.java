/*
 * Binds twenty-one views of BasicDataActivity's layout to the activity's fields and clears them
 * when unbound. The constructor resolves the title bar, text views, LinearLayout rows and five
 * ImageViews by id through the Finder. unbind nulls exactly the same fields in the same order,
 * then drops the target so the binder can be released only once. Any field added to one list must
 * be added to the other, or a view reference would outlive the bind.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;

public class BasicDataActivityBinder<T extends BasicDataActivity> implements Unbinder {
  protected T target;

  public BasicDataActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    // mTitleBar uses the title_bar id that several other binders here also look up, so that id
    // must be on a TitleBar in each of those layouts.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // mTvPhonenumber0 and mTvPhonenumber are two distinct TextViews whose ids differ only by the
    // trailing 0. Swapping the ids would bind each field to the other view without any error,
    // because both pass the TextView check.
    target.mTvPhonenumber0 = finder.findRequiredViewAsType(source, R.id.tv_activitybasicdata_phonenumber0, "field 'mTvPhonenumber0'", TextView.class);
    target.mTvPhonenumber = finder.findRequiredViewAsType(source, R.id.tv_activitybasicdata_phonenumber, "field 'mTvPhonenumber'", TextView.class);
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_activitybasicdata_head, "field 'mIvHead'", ImageView.class);
    target.mLlHead = finder.findRequiredViewAsType(source, R.id.ll_activitybasicdata_head, "field 'mLlHead'", LinearLayout.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_activitybasicdata_name, "field 'mTvName'", TextView.class);
    target.mLlName = finder.findRequiredViewAsType(source, R.id.ll_activitybasicdata_name, "field 'mLlName'", LinearLayout.class);
    target.mLlModifypwd = finder.findRequiredViewAsType(source, R.id.ll_activitybasicdata_modifypwd, "field 'mLlModifypwd'", LinearLayout.class);
    target.mLlMyreceiptaddress = finder.findRequiredViewAsType(source, R.id.ll_activitybasicdata_myreceiptaddress, "field 'mLlMyreceiptaddress'", LinearLayout.class);
    target.mLlPhonenumber = finder.findRequiredViewAsType(source, R.id.ll_activity_basic_data_phonenumber, "field 'mLlPhonenumber'", LinearLayout.class);
    target.mTvBasicMsg = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_basic_msg, "field 'mTvBasicMsg'", TextView.class);
    target.mTvOthers = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_others, "field 'mTvOthers'", TextView.class);
    target.mTvHead = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_head, "field 'mTvHead'", TextView.class);
    // Same pairing as the phone number: mTvName0 and mTvName are separate ids whose only check is
    // TextView, so a mix-up here goes unnoticed at bind time.
    target.mTvName0 = finder.findRequiredViewAsType(source, R.id.tv_activitybasicdata_name0, "field 'mTvName0'", TextView.class);
    target.mTvModify = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_modify, "field 'mTvModify'", TextView.class);
    target.mTvModifyPwd = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_modify_pwd, "field 'mTvModifyPwd'", TextView.class);
    target.mTvMyreceiptaddress = finder.findRequiredViewAsType(source, R.id.tv_activity_basic_data_my_receipt_address, "field 'mTvMyreceiptaddress'", TextView.class);
    // The four mIvArray fields are numbered 1 to 4 and map to ids array1 to array4 in that order;
    // all four are required ImageViews.
    target.mIvArray1 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array1, "field 'mIvArray1'", ImageView.class);
    target.mIvArray2 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array2, "field 'mIvArray2'", ImageView.class);
    target.mIvArray3 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array3, "field 'mIvArray3'", ImageView.class);
    target.mIvArray4 = finder.findRequiredViewAsType(source, R.id.iv_activity_basic_data_array4, "field 'mIvArray4'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvPhonenumber0 = null;
    target.mTvPhonenumber = null;
    target.mIvHead = null;
    target.mLlHead = null;
    target.mTvName = null;
    target.mLlName = null;
    target.mLlModifypwd = null;
    target.mLlMyreceiptaddress = null;
    target.mLlPhonenumber = null;
    target.mTvBasicMsg = null;
    target.mTvOthers = null;
    target.mTvHead = null;
    target.mTvName0 = null;
    target.mTvModify = null;
    target.mTvModifyPwd = null;
    target.mTvMyreceiptaddress = null;
    target.mIvArray1 = null;
    target.mIvArray2 = null;
    target.mIvArray3 = null;
    target.mIvArray4 = null;

    this.target = null;
  }
}
