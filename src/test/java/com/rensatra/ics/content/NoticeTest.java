/*
 * Checks the announcement screen reached from entry 1 of the home grid and a notice's detail with
 * its comments: list paging, the channel tabs, a comment with a picture, and the comment length
 * rules. openFirstNotice scrolls to the end of the 12 notices and opens row 12, the oldest one,
 * content 101, which starts with 11 comments.
 */
package com.rensatra.ics.content;

import com.google.gson.JsonObject;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ui.activity.AnnouncementActivity;
import com.rensatra.ics.ui.activity.ContentDetailActivity;
import com.rensatra.ics.ui.activity.MediaPreviewActivity;
import com.rensatra.ics.ui.activity.PreviewImageActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Announcements by channel tab, and reading and commenting on a notice. */
public class NoticeTest extends ContentJobTest {

    private void openAnnouncements() {
        loginResident();
        host.item("gv_fragment_home_operate", 1);
        top(AnnouncementActivity.class);
    }

    @Test
    public void announcementsListEachChildChannelPageByPage() {
        openAnnouncements();
        // Ten notices per page: one scroll loads the last 2, 12 in all.
        assertEquals(10, items("rlv_announce_view").size());
        host.scroll("rlv_announce_view");
        assertEquals(12, items("rlv_announce_view").size());
        // The second tab is a child channel whose newest notice is 社区疫苗接种安排, and opening it shows
        // that title at the top of the detail.
        host.item("vp_activity_community_center", 1);
        assertEquals("社区疫苗接种安排", ((Content) items("rlv_announce_view").get(0)).getTitle());
        host.item("rlv_announce_view", 1);
        top(ContentDetailActivity.class);
        assertTrue(host.textOf(host.find("lmlv_content_detail_evaluate")).startsWith("社区疫苗接种安排"));
    }

    /** The oldest notice, "停水通知": eleven comments. */
    private void openFirstNotice() {
        openAnnouncements();
        host.scroll("rlv_announce_view");
        // The scroll has to come first, since row 12 only exists once the second page is loaded.
        host.item("rlv_announce_view", 12);
        top(ContentDetailActivity.class);
    }

    @Test
    public void commentsLoadPageByPage() {
        openFirstNotice();
        assertTrue(host.textOf(host.find("lmlv_content_detail_evaluate")).contains("11条评论"));
        // Eleven comments: 10 on the first page, and the last one after a scroll.
        assertEquals(10, items("lmlv_content_detail_evaluate").size());
        host.scroll("lmlv_content_detail_evaluate");
        assertEquals(11, items("lmlv_content_detail_evaluate").size());
    }

    @Test
    public void commentWithAPicture() {
        openFirstNotice();
        addPicture();
        // Tapping the chosen picture previews it before sending. Going back returns to the comment
        // box with the picture still attached, since the stored comment has one media.
        host.item("gv_comment_picture", 0);
        top(MediaPreviewActivity.class);
        host.back();
        host.type("et_leaving_message", "已经恢复供水了，谢谢物业");
        host.tap("btn_send_out");
        JsonObject comment = last("comments");
        assertEquals("101", comment.get("contentId").getAsString());
        assertEquals(1, comment.getAsJsonArray("medias").size());
        // The count rises from 11 to 12, and the sent picture shows in the comment list, where
        // tapping it opens PreviewImageActivity.
        assertTrue(host.textOf(host.find("lmlv_content_detail_evaluate")).contains("12条评论"));
        host.item("gv_picture", 0);
        top(PreviewImageActivity.class);
    }

    @Test
    public void emptyOrShortCommentsAreRefused() {
        openFirstNotice();
        host.tap("btn_send_out");
        assertEquals("请填写评价内容", host.newToasts().get(0));
        // 谢谢 has 2 characters, under the 6–299 rule, so this toast is the length message rather
        // than the empty-content one.
        host.type("et_leaving_message", "谢谢");
        host.tap("btn_send_out");
        assertEquals("评论内容须为6-299个字", host.newToasts().get(0));
    }
}
