/*
 * Merges this device into the member's installation list returned by GetUserIdentity and writes
 * the list back. Each server entry becomes an Item. The entry matching installationId is refreshed
 * with this app's push token and Build.DEVICE, the others keep their stored values, and the device
 * is appended when it is absent. The list and memberId go out in an UpdateUserIdentityMutation,
 * whose result UserIdentityUpdateCallback handles. Errors or failures end the chain without
 * sending anything.
 */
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
import java.util.Objects;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public final class UserIdentitySyncCallback extends GraphQLCall.Callback {
    public final String installationId;
    public final String memberId;

    public UserIdentitySyncCallback(String installationId, String memberId) {
        this.installationId = installationId;
        this.memberId = memberId;
    }

    @Override
    public final void onResponse(Response response) {
        // A response with errors stops here, so no update is sent and UserIdentityUpdateCallback
        // never runs to clear the update flag.
        if (response.hasErrors())
            return;
        // A null identity or a null installation list skips the loop, so the list sent holds only
        // this device.
        GetUserIdentityQuery.GetUserIdentity identity = ((GetUserIdentityQuery.Data) response.data).getUserIdentity;
        List list = new ArrayList();
        boolean isRegistered = false;
        if (identity != null) {
            List installations = identity.appInstallations;
            if (installations != null) {
                for (GetUserIdentityQuery.AppInstallation installation : (List<GetUserIdentityQuery.AppInstallation>) installations) {
                    Item item;
                    if (installation.appInstallationId.equals(this.installationId)) {
                        // the current installation is sent with this device's token and name
                        Input fcmToken = Input.fromNullable(AppSession.getInstance().getFcmToken());
                        Input deviceName = Input.fromNullable(Build.DEVICE);
                        item = new Item(this.installationId, fcmToken, deviceName);

                        isRegistered = true;
                    } else {
                        String otherInstallationId = installation.appInstallationId;
                        Input fcmToken = Input.fromNullable(installation.activePushARN);
                        Input deviceName = Input.fromNullable(installation.deviceName);
                        Objects.requireNonNull(otherInstallationId, "appInstallationId == null");
                        item = new Item(otherInstallationId, fcmToken, deviceName);
                    }
                    list.add(item);
                }
            }
        }

        // For example, if the server lists A and B and this device is C, the list sent is A, B, C;
        // if this device is B, it is A and a refreshed B.
        if (!isRegistered) {
            String currentInstallationId = this.installationId;
            String fcmTokenValue = AppSession.getInstance().getFcmToken();
            Input fcmToken = Input.fromNullable(fcmTokenValue);

            String deviceNameValue = Build.DEVICE;
            Input deviceName = Input.fromNullable(deviceNameValue);
            Item item = new Item(currentInstallationId, fcmToken, deviceName);
            list.add(item);
        }

        // Only the member id and the installation list are defined; the other ten inputs are
        // absent.
        ItemInfo itemInfo = new ItemInfo(Input.fromNullable(memberId), Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.absent(), Input.fromNullable(list), Input.absent(), Input.absent());

        // getInstance is called only for its lazy creation; the client comes from the same holder
        // the installation requests use.
        AppInstallationManager.getInstance();
        AWSAppSyncClient client = AppSyncClientHolder.getOrCreateClient(App.instance);

        UpdateUserIdentityMutation.Builder builder = new UpdateUserIdentityMutation.Builder();
        builder.input = itemInfo;

        client.mutate(new UpdateUserIdentityMutation(builder.input)).enqueue(new UserIdentityUpdateCallback());

    }

    /**
     * Transport failures are dropped, with the same effect as a response with errors.
     */
    @Override
    public final void onFailure(ApolloException e) {
    }
}
