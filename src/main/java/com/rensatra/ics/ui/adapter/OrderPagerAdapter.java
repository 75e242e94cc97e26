/*
 * Supplies a fixed list of fragments to a ViewPager. Whenever a page is instantiated, it hands
 * that page the tab titles and its own position. setTabData should run before pages are created;
 * otherwise titles is still null when passed to each page.
 */
package com.rensatra.ics.ui.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.rensatra.ics.ui.fragment.OrderFragment;

import java.util.List;

public class OrderPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    private List<Fragment> fragments;
    private OrderFragment currentFragment;

    private List<String> titles;
    private int tabIndex;

    public OrderPagerAdapter(android.support.v4.app.FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setTabData(int tabIndex, List titles) {
        this.titles = titles;
        this.tabIndex = tabIndex;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page is cast to OrderFragment, so any other fragment type in the list throws a
        // ClassCastException. currentFragment ends up as the last page instantiated, which is not
        // necessarily the visible one.
        currentFragment = (OrderFragment) super.instantiateItem(container, position);
        currentFragment.setStatusFilter(titles, position);
        return currentFragment;
    }
}
