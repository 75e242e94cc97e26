package com.rensatra.ics.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HttpUtils against a server on this machine's loopback. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {
    private HttpServer server;
    private String url;
    private volatile Headers headers;
    private volatile String body;
    private Message success;
    private Message failure;
    /**
     * Starts true and is and-ed by each callback call, so a single call off the main thread leaves
     * it false.
     */
    private boolean onMain = true;

    private final HttpCallback callback = new HttpCallback(null) {
        @Override
        public void onSuccess(Message msg) {
            success = msg;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(Message msg) {
            failure = msg;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }
    };

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back into url after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            headers = ex.getRequestHeaders();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream stream = ex.getRequestBody();
            // The body is read one byte at a time until read returns -1.
            for (int b; (b = stream.read()) >= 0; ) {
                in.write(b);
            }
            body = in.toString("UTF-8");
            byte[] reply = "{\"code\":200}".getBytes("UTF-8");
            // Any path other than /ok gets 500 with the same body. The failure test uses this to
            // reach onFailure.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/ok") ? 200 : 500, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        // UserInfo.token is static, so it is cleared here to keep one test's token out of the
        // next.
        UserInfo.token = null;
    }

    private void await() throws InterruptedException {
        // Waits at most about 10 s (1000 rounds of 10 ms), idling the main looper each round so
        // callbacks posted to it can run.
        for (int i = 0; i < 1000 && success == null && failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void postsTheParamsFieldWithHeadersAndRepliesOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo.token = "tok";
        // ANDROID_ID is set so the clientKey header has a known value, key1.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "key1");
        RequestParams params = new RequestParams(url + "/ok");
        params.addBodyParameter("params", "{\"a\":\"1\"}");
        // This variant takes an activity and true and shows a loading dialog. The dialog must be
        // showing right away and gone once the reply arrives.
        HttpUtils.post(activity, params, callback, true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await();
        assertEquals("{\"code\":200}", success.obj);
        assertTrue(onMain);
        // The body arrives form-encoded, so it is URL-decoded before the comparison.
        assertEquals("params={\"a\":\"1\"}", URLDecoder.decode(body, "UTF-8"));
        assertEquals("tok", headers.getFirst("token"));
        assertEquals("key1", headers.getFirst("clientKey"));
        assertEquals(ClientKeyUtils.getIp(), headers.getFirst("ip"));
        assertFalse(loading.isShowing());
    }

    @Test
    public void aFailedRequestReachesOnFailureOnTheMainThread() throws Exception {
        // This variant takes no context, and no token was set, so the request must carry no token
        // header.
        HttpUtils.post(new RequestParams(url + "/fail"), callback);
        await();
        assertNull(success);
        assertNull(headers.getFirst("token"));
        assertTrue(failure.obj instanceof Throwable);
        assertTrue(onMain);
    }
}
