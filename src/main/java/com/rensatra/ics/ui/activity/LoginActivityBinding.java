/*
 * Looks up the login screen's nine views in source by resource id, casts each to its widget type
 * and stores it in the matching field of the target activity; unbind later sets those same nine
 * fields to null. The binding holds the activity in target between the two calls, and unbind can
 * succeed only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class LoginActivityBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * target is stored before any lookup, so if a lookup throws, the constructor stops partway with
   * the earlier fields already set.
   */
  public LoginActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.activity_login_submit_button, "field 'btnSubmit'", Button.class);
    target.etPassword = finder.findRequiredViewAsType(source, R.id.et_activity_login_password, "field 'etPassword'", EditText.class);
    target.llForgetPassword = finder.findRequiredViewAsType(source, R.id.ll_forget_password, "field 'llForgetPassword'", LinearLayout.class);
    target.btnShowPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_login_show_password, "field 'btnShowPassword'", Button.class);
    target.tvSignIn = finder.findRequiredViewAsType(source, R.id.activity_login_submit_sign_in, "field 'tvSignIn'", TextView.class);
    target.tvChangePassword = finder.findRequiredViewAsType(source, R.id.activity_login_submit_forget_password, "field 'tvChangePassword'", TextView.class);
    target.imgLogo = finder.findRequiredViewAsType(source, R.id.activity_login_login_icon, "field 'imgLogo'", ImageView.class);
    target.tvLoginTitle = finder.findRequiredViewAsType(source, R.id.tv_login_title, "field 'tvLoginTitle'", TextView.class);
    target.etUsername = finder.findRequiredViewAsType(source, R.id.activity_login_username, "field 'etUsername'", EditText.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the null check and the clearing use one reference; this.target is nulled
    // only after every view field is cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnSubmit = null;
    target.etPassword = null;
    target.llForgetPassword = null;
    target.btnShowPassword = null;
    target.tvSignIn = null;
    target.tvChangePassword = null;
    target.imgLogo = null;
    target.tvLoginTitle = null;
    target.etUsername = null;

    this.target = null;
  }
}
