/*
 * Stand-in for the roll view pager library (com.jude.rollviewpager): the page click listener of
 * RollPagerView.
 */
package com.jude.rollviewpager;

public interface OnItemClickListener {
    /**
     * @param position the page's index in the adapter's real data
     */
    void onItemClick(int position);
}
