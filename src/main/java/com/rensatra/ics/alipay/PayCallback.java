/*
 * Outcomes of AlipayHelper.pay, each delivered on the UI thread.
 */
package com.rensatra.ics.alipay;

public interface PayCallback {

    void onSuccess();

    void onPending();

    void onCancel();

    void onNetworkError();

    void onRepeat();

    void onFailure();

}
