/*
 * Stacks loading, empty and error pages in one FrameLayout and shows the one that matches the
 * current state, adding a subclass-built content view on the first success. The constructors
 * inflate the three pages and apply visibility. Attaching to a window moves an unloaded page
 * straight to success, which creates and shows the content view and hides the other pages.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.rensatra.ics.R;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;

/**
 * 描述:自定义帧布局
 */
public abstract class LoadingPage extends FrameLayout {

    /**
     * Visibility depends only on the current state, and unloaded and loading both show the loading
     * page.
     */
    private static final int STATE_UNLOADED = 1;//未知
    private static final int STATE_LOADING = 2;//正在加载
    private static final int STATE_ERROR = 3;//错误
    private static final int STATE_EMPTY = 4;//空
    private static final int STATE_SUCCESS = 5;//成功
    //当前状态
    private int state = STATE_UNLOADED;

    private View loadingView;//加载中视图
    private View errorView;//错误视图
    private View emptyView;//空视图
    private View contentView;//正确视图

    public LoadingPage(Context context) {
        // This constructor chain already runs initViews, so the call below runs it a second time.
        // The null checks keep one instance of each page, and only the visibility update repeats.
        this(context, null, 0);
        initViews();
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        //加载中
        if (loadingView == null) {
            loadingView = TextSizeUtils.inflate(R.layout.page_loading);
            addView(loadingView);
        }

        //空
        if (emptyView == null) {
            emptyView = TextSizeUtils.inflate(R.layout.page_empty);
            addView(emptyView);
        }

        //错误
        if (errorView == null) {
            errorView = TextSizeUtils.inflate(R.layout.page_error);
            addView(errorView);
        }
        updateVisibility();
    }

    /**
     * 根据状态显示页面
     */
    private void updateVisibility() {
        //加载中界面
        loadingView.setVisibility((state == STATE_UNLOADED || state == STATE_LOADING) ? View.VISIBLE : View.GONE);
        //空界面
        emptyView.setVisibility(state == STATE_EMPTY ? View.VISIBLE : View.GONE);
        //错误界面
        errorView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);

        //成功的界面
        if (contentView == null && state == STATE_SUCCESS) {
            //第一次进入成功界面，调用createContentView创建
            contentView = createContentView();
            // createContentView runs only when the state is success and no content view exists
            // yet. A null result adds nothing, and the next success pass asks again.
            if (contentView != null) {
                addView(contentView);
            }
        }
        if (contentView != null) {
            contentView.setVisibility(state == STATE_SUCCESS ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The content view does its own loading, so the page shows it once it is on screen.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check makes this a one-time move: attaching again after success changes nothing.
        if (state == STATE_UNLOADED) {
            state = STATE_SUCCESS;
            updateVisibility();
        }
    }

    /**
     * 不同的子类实现不同的创建方法
     */
    public abstract View createContentView();
}
