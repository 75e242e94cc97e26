package com.rensatra.ics;

import com.rensatra.ics.ui.activity.GuidancePageActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The start: Splash → guide pages → Login on the first launch, straight to Login later; log in to the three tabs. */
public class StartTest extends AppTest {
    @Test
    public void firstLaunchShowsTheGuideThenLogin() {
        launch(null);
        top(GuidancePageActivity.class);
        // The start button is tapped only after paging to item 3.
        host.item("viewPager", 3);
        host.tap("button_start");
        top(LoginActivity.class);
    }

    @Test
    public void laterLaunchGoesStraightToLoginAndLogsIn() {
        launchAgain(null);
        top(LoginActivity.class);
        loginResident();
        top(MainActivity.class);
        // The tabs are found by their shown labels, so renaming a label breaks this loop.
        for (String tab : new String[]{"首页", "社区", "我的"}) {
            assertNotNull(tab, host.find(tab));
        }
    }
}
