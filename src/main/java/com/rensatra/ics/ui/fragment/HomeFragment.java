/*
 * Builds and fills the home screen: a title bar showing the current site name, an auto-playing ad
 * carousel, a grid of service shortcuts, a rolling headline strip, a two-page pager holding access
 * and parking fragments, and three fixed ad slots. onCreateView binds the views, runs the setup
 * methods, then fires independent HTTP requests whose callbacks store results in fields and
 * refresh the matching adapter or view. Lists and the firstLaunch flag live on the fragment
 * instance, so when only the view is rebuilt the stored data is reused and only some requests
 * repeat. Choosing another site from the title reloads every section for the new site id held in
 * UserInfo.
 */
package com.rensatra.ics.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.manager.AlertHelper;
import com.rensatra.ics.config.ChannelRegistry;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.sync.DataSyncHelper;
import com.rensatra.ics.domain.Access;
import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.domain.Channel;
import com.rensatra.ics.domain.Content;
import com.rensatra.ics.domain.OperateItem;
import com.rensatra.ics.domain.Site;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.AnnouncementActivity;
import com.rensatra.ics.ui.activity.ContentDetailActivity;
import com.rensatra.ics.ui.activity.ExerciseCenterActivity;
import com.rensatra.ics.ui.activity.HousekeepingActivity;
import com.rensatra.ics.ui.activity.PropertyPayActivity;
import com.rensatra.ics.ui.activity.SelectorMessageTypeActivity;
import com.rensatra.ics.ui.activity.SupermarketActivity;
import com.rensatra.ics.ui.adapter.BannerPagerAdapter2;
import com.rensatra.ics.ui.adapter.OperatorAdapter;
import com.rensatra.ics.ui.view.EMaintenanceDialog;
import com.rensatra.ics.ui.view.recyclerView.layoutManager.ScrollGridLayoutManager;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.SessionPrefs;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.dbcache.UserStore;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Handles clicks on the three fixed ad slots through onClick. The service grid and title use their
 * own listeners, installed in setListeners.
 */
public class HomeFragment extends BasisFragment implements View.OnClickListener {

    /**
     * Stays true until the first onCreateView has done its one-time work: creating the lists,
     * building the default grid items, the first sync and registering the receiver. Because the
     * field lives on the fragment instance, later view rebuilds skip that work and keep the loaded
     * data.
     */
    private boolean firstLaunch = true;

    /**
     * Set by UpdateAccessReceiver and consumed by setupUserFriendly, so a refresh of the access
     * list waits for the next view rebuild rather than running inside the broadcast.
     */
    private boolean accessUpdated;

    /**
     * Assigned from getActivity() at the start of onCreateView; every setup, request and Intent in
     * this class uses it, so none of them may run before that assignment.
     */
    private Context hostContext;

    @BindView(R.id.tb_fragment_home_title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.img_fragment_home_local)
    ImageView imgHomeLocal;
    @BindView(R.id.fragment_home_title_name)
    LinearLayout llTitleName;
    @BindView(R.id.img_select_community)
    ImageView imgSelectCommunity;

    @BindView(R.id.rpv_fragment_main)
    RollPagerView rpvCarouse;
    private BannerPagerAdapter2 bannerAdapter;
    /**
     * Filled with three bundled banner images by loadBannerDrawables each time the carousel is set
     * up.
     */
    private Drawable bannerDrawables[];

    /**
     * Stays null until a carousel response with at least one ad arrives. After that it holds at
     * most five ads and survives view rebuilds, so the new banner adapter can be handed the
     * previous list.
     */
    private List<Advertisement> carouselAds;

    @BindView(R.id.gv_fragment_home_operate)
    RecyclerView gvOperate;
    private OperatorAdapter operateAdapter;
    /**
     * Built once on first launch and passed to the OperatorAdapter constructor. The click switch
     * in handleOperateClick follows the order in which these items are added.
     */
    private List<OperateItem> defaultOperateItems;
    /**
     * Filled by loadOperateItems and reapplied to each new grid adapter. It is also passed to
     * EMaintenanceDialog from grid position 2.
     */
    private List<OperateItem> remoteOperateItems;

    @BindView(R.id.rpv_fragment_main_headline)
    RollPagerView rpvHeadline;
    @BindView(R.id.ll_fragment_home_headline)
    LinearLayout llHeadline;
    private HeadlineAdapter headlineAdapter;

    /**
     * Replaced wholesale by each headline response. HeadlineAdapter reads this field directly, so
     * assigning a new list and calling notifyDataSetChanged is enough to refresh the strip.
     */
    private List<Content> headlines;

    private List<Access> accessList;

    @BindView(R.id.vp_fragment_home_user_friendly)
    ViewPager vpUserFriendly;
    @BindView(R.id.tv_fragment_home_title_user_friendly)
    TextView tvTitleUserFriendly;
    private AccessFragment1 accessFragment;
    private ParkingFragment1 parkingFragment;
    private UserFriendlyPagerAdapter userFriendlyAdapter;
    /**
     * Slot 0 tracks the channel request and slot 1 the carousel request. Each slot is cleared when
     * its request starts and set again on success or failure, just before onRequestDone.
     */
    private boolean[] loadFlags = new boolean[3];

    @BindView(R.id.iv_left_ad)
    ImageView ivLeftAd;
    @BindView(R.id.rl_right_top)
    RelativeLayout rlRightTop;
    @BindView(R.id.tv_right_top_title)
    TextView tvRightTopTitle;
    @BindView(R.id.iv_right_top_ad)
    ImageView ivRightTopAd;
    @BindView(R.id.tv_right_top_content)
    TextView tvRightTopContent;
    @BindView(R.id.rl_right_bottom)
    RelativeLayout rlRightBottom;
    @BindView(R.id.tv_right_bottom_content)
    TextView tvRightBottomContent;
    @BindView(R.id.tv_right_bottom_title)
    TextView tvRightBottomTitle;
    @BindView(R.id.iv_right_bottom_ad)
    ImageView ivRightBottomAd;

    /**
     * Also mirrored into ChannelRegistry by path. handleOperateClick scans this list by path to
     * find the channel id passed to each screen it opens.
     */
    private List<Channel> channels;

    /**
     * Each slot ad stays null until its request returns at least one ad; onClick ignores taps on a
     * slot whose ad is still null.
     */
    private Advertisement leftAd;
    private Advertisement topRightAd;
    private Advertisement bottomRightAd;

    /**
     * Found inside titleBar by setupTitleBar rather than bound; setListeners attaches the site
     * chooser to it, so setListeners must run after initData.
     */
    private TextView titleText;

    /**
     * Registered on the host context only in the first-launch branch of onCreateView and
     * unregistered in onDestroy, pairing one registration with the fragment's lifetime.
     */
    private UpdateAccessReceiver updateReceiver;

    /**
     * Runs on every view creation. The lists are created only on the first launch so that data
     * loaded earlier is kept when the view is rebuilt.
     */
    private void initData() {
        if (firstLaunch) {
            defaultOperateItems = new ArrayList<>();
            headlines = new ArrayList<>();
            channels = new ArrayList<>();
            accessList = new ArrayList<>();
        }

        // Each setup method builds its adapter against freshly bound views; the adapters must
        // exist before setListeners and the load methods touch them.
        setupTitleBar();
        setupCarousel();
        setupOperateGrid();
        setupHeadline();
        setupUserFriendly();
    }

    /**
     * Must run after initData, because operateAdapter and titleText are both created there and
     * would be null otherwise.
     */
    private void setListeners() {
        operateAdapter.setOnItemClickListener(new OperatorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position) {
                handleOperateClick(position);
            }
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no site list, or only one site, there is nothing to choose between, so a
                // tap on the title does nothing.
                if (UserStore.getSites() == null || UserStore.getSites().size() <= 1) return;

                Intent intent = new Intent(hostContext, SelectorMessageTypeActivity.class);
                intent.putExtra("type", "site");

                // Passes the currently selected site as "entity" so the chooser can show it. If no
                // site matches UserInfo.siteId, the extra is simply left out.
                for (Site site : UserStore.getSites()) {
                    if (TextUtils.equals(UserInfo.siteId, site.getId())) {
                        intent.putExtra("entity", site);
                        break;
                    }
                }
                // Request code 34 is the one onActivityResult checks before switching sites.
                startActivityForResult(intent, 34);
            }
        });

        ivLeftAd.setOnClickListener(this);
        rlRightTop.setOnClickListener(this);
        rlRightBottom.setOnClickListener(this);
    }

    /**
     * Fires the three fixed-slot ad requests; they are independent, and each callback fills only
     * its own slot.
     */
    private void loadAds() {
        loadLeftAd();

        loadRightBottomAd();

        loadRightTopAd();
    }

    /**
     * Fetches the site's channels, replaces the channels list and registers each channel in
     * ChannelRegistry by its path. Success and failure both end by marking slot 0 done and calling
     * onRequestDone.
     */
    private void loadChannels() {
        loadFlags[0] = false;
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        String json = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_channel_list));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(hostContext, requestParams, new HttpCallback(hostContext) {
            @Override
            public void onSuccess(Message msg) {
                ListJson listJson = JsonUtils.parseList(hostContext, msg.obj.toString(), Channel.class);
                // A null parse keeps the previous channels list; a parsed list replaces it even
                // when it is empty or null.
                if (listJson != null) {
                    channels = listJson.getObjs();
                    if (channels != null && channels.size() > 0) {
                        for (Channel channel : channels) {
                            // Two channels with the same path end up as one registry entry, the
                            // later one in the response order.
                            ChannelRegistry.putChannel(channel.getPath(), channel);
                        }
                    }
                }
                // Set after the channels are stored, so the sync started by onRequestDone runs
                // after ChannelRegistry holds the new entries.
                loadFlags[0] = true;
                onRequestDone();
            }

            @Override
            public void onFailure(Message msg) {
                loadFlags[0] = true;
                onRequestDone();
            }
        }, false);
    }

    /**
     * Requests the carousel ads for the current site, using the ad space name passed below, and
     * feeds them to bannerAdapter. An empty or failed parse falls back to a bundled default banner
     * background.
     */
    private void loadCarouselAds() {
        loadFlags[1] = false;
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("adSpaceName", "广告版位");
        String json = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_advertisement_list));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(hostContext, requestParams, new HttpCallback(hostContext) {
            @Override
            public void onSuccess(Message msg) {
                ListJson jsonList = JsonUtils.parseList(hostContext, msg.obj.toString(), Advertisement.class);
                // carouselAds is only replaced when the response has at least one ad, so an empty
                // reply leaves the previous ads on the adapter.
                if (jsonList != null && jsonList.getObjs() != null && jsonList.getObjs().size() > 0) {
                    carouselAds = jsonList.getObjs();

                    // Keeps the first five ads in response order. For example, eight ads are
                    // copied at indices 0 to 4 into a new list, then the original list is cleared
                    // and refilled in place, leaving five.
                    if (carouselAds.size() > 5) {
                        List<Advertisement> ads = new ArrayList<>();
                        for (int i = 0; i < 5; i++) {
                            ads.add(carouselAds.get(i));
                        }

                        carouselAds.clear();
                        carouselAds.addAll(ads);
                    }

                    bannerAdapter.setAdvertisements(carouselAds);
                    bannerAdapter.notifyDataSetChanged();
                } else {
                    // On failure through onFailure this background is not set; only a parsed but
                    // empty or unparsable response reaches here.
                    rpvCarouse.setBackgroundResource(R.mipmap.banner_default_home);
                }
                // Both branches of onSuccess, and onFailure as well, mark slot 1 done, so
                // onRequestDone runs once for every carousel request that completes.
                loadFlags[1] = true;
                onRequestDone();
            }

            @Override
            public void onFailure(Message msg) {
                loadFlags[1] = true;
                onRequestDone();
            }
        }, false);
    }

    /**
     * Loads the headline list for channel id "2" with channel option "1". Unlike the channel and
     * carousel requests, it touches no loadFlags slot and does not call onRequestDone.
     */
    private void loadHeadlines() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("channelId", "2");
        params.put("channelOption", "1");
        String json = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_content_list));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(hostContext, requestParams, new HttpCallback(hostContext) {
            @Override
            public void onSuccess(Message msg) {
                ListJson jsonList = JsonUtils.parseList(hostContext, msg.obj.toString(), Content.class);
                // Stores the raw response text in CacheUtils2 under the URL resource string,
                // passing 3600. This happens before parsing, so even an unparsable body is cached.
                CacheUtils2.getCache(hostContext).put(hostContext.getString(R.string.url_get_content_list), msg.obj.toString(), 3600);

                // On a null parse the previous headlines stay on screen.
                if (jsonList != null) {
                    headlines = jsonList.getObjs();
                    headlineAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Message msg) {

            }
        }, false);
    }

    /**
     * Loads the site's remote service items and hands them to the existing grid adapter alongside
     * the defaults it was built with.
     */
    private void loadOperateItems() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        String json = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_get_operate_list));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(hostContext, requestParams, new HttpCallback(hostContext) {
            @Override
            public void onSuccess(Message msg) {
                ListJson jsonList = JsonUtils.parseList(hostContext, msg.obj.toString(), OperateItem.class);

                if (jsonList != null) {
                    remoteOperateItems = jsonList.getObjs();
                    operateAdapter.setOperateItems(remoteOperateItems);
                    operateAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Message msg) {

            }
        }, false);
    }

    /**
     * Loads the access entries for the current site and pushes them into accessFragment, then
     * forces the pager to rebuild its pages.
     */
    private void loadAccessList() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        String json = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_access_list));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(hostContext, requestParams, new HttpCallback(hostContext) {
            @Override
            public void onSuccess(Message msg) {
                ListJson jsonList = JsonUtils.parseList(hostContext, msg.obj.toString(), Access.class);
                // When parsing fails, the previous accessList is pushed again, so the fragment and
                // the pager still refresh.
                if (jsonList != null) {
                    accessList = jsonList.getObjs();
                }
                accessFragment.setAccessList(accessList);
                // With getItemPosition returning POSITION_NONE, this makes ViewPager drop and
                // re-add both pages so the new list takes effect.
                userFriendlyAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Message msg) {

            }
        }, false);
    }

    /**
     * Loads the first ad of the left slot's ad space and shows its image with Glide. The bundled
     * default icon covers both loading and error.
     */
    private void loadLeftAd() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("adSpaceName", "便民服务（左）");
        String json = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_advertisement_list));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(hostContext, requestParams, new HttpCallback(hostContext) {
            @Override
            public void onSuccess(Message msg) {
                ListJson jsonList = JsonUtils.parseList(hostContext, msg.obj.toString(), Advertisement.class);
                if (jsonList != null) {
                    List<Advertisement> list = jsonList.getObjs();
                    // Only the first ad is used; any others in the response are ignored, and an
                    // empty list leaves the slot and leftAd unchanged.
                    if (list != null && list.size() > 0) {
                        leftAd = list.get(0);
                        // The image path from the ad is appended to ServerConfig.baseUrl, so the
                        // server is expected to return a path relative to that base.
                        Glide.with(hostContext)
                                .load(ServerConfig.baseUrl + leftAd.getImg())
                                .placeholder(R.mipmap.icon_default)
                                .error(R.mipmap.icon_default)
                                .into(ivLeftAd);
                    }
                }
            }

            @Override
            public void onFailure(Message msg) {

            }
        }, false);
    }

    /**
     * Loads the first ad for the lower right slot and fills its image, title and content. The
     * image goes through the xUtils loader rather than Glide.
     */
    private void loadRightBottomAd() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("adSpaceName", "便民服务（右下）");
        String json = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_advertisement_list));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(hostContext, requestParams, new HttpCallback(hostContext) {
            @Override
            public void onSuccess(Message msg) {
                ListJson jsonList = JsonUtils.parseList(hostContext, msg.obj.toString(), Advertisement.class);
                if (jsonList != null) {
                    List<Advertisement> list = jsonList.getObjs();
                    if (list != null && list.size() > 0) {
                        bottomRightAd = list.get(0);
                        // The image is cropped to a circle, fitted to the view's centre and faded
                        // in, with the default icon shown while loading and on failure.
                        ImageOptions options = new ImageOptions.Builder()
                                .setCircular(true)
                                .setFadeIn(true)
                                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                                .setAutoRotate(true)
                                .setUseMemCache(true)
                                .setLoadingDrawableId(R.mipmap.icon_default)
                                .setFailureDrawableId(R.mipmap.icon_default)
                                .build();

                        x.image().bind(ivRightBottomAd, ServerConfig.baseUrl +
                                bottomRightAd.getImg(), options);

                        tvRightBottomTitle.setText(bottomRightAd.getTitle());
                        tvRightBottomContent.setText(bottomRightAd.getContent());
                    }
                }
            }

            @Override
            public void onFailure(Message msg) {

            }
        }, false);
    }

    /**
     * Works like loadRightBottomAd, but for the upper right slot's ad space and its own views.
     */
    private void loadRightTopAd() {
        Map<String, String> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);
        params.put("adSpaceName", "便民服务（右上）");
        String json = JsonUtils.toJson(params);

        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_advertisement_list));
        requestParams.addBodyParameter("params", json);
        HttpUtils.send(hostContext, requestParams, new HttpCallback(hostContext) {
            @Override
            public void onSuccess(Message msg) {
                ListJson jsonList = JsonUtils.parseList(hostContext, msg.obj.toString(), Advertisement.class);
                if (jsonList != null) {
                    List<Advertisement> list = jsonList.getObjs();
                    if (list != null && list.size() > 0) {
                        topRightAd = list.get(0);
                        ImageOptions options = new ImageOptions.Builder()
                                .setCircular(true)
                                .setFadeIn(true)
                                .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                                .setAutoRotate(true)
                                .setUseMemCache(true)
                                .setLoadingDrawableId(R.mipmap.icon_default)
                                .setFailureDrawableId(R.mipmap.icon_default)
                                .build();

                        x.image().bind(ivRightTopAd, ServerConfig.baseUrl + topRightAd.getImg(), options);

                        tvRightTopTitle.setText(topRightAd.getTitle());
                        tvRightTopContent.setText(topRightAd.getContent());
                    }
                }
            }

            @Override
            public void onFailure(Message msg) {

            }
        }, false);
    }

    /**
     * The first-launch requests. Carousel, headlines and fixed ads are loaded separately by
     * onCreateView on every view creation.
     */
    private void loadInitialData() {
        loadChannels();
        loadOperateItems();
        loadAccessList();
    }

    /**
     * Called from both the channel and carousel callbacks after their loadFlags slot is set. It
     * uses the no-argument syncData, unlike the context-taking form used at first launch and after
     * a site change.
     */
    private void onRequestDone() {
        DataSyncHelper.syncData();
    }

    /**
     * Sizes the title bar and its two icons in dp so they scale with screen density. For example,
     * 88 dp becomes 176 px at density 2.0. Then it shows the stored site name.
     */
    private void setupTitleBar() {
        ViewUtils.setHeight(titleBar, DimenUtils.dpToPx(hostContext, 88f));
        titleText = (TextView) titleBar.findViewById(R.id.tv_title);
        ViewUtils.setTextSize(titleText, 34f);

        ViewUtils.setWidth(imgHomeLocal, DimenUtils.dpToPx(hostContext, 42f));
        ViewUtils.setHeight(imgHomeLocal, DimenUtils.dpToPx(hostContext, 42f));
        ViewUtils.setMargins(imgHomeLocal, DimenUtils.dpToPx(hostContext, 24f), 0, 0, 0);

        ViewUtils.setWidth(imgSelectCommunity, DimenUtils.dpToPx(hostContext, 32f));
        ViewUtils.setHeight(imgSelectCommunity, DimenUtils.dpToPx(hostContext, 32f));
        ViewUtils.setMargins(imgSelectCommunity, DimenUtils.dpToPx(hostContext, 18f), 0, 0, 0);

        titleText.setText(UserInfo.siteName);
    }

    /**
     * Sets up the carousel to advance every 3000 ms with a 500 ms page animation, with white dots
     * for the current page and light grey for the others.
     */
    private void setupCarousel() {
        ViewUtils.setHeight(rpvCarouse, DimenUtils.dpToPx(hostContext, 334f));
        ViewUtils.setMargins(rpvCarouse, 0, 0, 0, DimenUtils.dpToPx(hostContext, 2f));
        rpvCarouse.setPlayDelay(3000);
        rpvCarouse.setAnimationDurtion(500);
        rpvCarouse.setHintView(new ColorPointHintView(getActivity(), Color.WHITE, Color.parseColor("#C8C8C8")));

        loadBannerDrawables();

        bannerAdapter = new BannerPagerAdapter2(rpvCarouse);
        rpvCarouse.setAdapter(bannerAdapter);
        // On first launch carouselAds is still null here; on a rebuild the ads from the earlier
        // request appear at once, before the new request returns.
        bannerAdapter.setAdvertisements(carouselAds);

        rpvCarouse.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(hostContext, AdvertiseActivity.class);
                Bundle bundle = new Bundle();
                // The position indexes carouselAds directly, so it lines up with the list most
                // recently given to bannerAdapter.
                bundle.putSerializable("advertisement", carouselAds.get(position));
                intent.putExtras(bundle);
                intent.putExtra("advertise", 0);
                hostContext.startActivity(intent);
            }
        });

        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Creates a new grid adapter on every view creation, but builds the eight default items only
     * once; rebuilding them each time would append duplicates to the kept list.
     */
    private void setupOperateGrid() {
        if (firstLaunch) {
            buildDefaultOperateItems();
        }

        // Two spans in horizontal orientation, so items fill two rows and the grid scrolls
        // sideways.
        ScrollGridLayoutManager layoutManager = new ScrollGridLayoutManager(hostContext, 2, LinearLayoutManager.HORIZONTAL, false);
        gvOperate.setLayoutManager(layoutManager);
        ViewUtils.setMargins(gvOperate, 0, DimenUtils.dpToPx(hostContext, 10f), 0, DimenUtils.dpToPx(hostContext, 10f));
        ViewUtils.setPadding(gvOperate, 0, 0, 0, DimenUtils.dpToPx(hostContext, 30f));

        // Built from the defaults, then given whatever remote items the last loadOperateItems
        // stored, which are null before the first response.
        operateAdapter = new OperatorAdapter(defaultOperateItems);
        operateAdapter.setOperateItems(remoteOperateItems);
        gvOperate.setAdapter(operateAdapter);
    }

    /**
     * A 600 by 98 dp strip that rolls one headline every 3000 ms. It has no page indicator,
     * because setHintView receives null.
     */
    private void setupHeadline() {
        ViewUtils.setHeight(llHeadline, DimenUtils.dpToPx(hostContext, 98f));
        ViewUtils.setHeight(rpvHeadline, DimenUtils.dpToPx(hostContext, 98f));
        ViewUtils.setWidth(rpvHeadline, DimenUtils.dpToPx(hostContext, 600f));
        rpvHeadline.setPlayDelay(3000);
        rpvHeadline.setAnimationDurtion(500);
        rpvHeadline.setHintView(null);

        headlineAdapter = new HeadlineAdapter(rpvHeadline);
        rpvHeadline.setAdapter(headlineAdapter);

        rpvHeadline.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // the placeholder page shown without headlines has nothing to open
                if (headlines == null || position >= headlines.size()) {
                    return;
                }
                Intent intent = new Intent(hostContext, ContentDetailActivity.class);
                intent.putExtra("contentId", headlines.get(position).getId());
                intent.putExtra("TYPE", 1);
                hostContext.startActivity(intent);
            }
        });
    }

    /**
     * Creates new access and parking fragments for each view, seeded with the kept accessList, and
     * sizes the pager and its title in dp.
     */
    private void setupUserFriendly() {
        accessFragment = new AccessFragment1();
        accessFragment.setAccessList(accessList);
        parkingFragment = new ParkingFragment1();

        ViewUtils.setHeight(vpUserFriendly, DimenUtils.dpToPx(hostContext, 380f));
        ViewUtils.setPadding(vpUserFriendly, DimenUtils.dpToPx(hostContext, 10f), DimenUtils.dpToPx(hostContext, 10f),
                DimenUtils.dpToPx(hostContext, 10f), DimenUtils.dpToPx(hostContext, 10f));

        ViewUtils.setTextSize(tvTitleUserFriendly, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setHeight(tvTitleUserFriendly, DimenUtils.dpToPx(hostContext, 54f));
        ViewUtils.setMargins(tvTitleUserFriendly, DimenUtils.dpToPx(hostContext, 0f), DimenUtils.dpToPx(hostContext, 10f),
                DimenUtils.dpToPx(hostContext, 0f), DimenUtils.dpToPx(hostContext, 4f));

        // Must follow the two assignments above, because the adapter copies accessFragment and
        // parkingFragment into its array when it is constructed.
        userFriendlyAdapter = new UserFriendlyPagerAdapter(getChildFragmentManager());
        vpUserFriendly.setAdapter(userFriendlyAdapter);

        // Consumes a pending UPDATE_ACCESS broadcast by fetching the access list once, then clears
        // the flag so later rebuilds do not repeat the request.
        if (accessUpdated) {
            loadAccessList();
            accessUpdated = false;
        }
    }

    /**
     * Loads three bundled banner images into a new array, replacing any array from an earlier
     * setup.
     */
    private void loadBannerDrawables() {
        bannerDrawables = new Drawable[3];
        bannerDrawables[0] = TextSizeUtils.getDrawable(R.mipmap.banner01);
        bannerDrawables[1] = TextSizeUtils.getDrawable(R.mipmap.banner02);
        bannerDrawables[2] = TextSizeUtils.getDrawable(R.mipmap.banner03);
    }

    /**
     * Adds the eight shortcut items in a fixed order. handleOperateClick relies on that order,
     * with position 0 being the first item added here and position 7 the last.
     */
    private void buildDefaultOperateItems() {
        OperateItem operateItem = new OperateItem(R.mipmap.item_pay, "缴费");
        defaultOperateItems.add(operateItem);

        operateItem = new OperateItem(R.mipmap.item_notice, "公告");
        defaultOperateItems.add(operateItem);

        operateItem = new OperateItem(R.mipmap.item_ims, "E维");
        defaultOperateItems.add(operateItem);

        operateItem = new OperateItem(R.mipmap.item_action_center, "活动中心");
        defaultOperateItems.add(operateItem);

        operateItem = new OperateItem(R.mipmap.item_market, "小区超市");
        defaultOperateItems.add(operateItem);

        operateItem = new OperateItem(R.mipmap.item_my_center, "我的E家");
        defaultOperateItems.add(operateItem);

        operateItem = new OperateItem(R.mipmap.item_housekeeping, "家政服务");
        defaultOperateItems.add(operateItem);

        operateItem = new OperateItem(R.mipmap.item_more_service, "更多");
        defaultOperateItems.add(operateItem);
    }

    /**
     * Handles the result of the site chooser started from the title. A new site is stored, synced,
     * and every section is reloaded for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser, or any other non-OK result, leaves the current site and all loaded
        // data unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 34:
                Site site = (Site) data.getSerializableExtra("site");
                // Choosing the site that is already active does nothing, which avoids a full
                // reload for no change.
                if (site != null && !TextUtils.equals(UserInfo.siteId, site.getId())) {
                    UserInfo.siteId = site.getId();
                    UserInfo.siteName = site.getName();
                    UserInfo.domain = site.getDomain();
                    // Persists the new site id, name and domain, so the choice outlasts this
                    // session. UserInfo is updated first because every load method reads the site
                    // id from it.
                    SessionPrefs.saveSite(hostContext, UserInfo.siteId, UserInfo.siteName, UserInfo.domain);

                    // The sync runs before the reloads, but each reload fires its own request
                    // without waiting for the sync to finish.
                    DataSyncHelper.syncData(hostContext);

                    titleText.setText(UserInfo.siteName);

                    // Reloads every section: ads, channels, carousel, headlines, grid items and
                    // access list. This is the only path that refreshes all of them on an existing
                    // view.
                    loadAds();
                    loadChannels();
                    loadCarouselAds();
                    loadHeadlines();
                    loadOperateItems();
                    loadAccessList();
                }

                break;
        }
    }

    /**
     * Builds the view, binds it, runs setup and listeners, then starts loading. First-launch-only
     * work is guarded by firstLaunch, while the carousel, headlines and fixed ads reload on every
     * call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostContext = getActivity();

        // Inflated with a null parent, so the root layout parameters from the XML are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        ButterKnife.bind(this, rootView);

        initData();
        setListeners();

        // Skips all network loading when the fragment is no longer attached to its activity.
        if (isAdded()) {
            if (firstLaunch) {
                DataSyncHelper.syncData(hostContext);

                // Warns an unrecognised user once at first launch; handleOperateClick repeats the
                // same alert for grid positions 0 and 1.
                if (!UserInfo.recognised) {
                    AlertHelper.showNoRecognisedAlert(hostContext);
                }

                loadInitialData();

                IntentFilter filter = new IntentFilter();
                filter.addAction("UPDATE_ACCESS");
                updateReceiver = new UpdateAccessReceiver();
                // Registered only once here, which keeps it balanced with the single unregister in
                // onDestroy.
                hostContext.registerReceiver(updateReceiver, filter);

                // Cleared last, so any view rebuild after this point takes the else branch and
                // keeps the stored data.
                firstLaunch = false;
            } else {
                // On a rebuild, channels are refetched only when none were loaded, for example
                // after an earlier failure or an empty reply.
                if (channels == null || channels.isEmpty()) {
                    loadChannels();
                }
            }

            // These three run on every view creation, first or not, so the carousel, headlines and
            // fixed ads are always refreshed.
            loadCarouselAds();
            loadHeadlines();
            loadAds();
        }

        return rootView;
    }

    /**
     * Serves the access and parking fragments as the two pages of the lower pager.
     */
    private class UserFriendlyPagerAdapter extends FragmentStatePagerAdapter {
        private Fragment[] fragments = new Fragment[2];

        public UserFriendlyPagerAdapter(FragmentManager fm) {
            super(fm);
            initFragments();
        }

        private void initFragments() {
            fragments[0] = accessFragment;
            fragments[1] = parkingFragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged recreate both
            // fragments, which is how a new access list reaches the screen.
            return POSITION_NONE;
        }
    }

    /**
     * Supplies one TextView per headline to the looping headline strip.
     */
    private class HeadlineAdapter extends LoopPagerAdapter {

        public HeadlineAdapter(RollPagerView viewpager) {
            super(viewpager);
        }

        @Override
        public int getRealCount() {
            // A null list still yields one page so the placeholder text can show; an empty but
            // non-null list yields zero pages.
            return headlines == null ? 1 : headlines.size();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            TextView textView = new TextView(hostContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(params);

            if (headlines != null && headlines.size() > 0) {
                // Position stays within bounds because getRealCount returns the list size whenever
                // the list is non-null.
                Content headline = headlines.get(position);
                if (headline != null) {
                    if (!StringUtils.isEmpty(headline.getChannelName())) {
                        String title = String.format(Locale.CHINA, "[%s] %s", headline.getChannelName(), headline.getTitle());
                        SpannableStringBuilder builder = new SpannableStringBuilder(title);
                        // The span runs from 0 to one past the closing bracket. For channel "News"
                        // and title "Rain" the text is "[News] Rain"; indexOf("] ") is 5, so
                        // "[News]" (0 to 6) is set black and normal, while the title keeps the
                        // view's default style.
                        builder.setSpan(new StyleSpan(Typeface.NORMAL), 0, title.indexOf("] ") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, title.indexOf("] ") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        textView.setText(builder);
                    } else {
                        textView.setText(headline.getTitle());
                    }
                }
            } else {
                textView.setText(R.string.headline_is_null);
            }
            return textView;
        }
    }

    /**
     * Maps a grid position to its screen in the order of buildDefaultOperateItems. Where a channel
     * is needed, it is looked up by path in channels, and the last match wins if several channels
     * share the path.
     */
    private void handleOperateClick(int position) {
        String channelId;
        switch (position) {
            case 0:
                // Payment and announcements both require a recognised user; the alert is shown
                // instead and nothing opens.
                if (!UserInfo.recognised) {
                    AlertHelper.showNoRecognisedAlert(hostContext);
                    return;
                }
                Intent paymentIntent = null;
                paymentIntent = new Intent(hostContext, PropertyPayActivity.class);
                // The payment screen always receives a null channel id under "channel_id".
                channelId = null;
                paymentIntent.putExtra("channel_id", channelId);
                startActivity(paymentIntent);
                break;
            case 1:
                if (!UserInfo.recognised) {
                    AlertHelper.showNoRecognisedAlert(hostContext);
                    return;
                }
                Intent announcement = new Intent(hostContext, AnnouncementActivity.class);
                if (channels != null && channels.size() > 0) {
                    for (Channel channel : channels) {
                        // When channels have not loaded yet, the announcement screen opens without
                        // a "channel_id" extra.
                        if (TextUtils.equals(channel.getPath(), "announcement")) {
                            announcement.putExtra("channel_id", channel.getId());
                        }
                    }
                }
                startActivity(announcement);
                break;
            case 2:
                // When no repair channel is found, the dialog receives a null id together with the
                // remote grid items.
                String repairChannelId = null;
                if (channels != null && channels.size() > 0) {
                    for (Channel channel : channels) {
                        if (TextUtils.equals(channel.getPath(), "familyRepair")) {
                            repairChannelId = channel.getId();
                        }
                    }
                }
                new EMaintenanceDialog(hostContext, remoteOperateItems, repairChannelId).show();
                break;
            case 3:
                Intent actionCenter = new Intent(hostContext, ExerciseCenterActivity.class);
                if (channels != null && channels.size() > 0) {
                    for (Channel channel : channels) {
                        if (TextUtils.equals(channel.getPath(), "activityCenter")) {
                            // Unlike the other cases, this passes the whole Channel object under
                            // "channel_id" rather than its id.
                            actionCenter.putExtra("channel_id", channel);
                        }
                    }
                }
                startActivity(actionCenter);
                break;
            case 4:
                Intent market = new Intent(hostContext, SupermarketActivity.class);
                startActivity(market);
                break;
            case 5:
                // Positions 5 and 7, and any position beyond them, only show the item_building
                // message.
                ToastUtils.getInstance().show(hostContext, getString(R.string.item_building));
                break;
            case 6:
                Intent house = new Intent(hostContext, HousekeepingActivity.class);
                if (channels != null && channels.size() > 0) {
                    for (Channel channel : channels) {
                        if (TextUtils.equals(channel.getPath(), "domesticService")) {
                            house.putExtra("channel_id", channel.getId());
                        }
                    }
                }

                startActivity(house);
                break;
            case 7:
                showToast(getString(R.string.item_building));
                break;
            default:
                showToast(getString(R.string.item_building));
                break;
        }
    }

    /**
     * Opens the advertisement screen for whichever fixed slot was tapped, passing the slot's ad as
     * "advertisement" and 0 as "advertise", the same extras the carousel uses.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.iv_left_ad:
                // Taps that arrive before the slot's request succeeds find a null ad and are
                // ignored.
                if (leftAd != null) {
                    intent = new Intent(hostContext, AdvertiseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("advertisement", leftAd);
                    intent.putExtras(bundle);
                    intent.putExtra("advertise", 0);
                    hostContext.startActivity(intent);
                }
                break;
            case R.id.rl_right_top:
                if (topRightAd != null) {
                    intent = new Intent(hostContext, AdvertiseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("advertisement", topRightAd);
                    intent.putExtras(bundle);
                    intent.putExtra("advertise", 0);
                    hostContext.startActivity(intent);
                }
                break;
            case R.id.rl_right_bottom:
                if (bottomRightAd != null) {
                    intent = new Intent(hostContext, AdvertiseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("advertisement", bottomRightAd);
                    intent.putExtras(bundle);
                    intent.putExtra("advertise", 0);
                    hostContext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * Records an UPDATE_ACCESS broadcast in accessUpdated. The actual reload happens in
     * setupUserFriendly on the next view creation.
     */
    private class UpdateAccessReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "UPDATE_ACCESS":
                    accessUpdated = true;
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same host context the receiver was registered on during the first
        // launch.
        hostContext.unregisterReceiver(updateReceiver);
    }
}
