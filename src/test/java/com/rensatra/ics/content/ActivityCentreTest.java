/*
 * Drives the resident app's activity centre through the shared test host: opening it from the home
 * grid, signing up, the sign-up button's states, the paged member list, the joined tab and
 * publishing an activity. Each test logs in through openCentre. openActivity relies on the list's
 * newest-first order, so each row number stands for one fixed seeded activity. Checks read both
 * the screen and the server store, where last(table) gives the newest stored row, so they see what
 * the app actually sent.
 */
package com.rensatra.ics.content;

import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ui.activity.ContentDetailActivity;
import com.rensatra.ics.ui.activity.ExerciseCenterActivity;
import com.rensatra.ics.ui.activity.ExercisePublishCustomActivity;
import com.rensatra.ics.ui.activity.ExerciseRegisterActivity;
import com.rensatra.ics.ui.activity.MembersDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The activity centre: its tabs, an activity's sign-up and members, publishing an activity. */
public class ActivityCentreTest extends ContentJobTest {

    /**
     * Every test here starts by logging in as a resident and tapping entry 3 of the home operate
     * grid, so a change to that grid's order moves all of them.
     */
    private void openCentre() {
        loginResident();
        host.item("gv_fragment_home_operate", 3);
        top(ExerciseCenterActivity.class);
    }

    /** Opens the activity at this row of the newest-first list: 1 书法体验课 (full), 2 端午包粽子 (ended), 3 广场舞比赛, 4 亲子手工课 (joined). */
    private Button openActivity(int row) {
        host.item("rlv_community_activity", row);
        top(ContentDetailActivity.class);
        // The returned button is the detail screen's sign-up button, whose text and enabled state
        // the callers check.
        return (Button) host.find("btn_content_detail_register");
    }

    @Test
    public void signUpForAnActivity() {
        openCentre();
        openActivity(3);
        // Before signing up, activity 3 shows 12 sign-ups and 38 places left, 50 places in all.
        assertEquals("已报名(12) , 剩余(38)", text("tv_content_detail_extra_info"));
        host.tap("报名");
        top(ExerciseRegisterActivity.class);
        host.tap("提交");
        assertEquals("报名成功", host.newToasts().get(0));
        // The button is looked up again after returning from the register screen. It must now read
        // 已报名 and be disabled so a second sign-up can't be sent.
        Button button = (Button) host.find("btn_content_detail_register");
        assertEquals("已报名", button.getText().toString());
        assertFalse(button.isEnabled());
        // The stored sign-up row must point at content 202, the id behind row 3.
        assertEquals("202", last("ups").get("contentId").getAsString());
    }

    @Test
    public void theSignUpButtonTellsFullEndedAndJoined() {
        openCentre();
        assertEquals("已满", openActivity(1).getText().toString());
        // host.back() returns to the centre so the next openActivity can tap its list again.
        host.back();
        assertEquals("报名已结束", openActivity(2).getText().toString());
        host.back();
        Button joined = openActivity(4);
        assertEquals("已报名", joined.getText().toString());
        // A joined activity keeps its button disabled, the same as right after a fresh sign-up.
        assertFalse(joined.isEnabled());
    }

    @Test
    public void membersWhoJoinedLoadPageByPage() {
        openCentre();
        openActivity(3);
        assertEquals(4, ((LinearLayout) host.find("ll_content_detail_register_info")).getChildCount());
        host.tap("fl_content_detail_user_imgs");
        top(MembersDetailActivity.class);
        // 12 people joined: the first page lists 10, and one scroll loads the other 2, matching
        // 已报名(12).
        assertEquals(10, items("rlv_members_detail_list").size());
        host.scroll("rlv_members_detail_list");
        assertEquals(12, items("rlv_members_detail_list").size());
    }

    @Test
    public void joinTabListsTheActivitiesTheUserJoined() {
        openCentre();
        // Pager page 1 lists only what the user joined. In the seeded data that is just row 4,
        // 亲子手工课.
        host.item("vp_exercise_community_center", 1);
        assertEquals(1, items("rlv_community_activity").size());
        assertEquals("亲子手工课", ((Content) items("rlv_community_activity").get(0)).getTitle());
    }

    @Test
    public void publishAnActivityFromItsModelForm() {
        openCentre();
        host.tap("发布");
        top(ExercisePublishCustomActivity.class);
        // The time pickers and the crowd dialog are confirmed with the platform's own OK string,
        // read here so the tap matches the text the dialog shows.
        String ok = host.app().getString(android.R.string.ok);
        host.type("etkv_activity_publish_exercise_title", "中秋游园会");
        host.type("费用(元):", "20");
        host.type("名额:", "30");
        // Only the hour is set for each time, 18 to start and 19 to end, so the end comes after
        // the start and the publish is allowed.
        host.tap("开始时间:");
        host.type("时", "18");
        host.tap(ok);
        host.tap("结束时间:");
        host.type("时", "19");
        host.tap(ok);
        host.type("地点:", "中心广场");
        host.type("注意事项:", "请带好灯笼\n注意安全");
        EditText notice = (EditText) host.find("请带好灯笼\n注意安全");
        // Masking with TYPE_MASK_CLASS compares only the class bits, so flags such as multi-line
        // don't affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, notice.getInputType() & InputType.TYPE_MASK_CLASS);
        host.tap("适合人群:");
        host.tap("儿童");
        host.tap(ok);
        // Slot 0 of the picture grid opens the picker, where pickPicture checks the picture that
        // putPicture saved.
        host.item("gv_exercise_publish_add_picture", 0);
        pickPicture();
        host.type("et_activity_publish_exercise_detail", "中秋节晚上在中心广场举办游园会");
        host.tap("发布");
        top(ExerciseCenterActivity.class);
        JsonObject activity = last("contents");
        // A published activity is stored in channel 31. Crowd and notice go into its attr object,
        // and the notice keeps its line break.
        assertEquals("31", activity.get("channelId").getAsString());
        assertEquals("儿童", activity.getAsJsonObject("attr").get("crowd").getAsString());
        assertEquals("请带好灯笼\n注意安全", activity.getAsJsonObject("attr").get("notice").getAsString());
        assertEquals(1, activity.getAsJsonArray("pictures").size());
        // A pull refreshes the list so the new activity comes first in the newest-first order.
        host.pull("rlv_community_activity");
        assertEquals("中秋游园会", ((Content) items("rlv_community_activity").get(0)).getTitle());
        openActivity(1);
        String shown = host.textOf(host.find("lmlv_content_detail_evaluate"));
        // The detail text joins its parts with " | ". The regex expects a fee of 20元, a start at
        // 18 and an end at 19 o'clock, and 0 joined out of 30 places.
        assertTrue(shown, shown.matches(".*活动费用： \\| 20元 \\| 开始时间： \\| .* 18:.* 19:.*已报名\\(0\\) , 剩余\\(30\\).*"));
    }

    /** Opens the publish form, gives a title and text, and publishes. */
    private void publishTitled(String title) {
        // Only the title and detail are filled, so the model's time fields are left empty.
        host.tap("发布");
        host.type("etkv_activity_publish_exercise_title", title);
        host.type("et_activity_publish_exercise_detail", "社区医院上门义诊");
        host.tap("发布");
    }

    @Test
    public void endNotAfterBeginIsRefusedButAModelWithoutTimesPublishes() {
        openCentre();
        publishTitled("义诊");
        // With both times empty, the publish is refused with the begin-after-end message.
        assertEquals("开始时间不能晚于结束时间", host.newToasts().get(0));
        // Going back leaves the refused form, so publishTitled can tap 发布 in the centre again.
        host.back();
        // Removing every model item of data type 5 takes the time fields out of the form, and the
        // same publish then goes through.
        server.store.table("modelItems").removeIf(i -> i.get("dataType").getAsInt() == 5);
        publishTitled("义诊");
        top(ExerciseCenterActivity.class);
        assertEquals("义诊", last("contents").get("title").getAsString());
    }
}
