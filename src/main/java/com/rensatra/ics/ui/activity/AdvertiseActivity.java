/*
 * Shows a web page in a WebView, with the page title in the title bar. loadContent reads the
 * "advertise" extra: with 0 the url and title come from a serialized Advertisement, with 1 from
 * plain string extras, and with any other value nothing is loaded. The WebView settings are
 * applied, with the cache mode chosen by network state, and the url is loaded. A WebViewClient
 * hands tel: and sms: links to the dialer or messaging app through dispatchIntent and keeps every
 * other link in the same view. onDestroy tears the WebView down.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Advertisement;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

public class AdvertiseActivity extends BaseActivity {

    private Advertisement advertisement;

    private WebView webView;

    /**
     * Returns true only when a ConnectivityManager exists and its active network is connected and
     * in the CONNECTED state. No manager or no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr != null) {
            final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return networkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    private void initViews() {
        initTitleBar();
        webView = (WebView) this.findViewById(R.id.advertise_webview);
        loadContent();
    }

    private void loadContent() {
        Intent intent = getIntent();
        String url = "";
        String title = "";
        // With the extra missing, the default of 2 reaches the default case, which returns before
        // any setting, title or load. The page then stays blank.
        int comefrom = intent.getIntExtra("advertise", 2);

        switch (comefrom) {
            case 0:
                Bundle bundle = intent.getExtras();
                advertisement = (Advertisement) bundle.getSerializable("advertisement");
                // Without an Advertisement, url and title stay "" and the empty url is still
                // loaded.
                if (advertisement != null) {
                    url = advertisement.getUrl();
                    title = advertisement.getTitle();
                }
                break;
            case 1:
                title = intent.getStringExtra("title");
                url = intent.getStringExtra("url");
                Log.d("---", url);
                break;
            default:
                return;
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Online, the normal cache rules apply. Offline, a cached copy is used whenever one
        // exists, even if stale, and the network is tried only otherwise.
        if (AdvertiseActivity.isNetworkAvailable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setAllowFileAccess(false);

        titleBar.setMiddleText(title);



        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String htmltitle = url.substring(url.lastIndexOf("/") + 1);
                Uri uri = Uri.parse(htmltitle);


                // 如果是拨号请求,弹出拨号软件
                if (url.contains("tel:")) {
                    dispatchIntent("tel:", uri);
                    Log.e("===", htmltitle);
                } else if (url.contains("sms:")) {
                    // 如果是短信请求,弹出短信软件
                    dispatchIntent("sms:", uri);
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView not to load the url itself, which is why the
                // else branch loads it explicitly.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Images are held back while the page loads, and shown once it has.
                view.getSettings().setBlockNetworkImage(false);
            }
        });

    }

    /**
     * 开启系统服务
     */
    public void dispatchIntent(String phoneNo, Uri uri) {
        // ACTION_DIAL opens the dialer with the number filled in, so the user confirms the call.
        // From API 23 CALL_PHONE is still checked at runtime. When it is not yet granted, only the
        // request is made and the dialer is not opened.
        if (phoneNo.equals("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            if (Build.VERSION.SDK_INT >= 23) {
                int REQUEST_CODE_ASK_PERMISSIONS = 1;
                int checkPermission = ActivityCompat.checkSelfPermission(context, android.Manifest.permission
                        .CALL_PHONE);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(new String[]{
                            android.Manifest.permission.CALL_PHONE
                    }, REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        } else if (phoneNo.equals("sms:")) {
            // ACTION_SENDTO with an sms: uri opens the messaging app addressed to that number.
            Intent it = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(it);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        // Must come after setContentView, because initViews looks up advertise_webview in that
        // layout.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Child views are removed before destroy. Anything destroy throws is swallowed so the
            // rest of teardown goes on, and the field is cleared to drop the reference.
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }
    }
}
