/*
 * Stand-in for the roll view pager library (com.jude.rollviewpager.RollPagerView): a ViewPager that
 * moves on to the next page every play delay (0 = no auto play), at once (the animation time is
 * not used: nothing is drawn here to animate), pauses while touched, shows a hint view at its
 * bottom and reports a tap on a page.
 */
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * None of the library's layout attributes, such as its play delay, is read from attrs: the pager
 * plays only once setPlayDelay gets a positive delay, and shows a hint only after setHintView.
 */
public class RollPagerView extends RelativeLayout {
    private final ViewPager pager;
    private final GestureDetector tapDetector;
    private ColorPointHintView hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            startPlay();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView != null) {
                    hintView.setCurrent(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    keepAwayFromEnds();
                }
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onItemClickListener != null && getRealCount() > 0) {
                    onItemClickListener.onItemClick(realPosition(pager.getCurrentItem()));
                }
                return true;
            }
        });
    }

    /**
     * @param playDelay milliseconds between pages; 0 stops the auto play
     */
    public void setPlayDelay(int playDelay) {
        this.playDelay = playDelay;
        startPlay();
    }

    /**
     * @param animationDuration milliseconds an automatic page change takes; not used here
     */
    public void setAnimationDurtion(int animationDuration) {
    }

    /**
     * @param hintView the page hint, or null for none
     */
    public void setHintView(ColorPointHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        if (hintView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(CENTER_HORIZONTAL);
            params.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(hintView, params);
            onDataSetChanged();
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        onDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called by LoopPagerAdapter after its data changed.
     */
    public void onDataSetChanged() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        keepAwayFromEnds();
        if (hintView != null) {
            hintView.setCount(getRealCount());
            hintView.setCurrent(realPosition(pager.getCurrentItem()));
        }
        startPlay();
    }

    /**
     * Moves a looping pager, without animation, from near the ends of its repeats to the same
     * real page in the middle.
     */
    private void keepAwayFromEnds() {
        PagerAdapter adapter = pager.getAdapter();
        int realCount = getRealCount();
        if (adapter instanceof LoopPagerAdapter && realCount > 1) {
            int current = pager.getCurrentItem();
            if (current < realCount || current >= adapter.getCount() - realCount) {
                pager.setCurrentItem(((LoopPagerAdapter) adapter).getStartPosition() + realPosition(current), false);
            }
        }
    }

    private int getRealCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            return ((LoopPagerAdapter) adapter).getRealCount();
        }
        return adapter == null ? 0 : adapter.getCount();
    }

    private int realPosition(int position) {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : position % realCount;
    }

    private void startPlay() {
        removeCallbacks(playNext);
        if (playDelay > 0 && getRealCount() > 1) {
            postDelayed(playNext, playDelay);
        }
    }

    private void showNextPage() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        tapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(playNext);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }
}
