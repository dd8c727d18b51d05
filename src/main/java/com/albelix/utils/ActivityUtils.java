package com.albelix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.api.ApiException;
import app.network.request.MfRequest;
import com.albelix.mfClass.OneShotHandler;
import app.session.AppSession;
import club.Club;
import club.ClubInfo;
import mf.UserStore;
import users.ExternalUser;
import app.session.ClubService;

/**
 * The app's shared helpers for screens, links, tokens, the network and logging out. AppUtils is
 * the same class under its other name.
 */
public class ActivityUtils {

    /** The app's own deep links: mfa://module/12 opens module 12. */
    public static final String DEEP_LINK_SCHEME = "mfa";
    private static final String TOKEN_KEY_ALIAS = "MF_Proxy_AccessTokenkey";
    /** True while the forced-logout notice is on screen, so that it is shown once. */
    public static boolean forceLogoutShowing;

    protected ActivityUtils() {
    }

    // ---------------------------------------------------------------- screens

    /** Makes the layout's toolbar (R.id.toolbar) the action bar, with the back arrow when asked. */
    public static void setupToolbar(Activity activity, Boolean showHome) {
        if (!(activity instanceof AppCompatActivity)) return;
        AppCompatActivity compat = (AppCompatActivity) activity;
        View toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar && compat.getSupportActionBar() == null) {
            compat.setSupportActionBar((Toolbar) toolbar);
        }
        ActionBar actionBar = compat.getSupportActionBar();
        if (actionBar != null) {
            boolean home = Boolean.TRUE.equals(showHome);
            if (activity instanceof BaseActivity) ((BaseActivity) activity).showHome = home;
            actionBar.setDisplayHomeAsUpEnabled(home);
            actionBar.setHomeButtonEnabled(home);
        }
    }

    public static void configureActionBar(Activity activity, Boolean showHome) { setupToolbar(activity, showHome); }
    public static void configureActivity(Activity activity, Boolean showHome) { setupToolbar(activity, showHome); }
    public static void initActivity(Activity activity, Boolean showHome) { setupToolbar(activity, showHome); }
    public static void setupActivity(Activity activity, Boolean showHome) { setupToolbar(activity, showHome); }
    public static void setDisplayHomeAsUp(Activity activity, Boolean showHome) { setupToolbar(activity, showHome); }
    public static void showBackButton(Activity activity, Boolean showHome) { setupToolbar(activity, showHome); }
    public static void enableHomeButton(Activity activity, Boolean showHome) { setupToolbar(activity, showHome); }
    public static void setFlag(Activity activity, Boolean showHome) { setupToolbar(activity, showHome); }

    /** The toolbar and a status bar whose icons read on the app's colours. */
    public static void setupWindow(Activity activity, Boolean showHome) {
        setupToolbar(activity, showHome);
        applyStatusBarStyle(activity, true);
    }

    public static void applyWindowStyle(Activity activity, Boolean showHome) { setupWindow(activity, showHome); }
    public static void applyTheme(Activity activity, Boolean showHome) { setupWindow(activity, showHome); }
    public static void configureWindow(Activity activity, Boolean showHome) { setupWindow(activity, showHome); }

    /** Dark status bar icons on a light theme, light ones on the dark theme when lightBar is false. */
    public static void applyStatusBarStyle(Activity activity, boolean lightBar) {
        WindowInsetsControllerCompat controller =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.setAppearanceLightStatusBars(lightBar && !AppSession.getInstance().isDarkThemeEnabled());
    }

    public static void setKeepScreenOn(Activity activity, Boolean keepOn) {
        if (Boolean.TRUE.equals(keepOn)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void setPortraitOnly(Activity activity, Boolean portrait) {
        activity.setRequestedOrientation(Boolean.TRUE.equals(portrait)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** The colour of the toolbar's text and icons. */
    public static int getToolbarTextColor(Context context) {
        return AppSession.getInstance().isDarkThemeEnabled() ? Color.WHITE : Color.BLACK;
    }

    public static void showMessage(Context context, String message) {
        if (context != null && message != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Tells the user what went wrong with a request. */
    public static void showApiError(Context context, ApiException exception) {
        if (exception == null) return;
        String text = exception.getDescription() != null ? exception.getDescription() : exception.getErrorTitle();
        showMessage(context, text);
    }

    public static void handleError(Context context, ApiException exception) {
        showApiError(context, exception);
    }

    public static void showErrorMessage(Context context) {
        showMessage(context, context.getString(R.string.default_unknown_error_message));
    }

    // ---------------------------------------------------------------- colours and text

    /** A colour written as "#rrggbb" or "#aarrggbb" (the # may be left out); gray when unreadable. */
    public static int parseColor(String color) {
        if (color == null || color.isEmpty()) return Color.GRAY;
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }

    public static int colorFromString(String color) { return parseColor(color); }

    /**
     * A colour of its own for each text (a member's id or e-mail), for initials badges: dark enough
     * for white initials on every hue (4.5:1 or more).
     */
    public static int colorForText(String text) {
        int hash = text == null ? 0 : text.hashCode();
        float[] hsv = {Math.abs(hash % 360), 0.45f, 0.47f};
        return Color.HSVToColor(hsv);
    }

    public static int getColorFor(Object id) { return colorForText(String.valueOf(id)); }
    public static int getBackgroundColor(Object id) { return colorForText(String.valueOf(id)); }

    /** The first letters of the first and last words of a name, in capitals ("Ann Lee" gives "AL"). */
    public static String getInitials(String name) {
        if (name == null) return "";
        String[] words = name.trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        if (words.length > 0 && !words[0].isEmpty()) initials.append(words[0].charAt(0));
        if (words.length > 1) initials.append(words[words.length - 1].charAt(0));
        return initials.toString().toUpperCase(Locale.getDefault());
    }

    /** A name with each word capitalised. */
    public static String formatName(String name) {
        if (name == null) return "";
        StringBuilder out = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1).toLowerCase(Locale.getDefault()));
        }
        return out.toString();
    }

    /** A price with its currency symbol, to two decimals ("£", 4.5 gives "£4.50"). */
    public static String formatPrice(String currency, Object amount) {
        double value;
        try {
            value = Double.parseDouble(String.valueOf(amount));
        } catch (NumberFormatException e) {
            value = 0;
        }
        String symbol = currency == null ? "" : currency;
        try {
            // The back ends give the currency's code ("GBP"); its symbol goes before the amount.
            symbol = java.util.Currency.getInstance(symbol).getSymbol(Locale.UK);
        } catch (IllegalArgumentException e) {
            // a symbol already, or none
        }
        return symbol + String.format(Locale.UK, "%.2f", value);
    }

    public static String readStream(InputStream stream) {
        if (stream == null) return "";
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) text.append(line).append('\n');
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return text.toString();
    }

    // ---------------------------------------------------------------- links

    /** An app deep link: mfa://... */
    public static boolean isDeepLink(String link) {
        if (link == null) return false;
        Uri uri = Uri.parse(link);
        return DEEP_LINK_SCHEME.equalsIgnoreCase(uri.getScheme());
    }

    public static boolean isAppLink(String link) { return isDeepLink(link); }

    /** A web address: http or https with a host. */
    public static boolean isUrl(String link) {
        if (link == null) return false;
        Uri uri = Uri.parse(link.trim());
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && uri.getHost() != null && !uri.getHost().isEmpty();
    }

    public static boolean isValidUrl(String link) { return isUrl(link); }
    public static boolean isWebLink(String link) { return isUrl(link); }

    /** A web address of the app's own server: a link into the app. */
    public static boolean isUniversalLink(String link) {
        if (!isUrl(link)) return false;
        String host = Uri.parse(Preferences.getServerUrl(App.instance)).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(link).getHost());
    }

    public static boolean isInternalUrl(String link) { return isUniversalLink(link); }

    /** A universal link made to share a screen (its path starts with /share). */
    public static boolean isSharingUrl(String link) {
        return isUniversalLink(link) && Uri.parse(link).getPath() != null && Uri.parse(link).getPath().startsWith("/share");
    }

    public static void openExternalUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The intents that open a link: the app's own screen for a deep or universal link, else the browser. */
    public static ArrayList<Intent> resolveIntents(Context context, String link) {
        ArrayList<Intent> intents = new ArrayList<>();
        if (link == null) return intents;
        if (isDeepLink(link) || isUniversalLink(link)) {
            Intent intent = new Intent(context, com.albelix.splash.ModuleLoaderActivity.class);
            if (isDeepLink(link)) intent.putExtra("DEEP_LINK_PARCEL_KEY", link);
            else intent.setData(Uri.parse(link));
            intents.add(intent);
        } else {
            intents.add(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
        return intents;
    }

    public static ArrayList<Intent> buildIntents(Context context, String link) { return resolveIntents(context, link); }
    public static ArrayList<Intent> resolveDeepLinkIntents(Context context, String link) { return resolveIntents(context, link); }

    // ---------------------------------------------------------------- start-up

    /** The splash's check before anything starts: a rooted device gets the rooted-device screen. */
    public static boolean shouldSkipSplash(Activity activity) {
        return isDeviceRooted(activity);
    }

    /** The splash must run again: the session was reset and wants a restart. */
    public static boolean shouldRestartSplash() {
        return AppSession.getInstance().restartRequired;
    }

    /** The splash must run again: the session wants a restart, or a club was chosen in the drawer (setClubChanged, cleared once the splash is done). */
    public static boolean shouldRelaunch() {
        return shouldRestartSplash() || AppSession.getInstance().getPreferences().getBoolean("SHARED_PREFERENCE_CLUB_CHANGED", false);
    }

    /** Whether the app has been opened before on this device (a club was ever chosen). */
    public static boolean hasLaunchedBefore() {
        return AppSession.getInstance().getPreferences().getBoolean("AppdidMigrate", false);
    }

    /** A rooted device: a su binary on one of the usual paths, or a test-keys build. */
    public static boolean isDeviceRooted(Context context) {
        String tags = Build.TAGS;
        return (tags != null && tags.contains("test-keys")) || root.RootCheckDrawableLoader.hasRootBinary("su");
    }

    /** Keeps the signed-in state of the main screen's menu in the preferences. */
    public static void updateLoginState(Context context, boolean loggedIn) {
        AppSession.getInstance().getEditor().putBoolean("SHARED_PREFERENCE_LOGGED_IN", loggedIn).apply();
    }

    // ---------------------------------------------------------------- clubs

    /** Stores the clubs of a club list; the first becomes the selected club when asked or when none is. */
    public static void storeClubs(Collection<?> clubs, boolean select) {
        if (clubs == null) return;
        Club first = null;
        for (Object item : clubs) {
            Club club = item instanceof Club ? (Club) item
                    : item instanceof ClubInfo ? new Club(((ClubInfo) item).id, ((ClubInfo) item).klubName,
                    ((ClubInfo) item).zip, ((ClubInfo) item).city) : null;
            if (club == null) continue;
            ClubService.addClub(club);
            if (first == null) first = club;
        }
        if (first != null && (select || AppSession.getInstance().getClubId() == 0)) {
            AppSession.getInstance().setClubId(first.id);
        }
    }

    public static void updateList(Collection<?> clubs, boolean select) { storeClubs(clubs, select); }
    public static void processResults(Collection<?> clubs, boolean select) { storeClubs(clubs, select); }

    // ---------------------------------------------------------------- network

    public static boolean isNetworkConnected(Context context) {
        Context ctx = context != null ? context : App.instance;
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities != null) return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        android.net.NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() { return isNetworkConnected(App.instance); }
    public static boolean isInternetConnected() { return isNetworkConnected(App.instance); }
    public static boolean isOnline() { return isNetworkConnected(App.instance); }

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(App.instance).areNotificationsEnabled();
    }

    /** Push messages are on in the app's configuration and allowed by the system. */
    public static boolean isPushEnabled() {
        return AppSession.getInstance().isPushNotificationsEnabled() && areNotificationsEnabled();
    }

    /** The AWS region of a region name such as "eu-west-1" (eu-west-1 when unknown). */
    public static Region parseRegion(String name) {
        try {
            return Region.getRegion(Regions.fromName(name));
        } catch (Exception e) {
            return Region.getRegion(Regions.EU_WEST_1);
        }
    }

    public static Region getRegion(String name) { return parseRegion(name); }

    // ---------------------------------------------------------------- tokens

    /** The payload (the JSON text) of a JWT: its middle part, base64url-decoded; null when unreadable. */
    public static String decodeToken(String jwt) {
        if (jwt == null) return null;
        String[] parts = jwt.split("\\.");
        if (parts.length < 2) return null;
        try {
            return new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String decodeTokenPayload(String jwt) { return decodeToken(jwt); }
    public static String decodeJwtPayload(String jwt) { return decodeToken(jwt); }
    public static String decode(String jwt) { return decodeToken(jwt); }

    /** Creates the key in the Android key store that keeps the access token encrypted. */
    public static void generateAccessTokenKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(TOKEN_KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        generator.generateKey();
    }

    /** The text encrypted with AES/GCM: base64 of the 12-byte IV followed by the cipher text. */
    public static String encrypt(String text, SecretKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] iv = cipher.getIV();
        byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + data.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(data, 0, out, iv.length, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Decrypts what encrypt wrote with the access-token key of the key store. */
    public static String decryptToken(String encrypted) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey key = (SecretKey) keyStore.getKey(TOKEN_KEY_ALIAS, null);
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
        return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
    }

    /** The client secret as the token endpoint takes it. */
    public static String encodeSecret(String secret) {
        return secret;
    }

    /** HMAC-SHA256 of the data with the key, in hex. */
    public static String sign(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] bytes = mac.doFinal(String.valueOf(data).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }

    // ---------------------------------------------------------------- logging out

    /**
     * Logs out of one booking provider (its stored user is removed; the listener, when given, is
     * told true) or, with a null provider id, out of the account: every provider user of the
     * account is removed and the server's user/logout (MfRequest kind 3) gives the installation a
     * new, logged-out member in place of the app's user; OneShotHandler kind 16 tells the listener.
     */
    public static void logoutProvider(String providerId, ResultListener listener) {
        if (providerId != null) {
            UserStore.removeUserByProvider(providerId);
            if (listener != null) listener.onResult(Boolean.TRUE, null);
            return;
        }
        String accountId = AppSession.getAccountId();
        for (ExternalUser user : UserStore.getAllExternalUsersAccounts(accountId)) {
            if (!"mf".equalsIgnoreCase(user.getProviderType())) {
                UserStore.removeUserByProvider(user.getProviderId());
            }
        }
        MfRequest request = new MfRequest(new OneShotHandler(16, null, listener), 3);
        request.httpMethod = "POST";
        request.execute();
    }

    public static void logout(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void forceLogout(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void forceLogoutByProvider(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void signOut(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void performLogout(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void runTask(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void execute(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void registerProvider(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void runForProvider(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void putProviderValue(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void saveProviderData(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void setProviderToken(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void setProviderUser(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void saveToken(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }
    public static void clearCache(String providerId, ResultListener listener) { logoutProvider(providerId, listener); }

    /** Reloads the signed-in user of the session, then tells the listener. */
    public static void refreshUserSession(ResultListener listener) {
        AppSession.getInstance().refreshCurrentUser();
        notifySuccess(listener);
    }

    public static void notifySuccess(ResultListener listener) {
        if (listener != null) listener.onResult(Boolean.TRUE, null);
    }

    // ---------------------------------------------------------------- analytics

    /** Records an activity event (a module opened, a code scanned, ...) with its source. */
    public static void logActivity(SourceInfo source, ActivityEventType type, Module module) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.module = module;
        event.putHeadParam(type.getValue(), "eventType");
        if (source != null) event.putSourceInfo(source);
        event.recordEvent();
    }

    /** Records the opening of a module (or a club search) with where it was opened from. */
    public static void logModuleEvent(ActivityEventType type, Module module, Integer clubId, EventSourceType sourceType,
                                      String sourceId, String searchTerm, String filter) {
        AnalyticsEvent event = new AnalyticsEvent();
        event.module = module;
        event.putHeadParam(type.getValue(), "eventType");
        if (clubId != null) event.putHeadParam(clubId, "clubId");
        if (sourceType != null) event.putHeadParam(sourceType.getValue(), "sourceTypeId");
        event.putHeadParam(sourceId, "sourceId");
        if (searchTerm != null && !searchTerm.isEmpty()) event.putDetailParam("searchTerm", searchTerm);
        if (filter != null && !filter.isEmpty()) event.putDetailParam("filter", filter);
        event.recordEvent();
    }
}
