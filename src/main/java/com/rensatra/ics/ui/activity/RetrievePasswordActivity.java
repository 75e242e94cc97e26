/*
 * Resets a forgotten password with an SMS code sent to the phone, then logs in with the new
 * password. getVerification(View) checks the number and four permissions, asks for confirmation,
 * then sends the code request and starts a 60-second countdown on the button; a failed or unparsed
 * reply cancels the countdown and re-enables the button. submit validates the inputs, and
 * resetPassword posts a signed request with submit disabled. On status 200, login posts the same
 * credentials, saves the user and opens MainActivity. Tapping the password frame toggles whether
 * the password is shown.
 */
package com.rensatra.ics.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import cn.jpush.android.api.JPushInterface;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.json.StatusResponse;
import com.rensatra.ics.net.ContextualHttpCallback;
import com.rensatra.ics.net.ResponseListener;
import com.rensatra.ics.net.RequestSigner;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.VerificationCountDownTimer;
import com.rensatra.ics.utils.io.PhoneAndPasswordValidator;
import com.rensatra.ics.utils.dbcache.UserStore;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RetrievePasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title_account)
    TextView tvTitleAccount;
    @BindView(R.id.et_input_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_sign_in_verification)
    TextView tvVerification;
    @BindView(R.id.et_sign_in_verification)
    EditText etVerification;
    @BindView(R.id.btn_sign_in_get_verification)
    Button tvGetVerification;
    @BindView(R.id.tv_sign_in_password)
    TextView tvPassword;
    @BindView(R.id.et_sign_in_password)
    EditText etPassword;
    @BindView(R.id.view_margin)
    View viewMargin;
    @BindView(R.id.btn_activity_login_show_password)
    Button btnPassword;
    @BindView(R.id.btn_sign_in_submit)
    Button btnSubmit;
    @BindView(R.id.fl_password)
    FrameLayout flPassword;

    //获取验证码倒计时时间
    private int countdownSeconds = 60;
    /**
     * Assigned in the dialog's confirm handler right after the code request starts; the request
     * callbacks cancel it to end the countdown early.
     */
    private CountDownTimer countDownTimer;

    //手机号，验证码，密码，是否显示密码
    private String phoneNumber;
    private String verificationCode;
    private String password;

    /**
     * Holds the user parsed from the login response.
     */
    private User user;

    /**
     * Whether etPassword currently shows plain text; it starts hidden and flips on each tap.
     */
    private boolean passwordVisible = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);
        // initTitleBar sizes the bound views, so it has to run after bind.
        initTitleBar();
        setPasswordToggleListener();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        LayoutSizer.applyInputLayout(this, tvTitleAccount, etPhoneNum);
        LayoutSizer.applyInputWithButtonLayout(this, tvVerification, etVerification, tvGetVerification);
        LayoutSizer.applyInputLayout(this, tvPassword, etPassword);

        ViewUtils.setMargins(viewMargin, 0, 0, 0, DimenUtils.toPx(this, 95.0F));
        ViewUtils.setWidth(etPassword, DimenUtils.toPx(context, 606.0F));
        LayoutSizer.applyButtonLayout(this, btnSubmit);
        ViewUtils.setHeight(btnPassword, DimenUtils.toPx(this, 34.0F));
        ViewUtils.setWidth(btnPassword, DimenUtils.toPx(this, 34.0F));
        ViewUtils.setMargins(btnPassword, 0, 0, DimenUtils.toPx(this, 18.0F), 0);
    }

    private void setPasswordToggleListener() {
        flPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.clearFocus();
                // When the password is hidden it switches to plain text and the show icon,
                // otherwise back to masked text and the hide icon; the flag flips after either
                // branch.
                if (!passwordVisible) {//显示密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnPassword.setBackgroundResource(R.mipmap.password_show);
                } else {//隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnPassword.setBackgroundResource(R.mipmap.password_hide);
                }
                passwordVisible = !passwordVisible;
            }
        });
    }

    /**
     * Used to block a second submission while the reset request is in flight.
     */
    public void setSubmitEnabled(boolean enable) {
        btnSubmit.setEnabled(enable);
    }

    /**
     * Takes a View, as a click handler does; the number is trimmed before checking. Because &&
     * short-circuits, each permission is requested only if the ones before it returned true.
     */
    public void getVerification(View v) {
        phoneNumber = etPhoneNum.getText().toString().trim();

        if (!PhoneAndPasswordValidator.isPhoneNumber(phoneNumber)) {
            showToastResource(R.string.tel_match_error, Toast.LENGTH_LONG);
        } else if (requestReadPhoneStatePermission() && requestWriteStoragePermission()
                && requestReadSmsPermission() && requestReceiveSmsPermission()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.sms_send)
                    .setMessage(getString(R.string.send_sms_warning) + phoneNumber)
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sends the request, then starts the button countdown with
                            // countdownSeconds (60) and a step of 1 passed to
                            // VerificationCountDownTimer.
                            RetrievePasswordActivity.this.getVerification(phoneNumber);
                            countDownTimer = new VerificationCountDownTimer(tvGetVerification, countdownSeconds, 1).start();
                        }
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Posts tel and the EDIT_PASSWORD template as JSON in the params field, signed by
     * RequestSigner.
     */
    public void getVerification(String phoneNumber) {

        Map<String, String> pathAndParams = new HashMap<>();
        pathAndParams.put("tel", phoneNumber);
        pathAndParams.put("template", "EDIT_PASSWORD");

        String json = JsonUtils.toJson(pathAndParams);

        RequestParams params = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_get_verification));
        params.addBodyParameter("params", json);
        x.http().post(RequestSigner.sign(params), new ContextualHttpCallback(context, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                StatusResponse s = JsonUtils.parseStatus(context, result);
                // Any non-null parsed status counts as sent; a null result cancels the countdown
                // and restores the button with the retry label.
                if (s != null) {
                    showToastResource(R.string.verification_send_success, Toast.LENGTH_SHORT);
                } else {
                    countDownTimer.cancel();
                    tvGetVerification.setText(R.string.get_verification_again);
                    tvGetVerification.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                countDownTimer.cancel();
                tvGetVerification.setText(R.string.get_verification_again);
                tvGetVerification.setEnabled(true);
            }
        }));
    }

    public void submit(View v) {
        validateInput();
    }

    private void validateInput() {
        phoneNumber = etPhoneNum.getText().toString().trim();
        verificationCode = etVerification.getText().toString().trim();
        password = etPassword.getText().toString().trim();

        // All three trimmed fields must be non-empty, and then the password must match the
        // pattern, e.g. abc123 passes while 123456, abcdef and abc12 fail.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(verificationCode) || TextUtils.isEmpty(password)) {
            showToastWithDuration(getString(R.string.please_input_complete), Toast.LENGTH_LONG);
        } else if (!password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$")) {
            /*正则：6到20位数字和字母组成，但是不能为纯数字或者纯字母*/
            showToastResource(R.string.is_unexpected, Toast.LENGTH_LONG);
        } else {
            resetPassword();
        }
    }

    /**
     * username carries the phone number and randCode the SMS code; the push registration id is
     * added only when it is non-empty.
     */
    private void resetPassword() {
        Map<String, String> pathAndParams = new HashMap<>();
        pathAndParams.put("password", password);
        pathAndParams.put("username", phoneNumber);
        pathAndParams.put("randCode", verificationCode);
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this)))
            pathAndParams.put("JG_REGIST_ID", JPushInterface.getRegistrationID(this));

        String json = JsonUtils.toJson(pathAndParams);
        RequestParams params = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_password_reset));
        params.addBodyParameter("params", json);

        // Disabled before posting; every callback path enables it again.
        setSubmitEnabled(false);
        x.http().post(RequestSigner.sign(params), new ContextualHttpCallback(context, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                StatusResponse status = JsonUtils.parseStatus(context, result);
                // Only the code "200" counts as success; any other status shows its message, and a
                // null status shows nothing.
                if (status != null && "200".equals(status.getCode())) {
                    showToastResource(R.string.password_change_success, Toast.LENGTH_SHORT);
                    // Auto-login starts with the same phone number and password the server has
                    // just accepted.
                    login();
                    finish();
                } else if (status != null) {
                    showToast(status.getMessage());
                }
                setSubmitEnabled(true);
            }

            @Override
            public void onFailure(Throwable e) {
                setSubmitEnabled(true);
            }
        }));
    }

    /**
     * Posts the new credentials to the login URL as JSON in the params field, adding the push
     * registration id when present.
     */
    private void login() {
        // 请求参数的设置
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_login));
        Map<String, Object> pathParam = new HashMap<>();
        pathParam.put("username", phoneNumber);
        pathParam.put("password", password);
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this)))
            pathParam.put("JG_REGIST_ID", JPushInterface.getRegistrationID(this));


        String json = JsonUtils.toJsonString(pathParam);
        params.addBodyParameter("params", json);

        x.http().post(RequestSigner.sign(params), new ContextualHttpCallback(context, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                ObjectResponse json = JsonUtils.parseObject(context, result, User.class);
                // A parsed response with a null user shows login_error; a null parse result shows
                // nothing.
                if (json != null) {
                    user = (User) json.getData();
                    if (user != null) {
                        MobclickAgent.onProfileSignIn("example_id");
                        // The user is saved with the phone number, the password and a true flag
                        // before MainActivity opens, and RESULT_OK is set for the caller.
                        UserStore.save(user, context, true, phoneNumber, password);
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToastResource(R.string.login_error, Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }));
    }
}
