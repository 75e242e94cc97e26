/*
 * Shows a login form and signs the user in, either at once from a saved session or by posting
 * typed or returned credentials to the server. onCreate sets context3, loads saved session values
 * into fields and the static UserInfo, then either jumps to MainActivity or lays out the form and
 * wires the password toggle. login and a successful return from the sign-in screen both call
 * requestLogin, and loginCallback handles the reply. A parsed User is saved with the current
 * username and password fields before MainActivity opens. A successful return from the password
 * screen closes this activity.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.SessionPrefs;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.dbcache.UserStore;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Filled from the saved session, from the form, or from the sign-in result; loginCallback
     * saves whatever value is held here when the reply arrives.
     */
    private String password;
    /**
     * Saved login state flag; together with a non-empty saved username and password it lets
     * onCreate skip the form.
     */
    boolean autoLogin;
    private String username;
    /**
     * Set only by a login reply whose parsed data is a non-null User.
     */
    private User user;
    /**
     * Set to this activity in onCreate before loadUserInfo reads preferences through it, then used
     * as the Context for storage, HTTP and analytics calls.
     */
    private Context context3;
    @BindView(R.id.activity_login_login_icon)
    ImageView imgLogo;
    @BindView(R.id.activity_login_username)
    EditText etUsername;
    @BindView(R.id.et_activity_login_password)
    EditText etPassword;
    @BindView(R.id.btn_activity_login_show_password)
    Button btnShowPassword;
    @BindView(R.id.activity_login_submit_sign_in)
    TextView tvSignIn;
    @BindView(R.id.activity_login_submit_forget_password)
    TextView tvChangePassword;
    @BindView(R.id.activity_login_submit_button)
    Button btnSubmit;
    @BindView(R.id.tv_login_title)
    TextView tvLoginTitle;

    @BindView(R.id.ll_forget_password)
    LinearLayout llForgetPassword;

    /**
     * False while the password is masked; flipped after each toggle tap, so the first tap reveals
     * it.
     */
    private boolean passwordVisible = false;
    /**
     * Handles the login reply; User is passed to JsonUtils.parseObject as the type of the response
     * data.
     */
    private HttpCallback loginCallback = new HttpCallback(this) {

        @Override
        public void onFailure(Message msg) {
            System.out.println(msg.obj.toString());
        }

        @Override
        public void onSuccess(Message msg) {
            ObjectResponse response = JsonUtils.parseObject(LoginActivity.this, msg.obj.toString(), User.class);
            // A null parse result ends here with no toast; only a parsed response with null data
            // shows login_error.
            if (null != response) {
                user = (User) response.getData();
                if (user != null) {
                    MobclickAgent.onProfileSignIn("example_id");
                    // Stores the user with the username and password fields as they are now, which
                    // are the values last passed to requestLogin unless changed since.
                    UserStore.saveUser(user, context3, true, username, password);
                    navigateToMain();
                } else {
                    showToastResource(R.string.login_error, 1);
                }
            }
        }
    };

    /**
     * Puts username, password and, when present, the push registration ID into one map, sends it
     * as JSON in the single body field params, and leaves the reply to loginCallback.
     */
    private void requestLogin(String username, String password) {
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_login));
        Map<String, Object> param = new HashMap<>();
        param.put("username", username);
        param.put("password", password);
        // The registration ID key is left out of the body when the push SDK returns an empty or
        // null ID.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
            param.put("JG_REGIST_ID", JPushInterface.getRegistrationID(this));
        }
        params.addBodyParameter("params", JsonUtils.toJson(param));
        HttpUtils.request(context3, params, loginCallback, true);
    }

    private void navigateToMain() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        // Finishing removes the login screen, so going back from MainActivity does not return
        // here.
        finish();
    }

    private void setupPasswordToggle() {
        btnShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordVisible) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    btnShowPassword.setBackgroundResource(R.mipmap.password_show);
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    btnShowPassword.setBackgroundResource(R.mipmap.password_hide);
                }
                passwordVisible = !passwordVisible;
            }
        });
    }

    /**
     * Runs at the end of initTitleBar, so it is skipped when onCreate auto-logs in; automatic
     * activity duration tracking is turned off, leaving page timing to onResume and onPause.
     */
    private void setupAnalytics() {
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(context3, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Sizes the form in fixed design units converted by DimenUtils.toPx, for example the logo at
     * 200 by 154 with 275 side margins, while plain text sizes such as 28f go to
     * ViewUtils.setTextSize unconverted.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        context3 = this;
        ViewUtils.setHeight(imgLogo, DimenUtils.toPx(context3, 154f));
        ViewUtils.setWidth(imgLogo, DimenUtils.toPx(context3, 200f));
        ViewUtils.setMargins(imgLogo, DimenUtils.toPx(context3, 275f), DimenUtils.toPx(context3, 82f), DimenUtils.toPx(context3, 275f), 0);
        ViewUtils.setTextSize(tvLoginTitle, TextSizeUtils.getInteger(R.integer.text_content_big_size));
        ViewUtils.setPadding(tvLoginTitle, DimenUtils.toPx(context3, 0f), DimenUtils.toPx(context3, 2f), DimenUtils.toPx(context3, 0f), DimenUtils.toPx(context3, 2f));
        ViewUtils.setMargins(tvLoginTitle, DimenUtils.toPx(context3, 0f), DimenUtils.toPx(context3, 10f), DimenUtils.toPx(context3, 0f), DimenUtils.toPx(context3, 98f));
        ViewUtils.setTextSize(tvLoginTitle, TextSizeUtils.getInteger(R.integer.text_content_big_size));
        tvLoginTitle.setTextColor(TextSizeUtils.getColor(R.color.text_normal));
        ViewUtils.setHeight(etUsername, DimenUtils.toPx(this, 82f));
        ViewUtils.setTextSize(etUsername, 28f);
        ViewUtils.setPadding(etUsername, DimenUtils.toPx(this, 18f), 0, 0, 0);
        ViewUtils.setHeight(etPassword, DimenUtils.toPx(this, 82f));
        ViewUtils.setTextSize(etPassword, 28f);
        ViewUtils.setPadding(etPassword, DimenUtils.toPx(this, 18f), 0, DimenUtils.toPx(this, 58f), 0);
        ViewUtils.setHeight(btnShowPassword, DimenUtils.toPx(this, 34f));
        ViewUtils.setWidth(btnShowPassword, DimenUtils.toPx(this, 34f));
        ViewUtils.setMargins(btnShowPassword, 0, 0, DimenUtils.toPx(this, 18f), 0);
        ViewUtils.setHeight(tvSignIn, DimenUtils.toPx(this, 66f));
        ViewUtils.setTextSize(tvSignIn, 26f);
        ViewUtils.setHeight(tvChangePassword, DimenUtils.toPx(this, 66f));
        ViewUtils.setTextSize(tvChangePassword, 26f);
        ViewUtils.setHeight(btnSubmit, DimenUtils.toPx(this, 78f));
        ViewUtils.setMargins(btnSubmit, DimenUtils.toPx(this, 28f), DimenUtils.toPx(this, 148f), DimenUtils.toPx(this, 28f), 0);
        ViewUtils.setTextSize(btnSubmit, 30f);
        setupAnalytics();
    }

    /**
     * Copies each saved session value into this activity's fields and the static UserInfo fields,
     * so other screens can read them from UserInfo after an auto-login.
     */
    public void loadUserInfo() {
        password = SessionPrefs.getPassword(context3);
        autoLogin = SessionPrefs.getLoginState(context3);
        username = SessionPrefs.getUsername(context3);
        UserInfo.userName = username;
        UserInfo.userId = SessionPrefs.getUserId(context3);
        UserInfo.siteId = SessionPrefs.getSiteId(context3);
        UserInfo.nickName = SessionPrefs.getNickName(context3);
        UserInfo.siteName = SessionPrefs.getSiteName(context3);
        UserInfo.domain = SessionPrefs.getDomain(context3);
        UserInfo.token = SessionPrefs.getToken(context3);
        UserInfo.recognised = SessionPrefs.getRecognised(context3);
    }

    /**
     * Request code 2 is matched in onActivityResult, where a RESULT_OK return finishes this
     * activity.
     */
    public void forgetPassword(View v) {
        startActivityForResult(new Intent(this, RetrievePasswordActivity.class), 2);
    }

    /**
     * Reads both fields and calls requestLogin only when neither is empty; if either one is empty,
     * username_password_not_empty is shown and nothing is sent.
     */
    public void login(View v) {
        if ((etUsername != null) && (etPassword != null)) {
            username = etUsername.getText().toString();
            password = etPassword.getText().toString();
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                showToastResource(R.string.username_password_not_empty, 1);
            } else {
                requestLogin(username, password);

            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Code 1 comes from signIn: its extras replace
     * username and password only when present, otherwise the earlier values are reused, and the
     * login is then sent. Code 2 comes from forgetPassword and closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.hasExtra("username")) {
                        username = data.getStringExtra("username");
                    }
                    if (data.hasExtra("password")) {
                        password = data.getStringExtra("password");
                    }
                    requestLogin(username, password);
                    break;
                case 2:
                    finish();
                    break;
            }
        }
    }

    /**
     * ButterKnife.bind must run before initTitleBar and setupPasswordToggle touch the views, and
     * context3 must be set before loadUserInfo. Example: a saved login state of true with both
     * username and password non-empty goes straight to MainActivity with no server request; if
     * either is empty, the form is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        context3 = this;
        loadUserInfo();
        if (autoLogin && !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            navigateToMain();
        } else {
            initTitleBar();
            setupPasswordToggle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page named LoginActivity that onResume started; both calls must use the same
        // name.
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(context3);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(context3);
    }

    /**
     * Opens SignInActivity with type 1 under request code 1; its RESULT_OK reply triggers a login
     * in onActivityResult.
     */
    public void signIn(View v) {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 1);
    }
}
