package com.rensatra.ics.net;

import android.content.Context;

import org.xutils.common.Callback;

/**
 * xUtils callback that passes the reply body, or the error, to a ResponseListener. xUtils already
 * calls it on the main thread.
 */
public class ContextualHttpCallback implements Callback.CommonCallback<String> {

    /**
     * A callback holds one listener, set once.
     */
    private final ResponseListener listener;

    // The context is not needed: replies reach the listener even after the screen has closed.
    public ContextualHttpCallback(Context context, ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result) {
        listener.onSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // isOnCallback is not passed on, so the listener receives every error alike.
        listener.onError(ex);
    }

    /**
     * A cancelled request reaches the listener neither as success nor as error. onFinished adds
     * nothing either.
     */
    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
