/*
 * Shows a splash layout for about a second, then routes the user once. A background thread sleeps
 * and then posts a message to a Handler built on the main thread. The handler sends a first launch
 * to GuidancePageActivity. Otherwise it lets handleSchemeIntent act on an incoming scheme link and
 * falls back to LoginActivity. A link opens a detail screen only for a logged-in user with
 * openType 2; without a saved token it opens login.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.rensatra.ics.R;
import com.rensatra.ics.utils.SessionPrefs;
import com.rensatra.ics.utils.io.StringUtils;

/**
 * 启动界面
 */

public class SplashActivity extends Activity {
    /**
     * Created during construction with no Looper argument, so it uses the main thread's looper and
     * handleMessage runs on the UI thread. The message content is ignored, and any message
     * triggers routing.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // isFirstLaunch also stores false, so this branch is taken only until the default
            // preferences are cleared.
            if (isFirstLaunch()) {
                //跳转到引导页面
                Intent intent = new Intent(SplashActivity.this, GuidancePageActivity.class);
                startActivity(intent);
                finish();
            } else {
                //去处理Scheme
                boolean handleScheme = handleSchemeIntent();
                // Goes to login when handleSchemeIntent did not start a screen for the intent.
                if (!handleScheme) {
                    //跳转到登录页面
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
            // Returning false makes the Handler call its own handleMessage next, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //休眠1秒钟后进入登录页面或者引导页面
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is ignored, and the message is still sent, only sooner.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * 判断是否第一次启动App
     *
     * @return 第一次启动时为true
     */
    private boolean isFirstLaunch() {
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String key = "KEY_FIRST_LAUNCH";
        boolean isFirstLaunch = defaultPreferences.getBoolean(key, true);
        // Written on every call, so a second call in the same launch already returns false. commit
        // writes synchronously on the calling thread, which here is the main thread.
        defaultPreferences.edit().putBoolean(key, false).commit();
        return isFirstLaunch;
    }

    /**
     * 处理Intent传输过来的Scheme
     *
     * @return 有Scheme时为true
     */
    public boolean handleSchemeIntent() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        // No scheme, as for a normal launcher start, means nothing is handled.
        if (StringUtils.isEmpty(scheme)) {
            return false;
        }
        Uri uri = intent.getData();
        Log.d("SplashActivity", "getSchemaData: " + scheme);
        if (uri != null) {

            //获取scheme的域名
            String host = uri.getHost();
            String dataString = intent.getDataString();
            String path = uri.getPath();
            String path1 = uri.getEncodedPath();
            String queryString = uri.getQuery();

            //参数
            String channelPath = uri.getQueryParameter("channelPath");
            // Each query parameter is null when absent. openType is checked for emptiness and
            // channelPath for null further on, while contentId is passed on as it is.
            String contentId = uri.getQueryParameter("contentId");
            String openType = uri.getQueryParameter("openType");
            Log.d("SplashActivity", "getSchemaData: channelPath: " + channelPath);
            Log.d("SplashActivity", "getSchemaData: contentId:" + contentId);
            Log.d("SplashActivity", "getSchemaData: openType:" + openType);
            Log.d("SplashActivity", "getSchemaData: host:" + host);
            Log.d("SplashActivity", "getSchemaData: dataString:" + dataString);
            Log.d("SplashActivity", "getSchemaData:  path: " + path);
            Log.d("SplashActivity", "getSchemaData: path1:" + path1);
            Log.d("SplashActivity", "getSchemaData: queryString：" + queryString);

            //先判断用户是否登录
            String savedToken = SessionPrefs.getToken(this);
            // Without a saved token the link is dropped and login opens in a new task. Returning
            // true keeps the caller from starting login again, and this activity is not finished
            // on this path.
            if (TextUtils.isEmpty(savedToken)) {
                //未登录
                Intent goToLogIntent = new Intent(this, LoginActivity.class);
                goToLogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(goToLogIntent);
                return true;

            } else {
                // Only openType "2" opens anything. Any other value returns false, so the caller
                // goes to login.
                if (!TextUtils.isEmpty(openType)) {
                    switch (openType) {
                        case "2"://打开内容详情
                            openContentDetail(channelPath, contentId);
                            return true;
                    }
                }
            }
        }

        // Returns false when nothing was started, so the caller goes to login.
        return false;
    }

    /**
     * 打开内容详情
     *
     * @param channelPath 频道路径
     * @param contentId   内容ID
     */
    private void openContentDetail(String channelPath, String contentId) {
        Intent intent = null;
        // A null or unlisted channelPath falls back to the login page.
        switch (channelPath == null ? "" : channelPath) {
            // announcement and activityCenter share ContentDetailActivity and differ by the int
            // 'TYPE' extra, 1 or 2. The two housekeeping channels use the lowercase 'type' extra,
            // also 1 or 2.
            case "announcement":
                intent = new Intent(this, ContentDetailActivity.class);
                intent.putExtra("TYPE", 1);
                break;
            case "activityCenter":
                intent = new Intent(this, ContentDetailActivity.class);
                intent.putExtra("TYPE", 2);
                break;
            case "show":
                intent = new Intent(this, SquareDetailActivity.class);
                break;
            case "domesticService":
                intent = new Intent(this, HousekeepingDetailActivity.class);
                intent.putExtra("type", 1);
                break;
            case "familyRepair":
                intent = new Intent(this, HousekeepingDetailActivity.class);
                intent.putExtra("type", 2);
                break;
            default:
                intent = new Intent(this, LoginActivity.class);
                break;
        }
        // Every target, including the login fallback, gets the 'contentId' extra and the same
        // flags. The activity then finishes, and the caller sees true and starts nothing more.
        intent.putExtra("contentId", contentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(intent);
        finish();
    }
}
