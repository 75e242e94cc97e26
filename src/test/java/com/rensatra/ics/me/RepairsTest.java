/*
 * Covers the My Repairs list. `rows` reads the device names of the `Error` items between the
 * list's header and footer rows. The tests filter by state tab, open a detail and play its clip,
 * and delete one row by its own delete button. The deletion is checked in the `errors` table and
 * by the names left in the list.
 */
package com.rensatra.ics.me;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensatra.ics.AppTest;
import com.rensatra.ics.R;
import com.rensatra.ics.domain.Error;
import com.rensatra.ics.ui.activity.MyRepairActivity;
import com.rensatra.ics.ui.activity.RepairDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * My repairs, from the maintenance server: url_ims_base points at port 8089, so these run
 * against a stand-in on that port.
 */
public class RepairsTest extends AppTest {

    /** The device names of the rows in the tab shown. */
    private List<String> rows() {
        ListView list = (ListView) host.find("rlv_repair");
        List<String> out = new ArrayList<>();
        // Reads only data positions, skipping header and footer rows, and returns each item's
        // device name.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((Error) list.getItemAtPosition(i)).getDeviceName());
        }
        return out;
    }

    private void openRepairs() {
        loginResident();
        host.tap("我的");
        host.tap("siv_fragment_repair");
        top(MyRepairActivity.class);
    }

    @Test
    public void repairTabsFilterByState() {
        openRepairs();
        assertEquals(Arrays.asList("3号楼电梯", "1号楼路灯", "车库卷帘门", "东门道闸", "2号楼水泵"), rows());
        host.tap("未处理");
        // The "未处理" tab keeps two repairs and "已处理" one; 东门道闸 and 2号楼水泵 appear in neither.
        assertEquals(Arrays.asList("3号楼电梯", "车库卷帘门"), rows());
        host.tap("已处理");
        assertEquals(Collections.singletonList("1号楼路灯"), rows());
    }

    @Test
    public void aRepairOpensItsDetailWithPicturesAndPlayableClips() {
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener has to be in place before the detail opens, so that the clip's player is
        // recorded.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        openRepairs();
        // Position 2 opens the 1号楼路灯 repair, which is completed.
        host.item("rlv_repair", 2);
        top(RepairDetailActivity.class);
        assertTrue(host.textOf(host.find("kv_state")).endsWith("状态： | 已完成"));
        assertTrue(host.textOf(host.find("kv_name")).contains("1号楼路灯"));
        assertTrue(host.textOf(host.find("kv_completion_time")).contains("2025"));
        assertEquals(1, ((AdapterView<?>) host.find("gv_picture")).getCount());
        host.item("lv_audio", 0);
        ShadowMediaPlayer played = null;
        // The last player given a data source is the one that played.
        for (ShadowMediaPlayer player : players) {
            played = player.getDataSource() != null ? player : played;
        }
        // The clip is fetched from the maintenance server on port 8089.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8089/ims/upload/voice.wav"), played.getDataSource());
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, played.getState());
    }

    @Test
    public void deleteRemovesTheRowWhoseButtonWasTapped() {
        openRepairs();
        host.scroll("rlv_repair");
        ListView list = (ListView) host.find("rlv_repair");
        // Two rows past the headers is the third repair, 车库卷帘门, stored as e5.
        int row = list.getHeaderViewsCount() + 2;
        list.setSelection(row);
        host.settle(100);
        // The delete button is looked up inside that row's own view, so the test checks it is
        // wired to its row.
        View delete = list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.btn_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        host.settle(300);
        host.tap("确定");
        assertEquals(Collections.singletonList("删除成功"), host.newToasts());
        assertNull(server.store.findBy("errors", "id", "e5"));
        // Only 车库卷帘门 is gone, and the other rows keep their order.
        assertEquals(Arrays.asList("3号楼电梯", "1号楼路灯", "东门道闸", "2号楼水泵"), rows());
    }
}
