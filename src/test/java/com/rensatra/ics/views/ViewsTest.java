/*
 * Exercises the app's custom views directly under Robolectric, outside AppTest. `alert` builds and
 * shows an `AlertView` whose click and dismiss listeners record into the `positions` and
 * `dismissed` fields. JUnit makes a new instance for each test, so both fields start empty every
 * time. Listener results are read only after the main looper is idled. The other tests cover a
 * `BaseFragment` subclass's loading page, a title bar's clickable right view, and a
 * `SettingItemView` built from an attribute set.
 */
package com.rensatra.ics.views;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.ComplaintManagermentActivity;
import com.rensatra.ics.ui.activity.ComplaintsSuggestionsActivity;
import com.rensatra.ics.ui.fragment.BaseFragment;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.rensatra.ics.views.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AlertView's positions and dismissal, LoadingPage's content, TitleBar's right view, SettingItemView's checkbox. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * Positions passed to `onItemClick`, in click order across every alert a test shows.
     */
    private final List<Integer> positions = new ArrayList<>();
    private int dismissed;

    /**
     * The buttons are one cancel (取消), one destructive (删除) and one other (好), so a click reports
     * -1 for cancel, then 0 and 1.
     */
    private AlertView alert(Activity activity, AlertView.Style style) {
        AlertView alert = new AlertView("t", "m", "取消", new String[]{"删除"}, new String[]{"好"}, activity, style,
                new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        positions.add(position);
                    }
                }).setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {
                        dismissed++;
                    }
                });
        alert.show();
        return alert;
    }

    @Test
    public void alertButtonsGiveCancelMinusOneThenCountFromZeroAndDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With two styles and three buttons, six alerts are shown and each is closed by its own
        // click. That gives `[-1, 0, 1]` twice and six dismissals.
        for (AlertView.Style style : AlertView.Style.values()) {
            for (String button : new String[]{"取消", "删除", "好"}) {
                AlertView alert = alert(activity, style);
                withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button).performClick();
                assertFalse(alert.isShowing());
            }
        }
        // Idling runs anything posted to the main thread before the recorded positions and
        // dismissals are checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList(-1, 0, 1, -1, 0, 1), positions);
        assertEquals(6, dismissed);
    }

    @Test
    public void backDismissesAnAlertOnlyWhenCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertView alert = alert(activity, AlertView.Style.Alert);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // By default the first back press leaves the alert open. After `setCancelable(true)` the
        // second press closes it, firing dismiss once and no item click.
        dialog.onBackPressed();
        assertTrue(alert.isShowing());
        alert.setCancelable(true);
        dialog.onBackPressed();
        assertFalse(alert.isShowing());
        shadowOf(getMainLooper()).idle();
        assertEquals(1, dismissed);
        assertTrue(positions.isEmpty());
    }

    /**
     * Public and static so the fragment manager can create it. Its content is one `TextView` whose
     * text the test looks for.
     */
    public static class Page extends BaseFragment {
        @Override
        public View createContentView() {
            TextView content = new TextView(getContext());
            content.setText("content");
            return content;
        }
    }

    @Test
    public void aLoadingPageShowsItsContentOnceOnScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        // `commitNow` attaches the fragment at once. Idling then lets the page finish loading, so
        // the content shows and the loading text (加载中…) is hidden.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(getMainLooper()).idle();
        assertTrue(withText(page.getView(), "content").isShown());
        assertFalse(withText(page.getView(), "加载中…").isShown());
    }

    @Test
    public void onlyTheTitleBarsRightViewCallsTheLayoutsMethod() {
        ActivityController<ComplaintsSuggestionsActivity> screen = Robolectric.buildActivity(ComplaintsSuggestionsActivity.class).setup();
        Activity activity = screen.get();
        View bar = activity.findViewById(R.id.title_bar);
        // A click on the bar itself starts nothing. Only the parent of the "我的投诉" text opens
        // `ComplaintManagermentActivity`.
        bar.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((View) withText(bar, "我的投诉").getParent()).performClick();
        assertEquals(ComplaintManagermentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        screen.destroy();
    }

    @Test
    public void checkboxAttributesInXmlGiveTheRowACheckbox() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // `checkBoxEnabled` set to false in the attribute set must give a disabled checkbox. The
        // checkbox is read as the row's last child.
        SettingItemView row = new SettingItemView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.checkBoxEnabled, "false").build());
        CheckBox box = (CheckBox) row.getChildAt(row.getChildCount() - 1);
        assertFalse(box.isEnabled());
    }
}
