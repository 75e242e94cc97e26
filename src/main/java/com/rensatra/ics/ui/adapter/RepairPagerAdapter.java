/*
 * Pages a fixed list of fragments, each of which must be a MyRepairFragment, and tells every page
 * which status to filter by using its own index.
 */
package com.rensatra.ics.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.rensatra.ics.ui.fragment.MyRepairFragment;

import java.util.List;

public class RepairPagerAdapter extends FragmentPagerAdapter
{
	private List<Fragment> fragments;

	public RepairPagerAdapter(FragmentManager fm, List<Fragment> fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		// super may return a fragment the FragmentManager already holds, so the filter is
		// reapplied on every instantiation: page 0 filters status 0, page 1 filters status 1, and
		// so on.
		MyRepairFragment fragment = (MyRepairFragment) super.instantiateItem(container, position);
		fragment.setStatusFilter(position);
		return fragment;
	}
}
