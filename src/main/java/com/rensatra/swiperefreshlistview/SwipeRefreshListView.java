/*
 * A ListView that handles two gestures itself: a pull down from the top that drags a header into
 * view, and a sideways swipe that scrolls one row to show its menu. Other touches are left to
 * ListView. onInterceptTouchEvent and onTouchEvent share the down position, touchMode and the
 * touched row. Once a gesture starts, it cancels the list's own touch handling. setAdapter wraps
 * the caller's adapter in MenuAdapter, which puts each row in a MenuRow whose menu is built once.
 * The scroll callbacks track the last row and start load-more.
 */
package com.rensatra.swiperefreshlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.rensatra.swiperefreshlistview.pulltorefresh.interfaces.IXListViewListener;
import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenu;
import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenuItem;
import com.rensatra.swiperefreshlistview.swipemenu.interfaces.OnMenuItemClickListener;
import com.rensatra.swiperefreshlistview.swipemenu.interfaces.SwipeMenuCreator;

/**
 * List with pull-to-refresh (header with the last refresh time), load-more when the list comes
 * to rest on its last row, and a menu behind each row that a swipe to the left reveals. Refresh
 * and load-more run once until stopRefresh / stopLoadMore; each needs its enable flag.
 */
public class SwipeRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Idle hides the header above the list, and pull and release follow the finger, where release
     * means letting go will refresh. Refreshing keeps the header fully shown until stopRefresh.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    /**
     * What the current gesture has turned into; it is reset to none on each down and on up or
     * cancel.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_PULL = 1;
    private static final int TOUCH_SWIPE = 2;

    /** The header moves half as far as the finger. */
    private static final float PULL_RATIO = 2f;

    private IXListViewListener listViewListener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    /**
     * Both start false, so neither refresh nor load-more runs until it is enabled.
     */
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;

    /**
     * header is the list's header view; its top padding slides headerContent out of and into view.
     */
    private LinearLayout header;
    private LinearLayout headerContent;
    private TextView headerHint;
    private TextView headerTime;
    /**
     * Measured height of headerContent; pulling this far, after PULL_RATIO, arms the refresh.
     */
    private int headerHeight;
    private int headerState = STATE_IDLE;

    private TextView footerText;
    /**
     * True from the start of a load-more until stopLoadMore, so a later scroll stop can't start a
     * second one.
     */
    private boolean loadingMore;
    private boolean lastRowShown;

    /**
     * How far a finger must move, in pixels, before a sideways move counts as a swipe.
     */
    private final int touchSlop;
    private int touchMode = TOUCH_NONE;
    private float downX;
    private float downY;
    /** Y where a pull started, or -1 while the list is not at its top. */
    private float pullStartY = -1;
    /**
     * Row under the finger at the down, set only when it has a menu.
     */
    private MenuRow touchedRow;
    /**
     * The row's scroll at the down, so a swipe on an already open row goes on from its open
     * position.
     */
    private int touchedRowStartScroll;
    /**
     * The row left open by the last swipe; a down on any other row closes it.
     */
    private MenuRow openRow;

    public SwipeRefreshListView(Context context) {
        this(context, null);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 12dp in pixels, the vertical padding of the header and footer text.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerContent.setPadding(0, padding, 0, padding);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        headerContent.addView(headerHint);
        headerTime = new TextView(context);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerTime.setVisibility(GONE);
        headerContent.addView(headerTime);
        header.addView(headerContent);
        // measure(0, 0) is UNSPECIFIED in both directions, which gives the header's natural height
        // before any layout so it can be hidden at once.
        headerContent.measure(0, 0);
        headerHeight = headerContent.getMeasuredHeight();
        setHeaderTop(-headerHeight);
        // Not selectable, so the header takes no clicks; it sits at list position 0, ahead of the
        // adapter's rows.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerText.setPadding(0, padding, 0, padding);
        // The footer stays in the list and only its text shows or hides.
        footerText.setVisibility(GONE);
        footer.addView(footerText);
        addFooterView(footer, null, false);

        // The list listens to its own scrolling to drive load-more, so another setOnScrollListener
        // call would replace this.
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listViewListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /**
     * Text shown under the header hint, e.g. a saved refresh time; empty hides the line.
     */
    public void setRefreshTime(String time) {
        headerTime.setText("上次更新时间：" + time);
        headerTime.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
        // The time line changes the header's height, so it is measured again. During a pull or
        // refresh, the top is left for the gesture or stopRefresh to set.
        headerContent.measure(0, 0);
        headerHeight = headerContent.getMeasuredHeight();
        if (headerState == STATE_IDLE) {
            setHeaderTop(-headerHeight);
        }
    }

    /**
     * Does nothing unless a refresh is running, so a call during a pull leaves the header alone.
     */
    public void stopRefresh() {
        if (headerState == STATE_REFRESHING) {
            setHeaderState(STATE_IDLE);
            setHeaderTop(-headerHeight);
        }
    }

    public void stopLoadMore() {
        loadingMore = false;
        footerText.setVisibility(GONE);
    }

    /**
     * Each row of the adapter is shown with the menu that the menu creator fills.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null clears the adapter; anything else is wrapped anew on each call, so getAdapter does
        // not return the adapter passed in.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * A negative top padding pushes the content above the list's top; -headerHeight hides it fully
     * and 0 shows all of it.
     */
    private void setHeaderTop(int top) {
        header.setPadding(0, top, 0, 0);
    }

    /**
     * Idle keeps the old hint text, since the header is hidden then.
     */
    private void setHeaderState(int state) {
        headerState = state;
        if (state == STATE_PULL) {
            headerHint.setText("下拉刷新");
        } else if (state == STATE_RELEASE) {
            headerHint.setText("松开刷新数据");
        } else if (state == STATE_REFRESHING) {
            headerHint.setText("正在刷新...");
        }
    }

    /**
     * True when position 0 (the header) is on screen with its top not above the list's top
     * padding, or when there are no children.
     */
    private boolean atTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        // A down at the top can start a pull right away; otherwise onTouchEvent starts one once
        // the list reaches its top.
        pullStartY = atTop() ? ev.getY() : -1;
        touchMode = TOUCH_NONE;
        // pointToPosition gives list positions, so subtracting the first visible one gives the
        // child index. Header and footer are not MenuRows.
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchedRow = child instanceof MenuRow && ((MenuRow) child).hasMenu() ? (MenuRow) child : null;
        touchedRowStartScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
        // At most one row stays open; a down on the open row keeps it, so that a swipe can close
        // it.
        if (openRow != null && openRow != touchedRow) {
            openRow.close();
            openRow = null;
        }
    }

    /**
     * A mainly sideways move past the touch slop on a row with a menu starts a swipe.
     */
    private boolean startSwipeIfNeeded(MotionEvent ev) {
        // With a 16px slop, moving 20px across and 5px down starts a swipe; 20px across and 25px
        // down does not.
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (touchMode == TOUCH_NONE && touchedRow != null && dx > touchSlop && dx > dy) {
            touchMode = TOUCH_SWIPE;
            // ListView may already treat the touch as a press or scroll; the cancel ends that
            // before the row takes over.
            cancelListTouch(ev);
            if (getParent() != null) {
                // Stops a scrolling parent from taking the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    private void cancelListTouch(MotionEvent ev) {
        // A copy is sent so the caller's event keeps its action.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && startSwipeIfNeeded(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Repeats what onInterceptTouchEvent did for the same down; the values come out
                // the same, so running it twice changes nothing.
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_SWIPE || startSwipeIfNeeded(ev)) {
                    // downX - x grows as the finger moves left; from closed, moving 60px left
                    // scrolls the row 60px, which swipeTo clamps to the menu width.
                    touchedRow.swipeTo(touchedRowStartScroll + (int) (downX - ev.getX()));
                    return true;
                }
                // No pull while pulling is disabled or while a refresh already shows the header.
                if (!pullRefreshEnable || headerState == STATE_REFRESHING) {
                    break;
                }
                // Catches a pull that begins after the list scrolls back to its top within the
                // same gesture.
                if (pullStartY < 0 && atTop()) {
                    pullStartY = ev.getY();
                }
                if (pullStartY >= 0) {
                    // With a 100px header, a finger 150px below the start gives pulled 75 and a
                    // header top of -25, still pull. At 200px pulled reaches 100 and the state
                    // becomes release.
                    int pulled = (int) ((ev.getY() - pullStartY) / PULL_RATIO);
                    if (pulled > 0) {
                        if (touchMode != TOUCH_PULL) {
                            touchMode = TOUCH_PULL;
                            cancelListTouch(ev);
                        }
                        setHeaderTop(pulled - headerHeight);
                        setHeaderState(pulled >= headerHeight ? STATE_RELEASE : STATE_PULL);
                        // Keeps the list at its first position while the header grows, so the rows
                        // don't scroll under the finger.
                        setSelection(0);
                        return true;
                    } else if (touchMode == TOUCH_PULL) {
                        setHeaderState(STATE_IDLE);
                        setHeaderTop(-headerHeight);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The mode is read before the reset, so the end of each gesture is handled once
                // and the next one starts clean.
                int mode = touchMode;
                touchMode = TOUCH_NONE;
                pullStartY = -1;
                if (mode == TOUCH_SWIPE) {
                    // Past half the menu width the row snaps open, otherwise shut; a 200px menu
                    // opens once scrolled past 100px.
                    if (touchedRow.getScrollX() > touchedRow.menuWidth() / 2) {
                        touchedRow.open();
                        openRow = touchedRow;
                    } else {
                        touchedRow.close();
                    }
                    return true;
                }
                if (mode == TOUCH_PULL) {
                    // Release was reached on the last move; the header then stays fully shown
                    // until stopRefresh.
                    if (headerState == STATE_RELEASE) {
                        setHeaderState(STATE_REFRESHING);
                        setHeaderTop(0);
                        if (listViewListener != null) {
                            listViewListener.onRefresh();
                        }
                    } else {
                        setHeaderState(STATE_IDLE);
                        setHeaderTop(-headerHeight);
                    }
                    return true;
                }
                // A plain tap or scroll falls through, so ListView handles clicks and flings.
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && lastRowShown && !loadingMore
                && headerState != STATE_REFRESHING && listViewListener != null) {
            // The flag is set before the listener call, so another stop during the load can't
            // start a second one.
            loadingMore = true;
            footerText.setVisibility(VISIBLE);
            listViewListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only data rows count: a list of just its header and footer has nothing more to load.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // totalItemCount includes header and footer, so this means the footer's position is on
        // screen; 12 items with 5 visible from position 7 gives 7 + 5 = 12.
        lastRowShown = hasRows && firstVisibleItem + visibleItemCount >= totalItemCount;
    }

    /**
     * The creator fills a fresh SwipeMenu, which is kept on the row so item clicks report that
     * same menu.
     */
    private LinearLayout createMenuView(final MenuRow row) {
        SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        row.menu = menu;
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTitle());
            itemView.setTextColor(item.getTitleColor());
            // A title size of 0 or less keeps the TextView's default size.
            if (item.getTitleSize() > 0) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.getTitleSize());
            }
            itemView.setBackground(item.getBackground());
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row closes before the listener runs, and openRow is cleared only if it
                    // was this row.
                    row.close();
                    if (openRow == row) {
                        openRow = null;
                    }
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
                    }
                }
            });
            // Each item gets its own width and the row's full height; the menu's width is their
            // sum, and swipeTo scrolls no further than that.
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return menuView;
    }

    /**
     * A row: the adapter's view, with the menu laid out just right of it; scrolling the row to
     * the right shows the menu.
     */
    private static class MenuRow extends ViewGroup {
        View content;
        LinearLayout menuView;
        SwipeMenu menu;
        /**
         * Position in the caller's adapter of the item now shown, set again on each getView
         * because recycled rows move between items.
         */
        int position;

        MenuRow(Context context) {
            super(context);
        }

        /**
         * A recycled row usually gets its own content back from the adapter, so nothing is
         * replaced; a different view takes index 0, ahead of the menu.
         */
        void setContent(View view) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        void setMenuView(LinearLayout view) {
            menuView = view;
            addView(view);
        }

        /**
         * A creator that adds no items leaves an empty menu view, and such a row can't be swiped.
         */
        boolean hasMenu() {
            return menuView != null && menuView.getChildCount() > 0;
        }

        int menuWidth() {
            return menuView == null ? 0 : menuView.getMeasuredWidth();
        }

        /**
         * Clamps to 0..menuWidth; with a 200px menu, 250 gives 200 and -30 gives 0.
         */
        void swipeTo(int x) {
            scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
        }

        void open() {
            swipeTo(menuWidth());
        }

        /**
         * Snaps back without animation.
         */
        void close() {
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width follows the list's spec; height comes from the content's own layout params, or
            // wrap content when it has none.
            ViewGroup.LayoutParams params = content.getLayoutParams();
            int contentHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0,
                    params == null ? LayoutParams.WRAP_CONTENT : params.height);
            content.measure(widthMeasureSpec, contentHeightSpec);
            int width = content.getMeasuredWidth();
            int height = content.getMeasuredHeight();
            if (menuView != null) {
                // The menu takes the width its items ask for and exactly the content's height.
                menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            // The row is only as wide as its content, so the menu is seen only by scrolling.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            content.layout(0, 0, width, height);
            if (menuView != null) {
                // At x = width the menu sits just off the right edge; scrolling by its width
                // brings it fully in.
                menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
            }
        }
    }

    /**
     * Wraps the caller's adapter: rows, ids and items are the caller's, each view is put in a
     * MenuRow.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled MenuRow keeps its content and menu, and the content goes back to the
            // caller's adapter as convertView, so the caller's own recycling still works.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            row.setContent(adapter.getView(position, row.content, parent));
            // Only rows without a menu get one, and only while a creator is set.
            if (row.menuView == null && menuCreator != null) {
                row.setMenuView(createMenuView(row));
            }
            // Header rows are already subtracted before this adapter is asked, so this is the
            // caller's position.
            row.position = position;
            // Each bound row starts closed, so a recycled row that was open doesn't show another
            // item with its menu out.
            row.close();
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers go straight to the caller's adapter, so its notifyDataSetChanged reaches
            // the list.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types are the caller's; the recycled rows of each type wrap content of that
            // type, so convertView's content fits what the adapter expects.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
