/*
 * Checks the home dashboard after the resident logs in: roll-pager page counts, side cards, grid
 * labels and channel ids. It also follows a headline and an advert to their screens, and switches
 * community, which reloads every part and persists the site id. Grid slots each open their screen,
 * with slot 5 answering with a toast. A user without a certified address is sent to
 * `MyCellActivity`. The parking card's remaining days and end date are computed from a car lease
 * that the test sets in the store.
 */
package com.rensatra.ics.home;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.R;
import com.rensatra.ics.config.ChannelRegistry;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.AnnouncementActivity;
import com.rensatra.ics.ui.activity.ContentDetailActivity;
import com.rensatra.ics.ui.activity.ExerciseCenterActivity;
import com.rensatra.ics.ui.activity.HousekeepingActivity;
import com.rensatra.ics.ui.activity.MainActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.PropertyPayActivity;
import com.rensatra.ics.ui.activity.SelectorMessageTypeActivity;
import com.rensatra.ics.ui.activity.SupermarketActivity;
import com.rensatra.ics.utils.PrefUtils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home dashboard, the community switch, the service grid and the parking card. */
public class HomeTest extends AppTest {

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** How many pages a roll pager plays (its real pages, not the loop's repeats). */
    private int pages(String id) {
        // A roll pager's first child is its `ViewPager`, whose `LoopPagerAdapter` repeats pages
        // for looping; `getRealCount` gives the number of items behind them.
        ViewPager pager = (ViewPager) ((ViewGroup) host.find(id)).getChildAt(0);
        return ((LoopPagerAdapter) pager.getAdapter()).getRealCount();
    }

    @Test
    public void dashboardShowsTheSitesAdsHeadlinesAndServices() {
        loginResident();
        assertEquals("阳光花园", text("tv_title"));
        // The first site has 5 adverts and 13 headlines.
        assertEquals(5, pages("rpv_fragment_main"));
        assertEquals(13, pages("rpv_fragment_main_headline"));
        assertEquals("洗衣服务 | 上门取送", host.textOf(host.find("rl_right_top")));
        assertEquals("鲜花速递 | 一小时送达", host.textOf(host.find("rl_right_bottom")));
        assertEquals("物业缴费", host.textOf(((ViewGroup) host.find("gv_fragment_home_operate")).getChildAt(0)));
        assertEquals("4", ChannelRegistry.getChannel("community").getId());

        String headline = host.textOf(host.find("rpv_fragment_main_headline"));
        // Each headline begins with a bracketed label, "[社区公告] " or "[政府公告] ". That prefix is 7
        // characters including the space, so `substring(7)` below leaves the title.
        assertTrue(headline, headline.matches("\\[(社区|政府)公告\\] .+"));
        host.tap("rpv_fragment_main_headline");
        String contentId = top(ContentDetailActivity.class).getIntent().getStringExtra("contentId");
        // The `contentId` passed to the detail screen resolves in the store to the headline's
        // title.
        assertEquals(headline.substring(7), server.store.findBy("contents", "id", contentId).get("title").getAsString());
        host.back();

        host.tap("rpv_fragment_main");
        AdvertiseActivity ad = top(AdvertiseActivity.class);
        WebView page = (WebView) ad.findViewById(R.id.advertise_webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://www.example.com/ads/"));
        // Calling `onPageFinished` by hand ends the page load, after which network images are no
        // longer blocked.
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
        assertFalse(page.getSettings().getBlockNetworkImage());
    }

    @Test
    public void switchingCommunityReloadsTheDashboard() {
        loginResident();
        host.tap("tv_title");
        top(SelectorMessageTypeActivity.class);
        // Row 1 is the second community, 翠湖小区.
        host.item("lv_activity_message_type", 1);
        host.tap("确定");
        top(MainActivity.class);
        assertEquals("翠湖小区", text("tv_title"));
        // The chosen site id 2 is saved in preferences, and the dashboard reloads with that site's
        // 2 adverts and cards.
        assertEquals("2", PrefUtils.get(host.app(), "siteId", ""));
        assertEquals(2, pages("rpv_fragment_main"));
        assertEquals("桶装水 | 送水上门", host.textOf(host.find("rl_right_top")));
        assertEquals("翠湖活动", host.textOf(((ViewGroup) host.find("gv_fragment_home_operate")).getChildAt(3)));
    }

    @Test
    public void gridSlotsOpenTheirScreens() {
        loginResident();
        host.item("gv_fragment_home_operate", 0);
        top(PropertyPayActivity.class);
        host.back();
        host.item("gv_fragment_home_operate", 1);
        assertEquals("2", top(AnnouncementActivity.class).getIntent().getStringExtra("channel_id"));
        host.back();
        host.item("gv_fragment_home_operate", 3);
        // The exercise center gets a whole `Channel` as a serializable extra under the key
        // `channel_id`, where the other screens get a string id.
        Channel center = (Channel) top(ExerciseCenterActivity.class).getIntent().getSerializableExtra("channel_id");
        assertEquals("3", center.getId());
        host.back();
        host.item("gv_fragment_home_operate", 4);
        top(SupermarketActivity.class);
        host.back();
        host.item("gv_fragment_home_operate", 6);
        assertEquals("1", top(HousekeepingActivity.class).getIntent().getStringExtra("channel_id"));
        host.back();
        host.item("gv_fragment_home_operate", 5);
        // Slot 5 opens no screen; it only shows an "under construction" toast.
        assertEquals(Arrays.asList("该功能正在建设中，敬请期待"), host.newToasts());
    }

    @Test
    public void unrecognisedUserIsSentToCertifyAnAddress() {
        login("13800000002", "abc123");
        // Dismisses the certification prompt shown after login, so the grid can be tapped.
        host.tap("下次再说");
        host.item("gv_fragment_home_operate", 1);
        host.tap("立即认证");
        top(MyCellActivity.class);
        host.back();
        host.tap("访客授权");
        host.tap("立即认证");
        top(MyCellActivity.class);
    }

    @Test
    public void parkingCardShowsTheCarsLease() {
        // The lease ends 9 days and 12 hours from now, and the card shows 10 days, so a part day
        // counts as a whole one.
        long end = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(9 * 24 + 12);
        server.store.findBy("cars", "id", "car1").addProperty("endDate", end);
        loginResident();
        host.item("vp_fragment_home_user_friendly", 1);
        assertEquals("粤B12345", text("tv_license_plate_number"));
        assertEquals("10", text("tv_fragment_parking_remain_days"));
        // The expected date is formatted in the default time zone, the same way the card formats
        // it.
        assertEquals("有效期至：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(end)), text("tv_period_of_validity"));
        host.tap("立即缴费");
        top(PropertyPayActivity.class);
    }
}
