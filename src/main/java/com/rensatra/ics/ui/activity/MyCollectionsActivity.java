/*
 * Hosts two collection pages, domestic service and family repair, in a ViewPager whose tabs come
 * from a SlidingTabLayout. initTitleBar builds the page titles and the matching CollectionView
 * list by index, attaches a new adapter and links the tabs to the pager. onRestart runs it again,
 * so returning to the screen rebuilds both pages.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ChannelRegistry;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.CollectionView;
import com.rensatra.ics.ui.impl.base.BasePageView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionsActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tl_title)
    SlidingTabLayout mTlTitle;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    /**
     * The title at index i names the page at the same index in collectionViews. getCount reads
     * this array, so both must hold the same number of entries, currently two.
     */
    String[] pageTitles = null;

    private List<CollectionView> collectionViews;

    private CollectionsPagerAdapter pagerAdapter;

    class CollectionsPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageTitles.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so the key and the view are
            // compared by identity.
            return arg0==arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each time the pager instantiates a page, the existing view is added to the container
            // and initData runs again, so a re-instantiated page reloads its data.
            BasePageView collectionView=collectionViews.get(position);
            View itemView=collectionView.view;
            container.addView(itemView);
            collectionView.initData();
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The CollectionView stays in collectionViews so it can be
            // reused.
            container.removeView((View)object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    private void setListeners() {
        mVpContent.addOnPageChangeListener(this);
    }

    private void setTabHeight() {
        // Sets the tab strip to 80 dp, converted to pixels for the screen density.
        ViewUtils.setHeight(mTlTitle, DimenUtils.dpToPx(context, 80f));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collections);
        ButterKnife.bind(this);
        initTitleBar();
        setListeners();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        pageTitles = new String[] {
                getString(R.string.home_service),
                getString(R.string.home_maintenance)
        };
        collectionViews = new ArrayList<>();
        setTabHeight();
        collectionViews.add(new CollectionView(this, ChannelRegistry.getChannel("domesticService")));
        collectionViews.add(new CollectionView(this, ChannelRegistry.getChannel("familyRepair")));
        pagerAdapter = new CollectionsPagerAdapter();
        mVpContent.setAdapter(pagerAdapter);
        mTlTitle.setViewPager(mVpContent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    protected void onRestart() {
        // Rebuilds the titles, the pages and a new adapter before the superclass restart logic
        // runs, replacing the pages created earlier.
        initTitleBar();
        super.onRestart();
    }
}
