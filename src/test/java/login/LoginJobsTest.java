package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.widget.EditText;

import com.albelix.esWeb.ElveZoActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.accounts.LinkedAccountsFragment;
import app.navigation3.NavigationSection;
import app.session.ClubService;
import mf.UserStore;
import support.StartedApp;

/** Part 1's jobs: log in, accounts and profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** The log-in screen that the program opens for an ES web module whose provider has no user yet. */
    private static ElveZoActivity esLogin(StartedApp app) throws Exception {
        Module module = Module.getModule(new JSONObject().put("id", 12).put("type", 16).put("name", "Member area")
                .put("identityProviderId", 5).put("authUrl", app.server.url() + "/es/login"));
        return Robolectric.buildActivity(ElveZoActivity.class, DeepLinkIntentFactory.buildModuleIntent(app.context, module))
                .setup().get();
    }

    private static void logIn(ElveZoActivity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.gs_login_username)).setText(user);
        ((EditText) screen.findViewById(R.id.gs_login_password)).setText(password);
        screen.findViewById(R.id.gs_login_btn_login).performClick();
    }

    @Test
    public void logInByEmailAndPasswordStoresTheProvidersUser() throws Exception {
        try (StartedApp app = new StartedApp()) {
            ElveZoActivity screen = esLogin(app);
            logIn(screen, "alex@example.org", "alex-pass");
            assertTrue(StartedApp.await(screen::isFinishing, 10000));
            assertEquals(5, shadowOf(screen).getResultCode());
            assertEquals("alex@example.org", UserStore.getUserByProviderId("5").getUserName());
            assertEquals("m-1", UserStore.getUserByProviderId("5").getMemberId());
        }
    }

    @Test
    public void anEmptyPasswordOrAWrongOneLogsNobodyIn() throws Exception {
        try (StartedApp app = new StartedApp()) {
            ElveZoActivity screen = esLogin(app);
            logIn(screen, "alex@example.org", "");
            assertEquals(screen.getString(R.string.gs_activity_login_password_mandatory_error), ShadowToast.getTextOfLatestToast());

            logIn(screen, "alex@example.org", "wrong");
            assertTrue(StartedApp.await(() -> screen.getFragmentManager().findFragmentByTag("loginError") != null, 10000));
            android.app.Dialog dialog = ((DialogFragment) screen.getFragmentManager().findFragmentByTag("loginError")).getDialog();
            assertEquals(screen.getString(R.string.bl_login_invalid_credentials_title),
                    shadowOf(dialog).getTitle().toString());
            assertFalse(screen.isFinishing());
            assertNull(UserStore.getUserByProviderId("5"));
        }
    }

    /** The state a member of club 1 has after the start: the club chosen and the app's own user (m-1). */
    static void member(StartedApp app) throws Exception {
        app.context.getSharedPreferences("com.myfitapp.config", android.content.Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/sl").commit();
        ClubService.setAsDefaultClub(club.Club.fromJson(new JSONObject(app.server.table("clubs").get("1").toString())));
        UserStore.save(new users.ExternalUser("mf-acc-1", "m-1").withProviderType("mf").withAccountId("acc-1"));
    }

    @Test
    public void theAccountsScreenListsTheMembersLinkedAccounts() throws Exception {
        try (StartedApp app = new StartedApp()) {
            member(app);
            com.albelix.accounts.AccountsActivity screen = Robolectric.buildActivity(com.albelix.accounts.AccountsActivity.class).setup().get();
            LinkedAccountsFragment list = (LinkedAccountsFragment)
                    screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> list.accountsData != null, 10000));
            assertEquals("Alex Morgan", list.accountsData.masterIdentity.primary);
            assertEquals(1, list.accountsData.accounts.size());
        }
    }

    @Test
    public void theProfileShowsTheMembersAccounts() throws Exception {
        try (StartedApp app = new StartedApp()) {
            member(app);
            com.albelix.v2.userProfile.UserProfileActivity screen =
                    Robolectric.buildActivity(com.albelix.v2.userProfile.UserProfileActivity.class).setup().get();
            com.albelix.v2.userProfile.view.UserProfileFragment profile = (com.albelix.v2.userProfile.view.UserProfileFragment)
                    screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> profile.adapter.getItemCount() > 1, 10000));
        }
    }
}
