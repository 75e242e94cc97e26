package com.rensatra.ics.net;

/**
 * Reply handler for signed requests sent through ContextualHttpCallback. Called on the main
 * thread. Handlers override onError or onFailure; ContextualHttpCallback calls onError, which by
 * default hands on to onFailure.
 */
public interface ResponseListener {

    void onSuccess(String result);

    /**
     * Only onError is called by ContextualHttpCallback, so overriding it replaces the hand-off to
     * onFailure.
     */
    default void onError(Throwable ex) {
        onFailure(ex);
    }

    /**
     * Empty by default: a handler that overrides neither method drops errors without notice.
     */
    default void onFailure(Throwable ex) {
    }
}
