package com.rensatra.ics.utils.http.callback;

import android.content.Context;
import android.os.Message;

/**
 * Reply handler for HttpUtils. Called on the main thread; on success msg.obj is the reply body.
 * On failure HttpUtils calls onError, which by default hands on to onFailure, so a handler that
 * overrides either one gets the failure once.
 */
public abstract class HttpCallback {

    // The context is not kept: some screens build their handler before theirs is set, and a
    // field here would hide the screen's own "context" inside the handler.
    public HttpCallback(Context context) {
    }

    /**
     * Before the request is sent.
     */
    public void onStart(Message msg) {
    }

    /**
     * The one method a handler must write; the other hooks do nothing unless overridden. msg.obj
     * holds the reply body.
     */
    public abstract void onSuccess(Message msg);

    /**
     * msg.obj is the Throwable that ended the request.
     */
    public void onFailure(Message msg) {
    }

    /**
     * A handler that overrides this without calling super never gets onFailure for that failure.
     */
    public void onError(Message msg) {
        onFailure(msg);
    }
}
