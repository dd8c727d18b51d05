/*
 * Robolectric tests drive the app's info and trainer screens against the test server that each
 * StartedApp holds, which try-with-resources closes after each test. The info list test reaches
 * the list through the home tile and waits for the adapter to fill. It then binds and clicks an
 * article row, checks the details screen and fetches the stylesheet that its web content links to.
 * The empty-module test opens the list straight from a module's JSON through open. The staff test
 * goes from Profile through Preferences to the staff log-in, then checks that Messages' compose
 * button opens the cockpit.
 */
package com.albelix.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.home.MainActivity;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.DeepLinkIntentFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import support.Screens;
import support.SignedInMember;
import support.StartedApp;

/** Info and trainer jobs: the info list and an article's details; the trainer log in. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    static final String INFO = "{'id':32,'type':23,'name':'Club info'}";

    /**
     * Builds the intent the app uses for a module's deep link, loads the activity class that the
     * intent names, and runs it through setup (create, start, resume). The screen then runs as if
     * that link had launched it. The module string may be single-quoted JSON, which org.json
     * accepts.
     */
    static Activity open(StartedApp app, String module) throws Exception {
        Intent intent = DeepLinkIntentFactory.buildModuleIntent(app.context, Module.getModule(new JSONObject(module)));
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void infoListShowsItsSectionsAndAnArticleOpensItsDetails() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            InfoListViewActivity list = (InfoListViewActivity) support.Screens.pressTile(support.Screens.home(app, "Club info"), "Club info");
            // The list loads asynchronously, so this polls for up to 10 seconds until five items
            // arrive. Headers and articles share one list, and item 0 is a header.
            assertTrue(StartedApp.await(() -> list.adapter.items.size() == 5, 10000));
            assertTrue(list.adapter.items.get(0).getIsHeader());
            assertEquals("Opening times", list.adapter.items.get(0).getTitle());

            // The article's row, as the list binds it, tapped.
            InfoListAdapter.InfoViewHolder row = list.adapter.createViewHolder(new android.widget.FrameLayout(list), list.adapter.getItemViewType(1));
            // Row 1 is created and bound the way the list itself would do it, so its click starts
            // the details screen.
            list.adapter.bindViewHolder(row, 1);
            row.itemView.performClick();
            // Waits up to 5 seconds for the activity that the list starts next.
            InfoDetailActivity detail = (InfoDetailActivity) StartedApp.next(list, 5000);
            assertNotNull(detail);
            assertEquals("Pool hours", ((TextView) detail.findViewById(R.id.title)).getText().toString());
            // The article's stylesheet: the server's address, then the path that the server sent.
            assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.content))
                    .getLastLoadDataWithBaseURL().data.contains("href=\"" + app.server.url() + "/info/default.css\""));
            // The link must also resolve, and the server must answer it with the text/css content
            // type.
            java.net.HttpURLConnection sheet = (java.net.HttpURLConnection) new java.net.URL(app.server.url() + "/info/default.css").openConnection();
            assertEquals("text/css", sheet.getContentType());
        }
    }

    @Test
    public void anInfoModuleWithoutArticlesShowsTheNoDataMessage() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            // The list opens straight from the module's JSON rather than from a home tile. With no
            // articles, the adapter stays empty and flashMessage shows instead.
            InfoListViewActivity list = (InfoListViewActivity) open(app, "{'id':40,'type':23,'name':'Empty'}");
            assertTrue(StartedApp.await(() -> list.flashMessage.getVisibility() == View.VISIBLE, 10000));
            assertEquals(0, list.adapter.items.size());
        }
    }

    /**
     * Staff log in from the start, on the full-screen home: the Profile tab, its Preferences, their
     * staff log in: the account's staff log-in texts; a log in without a user name is not sent;
     * once logged in, the compose button of the Messages tab's conversations (the club is licensed
     * for messages on the go) opens the trainers' cockpit, which logs the trainer in.
     */
    @Test
    public void staffLogInFromTheProfileThenMessagesComposeOpensTheTrainersCockpit() throws Exception {
        try (StartedApp app = new StartedApp()) {
            MainActivity main = (MainActivity) Screens.home(app, "Club info");
            Screens.tap(main.findViewById(R.id.customBottomNav), "Profile");
            com.albelix.v2.profile.ProfileActivity profile = (com.albelix.v2.profile.ProfileActivity) StartedApp.next(main, 5000);
            Screens.tapRow(profile.binding.recyclerView, profile.getString(R.string.profile_preferences));
            Activity preferences = StartedApp.next(profile, 5000);
            Screens.tapRow(preferences.findViewById(R.id.recycler_view), preferences.getString(R.string.profile_staff_login));
            Activity staff = StartedApp.next(preferences, 5000);
            // The staff screen starts the trainer log-in for a result. Robolectric only records
            // that start, so the screen is built from the recorded intent.
            org.robolectric.shadows.ShadowActivity.IntentForResult opened = Shadows.shadowOf(staff).getNextStartedActivityForResult();
            TrainerLoginActivity login = Robolectric.buildActivity(TrainerLoginActivity.class, opened.intent).setup().get();
            EditText username = login.findViewById(R.id.gs_login_username);
            // The hint comes from the account's staff log-in texts after they load, hence the
            // wait.
            assertTrue(StartedApp.await(() -> "Staff email".contentEquals(username.getHint()), 10000));
            assertEquals("Trainer log in", ((TextView) login.findViewById(R.id.title_view)).getText().toString());
            ((EditText) login.findViewById(R.id.gs_login_password)).setText("coach-pass");
            // The password alone is filled in, so the press is not sent and focus moves to the
            // empty user name field.
            login.findViewById(R.id.gs_login_btn_login).performClick();
            assertTrue(username.hasFocus());
            username.setText("coach@example.org");
            login.findViewById(R.id.gs_login_btn_login).performClick();
            // A second press, now with a user name, logs in, and a confirmation dialog must be
            // closed before going on.
            assertTrue(Screens.dialogShows("You are logged in as staff."));
            Screens.tapInDialog("OK");

            Screens.tap(main.findViewById(R.id.customBottomNav), "Messages");
            Activity conversations = StartedApp.next(main, 5000);
            assertTrue(StartedApp.await(() -> {
                // The menu is rebuilt on each poll so that the compose item appears once the staff
                // log-in counts.
                conversations.invalidateOptionsMenu();
                return Shadows.shadowOf(conversations).getOptionsMenu().findItem(R.id.compose_icon) != null
                        && Shadows.shadowOf(conversations).getOptionsMenu().findItem(R.id.compose_icon).isVisible();
            }, 10000));
            Shadows.shadowOf(conversations).clickMenuItem(R.id.compose_icon);
            CockpitWebViewActivity cockpit = (CockpitWebViewActivity) StartedApp.next(conversations, 5000);
            assertEquals(app.server.url() + "/cockpit/compose", cockpit.webViewUrl);
            // The server's request log becomes the failure message if autoLogin never turns true.
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> cockpit.autoLogin, 10000));
        }
    }
}
