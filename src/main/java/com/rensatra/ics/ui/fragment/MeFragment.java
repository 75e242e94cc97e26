/*
 * Builds the personal-center screen. It inflates and sizes the layout in dp, sends each row to its
 * own activity, and fills in the avatar and nickname from the stored user. An unread badge shows
 * the static count held in ICSApplication. A local receiver, registered in onCreateView and
 * unregistered in onDestroyView, refreshes that badge on each "JPushBroadcast" intent, and opening
 * the message list resets the count to zero. The car and repair rows open only for a recognised
 * user, and user info is loaded again on every resume.
 */
package com.rensatra.ics.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.manager.AlertHelper;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.ui.activity.BasicDataActivity;
import com.rensatra.ics.ui.activity.ComplaintsSuggestionsActivity;
import com.rensatra.ics.ui.activity.FamilyBillActivity;
import com.rensatra.ics.ui.activity.MessageActivity;
import com.rensatra.ics.ui.activity.MyCarsActivity;
import com.rensatra.ics.ui.activity.MyCellActivity;
import com.rensatra.ics.ui.activity.MyCollectionsActivity;
import com.rensatra.ics.ui.activity.MyOrderActivity;
import com.rensatra.ics.ui.activity.MyRepairActivity;
import com.rensatra.ics.ui.activity.MySettingsActivity;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.dbcache.UserStore;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 类描述：我的页面
 */
public class MeFragment extends BasisFragment implements View.OnClickListener {

    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;//消息

    /**
     * Set to the host activity at the start of onCreateView. Every dp conversion, the receiver
     * registration and each navigation call read it, so nothing that uses it may run before that
     * assignment.
     */
    private Context mContext;//上下文

    /**
     * Null until registerMessageReceiver runs and again after onDestroyView, which lets
     * onDestroyView skip the unregister when no receiver is held.
     */
    private MessageReceiver mMessageReceiver;

    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.tv_title_name)
    TextView mTvTitleName;
    @BindView(R.id.iv_left_message)
    ImageView mIvLeftMessage;
    @BindView(R.id.tv_left_message_count)
    TextView mTvLeftMessageCount;
    @BindView(R.id.fragment_me_photo)
    ImageView mFragmentMePhoto;
    @BindView(R.id.fragment_me_username)
    TextView mFragmentMeUsername;
    @BindView(R.id.rl_fragment_user_area)
    RelativeLayout mRlFragmentUserArea;
    @BindView(R.id.siv_fragment_water)
    SettingItemView mSivFragmentWater;
    @BindView(R.id.siv_fragment_car)
    SettingItemView mSivFragmentCar;
    @BindView(R.id.siv_fragment_cell)
    SettingItemView mSivFragmentCell;
    @BindView(R.id.siv_fragment_bill)
    SettingItemView mSivFragmentBill;
    @BindView(R.id.siv_fragment_repair)
    SettingItemView mSivFragmentWarranty;
    @BindView(R.id.siv_fragment_setting)
    SettingItemView mSivFragmentSetting;
    @BindView(R.id.siv_fragment_suggestions)
    SettingItemView mSivFragmentSuggestions;
    @BindView(R.id.siv_fragment_collections)
    SettingItemView mSivFragmentCollections;
    @BindView(R.id.v_bottom)
    View mVBottom;

    /**
     * Must run after ButterKnife has bound the fields. It registers a new receiver for each
     * created view, and the unregister in onDestroyView balances it.
     */
    private void initViews() {

        setupViewSizes();
        registerMessageReceiver();
    }

    /**
     * 初始化消息接收器。
     */
    private void registerMessageReceiver() {
        // LocalBroadcastManager delivers only intents sent through it inside this process, so the
        // badge updates only when the "JPushBroadcast" action is broadcast locally.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("JPushBroadcast");
        mMessageReceiver = new MessageReceiver();
        broadcastManager.registerReceiver(mMessageReceiver, intentFilter);
    }

    /**
     * 接收器，当收到消息的时候用。
     */
    class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; the number shown always comes from
            // ICSApplication's stored count.
            updateMessageCount();

        }

    }

    /**
     * Shows the badge only when the count is above zero. A count of zero leaves the badge as it
     * was, so hiding it is left to the message click in onClick.
     */
    private void updateMessageCount() {
        if (ICSApplication.getMessageCount() > 0) {
            // The empty-string prefix turns the int into text, so a count of 3 becomes "3".
            String count = "" + ICSApplication.getMessageCount();
            mTvLeftMessageCount.setText(count);
            mTvLeftMessageCount.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        mFlMessage.setOnClickListener(this);
        mRlFragmentUserArea.setOnClickListener(this);
        mSivFragmentWater.setOnClickListener(this);
        mSivFragmentBill.setOnClickListener(this);
        mSivFragmentCar.setOnClickListener(this);
        mSivFragmentCell.setOnClickListener(this);
        mSivFragmentWarranty.setOnClickListener(this);
        mSivFragmentCollections.setOnClickListener(this);
        mSivFragmentSuggestions.setOnClickListener(this);
        mSivFragmentSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_message:
                // Zeroing the shared count first means later updateMessageCount calls will not
                // show the badge again until the count rises.
                ICSApplication.messageCount = 0;
                mTvLeftMessageCount.setVisibility(View.GONE);
                ActivityNavigator.start(mContext, MessageActivity.class);
                break;
            case R.id.rl_fragment_user_area://基础信息
                ActivityNavigator.start(mContext, BasicDataActivity.class);
                break;
            case R.id.siv_fragment_water://我的订单
                ActivityNavigator.start(mContext, MyOrderActivity.class);
                break;
            case R.id.siv_fragment_bill://物业缴费
                ActivityNavigator.start(mContext, FamilyBillActivity.class);
                break;
            case R.id.siv_fragment_car://我的车位
                // Only the parking-space and repair rows require a recognised user; every other
                // row opens unconditionally.
                if (UserInfo.recognised) {
                    ActivityNavigator.start(mContext, MyCarsActivity.class);
                } else {
                    AlertHelper.showNoRecognisedAlert(mContext);
                }
                break;
            case R.id.siv_fragment_cell://我的住宅
                ActivityNavigator.start(mContext, MyCellActivity.class);
                break;
            case R.id.siv_fragment_repair://我的报修

                if (UserInfo.recognised) {
                    ActivityNavigator.start(mContext, MyRepairActivity.class);
                } else {
                    AlertHelper.showNoRecognisedAlert(mContext);
                }

                break;
            case R.id.siv_fragment_collections://我的收藏
                ActivityNavigator.start(mContext, MyCollectionsActivity.class);
                break;
            case R.id.siv_fragment_suggestions://投诉建议
                ActivityNavigator.start(mContext, ComplaintsSuggestionsActivity.class);
                break;
            case R.id.siv_fragment_setting://设置
                ActivityNavigator.start(mContext, MySettingsActivity.class);
                break;

            default:
                break;
        }
    }


    private void setupViewSizes() {
        // Lengths are given in dp and converted with DimenUtils.dpToPx. Text sizes go to
        // ViewUtils.setTextSize as plain numbers without that conversion.
        ViewUtils.setHeight(mRlTitleBar, DimenUtils.dpToPx(mContext, 88));
        ViewUtils.setTextSize(mTvTitleName, 34);
        ViewUtils.setHeight(mIvLeftMessage, DimenUtils.dpToPx(mContext, 32));
        ViewUtils.setWidth(mIvLeftMessage, DimenUtils.dpToPx(mContext, 32));
        ViewUtils.setMargins(mIvLeftMessage, 0, DimenUtils.dpToPx(mContext, 28), DimenUtils.dpToPx(mContext, 28), 0);
        // The badge is an 18 dp square with 22 dp margins, next to the 32 dp message icon with its
        // 28 dp margins.
        ViewUtils.setHeight(mTvLeftMessageCount, DimenUtils.dpToPx(mContext, 18));
        ViewUtils.setWidth(mTvLeftMessageCount, DimenUtils.dpToPx(mContext, 18));
        ViewUtils.setMargins(mTvLeftMessageCount, 0, DimenUtils.dpToPx(mContext, 22), DimenUtils.dpToPx(mContext, 22), 0);
        ViewUtils.setTextSize(mTvLeftMessageCount, 15);

        ViewUtils.setHeight(mRlFragmentUserArea, DimenUtils.dpToPx(mContext, 280));
        ViewUtils.setMargins(mRlFragmentUserArea, 0, 0, 0, DimenUtils.dpToPx(mContext, 8));
        ViewUtils.setTextSize(mFragmentMeUsername, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        ViewUtils.setWidth(mFragmentMePhoto, DimenUtils.dpToPx(mContext, 138));
        ViewUtils.setHeight(mFragmentMePhoto, DimenUtils.dpToPx(mContext, 138));
        ViewUtils.setMargins(mFragmentMePhoto, 0, DimenUtils.dpToPx(mContext, 8), 0, DimenUtils.dpToPx(mContext, 2));

        // All eight rows get identical styling. A row added to the layout needs its own call here
        // and in bindClickListeners.
        styleSettingItem(mContext, mSivFragmentSetting);
        styleSettingItem(mContext, mSivFragmentBill);
        styleSettingItem(mContext, mSivFragmentCar);
        styleSettingItem(mContext, mSivFragmentCell);
        styleSettingItem(mContext, mSivFragmentCollections);
        styleSettingItem(mContext, mSivFragmentSuggestions);
        styleSettingItem(mContext, mSivFragmentWarranty);
        styleSettingItem(mContext, mSivFragmentWater);
    }

    /**
     * Row height comes from the title_bar_height integer resource, read through TextSizeUtils and
     * converted from dp. Padding, a 56 dp icon, a 16 dp gap before the content text, the content
     * size and the colour follow. Some conversions use mContext instead of the parameter, so call
     * this only after onCreateView has set that field.
     */
    public void styleSettingItem(Context context, SettingItemView settingItem) {
        ViewUtils.setHeight(settingItem, DimenUtils.dpToPx(context, TextSizeUtils.getTextSize(R.integer.title_bar_height)));
        settingItem.setPadding(DimenUtils.dpToPx(mContext, 34), DimenUtils.dpToPx(mContext, 16), DimenUtils.dpToPx(mContext, 16), DimenUtils.dpToPx(mContext, 16));
        settingItem.setIconHeight(DimenUtils.dpToPx(mContext, 56));
        settingItem.setIconMargin(0, 0, 0, 0);
        settingItem.setIconPadding(0, 0, 0, 0);
        settingItem.setContentMargin(DimenUtils.dpToPx(context, 16), 0, 0, 0);
        settingItem.setContentSize(TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        settingItem.setContentColor(context.getResources().getColor(R.color.text_normal));
        settingItem.setArrowPadding(0, DimenUtils.dpToPx(context, 14), 0, DimenUtils.dpToPx(context, 14));
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {

        // An avatar is requested only when a stored user exists and has a non-empty photo path.
        // Otherwise the image view keeps what the layout or an earlier load gave it.
        if (UserStore.getUserInfo() != null && !StringUtils.isEmpty(UserStore.getUserInfo().getPhoto())) {
            // The image is drawn as a circle that fades in, with head_default shown both while
            // loading and when the download fails.
            ImageOptions options = new ImageOptions.Builder().setCircular(true).setFadeIn(true)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY).setAutoRotate(true).setUseMemCache(true)
                    .setIgnoreGif(true).setLoadingDrawableId(R.mipmap.head_default).setFailureDrawableId(R.mipmap.head_default)
                    .build();

            // The stored photo value is a path appended to ServerConfig.baseUrl to form the full
            // address.
            x.image().bind(mFragmentMePhoto, ServerConfig.baseUrl + UserStore.getUserInfo().getPhoto(), options);

        }
        // The nickname comes from the static UserInfo field, not the stored user object. An empty
        // value leaves the current text unchanged.
        if (!StringUtils.isEmpty(UserInfo.nickName)) {
            mFragmentMeUsername.setText(UserInfo.nickName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The context and the view binding must both be in place before initViews, which uses
        // them.
        mContext = this.getActivity();
        // Inflated without a parent, so layout params on the XML root are not applied.
        View v = inflater.inflate(R.layout.fragment_me, null);
        ButterKnife.bind(this, v);

        initViews();
        bindClickListeners();
        loadUserInfo();

        // The badge is filled at creation only while the app is in the foreground; later changes
        // arrive through the receiver.
        if (ICSApplication.isInForeground()) {
            updateMessageCount();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here shows avatar or nickname changes made while another screen, such as the
        // basic data one, was on top.
        loadUserInfo();
    }

    @Override
    public void onDestroyView() {
        if (mMessageReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
            // Clearing the field stops a second unregister if onDestroyView runs again before a
            // new view is created.
            mMessageReceiver = null;
        }
        super.onDestroyView();
    }
}
