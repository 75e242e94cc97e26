/*
 * Runs an Alipay payment off the main thread and reports the outcome through a PayCallback on the
 * UI thread. pay starts a new worker thread. That thread builds a PayTask for the given activity,
 * blocks on payV2 with the order string, and wraps the returned map in PayResult. The result
 * status string selects at most one callback method, which is posted back with runOnUiThread so
 * listeners can update views.
 */
package com.rensatra.ics.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayHelper {

    //支付宝支付业务
    public static void pay(final Activity activity, final String orderInfo, final PayCallback callback) {
        // payV2 blocks until the payment flow ends, so it runs inside this Runnable on a separate
        // thread instead of the caller's thread.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                PayResult payResult = new PayResult(result);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 根据状态码在主线程回调
                switch (resultStatus) {
                    case "9000":
                        // This Thread is never started: runOnUiThread only calls its run method on
                        // the UI thread. super.run() does nothing because no target Runnable was
                        // given.
                        activity.runOnUiThread(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                callback.onSuccess();
                            }
                        });
                        break;
                    case "8000":
                        activity.runOnUiThread(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                callback.onPending();
                            }
                        });
                        break;
                    case "4000":
                        activity.runOnUiThread(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                callback.onFailure();
                            }
                        });
                        break;
                    case "5000":
                        activity.runOnUiThread(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                callback.onRepeat();
                            }
                        });
                        break;
                    case "6001":
                        activity.runOnUiThread(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                callback.onCancel();
                            }
                        });
                        break;
                    case "6002":
                        activity.runOnUiThread(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                callback.onNetworkError();
                            }
                        });
                        break;
                    case "6004":
                        activity.runOnUiThread(new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                callback.onPending();
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        // A new thread is created on every call, so pay returns at once without waiting for the
        // payment to finish.
        Thread payThread = new Thread(runnable);
        payThread.start();
    }

}
