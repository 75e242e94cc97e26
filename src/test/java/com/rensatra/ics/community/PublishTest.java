/*
 * Publishes posts from the community tab's 发布 button. It checks the saved row in the contents
 * table and the first item of rlv_square. The type is chosen by clicking the checkbox in child 2
 * of the type dialog's list.
 */
package com.rensatra.ics.community;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.rensatra.ics.R;
import com.rensatra.ics.content.ContentJobTest;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ui.activity.MainActivity;
import com.rensatra.ics.ui.activity.PublishMessageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Publishing a post from the community tab. */
public class PublishTest extends ContentJobTest {

    private void openPublish() {
        loginResident();
        host.tap("社区");
        host.tap("发布");
        top(PublishMessageActivity.class);
    }

    @Test
    public void publishAPostWithATypeAndAPicture() {
        openPublish();
        host.tap("kv_activity_publish_message_type");
        ListView types = (ListView) host.find("lv_activity_message_type");
        types.getChildAt(2).findViewById(R.id.cb_message_type_check).performClick();
        host.tap("确定");
        host.tap("btn_publish_message_select_picture");
        pickPicture();
        host.type("et_publish_message_content", "楼下新开了一家面包店，味道不错");
        host.tap("发布");
        top(MainActivity.class);
        JsonObject post = last("contents");
        // Ticking the third type row must save contentTypeId 13, and the one picked picture must
        // reach the pictures array.
        assertEquals("13", post.get("contentTypeId").getAsString());
        assertEquals(1, post.getAsJsonArray("pictures").size());
        // Back on MainActivity, the new post heads the list with the typed text as its title.
        assertEquals("楼下新开了一家面包店，味道不错", ((Content) items("rlv_square").get(0)).getTitle());
    }

    @Test
    public void noTypeAndTooShortTextAreRefused() {
        // Emptying contentTypes before opening leaves the dialog with no type to tick.
        server.store.table("contentTypes").clear();
        openPublish();
        host.tap("kv_activity_publish_message_type");
        host.tap("确定");
        // Confirming with no type asks for one. Two characters of text are refused for length, and
        // a valid length still needs a type, so the screen stays open.
        assertEquals("请选择类型", host.newToasts().get(0));
        host.back();
        host.type("et_publish_message_content", "你好");
        host.tap("发布");
        assertEquals("内容须为5-200个字", host.newToasts().get(0));
        host.type("et_publish_message_content", "楼下新开了一家面包店");
        host.tap("发布");
        assertEquals("请选择类型", host.newToasts().get(0));
        top(PublishMessageActivity.class);
    }

    @Test
    public void aPictureUntickedBeforePublishingIsNotPosted() {
        openPublish();
        host.tap("kv_activity_publish_message_type");
        ((ListView) host.find("lv_activity_message_type")).getChildAt(2).findViewById(R.id.cb_message_type_check).performClick();
        host.tap("确定");
        host.tap("btn_publish_message_select_picture");
        pickPicture();
        // Going through the picker a second time leaves no picture ticked, so the saved post has
        // an empty pictures array.
        host.tap("btn_publish_message_select_picture");
        pickPicture();
        host.type("et_publish_message_content", "楼下新开了一家面包店，味道不错");
        host.tap("发布");
        top(MainActivity.class);
        assertEquals(0, last("contents").getAsJsonArray("pictures").size());
    }
}
