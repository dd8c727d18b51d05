/*
 * Sets up process-wide state when the application starts and offers shared helpers to the rest of
 * the program. onCreate works in a fixed order: it publishes the static instance, applies the
 * saved language and theme, installs the crash handler, then migrates and opens the encrypted
 * Realm database. After that it imports stored clubs once, builds the typeface cache holder,
 * renews the session id when needed and records an app-start analytics event. Last it registers
 * activity callbacks, two notification channels and a connectivity receiver. loadTypeface and
 * getHttpClient build their values lazily and keep them on this object for later calls.
 */
package com.albelix.myfitapplib;

import actionbar.ActionBarController;

import app.dispatch2.AgreementsCallback;

import app.actions.IapSubscriptionService;
import app.background.DispatchReceiver;
import app.crash.CrashHandler;
import app.device.DeviceIdentity;
import app.playback.TaskRunner;
import app.session.AppSession;
import app.session.ClubService;
import app.sso.ActivityTracker;
import app.theme.ThemeManager;
import app.ui.binding.ViewBindingHolder;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Handler;

import club.Club;

import club.ClubInfo;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.logging.LogFactory;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.StartupRunnable;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.CommonUtils;
import com.albelix.utils.DatabaseMigration;
import com.albelix.utils.EventSourceType;

import okhttp3.OkHttpClient;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.chuckerteam.chucker.api.RetentionManager;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import signing.AwsSigningInterceptor;

public class App extends Application {
    /**
     * Assigned at the start of onCreate, so attachBaseContext can use a null value to tell that
     * onCreate has not run yet.
     */
    public static App instance;
    public static Context baseContext;
    public OkHttpClient networkClient;
    /**
     * Built on the first getHttpClient call and returned unchanged by every later call.
     */
    public OkHttpClient apiClient;
    public ArrayList pendingList= new ArrayList();
public static long startTime;
    public final ActivityTracker activityTracker =  new ActivityTracker();

    /**
     * Returns baseContext when it is set, otherwise the application instance; both are null until
     * onCreate has run.
     */
    public static Context currentContext()
    {
        return baseContext!=null?baseContext:instance;
    }

    public static Context getContext()
    {
        return currentContext();
    }

    /**
     * Counts as recently active when either the stored close time or the stored GUID time is
     * within 45 seconds of now. A missing key reads as 0, so its difference is the full epoch time
     * and fails the test. For example, a close 30000 ms ago gives 30000 <= 45000, so the result is
     * true.
     */
    public static boolean wasRecentlyActive()
    {
       long appCloseTime= AppSession.getInstance().getPreferences().getLong("SHARED_PREFERENCE_APP_CLOSE_TIME", 0);
        long appGuidTime= AppSession.getInstance().getPreferences().getLong("SHARED_PREFERENCE_GUID_SET_TIME", 0);

        long diff1=new Date().getTime()-appCloseTime;
        long diff2=new Date().getTime()-appGuidTime;

        return ((diff1)<=45000 || (diff2)<=45000);
    }

    public final void clearPending()
    {
        pendingList.clear();
    }



    /**
     * On the first attach, instance is still null, so the base context is passed through
     * unchanged. Later attaches wrap it in the session's saved language.
     */
    @Override
    public final void attachBaseContext(Context base) {
        if(instance!=null) {
            AppSession session = AppSession.getInstance();
            super.attachBaseContext(session.applyLanguage(base, session.getLanguage()));
        }
        else super.attachBaseContext(base);
    }

    /**
     * Falls back to an empty string when the package's own info cannot be found.
     */
    public final String getAppLabel()
    {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        final CharSequence applicationLabel = applicationInfo.loadLabel(getPackageManager());
        final String stringApplicationLabel = String.valueOf(applicationLabel);
        return stringApplicationLabel;
    }

    /**
     * Needs the state holder that onCreate builds, because its target map is the typeface cache.
     * Names are matched case-insensitively with hyphens and underscores removed, so
     * "Roboto-Condensed_Bold" becomes "robotocondensedbold". A null or unknown name loads the
     * regular condensed font.
     */
    public final Typeface loadTypeface(final String name) {
        ViewBindingHolder viewBindingHolder = state;
        final HashMap<String, Typeface> localHM = (HashMap<String, Typeface>) viewBindingHolder.target;
        Typeface t = localHM.get(name);
        if (t == null) {
            int fontRes = R.raw.roboto_condensed_regular;
            if (name != null) {
                String compare=name.toLowerCase().replace("-","").replace("_","");
                switch(compare)
                {case "robotocondensedbold":
                    fontRes=R.raw.robotocondensedbold;break;
                    case "robotobold":
                        fontRes=R.raw.robotobold;break;
                    case "fontawesome":
                    case "fontawesomewebfont": fontRes=R.raw.fontawesomewebfont;break;
                    default: fontRes=R.raw.roboto_condensed_regular;
                }

            }

            Typeface tf = null;
            App instance = (App)viewBindingHolder.source;
            InputStream is = null;
            try {
                is = instance.getResources().openRawResource(fontRes);
            } catch (Resources.NotFoundException e) {

            }
            // Typeface.createFromFile needs a real file, so the raw resource is copied to a temp
            // file in the cache directory. The file is named by the current millisecond and
            // deleted once the font is loaded.
            String outPath = instance.getCacheDir() + "/tmp" + System.currentTimeMillis() + ".raw";
            try {
                // The buffer is sized from available(), and the loop copies until read returns 0
                // or -1.
                byte[] buffer = new byte[is.available()];
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outPath))) {
                    int l = 0;

                    while ((l = is.read(buffer)) > 0)
                        bos.write(buffer, 0, l);
                }
                tf = Typeface.createFromFile(outPath);
                // clean up
                new File(outPath).delete();
            } catch (IOException e) {
                tf = null;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            // A failed load returns Typeface.DEFAULT without caching it, so a later call tries
            // again. A successful load is cached under the name exactly as passed, so "robotobold"
            // and "Roboto-Bold" get separate entries.
            if (tf == null) {
                t = Typeface.DEFAULT;
            } else {
                t = tf;
                localHM.put(name, tf);
            }
        }
        return t;
    }

    /**
     * Each request is first signed by AwsSigningInterceptor, using the Cognito credentials and the
     * region stored under "SHARED_PREFERENCE_APP_SUNC_REGION". Interceptors run in the order they
     * are added, so Chucker then records the signed request and keeps it for one hour. Connect and
     * read timeouts are 20 and 29 seconds.
     */
    public final OkHttpClient getHttpClient()
    {
        if(this.apiClient ==null)
        {
            CognitoCachingCredentialsProvider provider=AgreementsCallback.getInstance().getCredentialsProvider();

            AwsSigningInterceptor signingInterceptor=new AwsSigningInterceptor(provider, AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_SUNC_REGION",null));
            ChuckerCollector collector = new ChuckerCollector(this.getApplicationContext(), true, RetentionManager.Period.ONE_HOUR);
            ChuckerInterceptor chuckInterceptor= new ChuckerInterceptor.Builder(this.getApplicationContext())
                    .collector(collector)
                    .build();
            this.apiClient = new OkHttpClient.Builder()
                    .connectTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(29L, TimeUnit.SECONDS)
                    .addInterceptor(signingInterceptor)
                    .addInterceptor(chuckInterceptor)
                    .build();
        }
        return this.apiClient;
    }

    /**
     * Returns an empty string instead of throwing when the package info is missing.
     */
    public final String getVersionName()
    {
        String versionName="";
        try {
            PackageInfo pInfo = App.this.getPackageManager().getPackageInfo(App.this.getPackageName(), 0);
            versionName = pInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the integer version code as decimal text, or an empty string when the package info
     * is missing.
     */
    public final String getVersionCode()
    {
        int verCode=0;
        try {
            PackageInfo pInfo = App.this.getPackageManager().getPackageInfo(App.this.getPackageName(), 0);
            verCode= pInfo.versionCode;
            return Integer.toString(verCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Re-applies the saved language after any configuration change, so the app keeps its chosen
     * locale. Nothing is done when no language is saved.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if(AppSession.getInstance().getLanguage()!=null)
        AppSession.getInstance().applyLanguage(this, AppSession.getInstance().getLanguage());
    }
    /**
     * Created in onCreate: source holds this App and target holds the name-to-Typeface cache that
     * loadTypeface reads and fills.
     */
    public ViewBindingHolder state;
    public DispatchReceiver connectivityReceiver;

    @SuppressLint("ApplySharedPref")
    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first, because the migration code below and attachBaseContext both depend on
        // App.instance.
        instance=this;
        if(AppSession.getInstance().getLanguage()!=null)
        AppSession.getInstance().applyLanguage(this, AppSession.getInstance().getLanguage());
        ThemeManager.init(this, AppSession.getInstance().getThemeConfig());
        CrashHandler crashHandler= CrashHandler.getInstance();
        crashHandler.attachToMainThread(this);
        // Realm.init has to come before any RealmConfiguration is built or any Realm is opened.
        Realm.init(this);

        // One-time copy of the old unencrypted database into an encrypted file
        SharedPreferences migrationPrefs = App.instance.getSharedPreferences("com.myfitapp.migration", Context.MODE_PRIVATE);
        // Runs once, guarded by "migrate_3_25" in its own preference file. The legacy config opens
        // the unencrypted default database at schema 6 and writes an encrypted copy to
        // "com.myfitapp.realm", unless that file already exists. The flag is stored with commit,
        // which writes at once, even when the copy is skipped.
        if (!migrationPrefs.getBoolean("migrate_3_25", false)) {
            RealmConfiguration legacyConfig = new RealmConfiguration.Builder()
                    .schemaVersion(6L)
                    .migration(new DatabaseMigration(0))
                    .build();
            File realmFile = new File(App.instance.getFilesDir(), "com.myfitapp.realm");
            if (!realmFile.exists()) {
                Realm realm = Realm.getInstance(legacyConfig);
                realm.writeEncryptedCopyTo(realmFile, CommonUtils.getRealmKey());
                realm.close();
            }
            SharedPreferences.Editor migrationEditor = migrationPrefs.edit();
            migrationEditor.putBoolean("migrate_3_25", true);
            migrationEditor.commit();
        }
        // Must match the copy above in name and key, or the migrated file could not be opened.
        // Schema 15 with DatabaseMigration upgrades older stored schemas.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .schemaVersion(15L)
                .migration(new DatabaseMigration(0))
                .name("com.myfitapp.realm")
                .encryptionKey(CommonUtils.getRealmKey())
                .build();
        Realm.setDefaultConfiguration(realmConfig);

           // The native library is loaded before the prewarm thread starts.
           System.loadLibrary("sqlcipher");
           new Thread(new TaskRunner(this, 25), "MFADatabase-prewarm").start();

        // Import the stored clubs on first run or when no club is known yet
        if(!AppSession.getInstance().getPreferences().getBoolean("AppdidMigrate",false) || (AppSession.getInstance().getActiveClubId()==0 && ClubService.getAll().size()<=0)) {

            try {
                ArrayList<ClubInfo> clubs = ActionBarController.getStoredClubs();
                final SharedPreferences preferences = App.instance.getSharedPreferences("CONFIG", MODE_PRIVATE);
                long activeClubId = preferences.getInt("active_club", -1);
                for (ClubInfo club1 : clubs) {

                    try {

                        Club club = new Club(club1.id, club1.klubName, club1.zip, club1.city);

                        if (activeClubId == club1.id)
                        {
                            AppSession.getInstance().setActiveClubId(club1.id);
                        }
                        ClubService.addClub(club);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
                editor.putBoolean("isFixedClubApp", false);
                editor.apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
            editor.putBoolean("AppdidMigrate", true);
            editor.apply();

        }

        IapSubscriptionService.getAllPendingSubscriptionAsync().thenAccept((consumer)->{
            ArrayList<?> pendingLists= (ArrayList<?>) consumer;

        });



        // The developer counter goes 1 to 2, and both 0 and anything above 1 reset to 0. A
        // negative value is raised by one, so -3 becomes -2. commit writes it before onCreate goes
        // on.
        Context context = getApplicationContext();
        SharedPreferences mPrefs;
        int thisVer,oldDevel,thisDevel;
        thisVer = Preferences.prefsVersion;
        mPrefs =context.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE);
        oldDevel  = mPrefs.getInt("settings_developer", 0);
        thisDevel = 0;
        if(oldDevel>1||oldDevel==0) thisDevel =0;else thisDevel=oldDevel+1;
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("settings_developer", thisDevel);
        editor.commit();
        // Built here, and loadTypeface relies on it, so fonts can only be loaded after this point.
        ViewBindingHolder state=new ViewBindingHolder(3);
        this.state=state;
        state.source=this;
        state.target=new HashMap<String, Typeface>(4);

        try {
            JSONObject params=new JSONObject();
            try {

                params.put("bundleName", getPackageName());
                final DeviceIdentity identity=new DeviceIdentity(App.instance);
                params.put("uuid", identity.getAvailableIdentity().toString());
                params.put("appid", AppSession.getAppId());

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
        }
        // A restart within 45 seconds of the last close or GUID set keeps the old session id;
        // otherwise a new one is made.
        if(!wasRecentlyActive())
          AppSession.getInstance().renewSessionId();
        // Records one APP_START event per process start, with the natural source type and a null
        // source id.
        AnalyticsEvent appStartupEvent= new AnalyticsEvent();
        appStartupEvent.putHeadParam(new Integer(EventSourceType.NATURAL.getValue()), "sourceTypeId");
        appStartupEvent.putHeadParam(AnalyticsEventType.APP_START.getValue(), "eventType");
        appStartupEvent.putHeadParam(null, "sourceId");
        appStartupEvent.recordEvent();
        registerActivityLifecycleCallbacks(activityTracker);
        // Handler() binds to the looper of the thread running onCreate, which is the main thread,
        // so StartupRunnable runs there 10 seconds later.
        new Handler().postDelayed(new StartupRunnable(1), 10000);

        createNotificationChannel();
        createPersonalCommChannel();

        Context appContext= getApplicationContext();
        connectivityReceiver = new DispatchReceiver(appContext);
        // Registered on the application context, so it stays registered for the life of the
        // process.
        getApplicationContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Limits AWS SDK logging to errors only.
        LogFactory.setLevel(LogFactory.Level.ERROR);

    }

    /**
     * Calling createNotificationChannel again with the same "PERSONAL_COMM" id on each start only
     * updates the name and description. The importance the user has set is kept.
     */
    private void createPersonalCommChannel() {

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        CharSequence name = getString(R.string.personal_comm_channel_name);
        String description = getString(R.string.personal_comm_channel_description);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel("PERSONAL_COMM", name, importance);
        channel.setDescription(description);
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        channel.setShowBadge(true);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Sets up the "NEWS" channel the same way; repeat calls with this id only refresh the name and
     * description.
     */
    private void createNotificationChannel() {
        // Create the default channel for news notifications

            CharSequence name = getString(R.string.default_channel_name);
            String description = getString(R.string.default_channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("NEWS", name, importance);
            channel.setDescription(description);
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
            channel.setShowBadge(true);
        notificationManager.createNotificationChannel(channel);

    }

}
