package com.rensatra.ics.utils.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Message;

import com.rensatra.ics.net.RequestSigner;
import com.rensatra.ics.utils.http.callback.HttpCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Posts a request (body field "params") with the ip, clientKey and token headers, and hands the
 * reply to an HttpCallback on the main thread. The names below are one request under the names
 * the screens use; showLoading shows a "processing" dialog until the reply arrives.
 */
public class HttpUtils {

    public static void request(Context context, RequestParams params, final HttpCallback callback, boolean showLoading) {
        // The dialog is made only for an Activity context, since a dialog needs an activity
        // window. A null or non-activity context shows no dialog.
        final ProgressDialog dialog = showLoading && context instanceof Activity ? new ProgressDialog(context) : null;
        if (dialog != null) {
            dialog.setMessage("处理中……");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        // onStart runs synchronously on the calling thread, before the request is sent.
        callback.onStart(Message.obtain());
        x.http().post(RequestSigner.sign(params), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Message msg = Message.obtain();
                // Success carries the raw reply string in obj, and errors carry the Throwable.
                msg.obj = result;
                callback.onSuccess(msg);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Message msg = Message.obtain();
                msg.obj = ex;
                callback.onError(msg);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel alike, so the dialog closes in
                // every case.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public static void send(Context context, RequestParams params, HttpCallback callback, boolean showLoading) {
        // Same as request.
        request(context, params, callback, showLoading);
    }

    public static void sendRequest(Context context, RequestParams params, HttpCallback callback, boolean showLoading) {
        request(context, params, callback, showLoading);
    }

    public static void post(Context context, RequestParams params, HttpCallback callback, boolean showLoading) {
        request(context, params, callback, showLoading);
    }

    public static void post(Context context, RequestParams params, HttpCallback callback) {
        request(context, params, callback, false);
    }

    public static void post(RequestParams params, HttpCallback callback) {
        // Without a context no loading dialog is ever shown.
        request(null, params, callback, false);
    }

    public static void postWithContext(Context context, RequestParams params, HttpCallback callback, boolean showLoading) {
        request(context, params, callback, showLoading);
    }

    /**
     * The one caller passes false as the second flag; nothing shows what true would change, so it
     * is not used.
     */
    public static void postWithFlags(Context context, RequestParams params, HttpCallback callback, boolean showLoading, boolean unused) {
        request(context, params, callback, showLoading);
    }
}
