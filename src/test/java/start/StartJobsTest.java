package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.albelix.home.MainActivity;
import com.albelix.home.RootedDeviceActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.v2.profile.ProfileActivity;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.network.request.MfRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** The start (part 0): the splash's start-up against the server stand-in, and its error path. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void startReachesHomeShowingTheServersTiles() {
        try (StartedApp app = new StartedApp()) {
            // The club chosen on an earlier run; the server's home screen for it shows its tiles.
            Activity main = Screens.home(app, "Club info");
            assertTrue(main instanceof MainActivity);
            assertTrue(app.server.log.contains("GET /proxy/mob/appConfig/"));
        }
    }

    /** The app config's full-screen home: its bottom bar shows on the first start and stays, and its Profile tab opens the profile. */
    /** A link naming only a module (module/57, as parseModuleId takes it) opens that module with no item. */
    @Test
    public void aLinkNamingOnlyAModuleOpensTheModuleWithNoItem() {
        try (StartedApp app = new StartedApp()) {
            BaseActivity main = (BaseActivity) Screens.home(app, "Club info");
            main.handleDeepLink(new DeepLinkInfo("module/57"));
            Intent[] opened = new Intent[1];
            assertTrue(StartedApp.await(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null, 10000));
            assertEquals("com.albelix.v2.trialoffers.TrialOffersActivity", opened[0].getComponent().getClassName());
            assertFalse(opened[0].hasExtra("detail_view_article_id"));
        }
    }

    @Test
    public void theHomesProfileTabStaysAndOpensTheProfile() {
        try (StartedApp app = new StartedApp()) {
            Activity main = Screens.home(app, "Club info");
            View bar = main.findViewById(R.id.customBottomNav);
            StartedApp.await(() -> false, 1500);
            assertEquals(View.VISIBLE, bar.getVisibility());
            Screens.tap(bar, "Profile");
            assertTrue(StartedApp.next(main, 5000) instanceof ProfileActivity);
        }
    }

    /**
     * The toolbar home (the app config's full-screen switches off): Back from each of two drawer
     * screens, shown long enough for the home's own reload on leaving, shows the home's tiles.
     */
    @Test
    public void backFromDrawerScreensShowsTheHomesTiles() throws Exception {
        try (StartedApp app = new StartedApp()) {
            MainActivity main = Screens.toolbarHomeFirstStart(app, "Club info");
            for (String item : new String[] {"Notifications", "Accounts"}) {
                Screens.tapInDrawer(main, item);
                assertTrue(StartedApp.await(() -> !(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof app.home2.HomeFragment), 5000));
                main.drawerLayout.closeDrawer(android.view.Gravity.START, false);
                StartedApp.await(() -> false, 2000);
                main.onBackPressed();
                assertTrue(item, StartedApp.await(() -> Screens.tile(main, "Club info") != null, 10000));
            }
        }
    }

    /** On a first start, the home scrolled to its end shows its last tile, which a touch where it is drawn opens. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theLastHomeTileIsReachedByScrolling() throws Exception {
        try (StartedApp app = new StartedApp()) {
            JSONArray tiles = new JSONObject(app.server.table("homeScreens").get("1").toString()).getJSONArray("tiles");
            String last = tiles.getJSONObject(tiles.length() - 1).getJSONObject("module").getString("name");
            Activity main = Screens.firstStart(app, last);
            ScrollView home = main.findViewById(R.id.home_screen_scrollview);
            home.scrollTo(0, home.getChildAt(0).getHeight());
            Screens.touch(Screens.tile(main, last));
            assertTrue(last, StartedApp.next(main, 10000) != null);
        }
    }

    /** A home layout whose colour is written short and whose first tile is a banner with no content still shows its tiles. */
    @Test
    public void theHomesTilesShowAfterABannerWithNoContent() throws Exception {
        try (StartedApp app = new StartedApp()) {
            JSONObject screen = new JSONObject(app.server.table("homeScreens").get("1").toString());
            screen.getJSONObject("layoutAttr").put("bgColor", "FFF");
            JSONArray tiles = new JSONArray().put(new JSONObject().put("id", 99).put("banner", true));
            for (int i = 0; i < screen.getJSONArray("tiles").length(); i++) tiles.put(screen.getJSONArray("tiles").get(i));
            app.server.table("homeScreens").put("1", screen.put("tiles", tiles).toString());
            Screens.home(app, "Club info");
        }
    }

    /** Pressed, the home tile of another app that signs in through SSO asks the server for the member's token. */
    @Test
    public void aTileOfAnAppSignedInBySsoAsksForItsToken() throws Exception {
        try (StartedApp app = new StartedApp()) {
            JSONObject screen = new JSONObject(app.server.table("homeScreens").get("1").toString());
            screen.getJSONArray("tiles").put(new JSONObject().put("id", 190).put("moduleId", 90).put("module", new JSONObject()
                    .put("id", 90).put("name", "Partner app").put("type", 7).put("ssoSettingsId", "sso-1")));
            app.server.table("homeScreens").put("1", screen.toString());
            Screens.press(Screens.tile(Screens.home(app, "Partner app"), "Partner app"));
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> String.valueOf(app.server.log).contains("sso/token"), 10000));
        }
    }

    @Test
    public void serverErrorAtStartShowsFlashMessageWithRetry() {
        try (StartedApp app = new StartedApp()) {
            app.server.table("outages").put("POST /auth/anonymous", "maintenance");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            FlashMessage message = splash.messageView;
            assertTrue(StartedApp.await(() -> message.getVisibility() == View.VISIBLE
                    && message.retryButton.getVisibility() == View.VISIBLE, 10000));

            // Retry once the server is back: the start-up goes on to the main screen.
            app.server.table("outages").clear();
            message.retryButton.performClick();
            Activity main = StartedApp.next(splash, 20000);
            assertEquals(MainActivity.class, main.getClass());
        }
    }

    /** An answer recorded with its request (the splash's installation, here slowed down) carries the time that the request took. */
    @Test
    public void aRecordedAnswerCarriesTheTimeItsRequestTook() {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            app.server.table("delays").put("POST /sl/appInstallation", 300);
            boolean[] answered = new boolean[1];
            MfRequest request = new MfRequest(new ApiCallback() {
                @Override
                public void onSuccess(MfaApiRequest r, Object data) {
                    answered[0] = true;
                }

                @Override
                public void onError(MfaApiRequest r, ApiException error) {
                    answered[0] = true;
                }
            }, 8, false);
            request.authType = "MFA1002";
            request.execute();
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> answered[0], 10000));
            AnalyticsEventRecorder event = new AnalyticsEventRecorder();
            event.putResponseParams(request, true);
            long duration = (Long) event.requestParams.get("duration");
            assertTrue(String.valueOf(duration), duration >= 300 && duration < 10000);
        }
    }

    /** On a rooted device the main screen opens the rooted-device notice; Back on it, then its closing, go without a crash. */
    @Test
    public void aRootedDeviceIsToldSoAndItsMainScreenCloses() {
        try (StartedApp app = new StartedApp()) {
            ShadowBuild.setTags("test-keys");
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals(RootedDeviceActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
            main.get().onBackPressed();
            assertTrue(main.get().isFinishing());
            main.pause().stop().destroy();
        }
    }
}
