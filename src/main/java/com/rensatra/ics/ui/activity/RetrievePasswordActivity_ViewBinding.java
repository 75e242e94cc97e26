package com.rensatra.ics.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

/**
 * Binds the password-reset screen's phone, code and password inputs and its buttons; unbind nulls them again.
 */
public class RetrievePasswordActivity_ViewBinding<T extends RetrievePasswordActivity> implements Unbinder {
  protected T target;

  public RetrievePasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitleAccount = finder.findRequiredViewAsType(source, R.id.tv_title_account, "field 'tvTitleAccount'", TextView.class);
    target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.et_input_phone_num, "field 'etPhoneNum'", EditText.class);
    target.tvVerification = finder.findRequiredViewAsType(source, R.id.tv_sign_in_verification, "field 'tvVerification'", TextView.class);
    target.etVerification = finder.findRequiredViewAsType(source, R.id.et_sign_in_verification, "field 'etVerification'", EditText.class);
    target.tvGetVerification = finder.findRequiredViewAsType(source, R.id.btn_sign_in_get_verification, "field 'tvGetVerification'", Button.class);
    target.tvPassword = finder.findRequiredViewAsType(source, R.id.tv_sign_in_password, "field 'tvPassword'", TextView.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_sign_in_password, "field 'etPassword'", EditText.class);
    target.viewMargin = finder.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
    target.btnPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_login_show_password, "field 'btnPassword'", Button.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_sign_in_submit, "field 'btnSubmit'", Button.class);
    target.flPassword = finder.findRequiredViewAsType(source, R.id.fl_password, "field 'flPassword'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleAccount = null;
    target.etPhoneNum = null;
    target.tvVerification = null;
    target.etVerification = null;
    target.tvGetVerification = null;
    target.tvPassword = null;
    target.etPassword = null;
    target.viewMargin = null;
    target.btnPassword = null;
    target.btnSubmit = null;
    target.flPassword = null;

    this.target = null;
  }
}
