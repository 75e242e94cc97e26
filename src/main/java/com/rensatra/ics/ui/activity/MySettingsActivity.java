/*
 * Settings screen: a push-message toggle, an auto-open-door toggle with no action, cache size and
 * clearing, about, feedback, a dial-the-service-line sheet, and logout. The activity itself is the
 * click listener for the rows and the item listener for the clear-cache and call-phone alerts,
 * telling them apart by the stored alert objects; logout confirmation has its own listener. The
 * push choice is saved in SessionPrefs and read back in initTitleBar to set the toggle, and logout
 * clears the local user store before returning to the login screen.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertDismissListener;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.CacheUtils;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.SessionPrefs;
import com.rensatra.ics.utils.dbcache.UserStore;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class MySettingsActivity extends BaseActivity implements View.OnClickListener, OnAlertItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_activity_my_setting_receive_msg)
    TextView mTvActivityMySettingReceiveMsg;
    @BindView(R.id.ll_activity_my_setting_receive_msg)
    LinearLayout mLlActivityMySettingReceiveMsg;
    @BindView(R.id.tbtn_activity_receive_msg)
    ToggleButton mTbtnActivityReceiveMsg;
    @BindView(R.id.tv_activity_my_setting_open_door)
    TextView mTvActivityMySettingOpenDoor;
    @BindView(R.id.ll_activity_my_setting_open_door)
    LinearLayout mLlActivityMySettingOpenDoor;
    @BindView(R.id.tbtn_activity_auto_opendoor)
    ToggleButton mTbtnActivityAutoOpendoor;
    @BindView(R.id.tv_activitymysettings_clear_cache)
    TextView mTvClearCache;
    @BindView(R.id.tv_activitymysettings_about_us)
    TextView mTvAboutUs;
    @BindView(R.id.tv_activitymysettings_feedback)
    TextView mTvFeedback;
    @BindView(R.id.tv_activitymysettings_phonenumber0)
    TextView mTvPhonenumber0;
    @BindView(R.id.ll_activitymysettings_contact_service)
    LinearLayout mLlContactService;
    @BindView(R.id.btn_activitymysettings_logout)
    Button mBtnLogout;
    @BindView(R.id.tv_activitymysettings_phonenumber)
    TextView mTvPhonenumber;
    @BindView(R.id.tv_activitymysettings_phonenumber2)
    TextView mTvPhonenumber2;
    /**
     * onItemClick compares the clicked alert against this field and callPhoneAlert to know which
     * dialog fired; both are replaced each time their dialog opens.
     */
    private AlertView clearCacheAlert; // 清除缓存提示框
    private AlertView callPhoneAlert; // 拨打电话提示框
    /**
     * Set by calculateCacheSize and shown as the clear-cache alert message; it keeps its old
     * value, or null, if computing the size throws.
     */
    private String cacheSize; // 缓存大小
    private String cacheDirPath; // 缓存目录

    private void applyPadding(View view) {
        ViewUtils.setPadding(view, DimenUtils.dpToPx(context, 28.0F),
                DimenUtils.dpToPx(context, 25.0F),
                DimenUtils.dpToPx(context, 23.0F),
                DimenUtils.dpToPx(context, 25.0F));
    }

    private void bindListeners() {
        mTvClearCache.setOnClickListener(this);
        mTvAboutUs.setOnClickListener(this);
        mTvFeedback.setOnClickListener(this);
        mLlContactService.setOnClickListener(this);
        mBtnLogout.setOnClickListener(this);
        mTbtnActivityReceiveMsg.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Push delivery is resumed or stopped through JPush and the choice saved, so
                // initTitleBar shows the same toggle state on the next visit.
                if (on) {//开启
                    cn.jpush.android.api.JPushInterface.resumePush(getApplicationContext());
                    SessionPrefs.setOpen(MySettingsActivity.this, true);
                } else {//关闭
                    cn.jpush.android.api.JPushInterface.stopPush(getApplicationContext());
                    SessionPrefs.setOpen(MySettingsActivity.this, false);
                }
            }
        });
        // The auto-open-door toggle flips visually but triggers nothing.
        mTbtnActivityAutoOpendoor.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
            }
        });
    }

    private void applyToggleSize(ToggleButton toggleButton) {
        // Both toggles are sized to 104 x 58 dp, converted to pixels.
        ViewUtils.setWidth(toggleButton, DimenUtils.dpToPx(this, 104.0F));
        ViewUtils.setHeight(toggleButton, DimenUtils.dpToPx(this, 58.0F));
    }

    private void calculateCacheSize() {
        // The measured and cleared folder is the "carouseCache" subfolder of the app's cache
        // directory, reached through TextSizeUtils.getContext().
        cacheDirPath = TextSizeUtils.getContext().getCacheDir().getAbsolutePath() + File.separator + "carouseCache";

        try {
            // A failure is only printed, so cacheSize keeps its previous value.
            cacheSize = CacheUtils.getCacheSize(this, cacheDirPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        // Local user data is cleared before the request, so it is gone whether or not the server
        // call succeeds.
        UserStore.clear(context);
        Map<String, Object> params = new HashMap<>();
        // The site id comes from the static UserInfo.siteId and is sent as JSON in the "params"
        // body field.
        params.put("siteId", UserInfo.siteId);
        org.xutils.http.RequestParams requestParams = new org.xutils.http.RequestParams(ServerConfig.baseUrl + getString(R.string.url_log_out));
        String jsonParams = JsonUtils.toJson(params);
        requestParams.addBodyParameter("params", jsonParams);
        // Both callbacks do the same thing: send the "finish_activity" broadcast, start
        // LoginActivity and finish this screen, so logout completes on the device even if the
        // request fails.
        HttpUtils.send(context, requestParams, new HttpCallback(context) {
            @Override
            public void onError(Message msg) {
                sendBroadcast(new Intent("finish_activity"));
                startActivity(new Intent(context, LoginActivity.class));
                MySettingsActivity.this.finish();
            }

            @Override
            public void onSuccess(Message msg) {
                sendBroadcast(new Intent("finish_activity"));
                startActivity(new Intent(context, LoginActivity.class));
                MySettingsActivity.this.finish();
            }
        }, true);
    }

    /**
     * 初始化TitleBar
     * 设置子View的Padding
     * 设置文字的大小
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        applyToggleSize(mTbtnActivityReceiveMsg);
        applyToggleSize(mTbtnActivityAutoOpendoor);
        applyPadding(mLlActivityMySettingReceiveMsg);
        ViewUtils.setTextSize(mTvActivityMySettingReceiveMsg, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        applyPadding(mLlActivityMySettingOpenDoor);
        ViewUtils.setTextSize(mTvActivityMySettingOpenDoor, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        applyPadding(mTvClearCache);
        ViewUtils.setTextSize(mTvClearCache, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        applyPadding(mTvAboutUs);
        ViewUtils.setTextSize(mTvAboutUs, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        applyPadding(mTvFeedback);
        ViewUtils.setTextSize(mTvFeedback, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        applyPadding(mLlContactService);
        ViewUtils.setTextSize(mTvPhonenumber0, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setTextSize(mTvPhonenumber, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setTextSize(mTvPhonenumber2, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        LayoutSizer.applyBottomButtonLayout(this, mBtnLogout);
        // Restores the push toggle from the saved preference; this runs before bindListeners, so
        // the toggle listener is not yet attached.
        if (SessionPrefs.isOpen(context)) {
            mTbtnActivityReceiveMsg.setToggleOn();
        } else {
            mTbtnActivityReceiveMsg.setToggleOff();
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // If the alert field is still null, equals returns false and that branch is skipped;
        // position 0 is the single confirm entry.
        if (o.equals(clearCacheAlert)) {
            if (position == 0) {
                CacheUtils.clearCache(this, cacheDirPath);
                // Recomputes the stored size after clearing so cacheSize matches the now-emptied
                // folder.
                calculateCacheSize();
                showToastResource(R.string.cleared_cache, 0);
            }
        } else if (o.equals(callPhoneAlert)) {
            if (position == 0) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number filled in from the visible phone
                // text view; the user still has to place the call.
                Uri data = Uri.parse("tel:" + mTvPhonenumber.getText());
                intent.setData(data);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activitymysettings_clear_cache:
                // The size is recomputed before each prompt so the dialog shows the current value.
                calculateCacheSize();
                clearCacheAlert = new AlertView(getString(R.string.clear_cache), cacheSize, getString(R.string.cancel), new String[]{getString(R.string.confirm)}, null, this, AlertView.Style.Alert, this).setCancelable(true);
                clearCacheAlert.show();
                break;
            case R.id.tv_activitymysettings_about_us:
                ActivityNavigator.open(this, AboutUsActivity.class);
                break;
            case R.id.tv_activitymysettings_feedback:
                ActivityNavigator.open(this, FeedbackActivity.class);
                break;
            case R.id.ll_activitymysettings_contact_service:
                // ActionSheet whose only entry is the phone number, so tapping it reports position
                // 0 and leads to the dial intent in onItemClick.
                callPhoneAlert = new AlertView(null, null, "取消", null, new String[]{mTvPhonenumber.getText().toString()}, this, AlertView.Style.ActionSheet, this).setCancelable(true);
                callPhoneAlert.show();
                break;
            case R.id.btn_activitymysettings_logout:
                // Logout runs only after the user confirms; cancelling or dismissing does nothing.
                new AlertView(context.getString(R.string.remind), "确定退出当前账户", context.getString(R.string.cancel), new String[]{context.getString(R.string.confirm)}, null, context, AlertView.Style.Alert, new OnAlertItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position == 0) {
                            logout();
                        }
                    }
                }).setCancelable(true).setOnDismissListener(new OnAlertDismissListener() {
                    @Override
                    public void onDismiss(Object o) {

                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysettings);
        // Views must be bound before initTitleBar sizes them and before bindListeners attaches
        // click and toggle listeners.
        ButterKnife.bind(this);
        initTitleBar();
        bindListeners();
    }
}
