package com.rensatra.ics.account;

import com.rensatra.ics.AppTest;
import com.rensatra.ics.ui.activity.MainActivity;
import com.rensatra.ics.ui.activity.SignInActivity;

import org.junit.Test;

import host.AccountEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** New accounts and forgotten passwords: SMS code, then the form, then logged in. */
public class RegisterTest extends AppTest {
    /** Asks for an SMS code on the shown form and returns it as the SMS would bring it. */
    private String smsCode(String phone) {
        host.type("et_input_phone_num", phone);
        host.tap("btn_sign_in_get_verification");
        host.tap("确定");
        return AccountEndpoints.codes.get(phone);
    }

    @Test
    public void registerWithTheSmsCodeThenLogsIn() {
        launchAgain(null);
        host.tap("activity_login_submit_sign_in");
        String code = smsCode("13900000009");
        host.type("et_sign_in_password", "pass123");
        host.type("et_sign_in_confirm_password", "pass123");
        // Types a code certain to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000. The first submit must therefore fail with 验证码错误 and stay on
        // SignInActivity.
        host.type("et_sign_in_verification", "000000".equals(code) ? "111111" : "000000");
        host.tap("btn_sign_in_submit");
        assertTrue(host.newToasts().contains("验证码错误"));
        top(SignInActivity.class);
        host.type("et_sign_in_verification", code);
        host.tap("btn_sign_in_submit");
        top(MainActivity.class);
        assertEquals("pass123", server.store.findBy("users", "username", "13900000009").get("password").getAsString());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() {
        launchAgain(null);
        host.tap("activity_login_submit_forget_password");
        String code = smsCode("13800000002");
        host.type("et_sign_in_verification", code);
        host.type("et_sign_in_password", "new456");
        host.tap("btn_sign_in_submit");
        top(MainActivity.class);
        assertEquals("new456", server.store.findBy("users", "username", "13800000002").get("password").getAsString());
    }
}
