package com.rensatra.ics.ui.view.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List that asks its listener for more rows when it comes to rest with the last row shown. A
 * footer shows while a load runs; onLoadComplete hides it and allows the next load.
 */
public class LoadingMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener loadMoreListener;
    private TextView footerText;
    private boolean loading;
    private boolean lastRowShown;

    public LoadingMoreListView(Context context) {
        this(context, null);
    }

    public LoadingMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerText = new TextView(context);
        footerText.setText("正在加载...");
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerText.setPadding(0, padding, 0, padding);
        footerText.setVisibility(GONE);
        footer.addView(footerText);
        // The footer row stays added for the list's lifetime, so getFooterViewsCount in onScroll
        // stays constant. Hiding only its text collapses the row.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void onLoadComplete() {
        loading = false;
        footerText.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loading starts only when scrolling comes to rest, not mid-fling. The loading flag blocks
        // repeats until onLoadComplete.
        if (scrollState == SCROLL_STATE_IDLE && lastRowShown && !loading && loadMoreListener != null) {
            // The flag is set before calling the listener, so an onLoadComplete made inside
            // onLoadMore is not overwritten.
            loading = true;
            footerText.setVisibility(VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only data rows count: a list of just its header and footer has nothing more to load.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // For example, with 20 items including the footer, first visible 12 and 8 visible, 12 + 8
        // >= 20 means the last row is shown.
        lastRowShown = hasRows && firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
