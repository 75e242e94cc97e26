/*
 * Receives JPush broadcasts and dispatches on the intent action. Registration ids and custom
 * messages are only logged. An arrived notification bumps the app-wide message count and announces
 * itself through a local broadcast. An opened notification first checks the saved session token,
 * sending users without one to the login screen instead of the target. With a token, the extras
 * JSON attached to the notification is read for an openType and the fields that type needs, and
 * the matching advertisement, content, payment or order screen may be started as a new task.
 */
package com.rensatra.ics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.ui.activity.AdvertiseActivity;
import com.rensatra.ics.ui.activity.ConfirmPaymentInformationActivity;
import com.rensatra.ics.ui.activity.ContentDetailActivity;
import com.rensatra.ics.ui.activity.HousekeepingDetailActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.OrderDetailActivity;
import com.rensatra.ics.ui.activity.SquareDetailActivity;
import com.rensatra.ics.utils.SessionPrefs;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * Tag shared by every log call in this receiver.
     */
    final String tag = "JPushReceiver";

    /**
     * Actions matching none of the four branches fall through with nothing done.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(tag, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(tag, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(tag, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));

            notifyMessageArrived(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(tag, "[MyReceiver] 用户点击打开了通知");

            // TextUtils.isEmpty treats null and "" alike, so a missing or empty token opens the
            // login screen and the notification's own target is dropped.
            if (TextUtils.isEmpty(SessionPrefs.getToken(context))) {
                Intent loginIntent = new Intent(context, LoginActivity.class);
                // NEW_TASK is required because this context belongs to a receiver, not an
                // activity; EXCLUDE_FROM_RECENTS keeps the launched task out of the recent-apps
                // list.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(loginIntent);
            } else {
                handleNotificationExtras(context, bundle);
            }

        }
    }

    // 推送消息到达通知
    private void notifyMessageArrived(Context context, Bundle bundle) {
        // The bundle is not read here. The counter is a static field, so it accumulates across
        // notifications for as long as the process lives, and because the broadcast carries no
        // extras, a listener learns the new count only by reading
        // ICSApplication.getMessageCount().
        ICSApplication.messageCount += 1;
        ICSApplication.setInForeground(true);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        // Local receivers must register for this exact action string; LocalBroadcastManager
        // delivers only within this app's process.
        intent.setAction("JPushBroadcast");
        localBroadcastManager.sendBroadcast(intent);
    }

    // 这里处理的是用户点击打开通知的回调
    private void handleNotificationExtras(Context context, Bundle bundle) {
        // Walks every key in the extras, but only the JPush extra-data key triggers any work, so
        // at most one screen is started per opened notification.
        Iterator<String> it = bundle.keySet().iterator();
        // Each case of the first switch sets only the fields it reads; the others stay null and go
        // unused by that case.
        String url = null;
        String title = null;
        String orderId = null;
        String paymentId = null;
        String channelPath = null;
        String contentId = null;
        while (it.hasNext()) {
            String key = it.next();
            if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string skips to the next key with no screen opened.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(tag, "This message has no Extra data");
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    // getString throws JSONException when openType, or any field the chosen case
                    // reads, is absent. That jumps to the catch below, so a partial payload opens
                    // nothing.
                    String openType = json.getString("openType");
                    Log.d(tag, "[====" + openType);
                    // Example: extras {"openType":"4","orderId":"77"} set orderId to 77, and the
                    // second switch then opens the order detail screen with extra orderId 77. An
                    // openType other than 1 to 4 sets no field and opens nothing.
                    switch (openType) {
                        case "1":
                            title = json.getString("title");
                            url = json.getString("url");
                            Log.d(tag, "[====" + url);
                            // url 定向广告
                            break;
                        case "2":
                            contentId = json.getString("contentId");  // 内容ID
                            Log.d(tag, "[====" + contentId);
                            channelPath = json.getString("channelPath"); // 栏目路径
                            Log.d(tag, "[====" + channelPath);
                            // 内容Id和栏目path
                            break;
                        case "3":
                            paymentId = json.getString("paymentId");  //   缴费ID
                            break;
                        case "4":
                            orderId = json.getString("orderId");
                            break;
                        case "":
                            break;
                    }
                    // The empty-string case was already a no-op above; this guard also keeps the
                    // second switch from running for it.
                    if (!TextUtils.isEmpty(openType)) {
                        switch (openType) {
                            case "1":
                                Intent intent = new Intent(context, AdvertiseActivity.class);
                                intent.putExtra("title", title);
                                intent.putExtra("url", url);
                                intent.putExtra("advertise", 1);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                context.startActivity(intent);
                                break;

                            case "2":
                                // Type 2 defers to openContentActivity, which starts nothing when
                                // the channel path is unknown.
                                openContentActivity(context, channelPath, contentId);
                                break;
                            case "3":
                                Intent intent3 = new Intent(context, ConfirmPaymentInformationActivity.class);
                                intent3.putExtra("paymentId", paymentId);
                                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                context.startActivity(intent3);
                                break;
                            case "4":
                                Intent intent4 = new Intent(context, OrderDetailActivity.class);
                                intent4.putExtra("orderId", orderId);
                                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                context.startActivity(intent4);
                                break;
                        }
                    }

                } catch (JSONException e) {
                    // The error is logged and the method moves on, so a malformed or incomplete
                    // payload starts no screen.
                    Log.e(tag, "Get message extra JSON error!");
                }

            }
        }
    }

    /**
     * Maps a channel path to its detail screen and passes contentId along. Example: "announcement"
     * opens ContentDetailActivity with TYPE 1, "join" opens it with TYPE 2, "familyRepair" opens
     * HousekeepingDetailActivity with lowercase key type set to 2, and the square-style paths open
     * SquareDetailActivity with no type extra.
     */
    private void openContentActivity(Context context, String channelPath, String contentId) {
        Intent intent = null;
        switch (channelPath) {
            case "activity":
            case "activityCenter":
            case "join":
                intent = new Intent(context, ContentDetailActivity.class);
                intent.putExtra("TYPE", 2);
                break;
            case "zhenhuaHome":
            case "announcement":
            case "governmentAnnounced":
            case "communityBulletin":
                intent = new Intent(context, ContentDetailActivity.class);
                intent.putExtra("TYPE", 1);
                break;
            case "square":
            case "show":
            case "reply":
            case "release":
                intent = new Intent(context, SquareDetailActivity.class);
                break;
            case "domesticService":
                intent = new Intent(context, HousekeepingDetailActivity.class);
                intent.putExtra("type", 1);
                break;
            case "familyRepair":
                intent = new Intent(context, HousekeepingDetailActivity.class);
                intent.putExtra("type", 2);
                break;
        }
        // 未知栏目不跳转
        if (intent == null) {
            return;
        }
        intent.putExtra("contentId", contentId);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
