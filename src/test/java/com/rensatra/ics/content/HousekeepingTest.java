/*
 * Checks the housekeeping screens reached from entry 6 of the home grid: the paged service list
 * and a service's detail, collecting and uncollecting through the title-bar check box, a collect
 * the server cannot complete, ordering by phone, and the two-tab collections list under the Me
 * tab. openNewestService opens row 1, content 312, which starts out uncollected, so the collect
 * tests depend on that seed.
 */
package com.rensatra.ics.content;

import android.content.Intent;
import android.widget.CheckBox;

import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ui.activity.HousekeepingActivity;
import com.rensatra.ics.ui.activity.HousekeepingDetailActivity;
import com.rensatra.ics.ui.activity.MyCollectionsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Housekeeping services, a service's detail (collect, order by phone) and the user's collections. */
public class HousekeepingTest extends ContentJobTest {

    private void openHousekeeping() {
        loginResident();
        host.item("gv_fragment_home_operate", 6);
        top(HousekeepingActivity.class);
    }

    /** The newest service, 老人陪护 (not collected yet). */
    private CheckBox openNewestService() {
        openHousekeeping();
        host.item("rlv_activity_housekeeping_item", 1);
        top(HousekeepingDetailActivity.class);
        // This check box shows the collected state, and tapping it toggles that state.
        return (CheckBox) host.find("cb_title_bar_checked");
    }

    @Test
    public void servicesListPageByPageAndOpenAService() {
        openHousekeeping();
        // Ten services per page: one scroll loads the last 2, 12 in all.
        assertEquals(10, items("rlv_activity_housekeeping_item").size());
        host.scroll("rlv_activity_housekeeping_item");
        assertEquals(12, items("rlv_activity_housekeeping_item").size());
        host.item("rlv_activity_housekeeping_item", 1);
        top(HousekeepingDetailActivity.class);
        assertEquals("老人陪护", text("tv_housekeeping_detail_title"));
        assertEquals("￥160", text("tv_housekeeping_detail_price"));
        assertEquals("老人陪护按次计费", text("tv_housekeeping_detail_service_profile"));
        assertNotNull(host.find("服务详情"));
    }

    @Test
    public void collectAndUncollectAService() {
        CheckBox box = openNewestService();
        assertFalse(box.isChecked());
        host.tap("cb_title_bar_checked");
        assertTrue(box.isChecked());
        assertEquals("收藏成功", host.newToasts().get(0));
        // Collecting stores a row pointing at content 312. Uncollecting must delete that row, not
        // just untick the box.
        assertEquals("312", last("collections").get("contentId").getAsString());
        host.tap("cb_title_bar_checked");
        assertFalse(box.isChecked());
        assertEquals(0, server.store.where("collections", "contentId", "312").size());
    }

    @Test
    public void aFailedCollectLeavesTheBoxAsItWas() {
        CheckBox box = openNewestService();
        // Deleting content 312 from the store makes the collect request fail. The box must then
        // stay unticked and 收藏失败 must be toasted.
        server.store.table("contents").remove(server.store.findBy("contents", "id", "312"));
        host.tap("cb_title_bar_checked");
        assertFalse(box.isChecked());
        // contains is used, so the failure toast does not have to be the first new one.
        assertTrue(host.newToasts().contains("收藏失败"));
    }

    @Test
    public void orderOffersToCallTheProvider() {
        openNewestService();
        host.tap("预约");
        host.tap("0571-88000312");
        // The last recorded outgoing intent must be ACTION_DIAL with a tel: URI, which opens the
        // dialer with the number rather than placing the call.
        Intent dial = host.external.get(host.external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-88000312", dial.getDataString());
    }

    @Test
    public void myCollectionsListEachTabPageByPage() {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_collections");
        top(MyCollectionsActivity.class);
        assertEquals(10, items("rlv_collection").size());
        host.scroll("rlv_collection");
        // The service tab holds 11 collections: 10 on the first page and 1 after the scroll.
        assertEquals(11, items("rlv_collection").size());
        host.item("rlv_collection", 1);
        assertEquals("钟点工", text("tv_housekeeping_detail_title"));
        host.back();
        // Pager page 1 is the repair tab. Its first row, 电路检修, opens a screen with a 维修详情 section.
        host.item("vp_content", 1);
        assertEquals("电路检修", ((Content) items("rlv_collection").get(0)).getTitle());
        host.item("rlv_collection", 1);
        assertNotNull(host.find("维修详情"));
    }
}
