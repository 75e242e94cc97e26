package com.rensatra.ics.community;

import com.google.gson.JsonObject;
import com.rensatra.ics.R;
import com.rensatra.ics.content.ContentJobTest;
import com.rensatra.ics.ui.activity.CommentReplyActivity;
import com.rensatra.ics.ui.activity.PreviewImageActivity;
import com.rensatra.ics.ui.activity.SquareDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A post: its comments, commenting with a picture, replying, a comment's replies. */
public class PostTest extends ContentJobTest {

    /** Opens the post "分享一个红烧肉的做法" (three comments, the first with twelve replies). */
    private void openPost() {
        loginResident();
        host.tap("社区");
        host.item("vp_content", 3);
        host.item("rlv_square", 1);
        top(SquareDetailActivity.class);
    }

    @Test
    public void commentWithAPicture() {
        openPost();
        addPicture();
        host.type("et_leaving_message", "周末我也做了一锅，真香");
        host.tap("btn_send_out");
        // The saved comment must carry the typed text and exactly one media entry.
        JsonObject comment = last("comments");
        assertEquals("周末我也做了一锅，真香", comment.get("commentContent").getAsString());
        assertEquals(1, comment.getAsJsonArray("medias").size());
        // The header count goes from three comments to 4条评论, and the picture grid in child 1 must
        // be shown.
        assertTrue(host.textOf(host.find("lv_comment")).contains("4条评论 | 张三"));
        assertTrue(((android.widget.ListView) host.find("lv_comment")).getChildAt(1).findViewById(R.id.gv_picture).isShown());
    }

    @Test
    public void tappingACommentRepliesToIt() {
        // The nickname is changed in the store before login, so the reply line shows 张三:).
        server.store.findBy("users", "username", "13800000001").addProperty("nickname", "张三:)");
        openPost();
        host.tap("我也试试");
        // Tapping the comment 我也试试 sets the input hint to @ plus its author, and the sent reply is
        // saved against comment 722.
        assertEquals("@陈静", ((android.widget.EditText) host.find("et_leaving_message")).getHint().toString());
        host.type("et_leaving_message", "试了记得分享");
        host.tap("btn_send_out");
        assertEquals("722", last("comments").get("commentId").getAsString());
        assertTrue(host.textOf(host.find("lv_comment")).contains("张三:) 回复@ 陈静: 试了记得分享"));
    }

    @Test
    public void emptyOrShortCommentsAreRefused() {
        openPost();
        int comments = server.store.table("comments").size();
        host.tap("btn_send_out");
        // An empty text and a two-character text each get their own toast, and the comments table
        // keeps the size read before.
        assertEquals("请填写评价内容", host.newToasts().get(0));
        host.type("et_leaving_message", "好吃");
        host.tap("btn_send_out");
        assertEquals("评论内容须为6-299个字", host.newToasts().get(0));
        assertEquals(comments, server.store.table("comments").size());
    }

    @Test
    public void aCommentsRepliesLoadPageByPage() {
        openPost();
        host.scroll("lv_comment");
        host.tap("共12条回复 >");
        top(CommentReplyActivity.class);
        assertNotNull(host.find("12条回复"));
        // The reply page first lists 10 replies, and one scroll loads the remaining 2 of the 12.
        assertEquals(10, items("lmlv_reply_comment_list").size());
        host.scroll("lmlv_reply_comment_list");
        assertEquals(12, items("lmlv_reply_comment_list").size());
    }

    @Test
    public void tappingAPicturePreviewsItAtThatPicture() {
        loginResident();
        host.tap("社区");
        host.item("vp_content", 2);
        host.scroll("rlv_square");
        host.item("gv_picture", 1);
        PreviewImageActivity preview = top(PreviewImageActivity.class);
        // Tapping the grid's second picture opens the preview at index 1 rather than 0, and the
        // preview must not be finishing.
        assertEquals(1, ((android.support.v4.view.ViewPager) host.find("vp_image")).getCurrentItem());
        assertFalse(preview.isFinishing());
    }
}
