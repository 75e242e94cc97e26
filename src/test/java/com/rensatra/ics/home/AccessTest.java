/*
 * Logs in as the resident and checks the door-access pager on the home tab: the first door's
 * remark and two pages in all. It then registers a visitor through `VisitorAuthorizationActivity`.
 * An empty form is refused first. The test then fills in the name, picks a room, marks a driving
 * visit and checks the saved `visitors` row.
 */
package com.rensatra.ics.home;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.ui.activity.MainActivity;
import com.rensatra.ics.ui.activity.VisitorAuthorizationActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Door access on the home pager, and a visitor registered for a room behind a door. */
public class AccessTest extends AppTest {

    @Test
    public void visitorIsRegisteredForARoomBehindTheDoorInView() {
        loginResident();
        host.tap("社区");
        host.tap("首页");
        assertEquals("东门", ((TextView) host.find("tv_remark")).getText().toString());
        assertEquals(2, ((ViewPager) host.find("nvp_fragment_access_access")).getAdapter().getCount());
        host.tap("访客授权");
        top(VisitorAuthorizationActivity.class);
        // The resident's own address is listed on the visitor form.
        assertNotNull(host.find("阳光花园1栋1单元101"));

        host.tap("btn_generate_a_pass");
        // Generating a pass with no visitor details is refused with a toast.
        assertEquals(Arrays.asList("请填写完整的访客信息"), host.newToasts());
        host.type("siv_visitor", "王五");
        host.tap("siv_address");
        host.tap("阳光花园1栋2单元201");
        host.tap("OK");
        host.tap("tbtn_driving_visit");
        host.tap("btn_generate_a_pass");
        assertEquals(Arrays.asList("访客登记成功"), host.newToasts());
        top(MainActivity.class);
        JsonObject visit = server.store.findBy("visitors", "visitor", "王五");
        // Room 1201 is the one picked above, 1栋2单元201, rather than the resident's own room.
        assertEquals("1201", visit.get("roomId").getAsString());
        // Toggling `tbtn_driving_visit` is stored as `car` true.
        assertTrue(visit.get("car").getAsBoolean());
    }
}
