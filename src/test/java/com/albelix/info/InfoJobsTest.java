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
import org.robolectric.shadows.ShadowAlertDialog;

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
            InfoListViewActivity list = (InfoListViewActivity) open(app, INFO);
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

    /** The trainer log in (the menu's staff log in): the account's texts, then the staff member's credentials. */
    @Test
    public void trainerLogsInWithTheAccountsStaffLogIn() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            TrainerLoginActivity login = Robolectric.buildActivity(TrainerLoginActivity.class).setup().get();
            EditText username = login.findViewById(R.id.gs_login_username);
            assertTrue(app.server.log + " " + username.getHint() + " " + login.loginSettings.getUserNameLabel() + " " + login.loginConfig, StartedApp.await(() -> "Staff email".contentEquals(username.getHint()), 10000));

            username.setText("coach@example.org");
            ((EditText) login.findViewById(R.id.gs_login_password)).setText("coach-pass");
            login.findViewById(R.id.gs_login_btn_login).performClick();
            assertTrue(StartedApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000));
            assertEquals(login.getString(R.string.mf_trainer_login_success_title),
                    org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
    }

    @Test
    public void trainerLogInWithAWrongPasswordIsRefusedAndAnEmptyNameIsNotSent() throws Exception {
        try (StartedApp app = new StartedApp()) {
            SignedInMember.signIn(app);
            TrainerLoginActivity login = Robolectric.buildActivity(TrainerLoginActivity.class).setup().get();
            EditText username = login.findViewById(R.id.gs_login_username);
            assertTrue(app.server.log + " " + username.getHint() + " " + login.loginSettings.getUserNameLabel() + " " + login.loginConfig, StartedApp.await(() -> "Staff email".contentEquals(username.getHint()), 10000));

            ((EditText) login.findViewById(R.id.gs_login_password)).setText("coach-pass");
            login.findViewById(R.id.gs_login_btn_login).performClick();
            StartedApp.await(() -> false, 500);
            assertTrue(app.server.log.stream().noneMatch(r -> r.contains("cockpit/login")));

            username.setText("coach@example.org");
            ((EditText) login.findViewById(R.id.gs_login_password)).setText("wrong");
            login.findViewById(R.id.gs_login_btn_login).performClick();
            assertTrue(StartedApp.await(() -> app.server.log.stream().anyMatch(r -> r.contains("cockpit/login")), 10000));
            StartedApp.await(() -> false, 1000);
            assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null
                    || !login.getString(R.string.mf_trainer_login_success_title).equals(
                    org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        }
    }
}
