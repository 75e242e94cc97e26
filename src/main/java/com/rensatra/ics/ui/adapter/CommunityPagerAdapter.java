/*
 * Serves a fixed list of fragments to a ViewPager, with tab titles and per-page channel data taken
 * from a separately set channel list. Because channels are read by position, setChannels must
 * supply a list at least as long as the fragment list before titles or items are requested.
 */
package com.rensatra.ics.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.ui.fragment.CommunityChildFragment;

import java.util.List;

public class CommunityPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<Channel> channels;

    public CommunityPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public void setChannels(List<Channel> channels) {
        this.channels=channels;
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every fragment in the list must be a CommunityChildFragment, because of this cast. The
        // superclass may return a fragment the FragmentManager already holds, so the channel is
        // set again here each time the item is instantiated.
        CommunityChildFragment fragment = (CommunityChildFragment) super.instantiateItem(container, position);
        Channel channel = channels.get(position);
        if(channel!=null){
            fragment.setChannel(position,channel);
        }
        return fragment;
    }
}
