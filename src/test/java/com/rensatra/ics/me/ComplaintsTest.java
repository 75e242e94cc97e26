/*
 * Covers complaints and suggestions from the Me tab. The first test writes a small PNG so the
 * picture picker has an image to list. It then records one voice clip, submits, and checks the
 * saved media types. Finally it plays the clip from the history and checks the URL and the end
 * state of the player that played it. `firstRow` scrolls the history to its first data row, and
 * `players` collects the media players created after it is called. The other tests check a reply
 * in the history and that empty content is refused.
 */
package com.rensatra.ics.me;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.ui.activity.AudioRecordingActivity;
import com.rensatra.ics.ui.activity.ComplaintManagermentActivity;
import com.rensatra.ics.ui.activity.ComplaintsSuggestionsActivity;
import com.rensatra.ics.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Complaints and suggestions: a complaint with photos and voice clips, and the history. */
public class ComplaintsTest extends AppTest {

    private void openComplaints() {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_suggestions");
        top(ComplaintsSuggestionsActivity.class);
    }

    @Test
    public void complaintWithAPhotoAndAVoiceClipIsSubmitted() throws IOException {
        // A 4×4 PNG in the public Pictures folder gives the picker one image at row 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "door.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openComplaints();
        host.tap("我的投诉");
        host.back();
        host.type("et_activity_complaints_suggestions_content", "楼道灯坏了");
        host.tap("btn_activity_complaints_suggestions_picture");
        host.item("list", 0);
        host.tap("完成");
        host.tap("btn_activity_complaints_suggestions_audio");
        top(AudioRecordingActivity.class);
        // Holding record for 1000 ms adds one clip to the recording list.
        host.hold("btn_audio_activity_recording", 1000);
        assertEquals(1, ((ListView) host.find("lv_audio_activity")).getCount());
        host.back();
        // The form's clip counter reflects the single clip on return.
        assertEquals("1", host.textOf(host.find("tv_activity_complaints_suggestions_num_audio")));
        host.tap("btn_activity_complaints_suggestions_submit");
        assertEquals(Collections.singletonList("谢谢你的反馈，我们会尽快处理"), host.newToasts());
        top(MainActivity.class);

        JsonObject saved = server.store.findBy("suggestions", "suggestContent", "楼道灯坏了");
        List<Integer> types = new ArrayList<>();
        for (JsonElement media : saved.getAsJsonArray("medias")) {
            types.add(media.getAsJsonObject().get("type").getAsInt());
        }
        // The stored medias are the photo, type 2, then the clip, type 3.
        assertEquals(Arrays.asList(2, 3), types);

        // `players()` has to run before the clip is tapped, because the listener only sees players
        // created afterwards.
        List<ShadowMediaPlayer> players = players();
        host.tap("siv_fragment_suggestions");
        host.tap("我的投诉");
        top(ComplaintManagermentActivity.class);
        assertTrue(host.textOf(firstRow()).contains("楼道灯坏了"));
        host.item("lv_audio", 0);
        ShadowMediaPlayer played = null;
        // The player that played is the last one given a data source; players created without a
        // source are passed over.
        for (ShadowMediaPlayer player : players) {
            played = player.getDataSource() != null ? player : played;
        }
        // The played URL is `ServerConfig.baseUrl` joined with the stored path of the second
        // media, the clip.
        assertEquals(DataSource.toDataSource(ServerConfig.baseUrl + saved.getAsJsonArray("medias").get(1)
                .getAsJsonObject().get("path").getAsString()), played.getDataSource());
        // The clip plays through to completion.
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, played.getState());
    }

    /** The newest complaint's row in the history (the list's row 1, under its pull header). */
    private View firstRow() {
        ListView list = (ListView) host.find("lv_activity_complaint_managerment_content");
        // Selecting position 1 and letting the list settle lays that row out. Position 0 is the
        // pull header.
        list.setSelection(1);
        host.settle(100);
        // `getChildAt` counts from the first visible row, so position 1 maps to child 1 minus the
        // first visible position; with position 1 on top that is child 0.
        return list.getChildAt(1 - list.getFirstVisiblePosition());
    }

    /** The media players the app makes from now on. */
    private static List<ShadowMediaPlayer> players() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // Registers a static listener that records the shadow of every `MediaPlayer` created from
        // here on.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        return players;
    }

    @Test
    public void historyShowsRepliesAndPictures() {
        openComplaints();
        host.tap("我的投诉");
        top(ComplaintManagermentActivity.class);
        View first = firstRow();
        String text = host.textOf(first);
        // The newest complaint shows its text and ends with the property office's reply.
        assertTrue(text, text.contains("小区东门晚上太暗，建议加装路灯。 | ") && text.endsWith("物业回复： | 已安排加装，预计下周完工。"));
        // The reply row lists one picture and one clip.
        assertEquals(1, ((AdapterView<?>) first.findViewById(R.id.gv_picture)).getCount());
        assertEquals(1, ((AdapterView<?>) first.findViewById(R.id.lv_audio)).getCount());
    }

    @Test
    public void anEmptyComplaintIsRefused() {
        openComplaints();
        host.tap("btn_activity_complaints_suggestions_submit");
        assertEquals(Collections.singletonList("请输入投诉内容"), host.newToasts());
        // An empty complaint is refused, and the form stays open.
        top(ComplaintsSuggestionsActivity.class);
    }
}
