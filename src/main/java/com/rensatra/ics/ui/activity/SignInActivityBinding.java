/*
 * Binds the sign-in form's views into the activity. These are the phone number, verification code,
 * password and confirm-password inputs, the titles beside them, the two show-password image
 * buttons, the get-verification and submit buttons, the agreement and prompt texts, and a spacer
 * view. The constructor looks up all seventeen at once, and unbind nulls the same set before
 * clearing the target. A second unbind throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

/**
 * 注册界面的视图绑定
 */
public class SignInActivityBinding<T extends SignInActivity> implements Unbinder {
    protected T target;

    public SignInActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The phone, verification, password and confirm-password inputs are bound as EditText, so
        // the fields that receive them must be declared as EditText or a supertype.
        target.etPhoneNum = finder.findRequiredViewAsType(source, R.id.et_input_phone_num, "field 'etPhoneNum'", EditText.class);
        target.tvConfirmPassword = finder.findRequiredViewAsType(source, R.id.tv_title_confirm_password, "field 'tvConfirmPassword'", TextView.class);
        target.etConfirmPassword = finder.findRequiredViewAsType(source, R.id.et_sign_in_confirm_password, "field 'etConfirmPassword'", EditText.class);
        // Both show-password controls are ImageButton, not Button. A layout that swaps one to a
        // plain Button fails this typed lookup.
        target.btnConfirmPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_login_show_confirm_password, "field 'btnConfirmPassword'", ImageButton.class);
        // The password and confirm-password rows are bound as FrameLayout containers separately
        // from the inputs inside them, so the activity holds a reference to each row and to its
        // input.
        target.flPassword = finder.findRequiredViewAsType(source, R.id.fl_password, "field 'flPassword'", FrameLayout.class);
        target.flConfirmPassword = finder.findRequiredViewAsType(source, R.id.fl_confirm_password, "field 'flConfirmPassword'", FrameLayout.class);
        target.tvLoginInUserAgreement = finder.findRequiredViewAsType(source, R.id.tv_login_in_user_agreement, "field 'tvLoginInUserAgreement'", TextView.class);
        target.btnPassword = finder.findRequiredViewAsType(source, R.id.btn_activity_login_show_password, "field 'btnPassword'", ImageButton.class);
        target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_sign_in_submit, "field 'btnSubmit'", Button.class);
        target.tvVerification = finder.findRequiredViewAsType(source, R.id.tv_sign_in_verification, "field 'tvVerification'", TextView.class);
        target.etVerification = finder.findRequiredViewAsType(source, R.id.et_sign_in_verification, "field 'etVerification'", EditText.class);
        target.btnGetVerification = finder.findRequiredViewAsType(source, R.id.btn_sign_in_get_verification, "field 'btnGetVerification'", Button.class);
        target.tvPassword = finder.findRequiredViewAsType(source, R.id.tv_sign_in_password, "field 'tvPassword'", TextView.class);
        target.etPassword = finder.findRequiredViewAsType(source, R.id.et_sign_in_password, "field 'etPassword'", EditText.class);
        target.tvTitleAccount = finder.findRequiredViewAsType(source, R.id.tv_title_account, "field 'tvTitleAccount'", TextView.class);
        // The spacer uses the untyped lookup, so only its presence is checked.
        target.viewMargin = finder.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
        target.tvPrompt = finder.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This throw marks the binding as one-shot. Once the target has been cleared, the instance
        // cannot be unbound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhoneNum = null;
        target.tvConfirmPassword = null;
        target.etConfirmPassword = null;
        target.btnConfirmPassword = null;
        target.flPassword = null;
        target.flConfirmPassword = null;
        target.tvLoginInUserAgreement = null;
        target.btnPassword = null;
        target.btnSubmit = null;
        target.tvVerification = null;
        target.etVerification = null;
        target.btnGetVerification = null;
        target.tvPassword = null;
        target.etPassword = null;
        target.tvTitleAccount = null;
        target.viewMargin = null;
        target.tvPrompt = null;

        // Clearing the target last means every field above is nulled before the guard state
        // changes.
        this.target = null;
    }
}
