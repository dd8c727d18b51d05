/*
 * Robolectric tests that start the app with StartedApp, drive its location finder, QR and NFC
 * scanning, screen modules, profile preferences and developer settings, then check the screens
 * started, the dialogs shown, stored preferences and the request log of the server StartedApp
 * holds. Each test opens a StartedApp in try-with-resources so it is closed when the test ends.
 * Module screens are launched from JSON turned into deep-link intents by moduleIntent. Screens are
 * chained through StartedApp.next, which waits for the next started activity. The developer
 * settings are reached in order: unlockDeveloperSettings, then tapSection, then the
 * DeveloperActivity's fragment.
 */
package com.albelix.locationFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.preference.DeveloperActivity;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.screen.ScreenActivity;
import com.albelix.utils.DeepLinkIntentFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.locationfinder.LocationFinderFragment;
import app.locationfinder.LocationTabFragment;
import app.navigation3.NavigationSection;
import app.home2.PasswordDialogFragment;
import app.session.AppSession;
import app.session.ClubService;
import home.ScreenFragment;
import mf.UserStore;
import settings.DeveloperSettingsFragment;
import support.Screens;
import support.StartedApp;
import users.ExternalUser;

/** Jobs: location finder, scanning, a screen module and the developer settings. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    /**
     * Parses the JSON into a Module and asks DeepLinkIntentFactory for its intent against the
     * started app's context, so the activity gets the intent the app itself would build. Callers
     * give only id, type, name and the fields that module reads, such as tabs or screenId.
     */
    private static Intent moduleIntent(StartedApp app, JSONObject module) {
        return DeepLinkIntentFactory.buildModuleIntent(app.context, Module.getModule(module));
    }

    /** The finder lists the stand-in's locations near the device's position, nearest first. */
    @Test
    public void theLocationFinderListsTheNearestLocations() throws Exception {
        try (StartedApp app = new StartedApp()) {
            // Both location permissions are granted before the activity is built, so any
            // permission check the finder makes during setup already sees them.
            shadowOf((Application) app.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            TabActivity tabs = Robolectric.buildActivity(TabActivity.class,
                    moduleIntent(app, new JSONObject().put("id", 27).put("type", 27).put("name", "Find a centre"))).setup().get();
            // A condition that never holds makes await a fixed 500 ms pause, giving the tab pages
            // time to be created before they are searched.
            StartedApp.await(() -> false, 500);
            LocationFinderFragment finder = null;
            // If no page is a LocationFinderFragment, finder stays null and the call to
            // onLocationChanged below throws a NullPointerException.
            for (Object page : tabs.items) if (page instanceof LocationFinderFragment) finder = (LocationFinderFragment) page;
            // The position is handed straight to onLocationChanged, with no location provider
            // involved, so the order of the list depends only on these coordinates.
            android.location.Location fix = new android.location.Location("gps");
            fix.setLatitude(51.4886);
            fix.setLongitude(-0.1106);
            finder.onLocationChanged(fix);
            // A second local is needed because finder is reassigned in the loop, which makes it
            // not effectively final and so not usable inside the lambda.
            LocationFinderFragment list = finder;
            // The clubs are filled asynchronously, so the null check comes first. If three never
            // arrive within 10 s, the request log is shown as the failure message.
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> list.clubs != null && list.clubs.size() == 3, 10000));
            // Index 0 must be the nearest location to the fix, since the list is ordered by
            // distance.
            assertEquals("Kennington Leisure Centre", ((Location) list.clubs.get(0)).getName());
        }
    }

    /** A finder module whose default tab is its Favourites opens on that tab. */
    @Test
    public void theFinderOpensOnItsDefaultTab() throws Exception {
        try (StartedApp app = new StartedApp()) {
            // The tabs are listed as MAP then FAVOURITES, so a default of FAVOURITES puts the
            // pager on index 1, the value asserted below.
            TabActivity tabs = Robolectric.buildActivity(TabActivity.class, moduleIntent(app, new JSONObject().put("id", 27)
                    .put("type", 27).put("name", "Find a centre").put("tabs", new JSONArray().put("MAP").put("FAVOURITES"))
                    .put("tabDefault", "FAVOURITES"))).setup().get();
            LocationTabFragment tab = (LocationTabFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.default_content_fragment);
            assertEquals(1, tab.viewPager.getCurrentItem());
        }
    }

    /** The code held in view of the camera: ten decoded frames, 40 ms apart, before the app's answers reach the screen. */
    private static void holdInView(QRCodeScannActivity scanner, String code) throws InterruptedException {
        // Ten frames at 40 ms repeat the same code for about 400 ms, as a camera would. The
        // scanning test relies on these repeats to prove that one code opens one module and causes
        // one server request.
        for (int frame = 0; frame < 10; frame++) {
            // The Result carries no raw bytes or result points and the BarcodeResult has no source
            // image. Only the text and the QR_CODE format are supplied.
            scanner.barcodeCallback.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null));
            Thread.sleep(40);
        }
    }

    /**
     * From the home screen's Scan tile: a module link held in view opens its module once; back on
     * the scanner, a code that the server does not know is asked about once, and the member is
     * told so once.
     */
    @Test
    public void aScannedCodeOpensItsModuleOrSaysItIsUnknown() throws Exception {
        try (StartedApp app = new StartedApp()) {
            shadowOf((Application) app.context).grantPermissions(Manifest.permission.CAMERA);
            // pressTile returns the activity that the Scan tile starts, which here must be the QR
            // scanner.
            QRCodeScannActivity scanner = (QRCodeScannActivity) Screens.pressTile(Screens.home(app, "Scan"), "Scan");
            holdInView(scanner, "mfa://module/51");
            // StartedApp.next waits up to 10 s for the activity the link starts. For module 51
            // that is the schedule list.
            assertTrue(StartedApp.next(scanner, 10000) instanceof com.albelix.mfClass.MFActivityScheduleList);
            assertEquals("QR", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", null));
            // After a fixed pause, no further activity may have started, so the repeated frames
            // opened the module only once.
            StartedApp.await(() -> false, 500);
            assertNull(shadowOf(scanner).getNextStartedActivity());

            // Pausing and then resuming the scanner stands for the member coming back to it before
            // the second code is held up.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(scanner);
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(scanner);
            // The dialog count is taken before the unknown code is scanned, so the later check
            // proves that exactly one more dialog appeared.
            int dialogs = ShadowDialog.getShownDialogs().size();
            holdInView(scanner, "H7-NOT-A-LINK-42");
            assertTrue(Screens.dialogShows(scanner.getString(R.string.DEEP_LINK_API_ERROR_DESCRIPTION)));
            StartedApp.await(() -> false, 500);
            // One request to the deep-link info path, despite ten frames of the same code.
            assertEquals(1, app.server.log.stream().filter(r -> r.contains("/proxy/deepLink/info/")).count());
            assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
            assertNull(shadowOf(scanner).getNextStartedActivity());
        }
    }

    /** The camera refused, the scanner suggests granting it in the settings. */
    @Test
    public void aScannerRefusedTheCameraSuggestsTheSettings() throws Exception {
        try (StartedApp app = new StartedApp()) {
            // No camera permission is granted here, and the scanner is launched directly from a
            // type 20 module intent rather than from the home tile.
            QRCodeScannActivity scanner = Robolectric.buildActivity(QRCodeScannActivity.class,
                    moduleIntent(app, new JSONObject().put("id", 20).put("type", 20).put("name", "Scan"))).setup().get();
            // Request code 100 with result -1, the value of PackageManager.PERMISSION_DENIED,
            // stands for the member refusing the camera.
            scanner.onRequestPermissionsResult(100, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
            assertEquals(scanner.getString(R.string.qr_code_scanner_grand_permission_suggestion), scanner.flashMessage.subTitleView.getText().toString());
            assertEquals(android.view.View.VISIBLE, scanner.flashMessage.getVisibility());
        }
    }

    /** A screen module shows the tiles of its screen. */
    @Test
    public void aScreenModuleShowsItsScreensTiles() throws Exception {
        try (StartedApp app = new StartedApp()) {
            ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class,
                    moduleIntent(app, new JSONObject().put("id", 15).put("type", 15).put("name", "More").put("screenId", "s1"))).setup().get();
            ScreenFragment fragment = (ScreenFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The wait needs both the request in the log and a non-empty tile list, since the
            // tiles are filled only after the response is handled.
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> app.server.log.contains("GET /proxy/mob/screen/s1")
                    && fragment.tiles != null && !fragment.tiles.isEmpty(), 10000));
        }
    }

    /** More, from the toolbar home's tile, shows its bar's Up arrow, which goes back to the home. */
    @Test
    public void aScreenFromTheHomesTileGoesBackHome() throws Exception {
        try (StartedApp app = new StartedApp()) {
            ScreenActivity more = (ScreenActivity) Screens.pressTile(Screens.toolbarHomeFirstStart(app, "More"), "More");
            com.albelix.views.MFToolbar bar = more.findViewById(R.id.toolbar);
            java.util.ArrayList<android.view.View> up = new java.util.ArrayList<>();
            // The Up arrow has no view of its own to look up, so it is found by the content
            // description the toolbar reports for its navigation button.
            bar.findViewsWithText(up, bar.getNavigationContentDescription(), android.view.View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            Screens.touch(up.get(0));
            // isFinishing shows the Up arrow finished the screen, which returns the member to the
            // home below it.
            assertTrue(more.isFinishing());
        }
    }

    /** A screen's tile of another app that isn't installed asks first; OK opens the app's store page. */
    @Test
    public void aTileOfAnAppNotInstalledAsksBeforeItsStorePage() throws Exception {
        try (StartedApp app = new StartedApp()) {
            // Club 1 from the server's clubs table is made the default club before the screen
            // loads.
            ClubService.setAsDefaultClub(club.Club.fromJson(new JSONObject(app.server.table("clubs").get("1").toString())));
            // A type 7 module whose param1 holds the other app's package name. That name is
            // expected in the store link.
            JSONObject myzone = new JSONObject().put("id", 30).put("type", 7).put("name", "Myzone").put("param1", "com.myzone.myzoneble");
            // Adds a one-column screen "apps" with a single tile that carries the module inline.
            app.server.table("screens").put("apps", new JSONObject().put("homeScreenId", "apps").put("layoutAttr", new JSONObject().put("columns", 1))
                    .put("theme", new JSONObject().put("colors", new JSONObject())).put("tiles", new org.json.JSONArray()
                            .put(new JSONObject().put("id", 301).put("title", "Myzone").put("moduleId", 30).put("module", myzone))).toString());
            ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class,
                    moduleIntent(app, new JSONObject().put("id", 15).put("type", 15).put("name", "Apps").put("screenId", "apps"))).setup().get();
            ScreenFragment fragment = (ScreenFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> fragment.tiles != null && !fragment.tiles.isEmpty(), 10000));
            fragment.onTileClicked(fragment.tiles.get(0));
            assertTrue(support.Screens.dialogShows(screen.getString(R.string.myzone_app_not_installed_message)));
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the work the OK button posted, so the store intent has
            // been started before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("market://details?id=com.myzone.myzoneble",
                    shadowOf((Application) app.context).getNextStartedActivity().getDataString());
        }
    }

    /** Four quick taps on the profile's version ask for the console code, which unlocks the developer settings in the preferences. */
    static com.albelix.v2.preferences.PreferencesActivity unlockDeveloperSettings(StartedApp app, String code) {
        com.albelix.v2.profile.ProfileActivity profile = Robolectric.buildActivity(com.albelix.v2.profile.ProfileActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView menu = profile.binding.recyclerView;
        // Measuring and laying the list out at 480×4000 makes it bind its rows. Without this,
        // findViewHolderForAdapterPosition returns null.
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 4000);
        // The version row is the last item of the profile menu.
        int version = profile.profileAdapter.getItemCount() - 1;
        // The view holder is looked up again on each tap, and four taps in a row trigger the code
        // prompt.
        for (int tap = 0; tap < 4; tap++) menu.findViewHolderForAdapterPosition(version).itemView.performClick();
        // The prompt is a fragment tagged "password" in the framework fragment manager. It is
        // polled for up to 2 s because it is shown after the taps.
        StartedApp.await(() -> profile.getFragmentManager().findFragmentByTag("password") != null, 2000);
        PasswordDialogFragment password = (PasswordDialogFragment) profile.getFragmentManager().findFragmentByTag("password");
        password.passwordInput.setText(code);
        ((android.app.AlertDialog) password.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The request ending in enableConsole/ plus the code shows the code was sent. The fixed
        // pause after it lets the reply be handled before the preferences are built.
        StartedApp.await(() -> app.server.log.contains("enableConsole/" + code), 10000);
        StartedApp.await(() -> false, 500);
        // A fresh preferences screen is built after the reply, so its rows reflect whether the
        // code unlocked the developer settings.
        return Robolectric.buildActivity(com.albelix.v2.preferences.PreferencesActivity.class).setup().get();
    }

    private static boolean listsDeveloperSettings(com.albelix.v2.preferences.PreferencesActivity prefs) {
        for (app.navigation3.SectionItem item : prefs.getPreferenceItems()) if (item.getType() == NavigationSection.DEVELOPER_SETTINGS) return true;
        return false;
    }

    /** Taps the preferences' row of the section. */
    private static void tapSection(com.albelix.v2.preferences.PreferencesActivity prefs, NavigationSection section) {
        // The section must be present: if no row has its type, get throws
        // IndexOutOfBoundsException.
        int at = 0;
        while (prefs.getPreferenceItems().get(at).getType() != section) at++;
        androidx.recyclerview.widget.RecyclerView list = prefs.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // Laid out as in the profile, so the row at index "at" has a bound view holder to click.
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
    }

    /** The developer settings, unlocked with the console code and opened from the preferences. */
    private static DeveloperSettingsFragment developerSettings(StartedApp app) {
        // Tests that reach the developer settings use "2468". The wrong-code test shows that
        // "1111" leaves them hidden.
        com.albelix.v2.preferences.PreferencesActivity prefs = unlockDeveloperSettings(app, "2468");
        tapSection(prefs, NavigationSection.DEVELOPER_SETTINGS);
        DeveloperActivity screen = (DeveloperActivity) StartedApp.next(prefs, 5000);
        return (DeveloperSettingsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The unlocked developer settings show the member's id and switch the dark theme. */
    @Test
    public void theConsoleCodeUnlocksTheDeveloperSettings() throws Exception {
        try (StartedApp app = new StartedApp()) {
            // A user saved with id "m-1" and provider type "mf". The settings show that id as the
            // summary of user_id.
            UserStore.save(new ExternalUser("", "m-1").withProviderType("mf"));
            DeveloperSettingsFragment settings = developerSettings(app);
            assertEquals("m-1", settings.screen.findPreference("user_id").getSummary().toString());
            // The theme is read before the click, so the check holds whichever theme the app
            // starts with.
            boolean dark = AppSession.getInstance().isDarkThemeEnabled();
            settings.screen.findPreference("dark_theme_enabled").performClick();
            assertEquals(!dark, AppSession.getInstance().isDarkThemeEnabled());
        }
    }

    /** An emptied custom URL points the app at its own server again, the build's default, and shows that address. */
    @Test
    public void anEmptiedCustomUrlGoesBackToTheAppsServer() throws Exception {
        try (StartedApp app = new StartedApp()) {
            DeveloperSettingsFragment settings = developerSettings(app);
            ((androidx.preference.EditTextPreference) settings.screen.findPreference("custom_url")).setText("");
            // After the custom URL is emptied, the server URL the app uses must equal the build's
            // default URL.
            String server = com.albelix.myfitapplib.Preferences.getServerUrl(com.albelix.myfitapplib.App.instance);
            assertEquals(com.albelix.myfitapplib.Preferences.getDefaultUrl(com.albelix.myfitapplib.App.instance), server);
            assertEquals(server, settings.screen.findPreference("custom_url").getSummary().toString());
        }
    }

    /**
     * The code "1111" is still sent to the server, but the preferences built afterwards contain no
     * DEVELOPER_SETTINGS row.
     */
    @Test
    public void aWrongConsoleCodeLeavesTheDeveloperSettingsHidden() throws Exception {
        try (StartedApp app = new StartedApp()) {
            assertFalse(listsDeveloperSettings(unlockDeveloperSettings(app, "1111")));
        }
    }

    /** The NFC reader, opened from the Scan tile's NFC button with the camera allowed. */
    private static com.albelix.home.NFCReader nfcReader(StartedApp app) {
        // The camera is granted so that the Scan tile opens the scanner, where the NFC button
        // sits.
        shadowOf((Application) app.context).grantPermissions(Manifest.permission.CAMERA);
        QRCodeScannActivity scanner = (QRCodeScannActivity) Screens.pressTile(Screens.home(app, "Scan"), "Scan");
        scanner.findViewById(R.id.scan_button).performClick();
        // Clicking scan_button must start the NFC reader within 5 s.
        return (com.albelix.home.NFCReader) StartedApp.next(scanner, 5000);
    }

    /** From the Scan tile's NFC button: a tag read by the NFC reader is stored as an NFC scan, and its module link opens the module. */
    @Test
    public void anNfcTagOpensItsModule() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.home.NFCReader reader = nfcReader(app);
            // An NDEF_DISCOVERED intent holding one message with one URI record, as the platform
            // delivers when a tag is read.
            Intent tag = new Intent(android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES,
                    new android.os.Parcelable[] {new android.nfc.NdefMessage(android.nfc.NdefRecord.createUri("mfa://module/51"))});
            // onNewIntent is called directly, as when a tag is read while the reader is already in
            // front.
            reader.onNewIntent(tag);
            assertEquals("NFC", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", null));
            // The module link on the tag opens the same schedule list as the scanned QR code.
            assertTrue(StartedApp.next(reader, 10000) instanceof com.albelix.mfClass.MFActivityScheduleList);
        }
    }

    /** A tag read by the NFC reader that holds plain text, or no NDEF message, opens nothing and is stored as no scan. */
    @Test
    public void anNfcTagWithoutALinkOpensNothing() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.home.NFCReader reader = nfcReader(app);
            reader.onNewIntent(new Intent(android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES,
                    new android.os.Parcelable[] {new android.nfc.NdefMessage(android.nfc.NdefRecord.createTextRecord("en", "Gym floor"))}));
            reader.onNewIntent(new Intent(android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED));
            // Neither tag stored a scan type, so SHARED_PREFERENCE_SCAN_TYPE is still unset.
            assertNull(AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", null));
            assertNull(shadowOf(reader).getNextStartedActivity());
        }
    }

    /** From the start, a tag carrying a module link, read on the home screen: the main screen's NFC filter takes it, and its module opens (each screen given its intent through a Parcel, as on a device). */
    @Test
    public void aTagWithAModuleLinkOpensItsModuleFromTheMainScreen() throws Exception {
        try (StartedApp app = new StartedApp()) {
            android.app.Activity main = Screens.home(app, "Club info");
            // The link is both the intent's data and the tag's URI record, and the package manager
            // must resolve this intent to MainActivity. That proves the main screen's filter
            // accepts such tags.
            Intent tag = new Intent(android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED, android.net.Uri.parse("mfa://module/32"))
                    .putExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES, new android.os.Parcelable[] {
                            new android.nfc.NdefMessage(android.nfc.NdefRecord.createUri("mfa://module/32"))});
            assertEquals(com.albelix.home.MainActivity.class.getName(),
                    app.context.getPackageManager().resolveActivity(tag, 0).activityInfo.name);
            // The tag is delivered to the running main screen through the instrumentation, as the
            // platform would for a screen already open.
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, tag);
            // The first screen opened is an intermediate loader. The screen it opens in turn must
            // be the info list for module 32.
            android.app.Activity loader = Screens.nextThroughParcel(main, 10000);
            assertTrue(String.valueOf(loader), Screens.nextThroughParcel(loader, 10000) instanceof com.albelix.info.InfoListViewActivity);
        }
    }

    /** The start stores the app config's legal page; the profile's preferences open it in the web screen. */
    @Test
    public void theLegalInformationRowOpensTheServersPage() throws Exception {
        try (StartedApp app = new StartedApp()) {
            // Reaching the home runs the app's start, which stores the legal page from the app
            // config.
            support.Screens.home(app, "Club info");
            com.albelix.v2.profile.ProfileActivity profile = Robolectric.buildActivity(com.albelix.v2.profile.ProfileActivity.class).setup().get();
            androidx.recyclerview.widget.RecyclerView menu = profile.binding.recyclerView;
            menu.measure(0, 0);
            menu.layout(0, 0, 480, 4000);
            support.Screens.tap(menu, profile.getString(R.string.profile_preferences));
            com.albelix.v2.preferences.PreferencesActivity prefs = (com.albelix.v2.preferences.PreferencesActivity) StartedApp.next(profile, 5000);
            tapSection(prefs, NavigationSection.WEB_VIEW);
            com.albelix.myfitapplib.ActivityWebView web = (com.albelix.myfitapplib.ActivityWebView) StartedApp.next(prefs, 5000);
            // The web screen must have loaded the server's URL followed by /pages/LEGAL_INFO.
            assertEquals(app.server.url() + "/pages/LEGAL_INFO", shadowOf(web.webView).getLastLoadedUrl());
        }
    }

    /** The preferences list the staff log in, which opens its screen. */
    @Test
    public void thePreferencesOpenTheStaffLogIn() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.v2.preferences.PreferencesActivity prefs =
                    Robolectric.buildActivity(com.albelix.v2.preferences.PreferencesActivity.class).setup().get();
            // The preferences are built without any start or login first, and they must still list
            // the staff login row.
            tapSection(prefs, NavigationSection.STAFF_LOGIN);
            // Only the intent the row starts is checked. The staff login screen itself is never
            // built.
            assertEquals(com.albelix.v2.trainerLogin.view.StaffLoginActivity.class.getName(),
                    shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
