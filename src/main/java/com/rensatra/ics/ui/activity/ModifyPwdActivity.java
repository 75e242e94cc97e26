/*
 * A screen for changing the signed-in user's password, with three masked fields that each have a
 * show/hide toggle. onCreate binds the views, sizes them and installs the toggle listeners. submit
 * validates the entries and stores the confirmed value in the shared password field.
 * changePassword then sends that value to the server. On a returned user it saves the new
 * credentials and calls logout, which clears local state and, whatever the server answers, opens
 * the login screen and finishes every activity on the stack.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.manager.ActivityStack;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.SessionPrefs;
import com.rensatra.ics.utils.dbcache.UserStore;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 类 名 称：ModifyPwdActivity
 */

public class ModifyPwdActivity extends BaseActivity {
    /**
     * Visibility flags, one per field, all false at start so the first click on a field's frame
     * reveals its text; each is flipped only by its own listener.
     */
    private boolean currentPasswordVisible = false;
    private boolean newPasswordVisible = false;
    private boolean confirmPasswordVisible = false;
    /**
     * Written by submit and read later by changePassword and its success callback, so submit must
     * run before any request uses it.
     */
    private String password;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_current_password)
    EditText mEtCurrentPassword;
    @BindView(R.id.btn_activity_current_password)
    Button mBtnActivityCurrentPassword;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.btn_activity_new_password)
    Button mBtnActivityNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText mEtConfirmPassword;
    @BindView(R.id.btn_activity_confirm_password)
    Button mBtnActivityConfirmPassword;
    @BindView(R.id.btn_activity_modify_pwd_submit)
    Button mBtnActivityModifyPwdSubmit;
    @BindView(R.id.tv_current_password)
    TextView mTvCurrentPassword;
    @BindView(R.id.tv_new_password)
    TextView mTvNewPassword;
    @BindView(R.id.tv_confirm_password)
    TextView mTvConfirmPassword;
    @BindView(R.id.fl_current_ps)
    FrameLayout flCurrentPs;
    @BindView(R.id.fl_new_ps)
    FrameLayout flNewPs;
    @BindView(R.id.fl_confirm_ps)
    FrameLayout flConfirmPs;

    /**
     * Only acts when the field currently holds focus; listeners call it before swapping the
     * transformation method.
     */
    private void clearEditFocus(EditText editText) {
        if (editText.hasFocus()) {
            editText.clearFocus();
        }
    }

    /**
     * Sizes one label/field/toggle row: label 124dp wide, field 40dp high, toggle a 34dp square
     * with an 18dp margin as the third margin argument. Label and field share one text size
     * resource.
     */
    private void applyFieldStyles(TextView labelView, EditText editText, Button toggleButton) {
        ViewUtils.setWidth(labelView, DimenUtils.dpToPx(this, 124.0F));
        ViewUtils.setTextSize(labelView, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setMargins(labelView, DimenUtils.dpToPx(this, 28.0F),
                DimenUtils.dpToPx(this, 28.0F),
                DimenUtils.dpToPx(this, 16.0F),
                DimenUtils.dpToPx(this, 28.0F));
        ViewUtils.setHeight(editText, DimenUtils.dpToPx(this, 40.0F));
        ViewUtils.setTextSize(editText, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setHeight(toggleButton, DimenUtils.dpToPx(this, 34.0F));
        ViewUtils.setWidth(toggleButton, DimenUtils.dpToPx(this, 34.0F));
        ViewUtils.setMargins(toggleButton, 0, 0, DimenUtils.dpToPx(this, 18.0F), 0);
    }

    /**
     * Clicks are taken on the surrounding frames, not the toggle buttons. Each click checks the
     * flag as it stood before the click, so false means masked. It then switches to
     * HideReturnsTransformationMethod for plain text or PasswordTransformationMethod for dots, and
     * sets the matching icon.
     */
    private void setPasswordToggleListeners() {
        flCurrentPs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditFocus(mEtCurrentPassword);
                if (!currentPasswordVisible) {
                    mEtCurrentPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnActivityCurrentPassword.setBackgroundResource(R.mipmap.password_show);
                } else {
                    mEtCurrentPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnActivityCurrentPassword.setBackgroundResource(R.mipmap.password_hide);
                }
                // Flipped after the branch so the next click takes the opposite path.
                currentPasswordVisible = !currentPasswordVisible;
            }
        });

        flNewPs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditFocus(mEtNewPassword);
                if (!newPasswordVisible) {
                    mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnActivityNewPassword.setBackgroundResource(R.mipmap.password_show);
                } else {
                    mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnActivityNewPassword.setBackgroundResource(R.mipmap.password_hide);
                }
                newPasswordVisible = !newPasswordVisible;
            }
        });

        flConfirmPs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearEditFocus(mEtConfirmPassword);
                if (!confirmPasswordVisible) {
                    mEtConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mBtnActivityConfirmPassword.setBackgroundResource(R.mipmap.password_show);
                } else {
                    mEtConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mBtnActivityConfirmPassword.setBackgroundResource(R.mipmap.password_hide);
                }
                confirmPasswordVisible = !confirmPasswordVisible;
            }
        });
    }

    private void setupViews() {
        super.initTitleBar();
        applyLayouts();
    }

    /**
     * The new-password label margin is set after applyFieldStyles so its first margin becomes 18dp
     * instead of 28dp; moving it earlier would let applyFieldStyles overwrite it.
     */
    private void applyLayouts() {
        applyFieldStyles(mTvCurrentPassword, mEtCurrentPassword, mBtnActivityCurrentPassword);
        applyFieldStyles(mTvNewPassword, mEtNewPassword, mBtnActivityNewPassword);
        applyFieldStyles(mTvConfirmPassword, mEtConfirmPassword, mBtnActivityConfirmPassword);
        LayoutSizer.applyButtonLayout(this, mBtnActivityModifyPwdSubmit);
        ViewUtils.setMargins(mTvNewPassword, DimenUtils.dpToPx(this, 18.0F),
                DimenUtils.dpToPx(this, 28.0F),
                DimenUtils.dpToPx(this, 16.0F),
                DimenUtils.dpToPx(this, 28.0F));
    }

    /**
     * Builds a one-entry JSON map holding only the new password and posts it as the body parameter
     * "params" to the user-edit URL.
     */
    private void changePassword() {
        Map<String, Object> users = new HashMap<>();
        users.put("password", password);
        String params = JsonUtils.mapToJson(users);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_client_user_edit));
        requestParams.addBodyParameter("params", params);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
            }

            @Override
            public void onSuccess(Message msg) {
                System.out.println(msg.obj.toString());
                // The response is parsed into an ObjectResponse whose data is read as a User; a
                // null user means the change is treated as not applied.
                ObjectResponse res = JsonUtils.parseObject(msg.obj.toString(), User.class);
                User user = (User) res.getData();
                if (user != null) {
                    // Saves the returned user with the session's username and the new password so
                    // locally stored credentials match what the server now holds.
                    UserStore.saveUser(user, context, true, SessionPrefs.getUsername(context), password);
                    showToastWithDuration(getString(R.string.change_success), Toast.LENGTH_SHORT);
                    logout();
                    finish();
                }
                // Runs on both paths, so the server message is also shown after the success toast.
                showToast(res.getMessage());
            }
        }, true);
    }

    /**
     * Clears the cached user before the network call, then sends the site id to the logout URL.
     */
    private void logout() {
        UserStore.clear(context);
        Map<String, Object> users = new HashMap<>();
        users.put("siteId", UserInfo.siteId);
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_log_out));
        params.addBodyParameter("params", JsonUtils.mapToJson(users));
        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                // Both callbacks do the same cleanup, so the user reaches the login screen whether
                // or not the logout request succeeds. The login activity is started from the
                // activity on top of the stack before finishAll closes them, and session
                // preferences are wiped in between.
                sendBroadcast(new Intent("finish_activity"));
                Activity act = ActivityStack.getInstance().peek();
                act.startActivity(new Intent(act, LoginActivity.class));
                SessionPrefs.clearAll(ModifyPwdActivity.this);
                ActivityStack.getInstance().finishAll();
                finish();
            }

            @Override
            public void onSuccess(Message msg) {
                sendBroadcast(new Intent("finish_activity"));
                Activity act = ActivityStack.getInstance().peek();
                act.startActivity(new Intent(act, LoginActivity.class));
                SessionPrefs.clearAll(ModifyPwdActivity.this);
                ActivityStack.getInstance().finishAll();
                finish();
            }
        }, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must come before setupViews and the listeners, which use the bound fields.
        ButterKnife.bind(this);
        setupViews();
        setPasswordToggleListeners();
    }

    /**
     * 提交
     */
    public void submit(View view) {
        // Values are trimmed, so " abc123 " is checked as "abc123", and spaces alone count as
        // empty.
        String current = mEtCurrentPassword.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        // Assigned before any check passes; when changePassword does run, this confirm value
        // already equals the new password.
        password = mEtConfirmPassword.getText().toString().trim();

        // Checks run in order: all three non-empty, current matches the stored password, new
        // differs from current, new equals confirm, new fits the pattern; the first failure shows
        // its own toast and stops.
        if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(password)) {
            // Compares against what SessionPrefs holds locally; no request is made for this check.
            if (SessionPrefs.checkPassword(context, current)) {
                if (current.equals(newPassword)) {
                    showToastWithDuration(getString(R.string.is_same), Toast.LENGTH_LONG);
                } else {
                    if (newPassword.equals(password)) {
                        // 6 to 20 letters and digits, neither all digits nor all letters
                        if (!newPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")) {
                            // For example "abc123" passes, "123456" fails as all digits, "abcdef"
                            // as all letters, "ab1" on length and "abc_123" on the underscore.
                            showToastWithDuration(getString(R.string.is_unexpected), Toast.LENGTH_LONG);
                        } else {
                            changePassword();
                        }
                    } else {
                        showToastWithDuration(getString(R.string.is_not_same), Toast.LENGTH_LONG);
                    }
                }
            } else {
                showToastWithDuration(getString(R.string.is_wrong), Toast.LENGTH_LONG);
            }
        } else {
            showToastWithDuration(getString(R.string.input_complete), Toast.LENGTH_LONG);
        }
    }
}
