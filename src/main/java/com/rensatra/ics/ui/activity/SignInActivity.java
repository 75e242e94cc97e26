/*
 * Runs one form for two flows: registering an account, or resetting a password when the activity
 * is started with the int extra 'type' equal to 2. The user enters a phone number and requests an
 * SMS code through a confirm dialog, which also starts a countdown on the code button. The user
 * then fills in the code and the password twice. submit checks the code, validateInput checks the
 * passwords, and submitRegistration posts everything as one JSON 'params' field to the register or
 * reset URL chosen by accountType. On a parsed success it returns the phone number and password to
 * the caller with RESULT_OK and finishes.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.VerificationCountDownTimer;
import com.rensatra.ics.utils.io.PhoneAndPasswordValidator;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class SignInActivity extends BaseActivity {

    @BindView(R.id.tv_title_account)
    TextView tvTitleAccount;
    @BindView(R.id.et_input_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.tv_sign_in_verification)
    TextView tvVerification;
    @BindView(R.id.et_sign_in_verification)
    EditText etVerification;
    @BindView(R.id.btn_sign_in_get_verification)
    Button btnGetVerification;
    @BindView(R.id.tv_sign_in_password)
    TextView tvPassword;
    @BindView(R.id.et_sign_in_password)
    EditText etPassword;
    @BindView(R.id.btn_activity_login_show_password)
    ImageButton btnPassword;
    @BindView(R.id.tv_title_confirm_password)
    TextView tvConfirmPassword;
    @BindView(R.id.et_sign_in_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.btn_activity_login_show_confirm_password)
    ImageButton btnConfirmPassword;
    @BindView(R.id.view_margin)
    View viewMargin;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_login_in_user_agreement)
    TextView tvLoginInUserAgreement;
    @BindView(R.id.btn_sign_in_submit)
    Button btnSubmit;
    @BindView(R.id.fl_password)
    FrameLayout flPassword;
    @BindView(R.id.fl_confirm_password)
    FrameLayout flConfirmPassword;

    /**
     * Set only when a code is requested, from the phone field at that moment. The result intent
     * returns this value as 'username', while the request body reads the phone field again.
     */
    private String phoneNumber;
    private String password;
    private String confirmPassword;

    /**
     * 2 selects the password-reset flow, which changes the title, SMS template, URL and success
     * message. 0, the default when the 'type' extra is absent, and every other value select
     * registration.
     */
    private int accountType;

    /**
     * Passed with 1 to VerificationCountDownTimer when the user confirms the code request.
     */
    private int verificationWaitSeconds = 60;
    private CountDownTimer countDownTimer;

    /**
     * True while the password is shown as plain text.
     */
    private boolean isShowPassword = false;
    private boolean isShowConfirmPassword = false;

    private void bindPasswordToggles() {
        flPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.clearFocus();
                // The flag holds the state before the tap. False means the text is hidden now, so
                // this tap reveals it.
                if (!isShowPassword) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnPassword.setBackgroundResource(R.mipmap.password_hide);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnPassword.setBackgroundResource(R.mipmap.password_show);
                }
                isShowPassword = !isShowPassword;
            }
        });

        // Same toggle for the confirm field, with its own flag so each field switches
        // independently.
        flConfirmPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etConfirmPassword.clearFocus();
                if (!isShowConfirmPassword) {
                    etConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnConfirmPassword.setBackgroundResource(R.mipmap.password_show);
                } else {
                    etConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnConfirmPassword.setBackgroundResource(R.mipmap.password_hide);
                }
                isShowConfirmPassword = !isShowConfirmPassword;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        initTitleBar();
        // The extra is read only when present. Otherwise accountType stays 0 and the title is left
        // as initTitleBar set it.
        if (getIntent().hasExtra("type")) {
            accountType = getIntent().getIntExtra("type", 0);
            if (accountType == 2) {
                titleBar.setMiddleText(getString(R.string.retrieve_password));
            }
        }

        // Runs after ButterKnife.bind, because the listeners go on bound frames.
        bindPasswordToggles();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        LayoutSizer.applyInputLayout(this, tvTitleAccount, etPhoneNum);

        LayoutSizer.applyInputWithButtonLayout(this, tvVerification, etVerification, btnGetVerification);

        // The width is set after applyInputWithIconLayout, so if that helper also sets a width,
        // this value replaces it. The confirm field below gets the same width in the same way.
        LayoutSizer.applyInputWithIconLayout(this, tvPassword, etPassword, btnPassword);
        //手动设置密码输入框宽度
        ViewUtils.setWidth(etPassword, DimenUtils.getScaledSize(context, 606.0F));

        LayoutSizer.applyCompactInputLayout(this, tvConfirmPassword, etConfirmPassword, btnConfirmPassword);
        ViewUtils.setWidth(etConfirmPassword, DimenUtils.getScaledSize(context, 606.0F));
        ViewUtils.setMargins(viewMargin, 0, 0, 0, DimenUtils.getScaledSize(this, 95.0F));

        LayoutSizer.applyBottomButtonLayout(this, btnSubmit);
        ViewUtils.setMargins(tvPrompt, 0, DimenUtils.getScaledSize(this, 60.0F), 0, 0);

        ViewUtils.setTextSize(tvPrompt, TextSizeUtils.getTextSize(R.integer.text_hint_size));
        ViewUtils.setTextSize(tvLoginInUserAgreement, TextSizeUtils.getTextSize(R.integer.text_hint_size));
    }

    public void setSubmitEnabled(boolean enabled) {
        this.btnSubmit.setEnabled(enabled);
    }

    public void submit(View v) {
        // Disables the button first so taps are ignored during the checks and the request. Every
        // path that sends no request turns it back on, and the request callbacks turn it back on
        // for both outcomes.
        setSubmitEnabled(false);

        //判断验证码是否为空
        if (StringUtils.isEmpty(etVerification.getText().toString().trim())) {
            // Only an empty code is rejected. Any non-empty code goes on to the password checks
            // and is sent trimmed as 'randCode'.
            showToastResource(R.string.tel_or_verification_null, 1);
            setSubmitEnabled(true);
        } else {
            validateInput();
        }
    }

    private void validateInput() {
        password = etPassword.getText().toString().trim();
        confirmPassword = etConfirmPassword.getText().toString().trim();

        // Both entries are trimmed, so 'abc ' and 'abc' count as equal. Empty or different entries
        // stop here with the mismatch message.
        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(confirmPassword) || !TextUtils.equals(password, confirmPassword)) {
            //两次密码不一致
            showToastResource(R.string.twice_password_match_failure, 1);
            setSubmitEnabled(true);
            return;
        }
        // Format rules come from PhoneAndPasswordValidator. Matching is checked first, so a
        // mismatched pair never reaches this check.
        if (!PhoneAndPasswordValidator.isValidPassword(password)) {
            showToastResource(R.string.password_limit, 1);
            setSubmitEnabled(true);
            return;
        }

        submitRegistration();
    }

    private void submitRegistration() {
        // The body holds the trimmed password, the phone field read again now, and the code. They
        // are serialized to JSON and sent as one form field named 'params'.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("password", password);
        parameters.put("username", etPhoneNum.getText().toString().trim());
        parameters.put("randCode", etVerification.getText().toString().trim());

        String jsonParams;

        RequestParams requestParams = null;
        // Both branches build the same JSON; only the URL path resource appended to
        // ServerConfig.baseUrl differs.
        if (accountType == 2) {
            jsonParams = JsonUtils.toJson(parameters);
            requestParams = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_password_reset));

        } else {
            jsonParams = JsonUtils.toJson(parameters);
            requestParams = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_user_register));
        }

        requestParams.addBodyParameter("params", jsonParams);

        HttpUtils.post(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                setSubmitEnabled(true);
            }

            @Override
            public void onSuccess(Message msg) {
                setSubmitEnabled(true);
                // A null from JsonUtils.parseResult leaves the screen open with the button
                // re-enabled; any other value counts as success.
                if (JsonUtils.parseResult(context, msg.obj.toString()) != null) {
                    if (accountType == 2) {
                        showToastResource(R.string.password_retrieve_success, 0);

                    } else {
                        showToastResource(R.string.sign_in_success, 0);
                    }
                    // The caller receives the phone number saved when the code was requested,
                    // together with the trimmed password.
                    Intent intent = new Intent();
                    intent.putExtra("username", phoneNumber);
                    intent.putExtra("password", password);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        }, true);
    }

    public void getVerification(View v) {
        //获取验证码

        phoneNumber = etPhoneNum.getText().toString().trim();

        // An invalid number only shows tel_match_error and sends nothing.
        if (PhoneAndPasswordValidator.isPhoneNumber(phoneNumber)) {

            // The permission checks run in this order: phone state, storage, read SMS, receive
            // SMS. Any check that returns false stops the request before the dialog appears.
            if (!checkReadPhoneStatePermission()) {
                return;
            }
            if (!checkWriteStoragePermission()) {
                return;
            }
            if (!checkReadSmsPermission()) {
                return;
            }
            if (!checkReceiveSmsPermission()) {
                return;
            }

            new AlertDialog.Builder(this).setTitle(R.string.sms_send)
                    .setMessage(getString(R.string.send_sms_warning) + phoneNumber)
                    .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getVerification(phoneNumber);

                            // The countdown starts as soon as the user confirms, whatever the
                            // outcome of the request just sent, and the timer is kept in
                            // countDownTimer.
                            countDownTimer = new VerificationCountDownTimer(btnGetVerification, verificationWaitSeconds, 1).start();

                        }
                    }).create().show();
        } else {
            showToastResource(R.string.tel_match_error, 1);
        }

    }


    /**
     * Posts the phone number as 'tel' with an SMS template picked by accountType: EDIT_PASSWORD
     * for 2 and REGIST otherwise. Both go as JSON in the 'params' form field.
     */
    public void getVerification(String phoneNumber) {
        Map<String, String> para = new HashMap<>();
        para.put("tel", phoneNumber);
        if (accountType == 2) {
            para.put("template", "EDIT_PASSWORD");
        } else {
            para.put("template", "REGIST");
        }
        String paramsJson = JsonUtils.toJson(para);

        RequestParams verificationParams = new RequestParams(ServerConfig.baseUrl + context.getString(R.string.url_get_verification));
        verificationParams.addBodyParameter("params", paramsJson);


        HttpUtils.postWithFlags(context, verificationParams, new HttpCallback(context) {
            // Failures are ignored here: no message is shown and the running countdown is left as
            // it is.
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                // Only a non-null parsed result shows the sent message; any other result shows
                // nothing from this method.
                if (JsonUtils.parseResult(context, msg.obj.toString()) != null) {
                    //验证码发送成功
                    com.rensatra.ics.utils.ToastUtils.getInstance().show(context, getString(R.string.verification_send_success));
                }
            }
        }, true, false);
    }

}
