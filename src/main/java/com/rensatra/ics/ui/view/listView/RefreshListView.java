/*
 * Hides the pull header behind a negative top padding equal to its measured height and moves it by
 * changing that padding. onTouchEvent drives a four-state machine (idle, pull, release,
 * refreshing) from the finger's movement. Load-more is tracked on its own: onScroll records
 * whether the last row is on screen, and onScrollStateChanged starts a load when scrolling stops
 * there. A load-more is not started while a refresh runs, and each busy flag stays set until
 * onRefreshComplete clears it.
 */
package com.rensatra.ics.ui.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List with pull-to-refresh and load-more. Pulling down from the top far enough and letting go
 * calls onRefresh; coming to rest with the last row shown calls onLoadMore. Each runs once until
 * onRefreshComplete(true) (header) or onRefreshComplete(false) (footer) ends it.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface PullRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /** The header moves half as far as the finger. */
    private static final float PULL_RATIO = 2f;

    private PullRefreshListener refreshListener;

    private LinearLayout header;
    private TextView headerText;
    private int headerHeight;
    private int headerState = STATE_IDLE;
    /**
     * A negative value means no pull anchor, because the touch did not start or reach the top of
     * the list.
     */
    private float downY = -1;

    private TextView footerText;
    private boolean loadingMore;
    private boolean lastRowShown;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) (15 * context.getResources().getDisplayMetrics().density);

        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerText.setPadding(0, padding, 0, padding);
        headerText.setText("下拉刷新");
        header.addView(headerText);
        // Both specs are 0, which is UNSPECIFIED mode, so the header reports its natural height
        // before any layout pass.
        header.measure(0, 0);
        headerHeight = header.getMeasuredHeight();
        setHeaderTop(-headerHeight);
        // Passing false makes the header unselectable, so it never counts as a clicked row.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerText.setPadding(0, padding, 0, padding);
        footerText.setVisibility(GONE);
        footer.addView(footerText);
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setOnRefreshListener(PullRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * Ends a refresh (header true) or a load-more (header false).
     */
    public void onRefreshComplete(boolean header) {
        if (header) {
            setHeaderState(STATE_IDLE);
            setHeaderTop(-headerHeight);
        } else {
            loadingMore = false;
            footerText.setVisibility(GONE);
        }
    }

    private void setHeaderTop(int top) {
        header.setPadding(0, top, 0, 0);
    }

    private void setHeaderState(int state) {
        headerState = state;
        if (state == STATE_PULL) {
            headerText.setText("下拉刷新");
        } else if (state == STATE_RELEASE) {
            headerText.setText("松开刷新");
        } else if (state == STATE_REFRESHING) {
            headerText.setText("正在刷新...");
        }
    }

    /**
     * The list is at the top when the first row is position 0 and its top has not scrolled above
     * the list padding. An empty list also counts as at the top.
     */
    private boolean atTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // An anchor is set only for a touch that starts at the top; otherwise moves scroll
                // the list normally.
                downY = atTop() ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (headerState == STATE_REFRESHING) {
                    break;
                }
                // A touch that began mid-list picks up an anchor once it has scrolled to the top,
                // so the pull is measured from that point.
                if (downY < 0 && atTop()) {
                    downY = ev.getY();
                }
                if (downY >= 0) {
                    // With headerHeight 60, a move of 150 px gives pulled 75, which reaches
                    // release state with top padding 15. A move of 80 px gives pulled 40, which is
                    // pull state with top padding -20.
                    int pulled = (int) ((ev.getY() - downY) / PULL_RATIO);
                    if (pulled > 0) {
                        if (headerState == STATE_IDLE) {
                            // The pull takes over this touch: the list drops its own press and scroll.
                            cancelListTouch(ev);
                        }
                        setHeaderTop(pulled - headerHeight);
                        setHeaderState(pulled >= headerHeight ? STATE_RELEASE : STATE_PULL);
                        // Keeps the list pinned at its first row while the header grows.
                        setSelection(0);
                        return true;
                    } else if (headerState != STATE_IDLE) {
                        setHeaderState(STATE_IDLE);
                        setHeaderTop(-headerHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release state starts the refresh with the header fully shown, and pull state
                // hides it again. Both consume the event, so the list does not treat it as a tap.
                downY = -1;
                if (headerState == STATE_RELEASE) {
                    setHeaderState(STATE_REFRESHING);
                    setHeaderTop(0);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    return true;
                } else if (headerState == STATE_PULL) {
                    setHeaderState(STATE_IDLE);
                    setHeaderTop(-headerHeight);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelListTouch(MotionEvent ev) {
        // The copy comes from obtain, so it is recycled after use; the original event is left
        // untouched.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A load-more is not started while a refresh is running.
        if (scrollState == SCROLL_STATE_IDLE && lastRowShown && !loadingMore
                && headerState != STATE_REFRESHING && refreshListener != null) {
            loadingMore = true;
            footerText.setVisibility(VISIBLE);
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only data rows count: a list of just its header and footer has nothing more to load.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // With 1 header, 1 footer and 20 rows, the total is 22: first 12 with 10 visible gives 22
        // >= 22, so the last row is shown.
        lastRowShown = hasRows && firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
