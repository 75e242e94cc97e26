/*
 * Covers the Me hub, the message list and push notifications. `rows` counts messages without the
 * list's header and footer rows, and `row` reads one message's text under the pull header. Tests
 * page through the list, add a message to the store and pull to refresh, swipe a row to delete it,
 * and follow each message to the screen it opens. `push` sends a notification broadcast as the
 * push service would. It is used to check the unread badge, opening a target, and going to login
 * when nobody is logged in.
 */
package com.rensatra.ics.me;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.ConfirmPaymentInformationActivity;
import com.rensatra.ics.ui.activity.ContentDetailActivity;
import com.rensatra.ics.ui.activity.HousekeepingDetailActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.MessageActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.OrderDetailActivity;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Me hub, messages, and push notifications. */
public class MessagesTest extends AppTest {

    private int rows() {
        ListView list = (ListView) host.find("lv_message");
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of message row i (the list's row i + 1, under its pull header). */
    private String row(int i) {
        ListView list = (ListView) host.find("lv_message");
        // Message i is adapter position i + 1, and `getChildAt` counts from the first visible row.
        // For example, message 0 with position 0 on top is child 1.
        return host.textOf(list.getChildAt(i + 1 - list.getFirstVisiblePosition()));
    }

    @Test
    public void meHubShowsTheUserAndSendsTheUnrecognisedToTheirHomes() {
        // This user has no certified address, so the car entry asks for certification.
        login("13800000002", "abc123");
        host.tap("我的");
        assertEquals("李四", ((TextView) host.find("fragment_me_username")).getText().toString());
        host.tap("siv_fragment_car");
        host.tap("立即认证");
        top(MyCellActivity.class);
    }

    @Test
    public void messagesPageRefreshAndSwipeDelete() {
        loginResident();
        host.tap("我的");
        host.tap("fl_message");
        top(MessageActivity.class);
        assertEquals(10, rows());
        host.scroll("lv_message");
        // The first page holds 10 messages, and scrolling loads 2 more.
        assertEquals(12, rows());

        // The copy of n1 gets a new id, a title and the current time, so after the pull it sorts
        // first.
        JsonObject news = server.store.findBy("messages", "id", "n1").deepCopy();
        news.addProperty("id", "n99");
        news.addProperty("title", "新的通知");
        news.addProperty("createDate", System.currentTimeMillis());
        server.store.table("messages").add(news);
        host.pull("lv_message");
        assertTrue(row(0).startsWith("新的通知"));

        // After the refresh, position 2 is message row 1, the original n1, which the swipe deletes
        // from the store.
        host.swipe("lv_message", 2);
        host.tap("删除");
        assertTrue(row(1).startsWith("春季家电以旧换新"));
        assertNull(server.store.findBy("messages", "id", "n1"));
    }

    @Test
    public void tappingAMessageOpensWhatItsAttrSays() {
        loginResident();
        host.tap("我的");
        host.tap("fl_message");
        Class<?>[] targets = {ContentDetailActivity.class, AdvertiseActivity.class,
                ConfirmPaymentInformationActivity.class, OrderDetailActivity.class};
        // Positions 1 to 4 each open the screen in `targets`, in order; position 7 opens a
        // housekeeping detail of type 2.
        for (int i = 0; i < targets.length; i++) {
            host.item("lv_message", i + 1);
            assertEquals(targets[i], host.top().getClass());
            host.back();
        }
        host.item("lv_message", 7);
        assertEquals(2, top(HousekeepingDetailActivity.class).getIntent().getIntExtra("type", 0));
    }

    private void push(String action, String extra) {
        Intent intent = new Intent(action).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        if (extra != null) {
            intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        host.app().sendBroadcast(intent);
        // Settling lets the broadcast receiver run and the screen update before the caller
        // asserts.
        host.settle(300);
    }

    @Test
    public void pushRaisesTheBadgeAndOpensItsTarget() {
        // `messageCount` is static, so zeroing it keeps earlier tests' notifications out of the
        // badge.
        ICSApplication.messageCount = 0;
        loginResident();
        host.tap("我的");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, null);
        // Each received notification adds one to the badge.
        assertEquals("2", ((TextView) host.find("tv_left_message_count")).getText().toString());

        // `openType` 4 opens the order detail for the given `orderId`.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"openType\":\"4\",\"orderId\":\"o1\"}");
        assertEquals("o1", top(OrderDetailActivity.class).getIntent().getStringExtra("orderId"));
        host.back();
        host.tap("fl_message");
        host.back();
        // Visiting the message list clears the count, and the badge view goes away.
        assertNull(host.find("tv_left_message_count"));
    }

    @Test
    public void pushOpenedBeforeLoginGoesToLogin() {
        // Relaunches with no one logged in.
        launchAgain(null);
        int screens = host.activities().size();
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"openType\":\"4\",\"orderId\":\"o1\"}");
        top(LoginActivity.class);
        // Opening the notification adds exactly one screen, the login.
        assertEquals(screens + 1, host.activities().size());
    }
}
