package com.rensatra.ics;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;
import host.HostApplication;
import host.Session;
import host.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Base of the job tests: the app started as a phone starts it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public abstract class AppTest {
    /**
     * Static, so one server serves the whole test run. The first test starts it, and each later
     * test resets it instead of starting a new one.
     */
    protected static StandInServer server;
    protected AppHost host;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = Session.startServer();
        } else {
            server.reset();
        }
    }

    @After
    public void closeApp() {
        // host stays null in tests that never launched the app.
        if (host != null) {
            host.close();
        }
    }

    /** Launches the app from its LAUNCHER intent (or the given intent). */
    protected AppHost launch(Intent intent) {
        host = Session.startApp(server, intent);
        return host;
    }

    /** A later launch: the guide pages were seen on an earlier one. */
    protected AppHost launchAgain(Intent intent) {
        // commit() writes at once, so the flag is set before the app reads it at start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("KEY_FIRST_LAUNCH", false).commit();
        return launch(intent);
    }

    /** Launches and logs in through the Login screen; returns the main screen. */
    protected Activity login(String phone, String password) {
        launchAgain(null);
        host.type("activity_login_username", phone);
        host.type("et_activity_login_password", password);
        host.tap("activity_login_submit_button");
        // Fails here if logging in did not reach the main screen.
        assertEquals("MainActivity", host.top().getClass().getSimpleName());
        return host.top();
    }

    protected Activity loginResident() {
        return login("13800000001", "abc123");
    }

    protected <T extends Activity> T top(Class<T> cls) {
        Activity top = host.top();
        assertNotNull(top);
        // Needs the exact class, so a subclass of cls fails too.
        assertEquals(cls, top.getClass());
        return cls.cast(top);
    }
}
