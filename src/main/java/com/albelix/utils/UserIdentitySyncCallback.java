package com.albelix.utils;

import android.os.Build;

import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;
import app.graphql.Item;
import app.graphql.ItemInfo;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the member's installation list from the fetched identity and writes it back, so this
 * device is in it with its current push token and device name.
 */
public final class UserIdentitySyncCallback extends s6.a_2 {
    public final String installationId;
    public final String memberId;

    public UserIdentitySyncCallback(String installationId, String memberId) {
        this.installationId = installationId;
        this.memberId = memberId;
    }

    @Override
    public final void c(t6.m_2 response) {
        // A failed or error response stops here, and no update is sent.
        if (response.a())
            return;
        GetUserIdentityQuery.GetUserIdentity identity = ((GetUserIdentityQuery.Data) response.b).a;
        List list = new ArrayList();
        boolean isRegistered = false;
        if (identity != null) {
            List installations = identity.k;
            if (installations != null) {
                for (GetUserIdentityQuery.AppInstallation installation : (List<GetUserIdentityQuery.AppInstallation>) installations) {
                    Item item;
                    // Matched by installation id, so this device's row gets fresh values and other
                    // devices keep theirs.
                    if (installation.b.equals(this.installationId)) {
                        // the current installation is sent with this device's token and name
                        ah.k1_2 fcmToken = ah.k1_2.f(AppSession.getInstance().getFcmToken());
                        ah.k1_2 deviceName = ah.k1_2.f(Build.DEVICE);
                        item = new Item(this.installationId, fcmToken, deviceName);

                        isRegistered = true;
                    } else {
                        String otherInstallationId = installation.b;
                        ah.k1_2 fcmToken = ah.k1_2.f(installation.c);
                        ah.k1_2 deviceName = ah.k1_2.f(installation.d);
                        com.bumptech.glide.d_2.a(otherInstallationId, "appInstallationId == null");
                        item = new Item(otherInstallationId, fcmToken, deviceName);
                    }
                    list.add(item);
                }
            }
        }

        // If the identity lists no installation for this device, or there is no identity at all,
        // this device is appended. The list then always holds it once.
        if (!isRegistered) {
            String currentInstallationId = this.installationId;
            String fcmTokenValue = AppSession.getInstance().getFcmToken();
            ah.k1_2 fcmToken = ah.k1_2.f(fcmTokenValue);

            String deviceNameValue = Build.DEVICE;
            ah.k1_2 deviceName = ah.k1_2.f(deviceNameValue);
            Item item = new Item(currentInstallationId, fcmToken, deviceName);
            list.add(item);
        }

        // Only the member id and the installation list carry values. The other fields are sent as
        // absent.
        ItemInfo itemInfo = new ItemInfo(ah.k1_2.f(memberId), ah.k1_2.a(), ah.k1_2.a(), ah.k1_2.a(), ah.k1_2.a(), ah.k1_2.a(), ah.k1_2.a(), ah.k1_2.a(), ah.k1_2.a(), ah.k1_2.f(list), ah.k1_2.a(), ah.k1_2.a());

        AppInstallationManager.getInstance();
        AWSAppSyncClient client = AppSyncClientHolder.getOrCreateClient(App.instance);

        t6.k operation = UpdateUserIdentityMutation.b;
        UpdateUserIdentityMutation.Builder builder = new UpdateUserIdentityMutation.Builder();
        builder.a = itemInfo;

        // On success the update callback clears the "needs update" flag.
        client.b(new UpdateUserIdentityMutation(builder.a)).f(new UserIdentityUpdateCallback());

    }

    /**
     * Failures are ignored, so the flag stays set and a later check can retry.
     */
    @Override
    public final void a(y6.b_2 e) {
    }
}
