package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.albelix.home.MainActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.FlashMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.ClubService;
import club.Club;
import support.Screens;
import support.StartedApp;

/** The start (part 0): the splash's start-up against the server stand-in, and its error path. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Test
    public void startReachesHomeShowingTheServersTiles() {
        try (StartedApp app = new StartedApp()) {
            // The club chosen on an earlier run; the server's home screen for it has one tile.
            ClubService.setAsDefaultClub(new Club(1, "Lambeth Leisure Centre", "SE11 5HL", "London",
                    "1 Kennington Lane", "GB", null, "acc-1"));
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Activity main = StartedApp.next(splash, 20000);
            assertTrue(String.valueOf(app.server.log), main instanceof MainActivity);
            boolean shown = StartedApp.await(() -> Screens.find(main.getWindow().getDecorView(), "Club info") != null, 10000);
            assertTrue(Screens.texts(main), shown);
            assertTrue(app.server.log.contains("GET /proxy/mob/appConfig/"));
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
}
