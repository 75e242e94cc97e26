package com.rensatra.ics.ui.view.viewpager;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the pager adapters that show plain views as pages; subclasses supply the pages.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {
}
