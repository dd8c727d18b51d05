package app.graphql;

import com.apollographql.apollo.api.Input;

/**
 * GraphQL input of one app installation of a user identity: its id, push endpoint and device.
 */
public final class Item {
    public final String appInstallationId;
    public final Input activePushARN;
    public final Input deviceName;

    public Item(String appInstallationId, Input activePushARN, Input deviceName) {
        this.appInstallationId = appInstallationId;
        this.activePushARN = activePushARN;
        this.deviceName = deviceName;
    }
}
