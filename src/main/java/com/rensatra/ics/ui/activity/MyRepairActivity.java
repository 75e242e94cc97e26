/*
 * Shows a repair screen with three tabs labelled from tabTitles, each page a new MyRepairFragment
 * held by a RepairPagerAdapter in a ViewPager. A SlidingTabLayout is linked to that pager, so
 * tapping a tab and swiping pages stay in step without code here. onCreate binds views, then
 * initTitleBar sizes the tab bar and builds fragments and adapter, then the activity registers
 * itself as tab and page listener. Each of those listener callbacks is empty.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.RepairPagerAdapter;
import com.rensatra.ics.ui.fragment.MyRepairFragment;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyRepairActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnTabSelectListener {
    // 选项卡
    private RepairPagerAdapter pagerAdapter;
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * The length of this array sets how many fragments are created, and its strings are the labels
     * the tab layout shows.
     */
    String[] tabTitles = new String[]{"全部", "未处理", "已处理"};

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tl_title)
    SlidingTabLayout mTlTitle;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    private void bindListeners() {
        mTlTitle.setOnTabSelectListener(this);
        mVpContent.addOnPageChangeListener(this);
    }

    private void configureTabLayout() {
        // Tab bar is 80 dp high with a 1 dp indicator, converted to pixels for the current screen
        // density.
        ViewUtils.setHeight(mTlTitle, DimenUtils.dpToPx(context, 80.0F));
        mTlTitle.setIndicatorHeight(DimenUtils.dpToPx(context, 1.0F));
    }

    /**
     * 初始化TitleBar
     * 初始化Tab
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        configureTabLayout();
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            titles.add("");
        }
        // One fragment per label, so there are three pages to match the three tabs.
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(new MyRepairFragment());
        }
        pagerAdapter = new RepairPagerAdapter(getSupportFragmentManager(), fragments);
        mVpContent.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs are built against a pager that already has its pages;
        // the labels come from tabTitles, not from the adapter.
        mTlTitle.setViewPager(mVpContent, tabTitles);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_repair);
        // Views must be bound before initTitleBar touches the tab layout and pager.
        ButterKnife.bind(this);
        initTitleBar();
        bindListeners();
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
