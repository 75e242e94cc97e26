/*
 * Unit checks of three helpers run under Robolectric without any app screen: CacheUtils2's
 * time-limited entries and their files, DateUtils' formats, parsing and day labels, and
 * PhoneAndPasswordValidator's sign-up rules.
 */
package com.rensatra.ics.core;

import android.content.Context;

import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.PhoneAndPasswordValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The reply cache's expiry, the date forms and the sign-up validators. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void cachedRepliesExpireAfterTheirSeconds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CacheUtils2 cache = CacheUtils2.get(app);
        cache.put("live", "v1", 60);
        // 'old' lives 1 second. After a 1.1 s sleep it must read as null, while 'live' (60 s) and
        // 'plain' (no limit) are still returned.
        cache.put("old", "v2", 1);
        cache.put("plain", "v3");
        Thread.sleep(1100);
        assertEquals("v1", cache.getString("live"));
        assertEquals("v3", cache.get("plain"));
        assertNull(cache.getString("old"));
        // Each key is kept in a file under CacheUtils named by the key's hashCode. Reading an
        // expired key must also delete that file.
        assertFalse(new File(app.getCacheDir(), "CacheUtils/" + "old".hashCode()).exists());
    }

    @Test
    public void datesShowInTheScreensForms() {
        // GregorianCalendar counts months from 0, so the month is given as Calendar.MAY rather
        // than a number.
        long t = new GregorianCalendar(2017, Calendar.MAY, 10, 14, 5, 9).getTimeInMillis();
        assertEquals("2017-05-10 14:05:09", DateUtils.format(t));
        assertEquals("2017-05-10 14:05|2017-05-10|14:05|05-10|5|星期三|周三", DateUtils.formatDateTime(t) + "|"
                + DateUtils.formatDate(t) + "|" + DateUtils.formatTime(t) + "|" + DateUtils.formatDay(t) + "|"
                + DateUtils.formatMonth(t) + "|" + DateUtils.formatWeekday(t) + "|" + DateUtils.formatWeek(t));
        // parseDateTime reads only down to the minute, so it gives t minus its 9 seconds (9000
        // ms).
        assertEquals(t - 9000, DateUtils.parseDateTime("2017-05-10 14:05"));
        // Text that isn't in the yyyy-MM-dd HH:mm form gives 0 rather than throwing.
        assertEquals(0, DateUtils.parseDateTime("10/05/2017"));
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;
        // Yesterday, today and tomorrow get their own labels. A day three days away falls back to
        // its weekday name.
        assertEquals("今天明天昨天", DateUtils.getDayLabel(now) + DateUtils.getDayLabel(now + day) + DateUtils.getDayLabel(now - day));
        assertEquals(DateUtils.formatWeekday(now + 3 * day), DateUtils.getDayLabel(now + 3 * day));
    }

    @Test
    public void phoneNumbersAndPasswordsFollowTheSignUpRules() {
        // Accepted: 11 digits starting 13 or 19. Refused: a 12 prefix, 10 or 12 digits, a letter,
        // or null.
        assertTrue(PhoneAndPasswordValidator.isPhoneNumber("13800000001") && PhoneAndPasswordValidator.isPhoneNumber("19900000000"));
        for (String bad : new String[]{"12800000001", "1380000000", "138000000012", "1380000000a", null}) {
            assertFalse(bad, PhoneAndPasswordValidator.isPhoneNumber(bad));
        }
        // Accepted: 6 to 20 characters with both letters and digits ("ABC123abc123abc123ab" is
        // 20). Refused: digits only, letters only, 5 or 21 characters, a symbol, or null.
        assertTrue(PhoneAndPasswordValidator.isValidPassword("abc123") && PhoneAndPasswordValidator.isValidPassword("ABC123abc123abc123ab"));
        for (String bad : new String[]{"123456", "abcdef", "abc12", "abc123abc123abc123abc", "abc12!", null}) {
            assertFalse(bad, PhoneAndPasswordValidator.isValidPassword(bad));
        }
    }
}
