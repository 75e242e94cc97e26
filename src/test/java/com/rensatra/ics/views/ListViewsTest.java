/*
 * Exercises RefreshListView and LoadingMoreListView in a plain Robolectric activity, without the
 * app fixtures. show sets an adapter, makes the list the content view and idles the main looper so
 * layout has run. pull sends a down, move and up touch over the given distance. rest calls the
 * list's own scroll listener with the idle state to trigger load-more, and the shared listener
 * counts refreshes and loads.
 */
package com.rensatra.ics.views;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rensatra.ics.ui.view.listView.LoadingMoreListView;
import com.rensatra.ics.ui.view.listView.RefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The list screens' pull-to-refresh and load-more callbacks. */
@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity and counters
     * starting at zero.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int refreshes;
    private int loads;

    private final RefreshListView.PullRefreshListener listener = new RefreshListView.PullRefreshListener() {
        @Override
        public void onRefresh() {
            refreshes++;
        }

        @Override
        public void onLoadMore() {
            loads++;
        }
    };

    private <T extends ListView> T show(T list, String... rows) {
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();
        return list;
    }

    private static void pull(ListView list, float distance) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t. y starts at 5, so a pull of 20 ends at 25.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 5 + distance, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 5 + distance, 0));
    }

    private static void rest(AbsListView list) {
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aFullPullRefreshesOnceUntilCompleteAndHoldsOffLoadMore() {
        RefreshListView list = show(new RefreshListView(activity), "a", "b");
        list.setOnRefreshListener(listener);
        // A 20-pixel pull is too short to refresh, while a 1000 pull refreshes. A second pull or a
        // rest during that refresh does nothing; after onRefreshComplete(true) a new pull
        // refreshes again.
        pull(list, 20);
        assertEquals(0, refreshes);
        pull(list, 1000);
        pull(list, 1000);
        rest(list);
        assertEquals(1, refreshes);
        assertEquals(0, loads);
        list.onRefreshComplete(true);
        pull(list, 1000);
        assertEquals(2, refreshes);
    }

    @Test
    public void restingOnTheLastRowLoadsMoreOnceUntilCompleteButNotOnAnEmptyList() {
        RefreshListView refresh = show(new RefreshListView(activity), "a", "b");
        refresh.setOnRefreshListener(listener);
        // Two rests on the last row load once, since a load stays pending until
        // onRefreshComplete(false). Once complete, another rest loads again; show(refresh) with no
        // rows then empties the list, where resting must not load, so the count stays 2.
        rest(refresh);
        rest(refresh);
        assertEquals(1, loads);
        refresh.onRefreshComplete(false);
        rest(refresh);
        refresh.onRefreshComplete(false);
        rest(show(refresh));
        assertEquals(2, loads);
        LoadingMoreListView more = show(new LoadingMoreListView(activity), "a", "b");
        more.setOnRefreshListener(new LoadingMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        // LoadingMoreListView follows the same rule with onLoadComplete. Two more loads bring the
        // count from 2 to 4, and the emptied list adds none.
        rest(more);
        rest(more);
        more.onLoadComplete();
        rest(more);
        more.onLoadComplete();
        rest(show(more));
        assertEquals(4, loads);
    }
}
