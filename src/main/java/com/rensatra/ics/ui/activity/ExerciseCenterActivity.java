/*
 * Shows the child channels of one parent channel as swipeable tabs, one CommunityCenterView page
 * per channel. onCreate binds the views, styles the title bar and tab strip, and installs an empty
 * pager. It then resolves the parent channel from the "channel_id" extra, using id "3" when that
 * is missing or empty, and requests the child list. On success, populatePages rebuilds the pages
 * and attaches a fresh adapter. The title bar's right button opens ExercisePublishCustomActivity
 * for the "activity" channel, and an "update" result reloads the channel list. The activity and
 * its inner adapter share the channels and pages lists, which must stay index-aligned.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.impl.CommunityCenterView;
import com.rensatra.ics.ui.impl.base.BasePageView;
import com.rensatra.ics.ui.view.TitleBar;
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

/**
 * Implements the page-change listener so that selecting a tab triggers loading of that page's
 * data.
 */
public class ExerciseCenterActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.exercise_community_center)
    LinearLayout llRoot;
    @BindView(R.id.stl_exercise_community_center_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.vp_exercise_community_center)
    ViewPager vpCenter;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Parent whose children are listed; after onCreate it is never null, because of the fallback
     * channel.
     */
    private Channel parentChannel;
    /**
     * Starts as an empty list in initTitleBar and is replaced by each successful response; the
     * adapter takes its page count and titles from here.
     */
    private List<Channel> channels;
    /**
     * Parallel to channels: index i holds the view for channels.get(i), since populatePages builds
     * both in the same order.
     */
    private ArrayList<BasePageView> pages = new ArrayList<BasePageView>();
    private ChannelPagerAdapter pagerAdapter;

    /**
     * Sends siteId and parentId as one JSON string in the "params" body field; when parsing yields
     * null, the current channels and pages are left as they are.
     */
    private void loadChannels() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("parentId", parentChannel.getId());

        String gson = JsonUtils.mapToJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl +
                getString(R.string.url_channel_list));
        requestParams.addBodyParameter("params", gson);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {
                // Both callbacks hide the indicator shown in onCreate, so it never stays up after
                // a reply.
                hideLoading();
            }

            @Override
            public void onSuccess(Message msg) {
                hideLoading();
                ListJson channelJson = JsonUtils.parseListJson(context, msg.obj.toString(), Channel.class);
                if (channelJson != null) {
                    channels = channelJson.getObjs();
                    populatePages();
                }
            }
        }, false);
    }

    private void initPageListener() {
        vpCenter.addOnPageChangeListener(this);
    }

    private void initTabBar() {
        setupTitleBar();
        ViewUtils.setHeight(stlTab, DimenUtils.toPx(context, 80));
        stlTab.setIndicatorHeight(DimenUtils.toPx(context, 1));
    }

    private void setupTitleBar() {
        if (titleBar != null) {
            titleBar.setLeftViewPadding(DimenUtils.toPx(this, 30),
                    DimenUtils.toPx(this, 14),
                    DimenUtils.toPx(this, 12),
                    DimenUtils.toPx(this, 14));
            titleBar.setRighViewMargin(0,
                    0,
                    DimenUtils.toPx(context, 26),
                    0);
            titleBar.setRightImageHeight(DimenUtils.toPx(context, 42));
            titleBar.setRightImageWidth(DimenUtils.toPx(context, 42));
            titleBar.setRightViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExercisePublishCustomActivity.class);
                    // With no channels loaded, or none whose path matches, the click does nothing.
                    if (channels != null && channels.size() > 0) {
                        // Publishing goes to the first channel whose path is "activity"
                        Channel channel = null;
                        for (Channel ch : channels) {
                            // The match ignores case, so a path of "Activity" also qualifies.
                            if (ch.getPath().equalsIgnoreCase("activity")) {
                                channel = ch;
                                break;
                            }
                        }
                        if (channel != null) {
                            intent.putExtra("channel", channel);
                            // Request code 1 is the one onActivityResult checks before reloading.
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        return;
                    }
                }
            });
        }
    }

    /**
     * Rebuilds every page from the current channels; a new adapter is set each time so the pager
     * drops views that belong to the old list.
     */
    private void populatePages() {
        if (channels != null) {
            pages.clear();
            for (int i = 0; i < channels.size(); ++i) {
                // Each page receives its own channel plus the shared parent channel.
                pages.add(new CommunityCenterView(((Activity) context), channels.get(i), parentChannel));
            }
            pagerAdapter = new ChannelPagerAdapter();
            vpCenter.setAdapter(pagerAdapter);
            // The tab strip reads its tab labels through getPageTitle, so it is attached after the
            // adapter.
            stlTab.setViewPager(vpCenter);
        }
    }

    /**
     * Runs from onCreate before parentChannel is set; the list is empty, so no page is built yet
     * and the pager starts with zero tabs.
     */
    @Override
    protected void initTitleBar() {
        initTabBar();
        channels = new ArrayList<Channel>();
        populatePages();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reacts only to the publish screen started with request code 1, and reloads only when it
        // reports type "update".
        if ((resultCode == RESULT_OK) && (requestCode == 1)) {
            if (intent.hasExtra("type") &&
                    TextUtils.equals(intent.getStringExtra("type"), "update")) {
                loadChannels();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_center);
        ButterKnife.bind(this);
        // Styling has to come after ButterKnife.bind, because the title bar and tab strip are
        // injected there.
        initTitleBar();
        if (getIntent().hasExtra("channel_id")) {
            parentChannel = (Channel) getIntent().getSerializableExtra("channel_id");
        }
        // Fall back to the default parent channel
        if (parentChannel == null || StringUtils.isEmpty(parentChannel.getId())) {
            parentChannel = new Channel();
            parentChannel.setId("3");
        }
        initPageListener();
        showLoading();
        loadChannels();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // instantiateItem also calls initData, so a page's initData can run more than once.
        pages.get(index).initData();
    }

    /**
     * Reads the activity's channels for the count and titles, and its pages for the views.
     */
    class ChannelPagerAdapter extends android.support.v4.view.PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the page object stays in pages and its rootView is re-added
            // on the next instantiate.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return channels == null ? 0 : channels.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return channels.get(position).getName();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BasePageView page = pages.get(position);
            // Each page owns one rootView, which is reused whenever the pager recreates that
            // position.
            View view = page.rootView;
            container.addView(view);
            page.initData();
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity check is enough.
            return view == object;
        }
    }
}
