/*
 * Shows the child channels of a parent channel as swipeable tabs, with one AnnounceView page per
 * channel. onCreate takes the parent id from the "channel_id" extra, falling back to "2", then
 * loadChannels posts the site id and parent id to the channel list endpoint. On success setupPages
 * builds one page per returned channel, installs the pager adapter and links the tab strip to the
 * pager. A page loads its data when the pager instantiates it and again each time it is selected.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.AnnounceView;
import com.rensatra.ics.ui.impl.base.BasePageView;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class AnnouncementActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private String channelId;

    @BindView(R.id.vp_activity_community_center)
    ViewPager vpCenter;
    @BindView(R.id.stl_activity_announcement_tab)
    SlidingTabLayout stlTab;

    /**
     * Parallel by index: page i shows channels.get(i). getCount reads pageViews and getPageTitle
     * reads channels, so both lists must keep the same order and length.
     */
    private List<BasePageView> pageViews;
    private List<Channel> channels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ButterKnife.bind(this);

        initTitleBar();

        if (getIntent().hasExtra("channel_id")) {
            channelId = getIntent().getStringExtra("channel_id");
        }
        // Whenever StringUtils.isEmpty reports the id empty, the parent channel "2" is used.
        if (StringUtils.isEmpty(channelId))
            channelId = "2";
        loadChannels();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Registered before any adapter exists; onPageSelected starts firing only once setupPages
        // has installed the pages.
        vpCenter.addOnPageChangeListener(this);
        // Tab strip is 80dp high with a 1dp indicator, both converted to pixels for this device.
        ViewUtils.setHeight(stlTab, DimenUtils.dpToPx(context, 80.0F));
        stlTab.setIndicatorHeight(DimenUtils.dpToPx(context, 1.0F));
        pageViews = new ArrayList<>();
        channels = new ArrayList<>();
    }

    private void loadChannels() {
        Map<String ,String> params = new HashMap<>();
        params.put("siteId" ,UserInfo.siteId);
        params.put("parentId" ,channelId);
        String paramJson = JsonUtils.toJson(params);

        String url = ServerConfig.baseUrl + getString(R.string.url_channel_list);
        RequestParams requestParams = new RequestParams(url);
        // The request body is a single form field, "params", holding the JSON of siteId and
        // parentId.
        requestParams.addBodyParameter("params", paramJson);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                String json = msg.obj.toString();
                ListJson<Channel> channelListJson =
                        JsonUtils.parseList(context, json, Channel.class);
                if (channelListJson != null) {
                    // Replaces the empty list made in initTitleBar with the server's channels, in
                    // server order, which becomes the tab order.
                    channels = channelListJson.getObjs();
                    setupPages();
                }
            }
        }, true);
    }

    private void setupPages() {
        for (Channel channel : channels) {
            AnnounceView pageView = new AnnounceView(this, channel.getId());
            pageViews.add(pageView);
        }

        ChannelPagerAdapter pagerAdapter = new ChannelPagerAdapter();
        vpCenter.setAdapter(pagerAdapter);
        // Must follow setAdapter, since the tab strip takes its tabs and titles from the pager's
        // adapter.
        stlTab.setViewPager(vpCenter);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Reloads the selected page each time it is selected, on top of the load done when the
        // page was instantiated.
        pageViews.get(arg0).initData();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    class ChannelPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Only detaches the view. The page object stays in pageViews, so instantiateItem can
            // add the same view back later.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container,
                                      int position) {
            BasePageView pageView = pageViews.get(position);
            // The page's root view itself is returned as the key, which isViewFromObject then
            // matches by identity.
            View view = pageView.rootView;
            container.addView(view);
            pageView.initData();
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
