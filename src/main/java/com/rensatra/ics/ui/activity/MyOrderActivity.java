/*
 * Shows the user's orders in four tabs. Each tab is an OrderFragment created from its title, and a
 * ViewPager tied to a SlidingTabLayout pages through them. initTitleBar sizes the tabs, builds the
 * fragments and adapter, and links the tabs to the pager. setListeners routes tab taps and page
 * swipes to onTabChanged, and opens OrderSearchActivity from the title bar's right view.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.OrderPagerAdapter;
import com.rensatra.ics.ui.fragment.OrderFragment;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements ViewPager.OnPageChangeListener,OnTabSelectListener {

    @BindView(R.id.tl_activity_my_order_title)
    SlidingTabLayout mTlActivityMyOrderTitle;
    @BindView(R.id.vp_activity_my_order_content)
    ViewPager mVpActivityMyOrderContent;

    private OrderPagerAdapter orderPagerAdapter;
    /**
     * Filled only by initTitleBar. Each call appends four more fragments, one per tabTitles entry.
     */
    private List<Fragment> fragments=new ArrayList<>();
   String[] tabTitles = {"全部", "待发货","待收货","待评价"};
   private List<String> tabTitleList;

    private void setListeners() {
        mTlActivityMyOrderTitle.setOnTabSelectListener(this);
        mVpActivityMyOrderContent.addOnPageChangeListener(this);
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyOrderActivity.this, OrderSearchActivity.class);
                MyOrderActivity.this.startActivity(intent);
            }
        });
    }
    private void setupTabLayout() {
        ViewUtils.setHeight(mTlActivityMyOrderTitle, DimenUtils.dpToPx(context, 80f));
        // The selection indicator under the tabs is 1 dp high.
        mTlActivityMyOrderTitle.setIndicatorHeight(DimenUtils.dpToPx(context,1));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setupTabLayout();
        for (int i = 0; i <tabTitles.length ; i++) {
        fragments.add(OrderFragment.newInstance(tabTitles[i]));
        }
        tabTitleList = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            tabTitleList.add("");
        }

        orderPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(),fragments);
        mVpActivityMyOrderContent.setAdapter(orderPagerAdapter);
        // Tab labels come from tabTitles directly, so this array's length must equal the fragment
        // count, which is four.
        mTlActivityMyOrderTitle.setViewPager(mVpActivityMyOrderContent, tabTitles);

        orderPagerAdapter.setTabData(0,tabTitleList);
        orderPagerAdapter.notifyDataSetChanged();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Views are bound before initTitleBar and setListeners use them.
        ButterKnife.bind(this);
        initTitleBar();
        setListeners();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    /**
     * Swipes and tab taps both reach onTabChanged with the same zero-based position.
     */
    @Override
    public void onPageSelected(int arg0) {
        onTabChanged(arg0);
    }

    public void onTabChanged(final int arg0) {
    }
    @Override
    public void onTabSelect(int position) {
        onTabChanged(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

}
