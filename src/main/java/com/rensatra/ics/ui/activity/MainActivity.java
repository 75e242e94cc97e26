/*
 * Hosts the main screen as three tabs in a FragmentTabHost, building each tab from the same
 * position in three parallel arrays. onCreate binds views, builds the tabs, opens the second tab
 * when the launching intent carries contentId, and registers two broadcast receivers that
 * onDestroy unregisters. A finish_activity broadcast closes this activity. The back key finishes
 * every activity held by ActivityStack, but only when it is pressed twice within two seconds.
 */
package com.rensatra.ics.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTabHost;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.manager.ActivityStack;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.fragment.CommunityFragment;
import com.rensatra.ics.ui.fragment.HomeFragment;
import com.rensatra.ics.ui.fragment.MeFragment;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

/**
 * 主界面对应的Activity
 */
public class MainActivity extends BaseActivity {
    private FinishReceiver finishReceiver;
    private MessageReceiver messageReceiver;
    /**
     * fragmentClasses, tabTitles and tabIcons are read by the same index, so all three must keep
     * the same length and order; the loop in initTitleBar counts fragmentClasses.
     */
    private Class[] fragmentClasses = new Class[]{HomeFragment.class, CommunityFragment.class, MeFragment.class};
    private
    @StringRes
    int[] tabTitles =
            new int[]{R.string.activity_main_home, R.string.activity_main_community, R.string.activity_main_me};
    private
    @DrawableRes
    int[] tabIcons =
            new
                    int[]{R.drawable.selector_fragment_tab_home, R.drawable
                    .selector_fragment_tab_community, R.drawable.selector_fragment_tab_me};
    /**
     * Time of the last back press that showed the hint; 0 until the first press, so the first
     * press always shows it.
     */
    private long lastBackPressTime = 0;
    @BindView(R.id.real_tab_content)
    FrameLayout realTabContent;
    @BindView(R.id.tab_content)
    FrameLayout tabContent;
    @BindView(R.id.tab_host)
    FragmentTabHost tabHost;

    /**
     * Builds one tab indicator from tabIcons and tabTitles at position; the text size is given in
     * pixels so the converted value is not scaled again.
     */
    private View createTabView(int position) {
        View view = TextSizeUtils.inflate(R.layout.tabhost_icon);
        TextView textView = (TextView) view.findViewById(R.id.tab_icon_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        ViewUtils.setMargins(imageView, 0, DimenUtils.toPx(this, 14f), 0, DimenUtils.toPx(this, 8f));
        ViewUtils.setMargins(textView, 0, 0, 0, DimenUtils.toPx(this, 6f));
        ViewUtils.setHeight(imageView, DimenUtils.toPx(this, 48f));
        ViewUtils.setWidth(imageView, DimenUtils.toPx(this, 48f));
        imageView.setBackgroundResource(tabIcons[position]);
        textView.setText(tabTitles[position]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.toPx(this, 22f));
        return view;
    }

    /**
     * Example: a press at 10,000 ms shows the hint and stores 10,000; a press at 11,500 ms is
     * 1,500 ms later, not over 2000, so ActivityStack finishes all activities. A press more than
     * 2000 ms later shows the hint again instead.
     */
    private void handleBackPress() {
        if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
            showToastWithDuration("再次按返回退出", 1);
            this.lastBackPressTime = System.currentTimeMillis();
        } else {
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    protected void initTitleBar() {
        // Tab fragments are placed in real_tab_content, and each tab is tagged mainFragment- plus
        // its index.
        tabHost.setup(this, getSupportFragmentManager(), R.id.real_tab_content);
        for (int i = 0; i < fragmentClasses.length; ++i) {
            TabHost.TabSpec tabSpec = tabHost.newTabSpec("mainFragment-" + i).setIndicator(createTabView(i));
            tabHost.addTab(tabSpec, fragmentClasses[i], null);
        }
        tabHost.getTabWidget().setDividerDrawable(null);
    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(messageReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initTitleBar();
        Intent intent = getIntent();
        // Index 1 is CommunityFragment in fragmentClasses.
        if (intent.hasExtra("contentId")) {
            tabHost.setCurrentTab(1);
        }
        IntentFilter intentFilter = new IntentFilter("finish_activity");
        finishReceiver = new FinishReceiver();
        registerReceiver(finishReceiver, intentFilter);
        registerMessageReceiver();
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in onCreate, so each is unregistered once here before
        // super.onDestroy.
        unregisterReceiver(messageReceiver);
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; returning false without calling super keeps the
        // default back handling from closing this activity and leaves exiting to handleBackPress.
        if (keyCode == 4) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Registered only for finish_activity, so any sender of that broadcast can close MainActivity.
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "finish_activity":
                    MainActivity.this.finish();
                    break;
            }
        }
    }

    public class MessageReceiver extends BroadcastReceiver {
        public MessageReceiver() { }

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
