/*
 * Reports this installation to the backend and then syncs the member's identity.
 * updateAppInstallation gathers the app version and build, locale, device, OS release, schema
 * version, the selected club and every known club, push token, external member id and the current
 * time into an UpdateAppInstallationInput, then enqueues the mutation on the AppSync client.
 * fetchUserIdentity queries the member's identity and leaves the merge to
 * UserIdentitySyncCallback. updateAppInstallationIfNeeded calls both, in that order, only while a
 * stored flag is true and an installation id exists.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.amazonaws.amplify.generated.graphql.UpdateAppInstallationMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;
import club.Club;
import app.graphql.ItemInfo;
import app.graphql.LegacyClub;
import app.graphql.UpdateAppInstallationInput;
import users.ExternalUser;
import app.session.AppSession;
import app.session.ClubService;
import mf.UserStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.apollographql.apollo.api.Input;

public final class AppInstallationManager {
    /**
     * Created lazily by getInstance; the class declares no instance fields, so the object carries
     * no state.
     */
    public static AppInstallationManager instance;

    public static AppInstallationManager getInstance() {
        if (instance == null) instance = new AppInstallationManager();
        return instance;
    }

    public static void updateAppInstallation() {
        boolean supportsCredentialExchange = AppUtils.supportsCredentialExchange();

        getInstance();
        AWSAppSyncClient apiClient = AppSyncClientHolder.getOrCreateClient(App.instance);
        // Both stay "-1" if the package lookup throws NameNotFoundException, which is swallowed.
        String version = "-1";
        String build = "-1";
        try {
            PackageManager manager = App.instance.getPackageManager();
            PackageInfo info = manager.getPackageInfo(App.instance.getPackageName(), 1);
            build = String.valueOf(info.versionCode);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        // versionName can be null for a package that declares none, and then this throws
        // NullPointerException before any request is built.
        Objects.requireNonNull(version, "version == null");
        Objects.requireNonNull(build, "build == null");
        ItemInfo version_ = new ItemInfo(version, build);

        int club = AppSession.getInstance().getClubId();
        LegacyClub certClub = null;
        // A club id of 0 counts as no selected club and leaves certClub null; any other id is sent
        // as its decimal string, so 42 becomes LegacyClub("42").
        if (club != 0) {
            String certClub_ = String.valueOf(club);
            Objects.requireNonNull(certClub_, "id == null");
            certClub = new LegacyClub(certClub_);
        }

        // Each club from ClubService.getAll becomes a LegacyClub keyed by its id; with no clubs
        // the list is empty rather than null.
        Iterator clubs = ClubService.getAll().iterator();

        List supportedClubs = new ArrayList();
        while (clubs.hasNext()) {
            Club options = (Club) clubs.next();

            int id = options.id;

            String id_ = String.valueOf(id);
            Objects.requireNonNull(id_, "id == null");
            supportedClubs.add(new LegacyClub(id_));
        }

        ExternalUser member = AppSession.getInstance().getExternalUser();
        String memberId = null;
        if (member != null) {
            memberId = member.getMemberId();
        }

        Club club_ = AppSession.getInstance().getCurrentClub();
        if (club_ != null && club_.getAccountId() != null && club_.getAccountId().length() >= 0) {
            UserStore.getAllExternalUsersAccounts(club_.getAccountId()).size();
        }

        // These three input fields are always sent as absent.
        Input clubAccountId = Input.absent();
        Input orderPriceLabel = Input.absent();
        Input orderPaymentType = Input.absent();
        String installationId = AppSession.getInstallationId();
        String deviceName = Build.DEVICE;
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // Throws NumberFormatException when the stored schema version is not integer text, which
        // aborts the whole update.
        int schemaVersion = Integer.parseInt(AppSession.getSchemaVersion());
        Input legacyClubs = Input.fromNullable(supportedClubs);
        Input legacy = Input.fromNullable(certClub);
        Input fcmToken = Input.fromNullable(AppSession.getInstance().getFcmToken());
        Input externalMemberId = Input.fromNullable(memberId);
        Input verifiedOn = Input.fromNullable(DateHelper.formatUtcTimestampEnglish(new Date()));
        String locale = Locale.getDefault().toString();

        // A null installation id throws here; updateAppInstallationIfNeeded checks for null first,
        // but direct callers must do the same.
        Objects.requireNonNull(installationId, "id == null");
        Objects.requireNonNull(deviceName, "deviceName == null");
        Objects.requireNonNull(deviceModel, "deviceModel == null");
        Objects.requireNonNull(osVersion, "osVersion == null");
        Objects.requireNonNull(locale, "locale == null");
        // Arguments are positional, so their order must match the UpdateAppInstallationInput
        // constructor; swapping two Input values of the same type would compile but send the wrong
        // fields.
        UpdateAppInstallationInput input = new UpdateAppInstallationInput(
                installationId,
                locale,
                build,
                schemaVersion,
                version_,
                clubAccountId,
                legacyClubs,
                legacy,
                supportsCredentialExchange,
                fcmToken,
                externalMemberId,
                verifiedOn,
                orderPriceLabel,
                orderPaymentType);

        // enqueue returns at once; the outcome is handled in UpdateInstallationCallback.
        apiClient.mutate(new UpdateAppInstallationMutation(input)).enqueue(new UpdateInstallationCallback());

    }

    public static void updateAppInstallationIfNeeded() {
        Context context = App.instance;
        SharedPreferences preferences = context.getSharedPreferences("com.myfitapp.config.legend", Context.MODE_PRIVATE);
        // The flag defaults to false, so nothing is sent until it has been set to true.
        boolean val = preferences.getBoolean("SHARED_PREFERENCE_SL_NEED_TO_UPDATE_APP_INSTALLATION", false);
        if (val && AppSession.getInstallationId() != null) {
            // Both requests are enqueued back to back; this method does not wait for the first to
            // finish before starting the second.
            AppInstallationManager.updateAppInstallation();
            AppInstallationManager.fetchUserIdentity();
        }
    }

    /**
     * Forgets this device's installation, so that the next start registers it again.
     */
    public static void clear() {
        // commit writes synchronously, so the key is gone from storage once this returns.
        AppSession.getInstance().getEditor().remove("SHARED_PREFERENCE_APP_INSTALLATION_ID").commit();
    }

    public static void fetchUserIdentity() {
        getInstance();
        AWSAppSyncClient apiClient = AppSyncClientHolder.getOrCreateClient(App.instance);

        String deviceId = AppSession.getInstallationId();
        ExternalUser member = AppSession.getInstance().getExternalUser();
        String externalMemberId = null;
        if (member != null) {
            externalMemberId = member.getMemberId();
        }

        AppSession.getUserId();
        Club club = AppSession.getInstance().getCurrentClub();
        if (club != null) {
            club.getAccountId();
        }

        AppSession.getInstance().getPreferences().getString("MFDefaultAccountId", null);

        // The query is sent only when the installation id is non-empty, an external user exists
        // and that user's member id is non-empty; otherwise the method does nothing further.
        if (deviceId != null && deviceId.length() > 0 && member != null) {
            if (externalMemberId != null && !externalMemberId.isEmpty()) {
                GetUserIdentityQuery.Builder builder = new GetUserIdentityQuery.Builder();
                builder.id = externalMemberId;
                GetUserIdentityQuery query = new GetUserIdentityQuery(builder.id);
                // The callback gets the device id and member id so it can find this device among
                // the returned installations and send back the merged list.
                apiClient.query(query).enqueue(new UserIdentitySyncCallback(deviceId, externalMemberId));
            }

        }
    }

}
