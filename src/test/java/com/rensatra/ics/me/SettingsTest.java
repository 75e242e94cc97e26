/*
 * Drives the resident's settings screen end to end through the host app and server store inherited
 * from AppTest. Each test calls openSettings to log in and bring MySettingsActivity forward. It
 * then taps views by id or visible text and checks the screen in front, dialog text, toasts,
 * preferences or server rows. alertText reads the dialog Robolectric recorded last, so it must
 * follow the tap that opens that dialog.
 */
package com.rensatra.ics.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rensatra.ics.AppTest;
import com.rensatra.ics.ui.activity.AboutUsActivity;
import com.rensatra.ics.ui.activity.FeedbackActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.MySettingsActivity;
import com.rensatra.ics.utils.SessionPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings: push on/off, clear cache, About us, feedback, the service number, log out. */
public class SettingsTest extends AppTest {

    /**
     * Logs in first because the settings entry is reached from the signed-in Me tab. It ends by
     * passing MySettingsActivity to top, the check these tests make after every navigation.
     */
    private void openSettings() {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_setting");
        top(MySettingsActivity.class);
    }

    /** The text of the alert in front (its message under the title). */
    private String alertText() {
        // Reads whichever dialog was shown last. host.textOf joins its text views with " | ",
        // which is the form the tests compare against.
        return host.textOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void pushToggleTellsThePushServiceAndIsSaved() {
        openSettings();
        Context app = host.app();
        // The first tap turns push off. The session preference must read closed, and the push
        // side's preferences must hold push_stopped as true; the default there is false, so only a
        // written value passes.
        host.tap("tbtn_activity_receive_msg");
        assertFalse(SessionPrefs.isOpen(app));
        assertTrue(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getBoolean("push_stopped", false));
        // The second tap turns push on again. The default here is true, so the check only passes
        // if false was actually written and not merely left absent.
        host.tap("tbtn_activity_receive_msg");
        assertTrue(SessionPrefs.isOpen(app));
        assertFalse(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getBoolean("push_stopped", true));
    }

    @Test
    public void clearCacheShowsTheSizeThenClearsIt() throws IOException {
        openSettings();
        // Writes 300 × 1024 = 307200 bytes into the external cache so the size shown is
        // predictable. The regex accepts any 300–399 KB value with two decimals, which leaves room
        // for other cached files.
        File external = new File(host.app().getExternalCacheDir(), "upload.jpg");
        try (FileOutputStream out = new FileOutputStream(external)) {
            out.write(new byte[300 * 1024]);
        }
        host.tap("tv_activitymysettings_clear_cache");
        String before = alertText();
        assertTrue(before, before.matches("清除缓存 \\| 3\\d\\d\\.\\d\\dKB \\| 取消 \\| 确定"));
        // Confirming must give exactly one toast and delete the file. Reopening then shows 0KB
        // without decimals, so an empty cache is formatted differently from a non-empty one.
        host.tap("确定");
        assertEquals(Collections.singletonList("缓存已清除"), host.newToasts());
        assertFalse(external.exists());
        host.tap("tv_activitymysettings_clear_cache");
        assertEquals("清除缓存 | 0KB | 取消 | 确定", alertText());
    }

    @Test
    public void aboutUsAndFeedback() {
        openSettings();
        host.tap("tv_activitymysettings_about_us");
        top(AboutUsActivity.class);
        host.back();
        host.tap("tv_activitymysettings_feedback");
        top(FeedbackActivity.class);
        // Submitting an empty box must only toast a prompt and stay open. A real submission closes
        // back to settings and stores the text as the first row of the server's feedback table.
        host.tap("btn_activity_feedback_submit");
        assertEquals(Collections.singletonList("请输入您的意见或建议"), host.newToasts());
        host.type("et_activity_feedback_suggestion", "希望增加夜间保安巡逻");
        host.tap("btn_activity_feedback_submit");
        assertEquals(Collections.singletonList("提交成功"), host.newToasts());
        top(MySettingsActivity.class);
        assertEquals("希望增加夜间保安巡逻",
                server.store.table("feedback").get(0).get("opinionContent").getAsString());
    }

    @Test
    public void serviceNumberOpensTheDialler() {
        openSettings();
        host.tap("ll_activitymysettings_contact_service");
        // The sheet offers the number the row shows (none is set), then 取消.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Takes the first child of the sheet's first child as the number row, so this depends on
        // the sheet's layout order.
        View number = ((ViewGroup) sheet.getChildAt(0)).getChildAt(0);
        assertEquals(((TextView) host.find("tv_activitymysettings_phonenumber")).getText().toString(),
                ((TextView) number).getText().toString());
        // The host records the dial intent instead of starting a dialler. settle lets the click's
        // posted work run, and the last recorded intent is the one checked; its data is a bare
        // tel:.
        number.performClick();
        host.settle(300);
        Intent dial = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:", dial.getData().toString());
    }

    @Test
    public void logoutAfterTheConfirmEndsTheSession() {
        openSettings();
        // The first confirmation is dismissed with 取消 and settings must stay in front. Only 确定
        // ends the session: LoginActivity must be the sole activity, the saved token empty and
        // user 1's token removed on the server.
        host.tap("btn_activitymysettings_logout");
        host.tap("取消");
        top(MySettingsActivity.class);
        host.tap("btn_activitymysettings_logout");
        host.tap("确定");
        top(LoginActivity.class);
        assertEquals(1, host.activities().size());
        assertTrue(TextUtils.isEmpty(SessionPrefs.getToken(host.app())));
        assertNull(server.store.findBy("users", "id", "1").get("token"));
    }
}
