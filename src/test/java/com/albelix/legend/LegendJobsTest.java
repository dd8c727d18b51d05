package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Screens.shows;
import static support.Screens.texts;

import android.app.Activity;
import android.widget.EditText;

import com.albelix.lambethcouncil.R;

import mf.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** The Legend jobs, each from the screen that the home screen's Legend tile opens. */
@RunWith(RobolectricTestRunner.class)
public class LegendJobsTest {
    private StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
        SignedInMember.signIn(app);
    }

    @After
    public void stop() {
        app.close();
    }

    private Activity scheduleList() throws Exception {
        Activity list = Screens.openModule(app, "61");
        assertTrue(list instanceof LegendActivityScheduleList);
        assertTrue(texts(list), shows(list, "Brockwell Lido"));
        return list;
    }

    /** The log-in screen that the schedule list's log-in menu item opens, filled in and sent. */
    private LegendLoginActivity logIn(Activity list, String user, String password) {
        Shadows.shadowOf(list).clickMenuItem(R.id.login);
        LegendLoginActivity login = (LegendLoginActivity) StartedApp.next(list, 10000);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.gs_login_password)).setText(password);
        login.findViewById(R.id.gs_login_btn_login).performClick();
        return login;
    }

    @Test
    public void scheduleListShowsTheDaysSessions() throws Exception {
        Activity list = scheduleList();
        assertTrue(texts(list), texts(list).contains("Swim") && texts(list).contains("Gym"));
    }

    @Test
    public void logInStoresTheLegendUser() throws Exception {
        LegendLoginActivity login = logIn(scheduleList(), "legendmember", "password");
        assertTrue(app.server.log.toString(), StartedApp.await(() -> UserStore.getUserByProviderId("61") != null, 10000));
        System.out.println("LEGEND login " + texts(login) + app.server.log);
        assertEquals("legendmember", UserStore.getUserByProviderId("61").getUserName());
    }

    @Test
    public void logInWithAWrongPasswordStoresNoUser() throws Exception {
        LegendLoginActivity login = logIn(scheduleList(), "legendmember", "wrong");
        StartedApp.await(() -> false, 3000);
        System.out.println("LEGEND wrong " + texts(login) + app.server.log);
        assertNull(UserStore.getUserByProviderId("61"));
    }
}
