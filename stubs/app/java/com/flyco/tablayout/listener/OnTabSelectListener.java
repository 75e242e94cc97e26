/*
 * Stand-in for the tab layout library (com.flyco.tablayout.listener.OnTabSelectListener): told when
 * the user taps a tab of SlidingTabLayout.
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /**
     * A tap on a tab other than the current one.
     */
    void onTabSelect(int position);

    /**
     * A tap on the current tab.
     */
    void onTabReselect(int position);
}
