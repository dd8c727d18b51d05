package com.albelix.locationFinder;

import static org.junit.Assert.assertEquals;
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
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.utils.DeepLinkIntentFactory;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.locationfinder.LocationFinderFragment;
import app.navigation3.NavigationSection;
import app.session.AppSession;
import home.ScreenFragment;
import mf.UserStore;
import settings.DeveloperSettingsFragment;
import support.StartedApp;
import users.ExternalUser;

/** Part 11's jobs: location finder, scanning, a screen module and the developer settings. */
@RunWith(RobolectricTestRunner.class)
public class LocationJobsTest {

    private static Intent moduleIntent(StartedApp app, JSONObject module) {
        return DeepLinkIntentFactory.buildModuleIntent(app.context, Module.getModule(module));
    }

    /** The device is online: its active network reaches the internet. */
    static void online(StartedApp app) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) app.context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** The finder lists the stand-in's locations near the device's position, nearest first. */
    @Test
    public void theLocationFinderListsTheNearestLocations() throws Exception {
        try (StartedApp app = new StartedApp()) {
            shadowOf((Application) app.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            TabActivity tabs = Robolectric.buildActivity(TabActivity.class,
                    moduleIntent(app, new JSONObject().put("id", 27).put("type", 27).put("name", "Find a centre"))).setup().get();
            StartedApp.await(() -> false, 500);
            LocationFinderFragment finder = null;
            for (Object page : tabs.items) if (page instanceof LocationFinderFragment) finder = (LocationFinderFragment) page;
            android.location.Location fix = new android.location.Location("gps");
            fix.setLatitude(51.4886);
            fix.setLongitude(-0.1106);
            finder.onLocationChanged(fix);
            LocationFinderFragment list = finder;
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> list.clubs != null && list.clubs.size() == 3, 10000));
            assertEquals("Kennington Leisure Centre", ((Location) list.clubs.get(0)).getName());
        }
    }

    /** A scanned code is stored as a QR scan and opened as an app link. */
    @Test
    public void aScannedCodeOpensItsLink() throws Exception {
        try (StartedApp app = new StartedApp()) {
            shadowOf((Application) app.context).grantPermissions(Manifest.permission.CAMERA);
            QRCodeScannActivity scanner = Robolectric.buildActivity(QRCodeScannActivity.class,
                    moduleIntent(app, new JSONObject().put("id", 20).put("type", 20).put("name", "Scan"))).setup().get();
            scanner.barcodeCallback.barcodeResult(new BarcodeResult(
                    new Result("mfa://module/11", null, null, BarcodeFormat.QR_CODE), null));
            Intent opened = shadowOf(scanner).getNextStartedActivity();
            assertEquals(ModuleLoaderActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("mfa://module/11", opened.getDataString());
            assertEquals("QR", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", null));
        }
    }

    /** A screen module shows the tiles of its screen. */
    @Test
    public void aScreenModuleShowsItsScreensTiles() throws Exception {
        try (StartedApp app = new StartedApp()) {
            online(app);
            ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class,
                    moduleIntent(app, new JSONObject().put("id", 15).put("type", 15).put("name", "More").put("screenId", "s1"))).setup().get();
            ScreenFragment fragment = (ScreenFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertTrue(String.valueOf(app.server.log), StartedApp.await(() -> app.server.log.contains("GET /proxy/mob/screen/s1")
                    && fragment.tiles != null && !fragment.tiles.isEmpty(), 10000));
        }
    }

    /** The developer settings show the member's id and switch the dark theme. */
    @Test
    public void theDeveloperSettingsShowTheMemberAndSwitchTheTheme() throws Exception {
        try (StartedApp app = new StartedApp()) {
            UserStore.save(new ExternalUser("", "m-1").withProviderType("mf"));
            DeveloperActivity screen = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
            DeveloperSettingsFragment settings = (DeveloperSettingsFragment)
                    screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals("m-1", settings.screen.findPreference("user_id").getSummary().toString());
            boolean dark = AppSession.getInstance().isDarkThemeEnabled();
            settings.screen.findPreference("dark_theme_enabled").performClick();
            assertEquals(!dark, AppSession.getInstance().isDarkThemeEnabled());
        }
    }

    /** A tag read by the NFC reader is stored as an NFC scan and its link opened. */
    @Test
    public void anNfcTagOpensItsLink() throws Exception {
        try (StartedApp app = new StartedApp()) {
            QRCodeScannActivity scanner = Robolectric.buildActivity(QRCodeScannActivity.class,
                    moduleIntent(app, new JSONObject().put("id", 20).put("type", 20).put("name", "Scan"))).setup().get();
            scanner.openNfcReader();
            Intent readerIntent = shadowOf(scanner).getNextStartedActivity();
            com.albelix.home.NFCReader reader = Robolectric.buildActivity(com.albelix.home.NFCReader.class, readerIntent).setup().get();
            Intent tag = new Intent(android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_NDEF_MESSAGES,
                    new android.os.Parcelable[] {new android.nfc.NdefMessage(android.nfc.NdefRecord.createUri("https://example.org/checkin"))});
            reader.onNewIntent(tag);
            assertEquals("NFC", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", null));
            Intent opened = shadowOf(reader).getNextStartedActivity();
            assertEquals("com.albelix.myfitapplib.ActivityWebView", opened.getComponent().getClassName());
            com.albelix.module.WebModule page = org.parceler.Parcels.unwrap(opened.getParcelableExtra("Module_PARCEL_KEY"));
            assertEquals("https://example.org/checkin", page.getWebViewUrl());
        }
    }

    /** The preferences list the staff log in, which opens its screen. */
    @Test
    public void thePreferencesOpenTheStaffLogIn() throws Exception {
        try (StartedApp app = new StartedApp()) {
            com.albelix.v2.preferences.PreferencesActivity prefs =
                    Robolectric.buildActivity(com.albelix.v2.preferences.PreferencesActivity.class).setup().get();
            int at = 0;
            while (prefs.getPreferenceItems().get(at).getType() != NavigationSection.STAFF_LOGIN) at++;
            androidx.recyclerview.widget.RecyclerView list = prefs.findViewById(R.id.recycler_view);
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            list.findViewHolderForAdapterPosition(at).itemView.performClick();
            assertEquals(com.albelix.v2.trainerLogin.view.StaffLoginActivity.class.getName(),
                    shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
