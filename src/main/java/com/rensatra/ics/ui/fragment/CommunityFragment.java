/*
 * Shows community channels as tabs over a pager. Once the view is inflated, it styles the title
 * bar and asks the server for the child channels of the registered "community" channel for the
 * user's site. On success it builds one CommunityChildFragment per channel, hands both lists to a
 * CommunityPagerAdapter and ties the tab strip to the pager. The title bar's right view opens
 * PublishMessageActivity for a result, and an OK result with request code 1 reloads the channels.
 * The channels, fragments and adapter fields are replaced together each time setupPager runs.
 */
package com.rensatra.ics.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ChannelRegistry;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.PublishMessageActivity;
import com.rensatra.ics.ui.adapter.CommunityPagerAdapter;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class CommunityFragment extends BasisFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tl_title)
    SlidingTabLayout mTlTitle;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Set from getActivity() in onCreateView and used for dp conversions, the request and the
     * launch intent, so every call that uses it must come after that assignment.
     */
    private Context context;
    private List<Channel> channels;
    private List<Fragment> fragments;
    private CommunityPagerAdapter pagerAdapter;

    /**
     * Posts siteId, plus the community channel's id as parentId, packed by JsonUtils.buildParams
     * into one "params" body field. If no "community" channel is registered, nothing is sent and
     * the pager stays as it is. Only a non-null parsed list replaces channels and rebuilds the
     * pager.
     */
    private void loadChannels() {
        Map<String, String> map = new HashMap<>();
        map.put("siteId", UserInfo.siteId);
        Channel communityChannel = ChannelRegistry.getChannel("community");
        if (communityChannel != null) {
            map.put("parentId", communityChannel.getId());
            String params = JsonUtils.buildParams(map);
            RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_channel_list));
            requestParams.addBodyParameter("params",params);
            HttpUtils.request(context, requestParams, new HttpCallback(context) {
                @Override
                public void onFailure(Message msg) {

                }

                @Override
                public void onSuccess(Message msg) {
                    ListJson listJson = JsonUtils.parseList(context,msg.obj.toString(),Channel.class);
                    if (listJson != null) {
                        channels = listJson.getObjs();
                        setupPager();
                    }
                }
            },true);
        }
    }

    /**
     * Builds one child fragment per channel, so three channels give the adapter three fragments
     * along with the channel list. A null or empty list leaves the current adapter in place. The
     * tab strip is attached only after the adapter is set, since it takes its tabs from the
     * pager's adapter.
     */
    private void setupPager() {
        if (channels != null && channels.size() > 0) {
            fragments = new ArrayList<>();
            for (int i = 0; i < channels.size(); i++){
                fragments.add(new CommunityChildFragment());
            }
            pagerAdapter = new CommunityPagerAdapter(getChildFragmentManager(),fragments);
            pagerAdapter.setChannels(channels);
            mVpContent.setAdapter(pagerAdapter);
            mTlTitle.setViewPager(mVpContent);
        }
    }

    /**
     * Registers this fragment for page changes; the three page callbacks below take no action.
     */
    private void bindPageListener() {
        mVpContent.addOnPageChangeListener(this);
    }

    private void initViews() {
        setupTitleBar();
    }

    /**
     * Sizes the right image to 42 dp square with a 26 dp right margin. The click starts
     * PublishMessageActivity with request code 1, the code that onActivityResult checks. The tab
     * strip height is set to 68 dp even when titleBar is null.
     */
    private void setupTitleBar() {
        if (titleBar != null) {
            titleBar.setRighViewMargin(0,0, DimenUtils.dp2px(context,26.0F),0);
            titleBar.setRightImageHeight(DimenUtils.dp2px(context,42.0F));
            titleBar.setRightImageWidth(DimenUtils.dp2px(context,42.0F));
            titleBar.setRightViewOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PublishMessageActivity.class);
                    startActivityForResult(intent,1);
                }
            });
        }
        ViewUtils.setHeight(mTlTitle, DimenUtils.dp2px(context,68.0F));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            loadChannels();
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_community,null);
        context = getActivity();
        ButterKnife.bind(this,v);
        initViews();
        loadChannels();
        bindPageListener();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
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
