package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone's part around the app, with Robolectric as the host: starts the app
 * from its LAUNCHER intent, keeps the activity stack (starts what the app starts, delivers
 * results to startActivityForResult callers, returns on finish and back), runs the main looper
 * while replies arrive, and reads and drives the screen. The launcher and the tests use it.
 */
public class AppHost {
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        Entry requester;
        int requestCode = -1;
    }

    private final List<Entry> stack = new ArrayList<>();
    private final StandInServer server;
    /** Intents for other apps (dialler, share sheet...): a phone would leave the app for them. */
    public final List<Intent> external = new ArrayList<>();
    private int toastsSeen;
    private final List<String> events = new ArrayList<>();

    public AppHost(StandInServer server) {
        this.server = server;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as the home screen does: the LAUNCHER activity, or the given intent. */
    public Activity launch(Intent intent) {
        if (intent == null) {
            intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            if (intent == null) {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(app().getPackageName());
                List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
                intent = main.setComponent(new ComponentName(app(), found.get(0).activityInfo.name));
            }
        }
        start(intent, null, -1);
        settle(1600);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    public List<Activity> activities() {
        List<Activity> out = new ArrayList<>();
        for (Entry e : stack) {
            out.add(e.activity);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Entry requester, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(app().getPackageName())) {
                external.add(intent);
                events.add("external: " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            events.add("no such activity: " + component.getClassName());
            return;
        }
        // This clears the stack whenever the flag is set. On a phone, FLAG_ACTIVITY_CLEAR_TASK has
        // effect only together with FLAG_ACTIVITY_NEW_TASK.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Entry e : new ArrayList<>(stack)) {
                e.activity.finish();
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // The activity found here is kept and given the intent through onNewIntent, whatever
            // its launch mode or flags. On a phone, a standard-mode activity reached by CLEAR_TOP
            // without FLAG_ACTIVITY_SINGLE_TOP is finished and started again instead. The finished
            // screens above it leave the stack in the next step().
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity.getClass() == cls) {
                    for (int j = stack.size() - 1; j > i; j--) {
                        stack.get(j).activity.finish();
                    }
                    stack.get(i).controller.newIntent(intent);
                    return;
                }
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.activity.isFinishing()) {
            below.controller.pause();
        }
        Entry entry = new Entry();
        entry.intent = intent;
        entry.requester = requestCode >= 0 ? requester : null;
        entry.requestCode = requestCode;
        entry.controller = Robolectric.buildActivity(cls, intent);
        entry.activity = entry.controller.get();
        stack.add(entry);
        entry.controller.setup();
        if (below != null && !below.activity.isFinishing()) {
            below.controller.stop();
        }
    }

    /** One pass over what the app asked for: new activities first, then finished ones. */
    private boolean step() {
        boolean changed = false;
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        if (top != null) {
            ShadowActivity shadow = shadowOf(top.activity);
            for (ShadowActivity.IntentForResult r; (r = shadow.getNextStartedActivityForResult()) != null; ) {
                started.add(r);
            }
            Collections.reverse(started);
        } else {
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                started.add(new ShadowActivity.IntentForResult(i, -1));
            }
        }
        shadowOf(app()).clearNextStartedActivities();
        for (ShadowActivity.IntentForResult r : started) {
            start(r.intent, top, r.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity.isFinishing() && !e.activity.isDestroyed()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            changed = true;
            Entry now = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (wasTop && now != null) {
                now.controller.restart();
            }
            if (e.requester != null && stack.contains(e.requester)) {
                ShadowActivity shadow = shadowOf(e.activity);
                shadowOf(e.requester.activity).receiveResult(e.intent, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
            if (wasTop && now != null) {
                now.controller.resume();
            }
            if (!e.activity.isDestroyed()) {
                e.controller.pause().stop().destroy();
            }
        }
        return changed;
    }

    /**
     * Runs the main looper until the app is still: at least minMillis of real time have passed,
     * the stand-in server has been quiet, and the screen stack no longer changes. Delayed
     * messages due within the next few seconds of app time are run too.
     */
    public void settle(long minMillis) {
        long begin = System.currentTimeMillis();
        long appTime = 0;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            boolean changed = step();
            long elapsed = System.currentTimeMillis() - begin;
            if (changed || !server.quietFor(250) || httpBusy() || elapsed < minMillis) {
                sleep(20);
                if (elapsed > 60000) {
                    throw new IllegalStateException("the app did not settle");
                }
                continue;
            }
            if (appTime < 4000 && looper.getNextScheduledTaskTime().toMillis() > 0) {
                looper.idleFor(Duration.ofMillis(100));
                appTime += 100;
                continue;
            }
            break;
        }
    }

    /** True while xUtils' http threads are sending a request or waiting for its reply. */
    private static boolean httpBusy() {
        try {
            java.lang.reflect.Field f = org.xutils.http.HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
            f.setAccessible(true);
            java.util.concurrent.ThreadPoolExecutor pool =
                    ((org.xutils.common.task.PriorityExecutor) f.get(null)).getThreadPoolExecutor();
            return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Closes every screen, as when the app's process ends. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity.isDestroyed()) {
                e.controller.pause().stop().destroy();
            }
        }
        stack.clear();
    }

    // Reading and driving the screen.

    /** The windows the user sees, front first: showing dialogs, then the top activity. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            if (d.isShowing() && d.getWindow() != null && !ownerClosed(d)) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** A dialog of a closed screen: the phone removes its window with the screen. */
    private static boolean ownerClosed(Dialog d) {
        android.content.Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity && ((Activity) c).isDestroyed();
    }

    public String idName(View v) {
        if (v.getId() == View.NO_ID || (v.getId() & 0xff000000) == 0) {
            // no resource id: set by the code (View.generateViewId or a number of its own)
            return "";
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static boolean shown(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getParent() instanceof ViewPager) {
            // Only the page the pager is scrolled to: it keeps its neighbours laid out beside it.
            ViewPager pager = (ViewPager) v.getParent();
            if (v.getLeft() - pager.getPaddingLeft() != pager.getScrollX()) {
                return;
            }
        }
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public List<View> visibleViews() {
        List<View> out = new ArrayList<>();
        for (View root : windows()) {
            collect(root, out);
        }
        return out;
    }

    /** A shown view by id name, else by its text or description; front windows first. */
    public View find(String key) {
        for (View v : visibleViews()) {
            if (key.equals(idName(v))) {
                return v;
            }
        }
        for (View v : visibleViews()) {
            if (v instanceof TextView && key.contentEquals(((TextView) v).getText())
                    || v.getContentDescription() != null && key.contentEquals(v.getContentDescription())) {
                return v;
            }
        }
        return null;
    }

    private View require(String key) {
        View v = find(key);
        if (v == null) {
            throw new IllegalArgumentException("nothing shown as " + key);
        }
        return v;
    }

    /** Taps a view: a row of a list is clicked as a row; else the view or its clickable parent. */
    public void tap(String key) {
        View v = require(key);
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof android.widget.TabHost && p != ((ViewGroup) p.getParent()).getChildAt(0)) {
                // Robolectric's TabHost keeps the tab indicators after its layout, with no click
                // of their own: a tap on one selects its tab.
                android.widget.TabHost tabs = (android.widget.TabHost) p.getParent();
                tabs.setCurrentTab(tabs.indexOfChild(p) - 1);
                settle(300);
                return;
            }
            if (p.getParent() instanceof AdapterView && !(p.isClickable() && p != v)) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int position = list.getPositionForView(p);
                if (!p.isClickable() || p == v && !v.hasOnClickListeners()) {
                    list.performItemClick(p, position, list.getItemIdAtPosition(position));
                    settle(300);
                    return;
                }
            }
            if (p.isClickable() || p.hasOnClickListeners()) {
                if (p.isClickable()) {
                    // A view made unclickable after its listener was set takes no tap, as on a phone.
                    p.performClick();
                }
                settle(300);
                return;
            }
        }
        View field = v instanceof TextView ? besideLabel(v) : null;
        if (field != null && field.hasOnClickListeners()) {
            // A row's label: the tap opens the field beside it (a time or choice row).
            field.performClick();
            settle(300);
            return;
        }
        // Nothing takes a click: a finger's touch at the view's middle, through its window (a
        // roll pager reads taps from the touches it passes on).
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    public void type(String key, String text) {
        View v = require(key);
        // setValue does not call the picker's OnValueChangeListener, whereas a finger turning the
        // wheel on a phone does.
        if (v instanceof android.widget.NumberPicker) {
            // A picker's wheel, by its name: the user turns it to the value.
            ((android.widget.NumberPicker) v).setValue(Integer.parseInt(text));
            settle(100);
            return;
        }
        if (v instanceof TextView && !(v instanceof EditText)) {
            // A row's label: the field beside it takes the text.
            v = besideLabel(v);
        }
        // A labelled field (a row holding its label and an input) takes the text in its input.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i) instanceof EditText) {
                v = ((ViewGroup) v).getChildAt(i);
            }
        }
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException(key + " is not a text field");
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        settle(100);
    }

    /** Clicks a row of a list (ListView, GridView or RecyclerView) by its position. */
    public void item(String listKey, int row) {
        View v = require(listKey);
        if (v instanceof ViewPager) {
            // A pager's "row" is its page: the user swipes to it.
            ((ViewPager) v).setCurrentItem(row, false);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            if (v instanceof android.widget.AbsListView) {
                list.setSelection(row);
                settle(100);
            }
            View child = list.getChildAt(row - list.getFirstVisiblePosition());
            View check = list.getOnItemClickListener() == null ? checkBoxIn(child) : null;
            if (check != null) {
                // A list that takes no row taps, with a check box in each row: the tap checks it.
                check.performClick();
            } else {
                list.performItemClick(child, row, list.getItemIdAtPosition(row));
            }
        } else if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(row);
            settle(100);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            if (holder == null) {
                throw new IllegalArgumentException("no row " + row + " in " + listKey);
            }
            holder.itemView.performClick();
        } else {
            throw new IllegalArgumentException(listKey + " is not a list");
        }
        settle(300);
    }

    /** The view after a label in its row (the field it names), or null. */
    private static View besideLabel(View label) {
        ViewGroup row = (ViewGroup) label.getParent();
        return row.getChildAt(row.indexOfChild(label) + 1);
    }

    private static View checkBoxIn(View v) {
        if (v instanceof Checkable && v.isClickable()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = checkBoxIn(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Press a view and hold it for a while (a record button records while it is held). */
    public void hold(String key, long millis) {
        View v = require(key);
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        android.os.SystemClock.sleep(millis);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + millis, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    /** A finger drag across a view, from (x0, y0) to (x1, y1) in its own coordinates. */
    public void drag(View v, float x0, float y0, float x1, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16,
                    android.view.MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Pull to refresh: from the top of the list, a drag downwards. */
    public void pull(String listKey) {
        View v = require(listKey);
        if (v instanceof AdapterView) {
            ((AdapterView<?>) v).setSelection(0);
            settle(100);
        }
        // Back to the very top as a finger scrolls: setSelection skips a header row that can't be selected.
        for (int i = 0; i < 100 && v instanceof android.widget.AbsListView && v.canScrollVertically(-1); i++) {
            ((android.widget.AbsListView) v).scrollListBy(-v.getHeight() / 2);
        }
        drag(v, v.getWidth() / 2f, 5, v.getWidth() / 2f, 5 + v.getHeight() * 0.6f);
        settle(300);
    }

    /** Scroll to the end of a list, and on past it with a drag upwards (loads more). */
    public void scroll(String listKey) {
        View v = require(listKey);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            // The last row: a footer can't be selected, and setSelection would not move to it.
            int footers = v instanceof android.widget.ListView ? ((android.widget.ListView) v).getFooterViewsCount() : 0;
            list.setSelection(list.getCount() - 1 - footers);
        } else if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        settle(100);
        drag(v, v.getWidth() / 2f, v.getHeight() - 5, v.getWidth() / 2f, v.getHeight() * 0.3f);
        settle(300);
    }

    /** Swipe a list row to the left (opens its swipe menu). */
    public void swipe(String listKey, int row) {
        View v = require(listKey);
        AdapterView<?> list = (AdapterView<?>) v;
        list.setSelection(row);
        settle(100);
        View child = list.getChildAt(row - list.getFirstVisiblePosition());
        float y = child.getTop() + child.getHeight() / 2f;
        drag(v, v.getWidth() * 0.9f, y, v.getWidth() * 0.1f, y);
        settle(300);
    }

    /** Back: closes the front dialog if one shows, else the top screen handles it. */
    public void back() {
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(dialogs);
        for (Dialog d : dialogs) {
            if (d.isShowing() && !ownerClosed(d)) {
                // This calls onBackPressed directly, so an OnKeyListener set on the dialog never
                // sees the back key. On a phone, that listener gets the key first and can consume
                // it.
                d.onBackPressed();
                settle(300);
                return;
            }
        }
        if (top() != null) {
            // The key itself, down then up, so a screen that handles it in onKeyDown sees it.
            top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        }
        settle(300);
    }

    /** Toasts shown since the last call, by their text. */
    public List<String> newToasts() {
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        List<String> out = new ArrayList<>();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            out.add(text(toasts.get(i)));
        }
        toastsSeen = toasts.size();
        return out;
    }

    private String text(Toast toast) {
        String plain = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast.getView() == null) {
            return plain;
        }
        List<View> views = new ArrayList<>();
        collect(toast.getView(), views);
        StringBuilder sb = new StringBuilder();
        for (View v : views) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                sb.append(sb.length() > 0 ? " " : "").append(((TextView) v).getText());
            }
        }
        return sb.length() > 0 ? sb.toString() : plain;
    }

    /** All text shown in a view and its children, joined by " | ". */
    public String textOf(View v) {
        List<View> views = new ArrayList<>();
        collect(v, views);
        StringBuilder sb = new StringBuilder();
        for (View t : views) {
            if (t instanceof TextView && ((TextView) t).getText().length() > 0) {
                sb.append(sb.length() > 0 ? " | " : "").append(((TextView) t).getText());
            }
        }
        return sb.toString();
    }

    private static boolean inList(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof AdapterView || p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    /** The screen as text: the top activity, its shown views, list rows, dialogs and toasts. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append("== ").append(top() == null ? "(no activity)" : top().getClass().getSimpleName()).append('\n');
        for (String e : events) {
            sb.append("   ").append(e).append('\n');
        }
        events.clear();
        List<View> roots = windows();
        for (View root : roots) {
            if (root != roots.get(roots.size() - 1)) {
                sb.append("-- dialog\n");
            }
            List<View> views = new ArrayList<>();
            collect(root, views);
            for (View v : views) {
                String id = idName(v);
                String text = v instanceof TextView ? ((TextView) v).getText().toString()
                        : v.getContentDescription() != null ? v.getContentDescription().toString() : "";
                boolean list = v instanceof AdapterView || v instanceof RecyclerView;
                if (id.isEmpty() && text.isEmpty() && !list || !shown(v)) {
                    continue;
                }
                if (inList(v)) {
                    continue;
                }
                sb.append(id.isEmpty() ? "-" : id).append(' ').append(v.getClass().getSimpleName());
                if (!text.isEmpty()) {
                    sb.append(" \"").append(text.replace('\n', ' ')).append('"');
                }
                if (v instanceof Checkable) {
                    sb.append(((Checkable) v).isChecked() ? " [on]" : " [off]");
                }
                sb.append('\n');
                if (list) {
                    ViewGroup g = (ViewGroup) v;
                    int first = v instanceof AdapterView ? ((AdapterView<?>) v).getFirstVisiblePosition() : 0;
                    for (int i = 0; i < g.getChildCount(); i++) {
                        sb.append("    row ").append(first + i).append(": ").append(textOf(g.getChildAt(i))).append('\n');
                    }
                }
            }
        }
        for (String t : newToasts()) {
            sb.append("toast: ").append(t).append('\n');
        }
        return sb.toString();
    }
}
