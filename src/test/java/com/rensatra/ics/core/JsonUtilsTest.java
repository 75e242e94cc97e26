/*
 * Feeds reply strings to the four JsonUtils parsers, using a ComplaintsSuggestionsActivity built
 * by Robolectric as context, and checks the result along with any toast or dialog left behind.
 * Code 200, as a string or a number, yields typed data. Codes 404 and 405 toast a message and
 * yield null. Code 406 opens an offline alert on each call. Malformed replies and other codes
 * yield null with no toast or dialog. The screen is destroyed after each test.
 */
package com.rensatra.ics.core;

import android.app.Dialog;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ErrorMessages;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.ui.activity.ComplaintsSuggestionsActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.SessionPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.rensatra.ics.views.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reply codes every screen's parsing rests on, with a screen of the app on top of ActivityStack. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {
    /**
     * setup() creates, starts and resumes the screen before any parser runs. JUnit builds a new
     * instance, and so a new screen, for each test.
     */
    private final ActivityController<ComplaintsSuggestionsActivity> screen =
            Robolectric.buildActivity(ComplaintsSuggestionsActivity.class).setup();
    private final ComplaintsSuggestionsActivity activity = screen.get();

    @After
    public void close() {
        screen.destroy();
    }

    private static String toast() {
        // Toasts use a custom view, so the message is read from its toast_text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void code200GivesTheTypedReply() {
        // parseResponse returns obj through getData, parseListResponse reads the top-level objs,
        // and parsePageResponse reads the objs inside obj.
        Site site = (Site) JsonUtils.parseResponse(activity, "{\"code\":\"200\",\"obj\":{\"name\":\"A\"}}", Site.class).getData();
        assertEquals("A", site.getName());
        site = (Site) JsonUtils.parseListResponse(activity, "{\"code\":200,\"objs\":[{\"id\":\"7\"}]}", Site.class).getObjs().get(0);
        assertEquals("7", site.getId());
        List<?> rows = JsonUtils.parsePageResponse(activity, "{\"code\":200,\"obj\":{\"totalPage\":3,\"objs\":[{\"id\":\"8\"}]}}", Site.class).getObjs();
        assertEquals("8", ((Site) rows.get(0)).getId());
        // parseErrorResponse keeps the code, which reads back as the string "200" even when sent
        // as a number.
        assertEquals("200", JsonUtils.parseErrorResponse(activity, "{\"code\":200}").getCode());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void codes404And405ToastAMessageAndGiveNull() {
        // The toasted text depends on parser and code. parseResponse and parsePageResponse show
        // the server's message for 405. parseErrorResponse shows it for 404 but the ErrorMessages
        // text for 405. parseListResponse uses the ErrorMessages text for 404.
        assertNull(JsonUtils.parseResponse(activity, "{\"code\":\"405\",\"message\":\"m1\"}", Site.class));
        assertEquals("m1", toast());
        assertNull(JsonUtils.parseErrorResponse(activity, "{\"code\":\"404\",\"message\":\"m2\"}"));
        assertEquals("m2", toast());
        assertNull(JsonUtils.parseErrorResponse(activity, "{\"code\":\"405\",\"message\":\"m3\"}"));
        assertEquals(ErrorMessages.getErrorMessage(405), toast());
        assertNull(JsonUtils.parseListResponse(activity, "{\"code\":404,\"message\":\"m4\"}", Site.class));
        assertEquals(ErrorMessages.getErrorMessage(404), toast());
        assertNull(JsonUtils.parsePageResponse(activity, "{\"code\":405,\"message\":\"m5\"}", Site.class));
        assertEquals("m5", toast());
    }

    @Test
    public void code406ShowsTheOfflineAlertWhoseButtonsEndTheSession() {
        String reply = "{\"code\":\"406\",\"message\":\"x\"}";
        JsonUtils.parseResponse(activity, reply, Site.class);
        JsonUtils.parseListResponse(activity, reply, Site.class);
        JsonUtils.parsePageResponse(activity, reply, Site.class);
        assertNull(JsonUtils.parseErrorResponse(activity, reply));
        List<Dialog> alerts = ShadowDialog.getShownDialogs();
        // One alert per parser call, four in all.
        assertEquals(4, alerts.size());
        // A token is saved first so the test can see the exit button clear it.
        SessionPrefs.setToken(activity, "t");
        // 退出程序 finishes the screen without starting another and empties the token. 重新登录 starts
        // LoginActivity.
        withText(alerts.get(0).getWindow().getDecorView(), "退出程序").performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", SessionPrefs.getToken(activity));
        withText(alerts.get(3).getWindow().getDecorView(), "重新登录").performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badJsonAndOtherCodesGiveNullSilently() {
        // Non-JSON, empty text, a non-numeric code, no code and code 500 each give null from every
        // parser.
        for (String bad : new String[]{"not json", "", "{\"code\":\"x\"}", "{\"message\":\"m\"}", "{\"code\":500,\"obj\":{}}"}) {
            assertNull(JsonUtils.parseResponse(activity, bad, Site.class));
            assertNull(JsonUtils.parseListResponse(activity, bad, Site.class));
            assertNull(JsonUtils.parsePageResponse(activity, bad, Site.class));
        }
        assertNull(JsonUtils.parseErrorResponse(activity, "not json"));
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
