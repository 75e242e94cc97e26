/*
 * Drives the login screens end to end against StandInServer through AppTest's host, which taps,
 * types and finds views by their id name or text. Each test checks the top activity, the toasts
 * and what was saved. The launch and close order matters. `loginResident` followed by
 * `host.close()` leaves a saved session, and the next `launchAgain` starts from it.
 * `launchAgain(null)` starts with no deep link, while an `Intent` argument starts as if the link
 * were opened.
 */
package com.rensatra.ics.account;

import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.rensatra.ics.AppTest;
import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.ui.activity.HousekeepingDetailActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.MainActivity;
import com.rensatra.ics.ui.activity.UrlSelectActivity;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.SessionPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import host.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Logging in: the form's refusals, the password toggle, the saved session, deep links, forced re-login. */
public class LoginTest extends AppTest {
    /**
     * Resolves a string resource through the app, so expected messages follow the app's own
     * strings rather than copied text.
     */
    private String text(int id) {
        return host.app().getString(id);
    }

    @Test
    public void wrongPasswordAndEmptyFieldStayOnLogin() {
        // The wrong password is rejected first, then the same form with its password cleared. The
        // two failures must show different messages.
        launchAgain(null);
        host.type("activity_login_username", "13800000001");
        host.type("et_activity_login_password", "abc999");
        host.tap("activity_login_submit_button");
        // The first toast raised since the last check; sibling tests compare `newToasts()` to
        // one-item lists, so earlier toasts are not carried over.
        assertEquals(text(R.string.login_error), host.newToasts().get(0));
        host.type("et_activity_login_password", "");
        host.tap("activity_login_submit_button");
        assertEquals(text(R.string.username_password_not_empty), host.newToasts().get(0));
        top(LoginActivity.class);
    }

    @Test
    public void passwordToggleShowsThePasswordOnTheFirstTap() {
        launchAgain(null);
        EditText password = (EditText) host.find("et_activity_login_password");
        // The field starts masked, the first tap reveals it and the second tap masks it again.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        host.tap("btn_activity_login_show_password");
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        host.tap("btn_activity_login_show_password");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void savedSessionLogsInAtStartWithoutTheForm() {
        loginResident();
        // The plain password must not appear as any value in the `ics_share_data` preferences.
        assertFalse(host.app().getSharedPreferences("ics_share_data", 0).getAll().containsValue("abc123"));
        // Closing and relaunching without a link must land on `MainActivity`, so the saved session
        // alone is enough to get past the form.
        host.close();
        launchAgain(null);
        top(MainActivity.class);
    }

    @Test
    public void deepLinkOpensTheContentItNamesOnceLoggedIn() {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("ics://open?openType=2&channelPath=domesticService&contentId=7"));
        // Before login the link stops at `LoginActivity`. After logging in, the same link opens
        // the housekeeping detail with `contentId` "7" and the `service_detail` title.
        launchAgain(link);
        top(LoginActivity.class);
        host.close();
        loginResident();
        host.close();
        launchAgain(link);
        assertEquals("7", top(HousekeepingDetailActivity.class).getIntent().getStringExtra("contentId"));
        assertEquals(text(R.string.service_detail), ((TextView) host.find("tv_title_bar_middle_text")).getText().toString());
        host.close();
        // A link that names nothing the app opens goes on to the main screen.
        launchAgain(new Intent(Intent.ACTION_VIEW, Uri.parse("ics://open?openType=1")));
        top(MainActivity.class);
        host.close();
        // `openType=2` without a `channelPath` also falls back to the main screen.
        launchAgain(new Intent(Intent.ACTION_VIEW, Uri.parse("ics://open?openType=2&contentId=7")));
        top(MainActivity.class);
    }

    @Test
    public void loginElsewhereForcesARelogin() throws Exception {
        loginResident();
        host.close();
        // The same account logs in on another phone: the server issues it a new token.
        HttpURLConnection other = (HttpURLConnection) new URL(StandInServer.BASE_URL + text(R.string.url_login)).openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write(("params=" + URLEncoder.encode("{\"username\":\"13800000001\",\"password\":\"abc123\"}", "UTF-8")).getBytes());
        assertEquals(200, other.getResponseCode());
        launchAgain(null);
        // Tapping this button on the prompt must return to `LoginActivity` and clear the stored
        // token to an empty string.
        host.tap("重新登录");
        top(LoginActivity.class);
        assertEquals("", SessionPrefs.getToken(host.app()));
    }

    @Test
    public void chosenServerIsSavedAndUsedAfterARestart() {
        // Row 1 is chosen because it must differ from `BASE_URL`, which proves the choice actually
        // took effect.
        launch(new Intent(RuntimeEnvironment.getApplication(), UrlSelectActivity.class));
        host.item("lv_list_url", 1);
        String chosen = ((TextView) host.find("tv_url")).getText().toString();
        assertNotEquals(StandInServer.BASE_URL, chosen);
        assertEquals(chosen, CacheUtils2.get(host.app()).getAsString("base_url"));
        host.close();
        // A new start of the app's process.
        ServerConfig.baseUrl = null;
        host.app().onCreate();
        assertEquals(chosen, ServerConfig.baseUrl);
    }
}
