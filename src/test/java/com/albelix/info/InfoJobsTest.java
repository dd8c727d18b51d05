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
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.DeepLinkIntentFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.session.AppSession;
import app.session.ClubService;
import support.SignedInMember;
import support.StartedApp;

/** Part 9's info and trainer jobs: the info list and an article's details; the trainer log in. */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    static final String INFO = "{'id':32,'type':23,'name':'Club info'}";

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
            assertTrue(StartedApp.await(() -> list.adapter.items.size() == 5, 10000));
            assertTrue(list.adapter.items.get(0).getIsHeader());
            assertEquals("Opening times", list.adapter.items.get(0).getTitle());

            // The article's row, as the list binds it, tapped.
            InfoListAdapter.InfoViewHolder row = list.adapter.createViewHolder(new android.widget.FrameLayout(list), list.adapter.getItemViewType(1));
            list.adapter.bindViewHolder(row, 1);
            row.itemView.performClick();
            InfoDetailActivity detail = (InfoDetailActivity) StartedApp.next(list, 5000);
            assertNotNull(detail);
            assertEquals("Pool hours", ((TextView) detail.findViewById(R.id.title)).getText().toString());
            // The article's stylesheet: the server's address, then the path that the server sent.
            assertTrue(org.robolectric.Shadows.shadowOf((android.webkit.WebView) detail.findViewById(R.id.content))
                    .getLastLoadDataWithBaseURL().data.contains("href=\"" + app.server.url() + "/info/default.css\""));
        }
    }

    @Test
    public void anInfoModuleWithoutArticlesShowsTheNoDataMessage() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            InfoListViewActivity list = (InfoListViewActivity) open(app, "{'id':40,'type':23,'name':'Empty'}");
            assertTrue(StartedApp.await(() -> list.flashMessage.getVisibility() == View.VISIBLE, 10000));
            assertEquals(0, list.adapter.items.size());
        }
    }

    /**
     * The trainer log in (the menu's staff log in) shows the account's staff log-in texts; a log in
     * without a user name is not sent.
     */
    @Test
    public void trainerLogInShowsTheAccountsTextsAndNeedsAUserName() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            TrainerLoginActivity login = Robolectric.buildActivity(TrainerLoginActivity.class).setup().get();
            EditText username = login.findViewById(R.id.gs_login_username);
            assertTrue(StartedApp.await(() -> "Staff email".contentEquals(username.getHint()), 10000));
            assertEquals("Trainer log in", ((TextView) login.findViewById(R.id.title_view)).getText().toString());
            assertEquals("Log in", ((TextView) login.findViewById(R.id.gs_login_btn_login)).getText().toString());

            ((EditText) login.findViewById(R.id.gs_login_password)).setText("coach-pass");
            login.findViewById(R.id.gs_login_btn_login).performClick();
            assertEquals(null, login.username.isEmpty() ? null : login.username);
            assertTrue(username.hasFocus());
        }
    }

    /**
     * A trainer stored by the staff log in, at a club licensed for messages on the go: the
     * conversations' compose button shows and opens the cockpit, which logs the trainer in to it.
     */
    @Test
    public void theConversationsComposeButtonOpensTheTrainersCockpitLoggedIn() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            ClubService.addClub(club.Club.fromJson(new JSONObject(app.server.table("clubs").get("1").toString())));
            com.albelix.trainer.model.Trainer.updateLocalStore(new JSONObject().put("id", "s-1")
                    .put("username", "coach@example.org").put("password", "coach-pass"));
            // What the home screen stores for the account: its licence and the compose page.
            AppSession.getInstance().setMaOnTheGoEnabled(true);
            AppSession.getInstance().getPreferences().edit()
                    .putString("composeMessageWebUrl-acc-1", "https://cockpit.example.org/compose").commit();

            androidx.fragment.app.FragmentActivity list = Robolectric.buildActivity(com.albelix.personalComm.ConversationsListActivity.class).setup().get();
            assertTrue(StartedApp.await(() -> !list.getSupportFragmentManager().getFragments().isEmpty(), 5000));
            androidx.fragment.app.Fragment conversations = list.getSupportFragmentManager().getFragments().get(0);
            android.view.Menu menu = new android.widget.PopupMenu(list, list.getWindow().getDecorView()).getMenu();
            conversations.onCreateOptionsMenu(menu, list.getMenuInflater());
            conversations.onPrepareOptionsMenu(menu);
            assertTrue(menu.findItem(R.id.compose_icon).isVisible());
            conversations.onOptionsItemSelected(menu.findItem(R.id.compose_icon));

            com.albelix.trainer.CockpitWebViewActivity cockpit = (com.albelix.trainer.CockpitWebViewActivity) StartedApp.next(list, 5000);
            assertEquals("https://cockpit.example.org/compose", cockpit.webViewUrl);
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> cockpit.autoLogin, 10000));
        }
    }
}
