package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.widget.EditText;

import com.albelix.esWeb.ElveZoActivity;
import com.albelix.home.MainActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.account2.AccountApiRequest;
import app.accounts.LinkedAccountsFragment;
import app.navigation3.NavigationSection;
import app.session.AppSession;
import app.session.ClubService;
import mf.UserStore;
import support.Screens;
import support.StartedApp;

/** Jobs: log in, accounts and profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private static void logIn(ElveZoActivity screen, String user, String password) {
        ((EditText) screen.findViewById(R.id.gs_login_username)).setText(user);
        ((EditText) screen.findViewById(R.id.gs_login_password)).setText(password);
        screen.findViewById(R.id.gs_login_btn_login).performClick();
    }

    /** The home's bottom bar (the app config's full-screen home) and its Profile tab: the profile that it opens. */
    private static com.albelix.v2.profile.ProfileActivity profileTab(android.app.Activity home) {
        Screens.tap(home.findViewById(R.id.customBottomNav), "Profile");
        return (com.albelix.v2.profile.ProfileActivity) StartedApp.next(home, 5000);
    }

    /** The profile's Accounts row, once the profile lists the server's categories: the accounts screen that it opens. */
    private static com.albelix.accounts.AccountsActivity accounts(StartedApp app, com.albelix.v2.profile.ProfileActivity profile) {
        app.profile.auth.ProfileViewModel model = new androidx.lifecycle.ViewModelProvider(profile).get(app.profile.auth.ProfileViewModel.class);
        assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> model.getCategories().getValue() != null
                && model.getCategories().getValue().size() == app.server.table("profileCategories").size(), 10000));
        androidx.recyclerview.widget.RecyclerView menu = profile.binding.recyclerView;
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 4000);
        Screens.tap(menu, profile.getString(R.string.SET_ACCOUNTS_SECTION_TITLE));
        return (com.albelix.accounts.AccountsActivity) StartedApp.next(profile, 5000);
    }

    /**
     * The licence check stays in force (the stand-in refuses it): a home tile whose module is
     * licence-checked, and the member log-in of the Profile tab's Accounts, show the licence
     * server's refusal in the error alert and open nothing.
     */
    @Test
    public void aRefusedLicenceIsShownInTheErrorAlert() throws Exception {
        try (StartedApp app = new StartedApp()) {
            JSONObject screen = new JSONObject(app.server.table("homeScreens").get("1").toString());
            org.json.JSONArray tiles = screen.getJSONArray("tiles");
            for (int i = 0; i < tiles.length(); i++) {
                if (tiles.getJSONObject(i).optInt("moduleId") == 37) tiles.getJSONObject(i).getJSONObject("module").put("licenceCheckEnabled", true);
            }
            app.server.table("homeScreens").put("1", screen.toString());
            MainActivity main = (MainActivity) Screens.home(app, "Website");
            java.util.ArrayList<android.view.View> website = new java.util.ArrayList<>();
            main.getWindow().getDecorView().findViewsWithText(website, "Website", android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            long now = android.os.SystemClock.uptimeMillis();
            for (android.view.View tile : website) {
                if (!(tile instanceof app.hometile.PressableView)) continue;
                tile.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
                tile.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
            }
            assertTrue(String.valueOf(app.server.log), Screens.dialogShows("Not licensed|Your membership does not include this feature.|"));
            android.app.Dialog refused = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            refused.dismiss();

            com.albelix.accounts.AccountsActivity accounts = accounts(app, profileTab(main));
            assertTrue(Screens.shows(accounts, main.getString(R.string.login_signup)));
            Screens.tap(accounts, main.getString(R.string.login_signup));
            assertTrue(StartedApp.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != refused, 10000));
            assertTrue(String.valueOf(app.server.log), Screens.dialogShows("Not licensed|Your membership does not include this feature.|"));
            assertNull(shadowOf(accounts).getNextStartedActivity());
        }
    }

    /**
     * From the home screen's Member area tile, the member logs in to the ES provider; the server
     * knows the member's ES account (as the licence check's external identity tells it), so the
     * Profile tab's Accounts shows it.
     */
    private static MainActivity esLogIn(StartedApp app) throws Exception {
        MainActivity main = (MainActivity) Screens.home(app, "Member area");
        ElveZoActivity login = (ElveZoActivity) Screens.pressTile(main, "Member area");
        logIn(login, "alex@example.org", "alex-pass");
        assertTrue(StartedApp.await(login::isFinishing, 10000));
        assertEquals("m-1", UserStore.getUserByProviderId("5").getMemberId());
        String me = UserStore.getMFUserForCurrentAccount().getMemberId();
        app.server.table("members").put(me, new JSONObject(app.server.table("members").get("m-1").toString()).put("id", me).toString());
        return main;
    }

    /**
     * The ES member sees their account under the Profile tab's Accounts; logged out, the screen
     * shows nobody; an ES log-in then (here another member of the stand-in's) logs the member in again.
     */
    @Test
    public void anEsMemberSeesTheirAccountsLogsOutAndLogsInAgain() throws Exception {
        try (StartedApp app = new StartedApp()) {
            MainActivity main = esLogIn(app);
            com.albelix.accounts.AccountsActivity accounts = accounts(app, profileTab(main));
            assertTrue(String.valueOf(app.server.log), Screens.shows(accounts, "Member no. m-1"));
            Screens.tap(accounts, main.getString(R.string.accounts_logout));
            assertTrue(Screens.texts(accounts), StartedApp.await(() -> !Screens.texts(accounts).contains("Member no. m-1")
                    && !AppSession.getInstance().isLoggedIn(), 10000));
            assertNull(UserStore.getUserByProviderId("5"));

            app.server.table("esUsers").put("sam@example.org", new JSONObject().put("password", "sam-pass").put("memberId", "m-2").toString());
            ElveZoActivity login = (ElveZoActivity) Screens.pressTile(main, "Member area");
            logIn(login, "sam@example.org", "sam-pass");
            assertTrue(StartedApp.await(login::isFinishing, 10000));
            assertEquals("m-2", UserStore.getUserByProviderId("5").getMemberId());
            assertTrue(AppSession.getInstance().isLoggedIn());
        }
    }

    @Test
    public void anEmptyPasswordOrAWrongOneLogsNobodyIn() throws Exception {
        try (StartedApp app = new StartedApp()) {
            ElveZoActivity screen = (ElveZoActivity) Screens.pressTile(Screens.home(app, "Member area"), "Member area");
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

    /**
     * The ES member deletes the account from the bottom bar's Profile tab, its Accounts row and the
     * accounts screen's delete button: the confirmation shows the acknowledgement to tick; confirmed,
     * the member is deleted and the screen shows nobody.
     */
    @Test
    public void theMemberDeletesTheAccountAfterAcknowledgingIt() throws Exception {
        try (StartedApp app = new StartedApp()) {
            MainActivity main = esLogIn(app);
            String me = UserStore.getMFUserForCurrentAccount().getMemberId();
            com.albelix.accounts.AccountsActivity screen = accounts(app, profileTab(main));
            LinkedAccountsFragment list = (LinkedAccountsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> Screens.texts(screen).contains("Member no. m-1") && list.memberState != null, 10000));

            screen.findViewById(R.id.deleteButton).performClick();
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
            com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity confirm = Robolectric.buildActivity(
                    com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity.class, asked.intent).setup().get();
            assertEquals("I understand that this cannot be undone.", confirm.tvAckCheckBox.getText().toString());
            assertFalse(confirm.btnConfirm.isEnabled());
            confirm.checkBox.performClick();
            confirm.btnConfirm.performClick();
            shadowOf(screen).receiveResult(asked.intent, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
            assertTrue(Screens.texts(screen) + app.server.log, StartedApp.await(() -> !Screens.texts(screen).contains("Member no. m-1")
                    && !Screens.texts(screen).contains(screen.getString(R.string.accounts_logout)), 10000));
            assertFalse(app.server.table("members").containsKey(me));
        }
    }

    /** The member's profile, stored when the push token is registered, heads the profile tab and opens the user profile. */
    @Test
    public void theProfileHeaderShowsTheStoredProfileAndOpensIt() throws Exception {
        try (StartedApp app = new StartedApp()) {
            member(app);
            AccountApiRequest.registerPushToken("push-token");
            StartedApp.await(() -> !app.context.getSharedPreferences("com.myfitapp.config", android.content.Context.MODE_PRIVATE)
                    .getString("SHARED_PREFERENCE_WEB_USER_INFO_acc-1", "").isEmpty(), 5000);
            com.albelix.v2.profile.ProfileActivity profile = Robolectric.buildActivity(com.albelix.v2.profile.ProfileActivity.class).setup().get();
            assertTrue(support.Screens.shows(profile, "Member no. m-1"));
            profile.binding.containerLayout.performClick();
            assertTrue(StartedApp.next(profile, 5000) instanceof com.albelix.v2.userProfile.UserProfileActivity);
        }
    }

    /**
     * The Profile tab's header, once the member's profile is stored (as a log-in stores it): the
     * user profile, once it lists the member's accounts with their Log out and Delete account.
     */
    private static com.albelix.v2.userProfile.UserProfileActivity userProfile(StartedApp app) throws Exception {
        android.app.Activity home = Screens.home(app, "Club info");
        // The server knows an account of the app's member (those of m-1), as after a log-in.
        String me = UserStore.getMFUserForCurrentAccount().getMemberId();
        app.server.table("members").put(me, new JSONObject(app.server.table("members").get("m-1").toString()).put("id", me).toString());
        AccountApiRequest.registerPushToken("push-token");
        StartedApp.await(() -> !app.context.getSharedPreferences("com.myfitapp.config", android.content.Context.MODE_PRIVATE)
                .getString("SHARED_PREFERENCE_WEB_USER_INFO_acc-1", "").isEmpty(), 5000);
        com.albelix.v2.profile.ProfileActivity profile = profileTab(home);
        profile.binding.containerLayout.performClick();
        com.albelix.v2.userProfile.UserProfileActivity screen = (com.albelix.v2.userProfile.UserProfileActivity) StartedApp.next(profile, 5000);
        assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> shows(screen, screen.getString(R.string.delete_account)), 10000));
        return screen;
    }

    /** Whether the user profile's list, laid out (Robolectric draws nothing), shows the text. */
    private static boolean shows(com.albelix.v2.userProfile.UserProfileActivity screen, String text) {
        android.view.View list = screen.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return Screens.find(list, text) != null;
    }

    /** Presses OK in the alert shown last, then waits until the user profile shows the member logged out (with no Delete account). */
    private static void okThenLoggedOut(StartedApp app, com.albelix.v2.userProfile.UserProfileActivity screen) {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.texts(screen), StartedApp.await(() -> shows(screen, screen.getString(R.string.accounts_logged_out))
                && !shows(screen, screen.getString(R.string.delete_account)), 10000));
        StartedApp.await(() -> false, 1000);
        synchronized (app.server.log) {
            assertEquals(1, app.server.log.stream().filter("POST /sl/user/logout"::equals).count());
        }
    }

    /** The user profile's Log out logs the member out once: the dialog that follows says so, and its OK only closes it. */
    @Test
    public void theUserProfilesLogOutLogsTheMemberOutOnce() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.v2.userProfile.UserProfileActivity screen = userProfile(app);
            Screens.tap(screen, screen.getString(R.string.accounts_logout));
            assertTrue(app.server.log.toString(), Screens.dialogShows("Log out|You have been logged out.|"));
            okThenLoggedOut(app, screen);
        }
    }

    /** The user profile's Delete account opens the delete sheet; confirmed there, the account is deleted and the member logged out once. */
    @Test
    public void theUserProfilesDeleteAccountDeletesItOnce() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.v2.userProfile.UserProfileActivity screen = userProfile(app);
            String me = UserStore.getMFUserForCurrentAccount().getMemberId();
            Screens.tap(screen, screen.getString(R.string.delete_account));
            Screens.tapInDialog(screen.getString(R.string.delete_account));
            assertTrue(app.server.log.toString(), Screens.dialogShows(screen.getString(R.string.account_delete_message)));
            okThenLoggedOut(app, screen);
            assertFalse(app.server.table("members").containsKey(me));
        }
    }

    /** The delete sheet comes back with its screen when the screen is recreated (a rotation), and its Delete account still deletes the account. */
    @Test
    public void theDeleteSheetStillDeletesTheAccountAfterTheScreenIsRecreated() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.v2.userProfile.UserProfileActivity screen = userProfile(app);
            String me = UserStore.getMFUserForCurrentAccount().getMemberId();
            Screens.tap(screen, screen.getString(R.string.delete_account));
            assertTrue(Screens.dialogShows(screen.getString(R.string.delete_account)));
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            screen.recreate();
            assertTrue(StartedApp.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != sheet, 5000));
            Screens.tapInDialog(app.context.getString(R.string.delete_account));
            assertTrue(app.server.log.toString(), Screens.dialogShows(app.context.getString(R.string.account_delete_message)));
            assertFalse(app.server.table("members").containsKey(me));
        }
    }

    /** A deletion that the server fails tells its error; the member is neither deleted nor logged out. */
    @Test
    public void aFailedDeletionTellsItsErrorAndKeepsTheMember() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.v2.userProfile.UserProfileActivity screen = userProfile(app);
            String me = UserStore.getMFUserForCurrentAccount().getMemberId();
            app.server.table("outages").put("POST /sl/user/account-delete-confirmation", "Deletion is unavailable");
            Screens.tap(screen, screen.getString(R.string.delete_account));
            Screens.tapInDialog(screen.getString(R.string.delete_account));
            assertTrue(app.server.log.toString(), Screens.dialogShows(screen.getString(R.string.default_error_description_unknown)));
            StartedApp.await(() -> false, 1000);
            assertTrue(shows(screen, screen.getString(R.string.delete_account)));
            assertTrue(app.server.table("members").containsKey(me));
            synchronized (app.server.log) {
                assertEquals(0, app.server.log.stream().filter("POST /sl/user/logout"::equals).count());
            }
        }
    }

    /**
     * An external (web) screen (Coaching) with no member of its provider opens the one-time-code
     * log in first; once the member has logged in by email, it opens its page filled with their
     * name, member number and studio.
     */
    @Test
    public void anExternalWebScreenOpensItsPageForItsMember() throws Exception {
        try (StartedApp app = new StartedApp()) {
            member(app);
            Module module = Module.getModule(new JSONObject().put("id", 24).put("type", 24).put("name", "Coaching")
                    .put("identityProviderId", 7).put("customerCleverUrl", "https://coach.example.org/?n=[firstname]+[lastname]&m=[membership_number]&l=[location]"));
            android.content.Intent open = DeepLinkIntentFactory.buildModuleIntent(app.context, module);
            com.albelix.customerClever.CustomerCleverWebViewActivity web =
                    Robolectric.buildActivity(com.albelix.customerClever.CustomerCleverWebViewActivity.class, open).setup().get();
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(web).getNextStartedActivityForResult();
            assertEquals(com.albelix.v2.login.ui.MagicLineLoginActivity.class.getName(), asked.intent.getComponent().getClassName());

            com.albelix.v2.login.ui.MagicLineLoginActivity login =
                    Robolectric.buildActivity(com.albelix.v2.login.ui.MagicLineLoginActivity.class, asked.intent).setup().get();
            logInWithCode(app, login, "jo@example.org");
            shadowOf(web).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            assertEquals("https://coach.example.org/?n=Jo+Rivers&m=C-1001&l=1", shadowOf((android.webkit.WebView) web.getWebView()).getLastLoadedUrl());
        }
    }

    /** The address sent on the one-time-code log in, and the code it got entered and verified: the log-in closes. */
    private static void logInWithCode(StartedApp app, android.app.Activity login, String address) {
        Screens.composeType(login, address);
        assertTrue(Screens.composeClick(login, "Send code"));
        assertTrue(Screens.composeTexts(login), Screens.composeShows(login, "Enter your code|"));
        Screens.composeType(login, ((String) app.server.table("emailCodes").get(address)).split(""));
        assertTrue(Screens.composeClick(login, "Verify"));
        assertTrue(String.valueOf(app.server.log), StartedApp.await(login::isFinishing, 10000));
    }

    /** The one-time-code log in that the web screen opens for a member its provider (7) has not met yet. */
    static com.albelix.v2.login.ui.MagicLineLoginActivity emailLogIn(StartedApp app) throws Exception {
        member(app);
        Module module = Module.getModule(new JSONObject().put("id", 24).put("type", 24).put("name", "Coaching")
                .put("identityProviderId", 7).put("customerCleverUrl", "https://coach.example.org/?n=[firstname]"));
        com.albelix.customerClever.CustomerCleverWebViewActivity web = Robolectric.buildActivity(
                com.albelix.customerClever.CustomerCleverWebViewActivity.class, DeepLinkIntentFactory.buildModuleIntent(app.context, module)).setup().get();
        return Robolectric.buildActivity(com.albelix.v2.login.ui.MagicLineLoginActivity.class,
                shadowOf(web).getNextStartedActivityForResult().intent).setup().get();
    }

    /**
     * Log in by email on its screens: the address (under the provider's heading) gets a code; a
     * wrong code is refused, the right one verifies the address and logs its one profile in.
     */
    @Test
    public void logInByEmailCodeVerifiesTheAddressAndLogsInItsProfile() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.v2.login.ui.MagicLineLoginActivity screen = emailLogIn(app);
            assertTrue(Screens.composeTexts(screen), Screens.composeShows(screen, "Log in to your club|"));
            Screens.composeType(screen, "jo@example.org");
            assertTrue(Screens.composeClick(screen, "Send code"));
            assertTrue(Screens.composeTexts(screen), Screens.composeShows(screen, "Enter your code|"));
            String code = (String) app.server.table("emailCodes").get("jo@example.org");

            Screens.composeType(screen, ("000000".equals(code) ? "111111" : "000000").split(""));
            assertTrue(Screens.composeClick(screen, "Verify"));
            assertTrue(Screens.composeTexts(screen), Screens.composeShows(screen, "The code is not valid."));
            Screens.composeType(screen, code.split(""));
            assertTrue(Screens.composeClick(screen, "Verify"));
            assertTrue(String.valueOf(app.server.log), StartedApp.await(screen::isFinishing, 10000));
            assertEquals(5, shadowOf(screen).getResultCode());
            assertTrue(app.server.table("memberTokens").containsKey("ext:7:1001"));
        }
    }

    /** An address with a plus sign gets its code and is verified as typed. */
    @Test
    public void anAddressWithAPlusSignIsVerifiedAsTyped() throws Exception {
        try (StartedApp app = new StartedApp()) {
            app.server.table("emailProfiles").put("jo+club@example.org", app.server.table("emailProfiles").get("jo@example.org"));
            logInWithCode(app, emailLogIn(app), "jo+club@example.org");
        }
    }

    /** Two profiles share the address: once it is verified the member chooses one, and that one logs in. */
    @Test
    public void anAddressOfTwoProfilesLogsInTheOneChosen() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.v2.login.ui.MagicLineLoginActivity screen = emailLogIn(app);
            assertTrue(Screens.composeShows(screen, "Log in to your club|"));
            Screens.composeType(screen, "family@example.org");
            assertTrue(Screens.composeClick(screen, "Send code"));
            assertTrue(Screens.composeTexts(screen), Screens.composeShows(screen, "Enter your code|"));
            Screens.composeType(screen, ((String) app.server.table("emailCodes").get("family@example.org")).split(""));
            assertTrue(Screens.composeClick(screen, "Verify"));
            assertTrue(Screens.composeTexts(screen), Screens.composeShows(screen, "Choose your profile|"));
            assertTrue(Screens.composeClick(screen, "C-2002"));
            assertTrue(String.valueOf(app.server.log), StartedApp.await(screen::isFinishing, 10000));
            assertEquals(5, shadowOf(screen).getResultCode());
            assertTrue(app.server.table("memberTokens").containsKey("ext:7:2002"));
            assertFalse(app.server.table("memberTokens").containsKey("ext:7:2001"));
        }
    }

    /** An address that isn't one is refused before any code is sent. */
    @Test
    public void aMalformedAddressGetsNoCode() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.v2.login.viewmodel.EmailVerificationViewModel email = new com.albelix.v2.login.viewmodel.EmailVerificationViewModel(null);
            email.setEmail("jo@");
            assertFalse(email.validateInput(true));
            assertEquals(app.context.getString(R.string.email_validation_invalid), email.getEmailError().getValue());
        }
    }

    /** Access control opened by a link that names no door (particle) and code says it found none. */
    @Test
    public void accessControlWithoutADoorInItsLinkSaysSo() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.accessControl.AccessControlActivity screen =
                    Robolectric.buildActivity(com.albelix.accessControl.AccessControlActivity.class).setup().get();
            assertEquals(screen.getString(R.string.mf_particle_not_found_error_title), screen.flashMessage.titleView.getText().toString());
            assertEquals(android.view.View.VISIBLE, screen.flashMessage.getVisibility());
        }
    }

    /**
     * From the home screen the member logs in to Legend (the Legend tile's schedule, its log-in
     * item), then scans a door's QR code with the Scan tile: the link service resolves its link to
     * the door and its code, a link that names no module, so the scanner opens access control.
     */
    private static com.albelix.accessControl.AccessControlActivity scanTheDoor(StartedApp app) throws Exception {
        android.app.Activity main = Screens.home(app, "Legend");
        android.app.Activity legend = Screens.pressTile(main, "Legend");
        shadowOf(legend).clickMenuItem(R.id.login);
        android.app.Activity login = StartedApp.next(legend, 10000);
        ((EditText) login.findViewById(R.id.gs_login_username)).setText("legendmember");
        ((EditText) login.findViewById(R.id.gs_login_password)).setText("password");
        login.findViewById(R.id.gs_login_btn_login).performClick();
        assertTrue(String.valueOf(app.server.log), StartedApp.await(login::isFinishing, 10000));
        assertTrue(AppSession.getInstance().isLoggedIn());
        com.albelix.qrcodescanner.QRCodeScannActivity scanner = (com.albelix.qrcodescanner.QRCodeScannActivity) Screens.pressTile(main, "Scan");
        scanner.onCodeScanned(new JSONObject(app.server.table("particles").get("door-1").toString()).getString("link"));
        android.content.Intent[] opened = new android.content.Intent[1];
        assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> (opened[0] = shadowOf(scanner).getNextStartedActivity()) != null
                && opened[0].getComponent() != null && opened[0].getComponent().getClassName().endsWith("AccessControlActivity"), 10000));
        return Robolectric.buildActivity(com.albelix.accessControl.AccessControlActivity.class, opened[0]).setup().get();
    }

    /** Access control finds the member's card, which came with the Legend profile, and the door lets that card in. */
    @Test
    public void aScannedDoorLinkOpensAccessControlAndTheDoorLetsTheMemberIn() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.accessControl.AccessControlActivity door = scanTheDoor(app);
            String granted = door.getString(R.string.mf_particle_access_granted_message);
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> granted.equals(door.messageText.getText().toString()), 10000));
            assertEquals("LM-100042", new JSONObject(app.server.table("accessRequests").get("door-1").toString()).getString("cardId"));
        }
    }

    /** The door's code changed since its QR code was printed: the door refuses, and the member is told the code is wrong. */
    @Test
    public void aDoorWhoseCodeChangedRefusesTheScannedCode() throws Exception {
        try (StartedApp app = new StartedApp()) {
            app.server.table("particles").put("door-1", new JSONObject(app.server.table("particles").get("door-1").toString()).put("code", "5822").toString());
            com.albelix.accessControl.AccessControlActivity door = scanTheDoor(app);
            String mismatch = door.getString(R.string.mf_otp_mismatch_error_title);
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> mismatch.equals(door.flashMessage.titleView.getText().toString()), 10000));
            assertTrue(app.server.table("accessRequests").isEmpty());
        }
    }

    /** Staff log in from the preferences: the trainer log-in screen, its success dialog, then the staff screen shows who, its initials readable on their badge; its one back arrow, the bar's, goes back. */
    @Test
    public void staffLogInFromThePreferencesShowsTheStaffMember() throws Exception {
        try (StartedApp app = new StartedApp()) {
            member(app);
            com.albelix.v2.preferences.PreferencesActivity prefs =
                    Robolectric.buildActivity(com.albelix.v2.preferences.PreferencesActivity.class).setup().get();
            int at = 0;
            while (prefs.getPreferenceItems().get(at).getType() != NavigationSection.STAFF_LOGIN) at++;
            prefs.onProfileItemClick(prefs.getPreferenceItems().get(at), at);
            com.albelix.v2.trainerLogin.view.StaffLoginActivity staff =
                    (com.albelix.v2.trainerLogin.view.StaffLoginActivity) StartedApp.next(prefs, 5000);
            org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(staff).getNextStartedActivityForResult();
            com.albelix.trainer.TrainerLoginActivity login =
                    Robolectric.buildActivity(com.albelix.trainer.TrainerLoginActivity.class, opened.intent).setup().get();
            assertTrue(staffLogIn(login, "coach@example.org", "coach-pass"));
            shadowOf(staff).receiveResult(opened.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            assertEquals("Sam Coach", staff.binding.userName.getText().toString());
            int badge = ((android.graphics.drawable.GradientDrawable) ((android.view.View) staff.binding.profileInitial.getParent()).getBackground()).getColor().getDefaultColor();
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(android.graphics.Color.WHITE, badge) >= 4.5);
            assertFalse(staff.binding.backButton.isShown()); // one back arrow: the bar's, which goes back
            java.util.ArrayList<android.view.View> up = new java.util.ArrayList<>();
            staff.getToolbar().findViewsWithText(up, staff.getToolbar().getNavigationContentDescription(), android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            support.Screens.touch(up.get(0));
            assertTrue(staff.isFinishing());
        }
    }

    /** The trainer log-in screen: the staff user's name and password, then OK in the dialog that answers; whether that logged them in. */
    private static boolean staffLogIn(android.app.Activity login, String user, String password) {
        assertTrue(StartedApp.await(() -> login.findViewById(R.id.gs_login_btn_login).hasOnClickListeners(), 10000));
        ((EditText) login.findViewById(R.id.gs_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.gs_login_password)).setText(password);
        login.findViewById(R.id.gs_login_btn_login).performClick();
        assertTrue(StartedApp.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 10000));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        return StartedApp.await(login::isFinishing, 2000);
    }

    /** A staff user of our own in the stand-in. */
    private static void staffUser(StartedApp app, String user, String first, String last) throws Exception {
        app.server.table("staff").put(user, new JSONObject().put("id", user).put("username", user)
                .put("firstname", first).put("lastname", last).put("password", first + "-pass").toString());
    }

    /**
     * The accounts screen's list, laid out as on a device, until its staff row shows the staff
     * member: the row's chip reads Log out; tapped, the screen (whose club and member stay, and
     * which starts nothing) shows the alert and drops the row.
     */
    private static void staffLogOut(android.app.Activity screen, androidx.recyclerview.widget.RecyclerView list, String name) {
        String member = UserStore.getMFUserForCurrentAccount().getMemberId();
        int club = AppSession.getInstance().getClubId();
        assertTrue(Screens.texts(list), StartedApp.await(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            return Screens.find(list, name) != null;
        }, 10000));
        android.widget.TextView chip = ((android.view.View) Screens.find(list, name).getParent()).findViewById(R.id.remove_account);
        assertEquals("Log out", chip.getText().toString());
        shadowOf(screen).clearNextStartedActivities();
        chip.performClick();
        assertTrue(Screens.dialogShows("Logged out|You are logged out of the staff account.|"));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(club, AppSession.getInstance().getClubId());
        assertEquals(member, UserStore.getMFUserForCurrentAccount().getMemberId());
        assertNull(com.albelix.trainer.model.Trainer.getTrainerFromLocalStore());
        list.layout(0, 0, 480, 4000);
        assertNull(Screens.find(list, name));
    }

    /**
     * From the start: the Profile tab's Preferences, Staff log in (a wrong password first), then
     * the Profile tab's Accounts: the staff row's Log out keeps the screen, the club and the member.
     */
    @Test
    public void staffLogOutFromTheProfilesAccountsKeepsTheScreen() throws Exception {
        try (StartedApp app = new StartedApp()) {
            staffUser(app, "ana@example.org", "Ana", "Reyes");
            android.app.Activity home = Screens.firstStart(app, "Club info");
            com.albelix.v2.profile.ProfileActivity profile = profileTab(home);
            Screens.tapRow(profile.binding.recyclerView, "Preferences");
            android.app.Activity prefs = StartedApp.next(profile, 5000);
            Screens.tapRow(prefs.findViewById(R.id.recycler_view), prefs.getString(R.string.profile_staff_login));
            android.app.Activity staff = StartedApp.next(prefs, 5000);
            org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(staff).getNextStartedActivityForResult();
            android.app.Activity login = Robolectric.buildActivity(com.albelix.trainer.TrainerLoginActivity.class, opened.intent).setup().get();
            assertFalse(staffLogIn(login, "ana@example.org", "wrong"));
            assertTrue(staffLogIn(login, "ana@example.org", "Ana-pass"));

            com.albelix.accounts.AccountsActivity accounts = accounts(app, profile);
            staffLogOut(accounts, ((LinkedAccountsFragment) accounts.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).recyclerView, "Ana Reyes");
        }
    }

    /**
     * From the start, the toolbar home (the app config's full-screen switches off): the drawer's
     * Staff login, then its Accounts: the staff row's Log out keeps the screen, the club and the member.
     */
    @Test
    public void staffLogOutFromTheDrawersAccountsKeepsTheScreen() throws Exception {
        try (StartedApp app = new StartedApp()) {
            staffUser(app, "ben@example.org", "Ben", "Okafor");
            MainActivity main = Screens.toolbarHomeFirstStart(app, "Club info");
            for (String item : new String[] {"Staff login", "Accounts"}) {
                Screens.tapInDrawer(main, item);
                main.drawerLayout.closeDrawer(android.view.Gravity.START, false);
                if (item.equals("Staff login")) assertTrue(staffLogIn(StartedApp.next(main, 5000), "ben@example.org", "Ben-pass"));
            }
            assertTrue(StartedApp.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof app.accounts.AccountsFragment, 5000));
            staffLogOut(main, ((app.accounts.AccountsFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).recyclerView, "Ben Okafor");
        }
    }

    /** The drawer's Accounts, left by Back before its load fails: the main screen carries on. */
    @Test
    public void leavingTheDrawersAccountsBeforeTheirLoadFailsKeepsTheMainScreen() throws Exception {
        try (StartedApp app = new StartedApp()) {
            MainActivity main = Screens.toolbarHomeFirstStart(app, "Club info");
            String load = "GET /sl/profile/" + UserStore.getMFUserForCurrentAccount().getMemberId() + "/v2";
            app.server.table("delays").put(load, "1000");
            app.server.table("outages").put(load, "Accounts are not available");
            Screens.tapInDrawer(main, "Accounts");
            main.drawerLayout.closeDrawer(android.view.Gravity.START, false);
            assertTrue(StartedApp.await(() -> app.server.log.contains(load), 5000));
            main.onBackPressed();
            StartedApp.await(() -> false, 3000);
            assertFalse(main.isFinishing());
        }
    }

    /**
     * From the start, the email code log-in that the Coaching tile asks for: the member then
     * counts as logged in, so the home signs them in again and the Profile tab's header shows them.
     * Logged out (from the Profile tab's Accounts), the account keeps no member of the email
     * log-in's, so the Coaching tile asks for a log-in again.
     */
    @Test
    public void afterTheEmailCodeLogInTheProfileShowsTheMemberUntilTheyLogOut() throws Exception {
        try (StartedApp app = new StartedApp()) {
            android.app.Activity home = Screens.home(app, "Coaching");
            android.app.Activity web = Screens.pressTile(home, "Coaching");
            android.app.Activity login = Robolectric.buildActivity(com.albelix.v2.login.ui.MagicLineLoginActivity.class,
                    shadowOf(web).getNextStartedActivityForResult().intent).setup().get();
            logInWithCode(app, login, "jo@example.org");
            // Back on the home, its bottom bar's Profile tab; the home pauses under it.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
            com.albelix.v2.profile.ProfileActivity profile = profileTab(home);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
            assertTrue(Screens.texts(profile) + app.server.log, StartedApp.await(() -> Screens.texts(profile).contains("Jo Rivers"), 15000));

            // The server knows an account of the member's (those of m-1), which the accounts screen lists with its log out.
            String me = UserStore.getMFUserForCurrentAccount().getMemberId();
            app.server.table("members").put(me, new JSONObject(app.server.table("members").get("m-1").toString()).put("id", me).toString());
            com.albelix.accounts.AccountsActivity accounts = accounts(app, profile);
            assertTrue(String.valueOf(app.server.log), Screens.shows(accounts, "Member no. m-1"));
            Screens.tap(accounts, accounts.getString(R.string.accounts_logout));
            assertTrue(StartedApp.await(() -> !AppSession.getInstance().isLoggedIn(), 10000));
            assertNull(UserStore.getUserByProviderId("7"));
            web = Screens.pressTile(home, "Coaching");
            assertEquals(com.albelix.v2.login.ui.MagicLineLoginActivity.class.getName(),
                    shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    /**
     * A provider log-in opened outside the app, its redirect back carrying the log-in's session:
     * once that log-in is over, a later link's token is not taken; the next log-in's redirect
     * brings the provider user's token.
     */
    @Test
    public void aProviderLogInTakesOnlyItsOwnRedirectsToken() throws Exception {
        try (StartedApp app = new StartedApp()) {
            MainActivity main = (MainActivity) Screens.home(app, "Club info");
            com.albelix.utils.ExternalLoginHelper.saveExternalLoginState(main, "s-1", true, null);
            com.albelix.utils.ExternalLoginHelper.saveExternalProvider(main, "9");
            open(main, "mfa://login?session=s-1");
            open(main, "mfa://login?token=t-1");
            assertNull(UserStore.getUserByProviderId("9"));
            com.albelix.utils.ExternalLoginHelper.saveExternalLoginState(main, "s-2", true, null);
            com.albelix.utils.ExternalLoginHelper.saveExternalProvider(main, "9");
            open(main, "mfa://login?session=s-2&token=t-2");
            assertEquals("t-2", UserStore.getUserByProviderId("9").getToken());
        }
    }

    /** A link that another app opens in the running main screen. */
    private static void open(MainActivity main, String link) {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main,
                new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link)));
    }

    /** The Agreements tile's screen, from a first start, for the app's member holding the agreements that the server keeps for m-1. */
    private static com.albelix.agreements.MFAgreementsListActivity agreements(StartedApp app) {
        android.app.Activity home = Screens.firstStart(app, "Agreements");
        app.server.table("agreements").put(UserStore.getMFUserForCurrentAccount().getMemberId(), app.server.table("agreements").get("m-1"));
        return (com.albelix.agreements.MFAgreementsListActivity) Screens.pressTile(home, "Agreements");
    }

    /**
     * The Agreements tile lists the member's agreements; the Current tab, which takes no touch
     * while the list loads, shows those that the server marks visible.
     */
    @Test
    public void theAgreementsTileListsTheMembersAgreementsInTwoTabs() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.agreements.MFAgreementsListActivity screen = agreements(app);
            assertTrue(Screens.texts(screen), Screens.shows(screen, "Monthly membership|Swimming lessons, spring term|"));
            android.view.View current = (android.view.View) Screens.find(screen.getWindow().getDecorView(), "Current").getParent();
            screen.loading = true;
            Screens.press(current);
            StartedApp.await(() -> false, 300);
            assertEquals(0, screen.tabs.getSelectedTabPosition());
            screen.loading = false;
            Screens.press(current);
            assertTrue(Screens.texts(screen), StartedApp.await(() -> Screens.texts(screen).contains("Current|Monthly membership|")
                    && !Screens.texts(screen).contains("Swimming lessons"), 10000));
        }
    }

    /** A tapped agreement asks to confirm its cancellation; confirmed, the server cancels it and the list no longer holds it. */
    @Test
    public void aConfirmedCancellationTakesTheAgreementOffTheList() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.agreements.MFAgreementsListActivity screen = agreements(app);
            assertTrue(Screens.shows(screen, "Swimming lessons, spring term|"));
            Screens.tap(screen, "Swimming lessons, spring term");
            assertTrue(Screens.dialogShows(screen.getString(R.string.mf_agreement_cancellation_confirm_message)));
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(String.valueOf(app.server.log), Screens.dialogShows(screen.getString(R.string.mf_agreement_cancellation_success_message)));
            assertTrue(Screens.texts(screen), StartedApp.await(() -> Screens.texts(screen).contains("|Monthly membership|")
                    && !Screens.texts(screen).contains("Swimming lessons"), 10000));
        }
    }

    /**
     * The Coaching tile (Customer Clever) of a module that names no provider: the account's
     * default provider (5) is asked for, and for the member whom it knows with name, membership
     * number and location, the screen loads the page made for that member.
     */
    @Test
    public void theCoachingTileLoadsThePageMadeForTheMember() throws Exception {
        try (StartedApp app = new StartedApp()) {
            JSONObject layout = new JSONObject(app.server.table("homeScreens").get("1").toString());
            for (int i = 0; i < layout.getJSONArray("tiles").length(); i++) {
                JSONObject tile = layout.getJSONArray("tiles").getJSONObject(i);
                if (tile.optInt("moduleId") == 24) tile.getJSONObject("module").remove("identityProviderId");
            }
            app.server.table("homeScreens").put("1", layout.toString());
            android.app.Activity home = Screens.home(app, "Coaching");
            users.ExternalUser member = new users.ExternalUser("5", "1001").withFirstName("Jo").withLastName("Rivers").withProviderType("es");
            member.accessId = "C-1001";
            member.locationId = "1";
            UserStore.save(member);
            com.albelix.customerClever.CustomerCleverWebViewActivity web =
                    (com.albelix.customerClever.CustomerCleverWebViewActivity) Screens.pressTile(home, "Coaching");
            boolean loaded = StartedApp.await(() -> (app.server.url() + "/pages/COACHING?n=Jo+Rivers&m=C-1001")
                    .equals(shadowOf((android.webkit.WebView) web.getWebView()).getLastLoadedUrl()), 10000);
            assertTrue(String.valueOf(app.server.log), loaded);
        }
    }
}
