package com.rensatra.ics.community;

import android.content.Intent;

import com.rensatra.ics.content.ContentJobTest;
import com.rensatra.ics.domain.Comment;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.ui.activity.SquareShowLiveActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The community tab: square, show, release and reply tabs; likes and shares from the list. */
public class CommunityTabTest extends ContentJobTest {

    private void openCommunity() {
        loginResident();
        host.tap("社区");
    }

    @Test
    public void squareListsEveryonesPostsPageByPageAndOpensOne() {
        openCommunity();
        // The first page holds 10 posts. One scroll brings the count to 16, so the second page
        // carried 6.
        assertEquals(10, items("rlv_square").size());
        String row = host.textOf(((android.widget.ListView) host.find("rlv_square")).getChildAt(1));
        assertTrue(row.contains("闲置") && !row.contains("求助"));
        host.scroll("rlv_square");
        assertEquals(16, items("rlv_square").size());
        host.item("rlv_square", 1);
        top(SquareDetailActivity.class);
        assertTrue(host.textOf(host.find("lv_comment")).contains("寻找周末一起打羽毛球的邻居。"));
    }

    @Test
    public void releaseListsOnlyTheUsersOwnPostsOnEveryPage() {
        openCommunity();
        host.item("vp_content", 2);
        host.scroll("rlv_square");
        List<Object> posts = items("rlv_square");
        // After one scroll the release page lists 11 posts, and each one must have user id 1.
        assertEquals(11, posts.size());
        for (Object post : posts) {
            assertEquals("1", ((Content) post).getUser().getId());
        }
        host.item("rlv_square", 1);
        top(SquareDetailActivity.class);
    }

    @Test
    public void replyTabListsWhatOthersSaidAndOpensThePost() {
        openCommunity();
        host.item("vp_content", 3);
        // The reply page lists Comment objects rather than Content. Its first item is the seeded
        // reply ending （12）, and one scroll brings the list to 20.
        assertEquals("谢谢，记得小火慢炖（12）", ((Comment) items("rlv_square").get(0)).getCommentContent());
        host.scroll("rlv_square");
        assertEquals(20, items("rlv_square").size());
        host.item("rlv_square", 1);
        top(SquareDetailActivity.class);
        assertTrue(host.textOf(host.find("lv_comment")).contains("分享一个红烧肉的做法，简单好吃。"));
    }

    @Test
    public void showTabHeaderOpensTheLiveShow() {
        openCommunity();
        host.item("vp_content", 1);
        host.tap("tv_show_title");
        top(SquareShowLiveActivity.class);
    }

    @Test
    public void likeUnlikeAndShareAPostFromTheList() {
        openCommunity();
        host.tap("ll_fabulous");
        assertEquals("1", text("tv_fabulous"));
        // A like adds an ups row for content 516 and sets the count to 1. Unliking removes every
        // ups row for 516 and sets the count back to 0.
        assertEquals("516", last("ups").get("contentId").getAsString());
        host.tap("ll_fabulous");
        assertEquals("0", text("tv_fabulous"));
        assertEquals(0, server.store.where("ups", "contentId", "516").size());
        host.tap("ll_share");
        // The last outgoing intent wraps the share intent in EXTRA_INTENT, and its text must end
        // with the share link for content 516.
        Intent share = host.external.get(host.external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("content/content/share.web?contentId=516"));
    }
}
