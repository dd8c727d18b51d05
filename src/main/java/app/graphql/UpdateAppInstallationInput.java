/*
 * Holds the values of one update: the single constructor copies each of its fourteen arguments
 * into the field of the same name, with no checks or defaults, and no field can change afterwards,
 * so altering any value means building a new instance.
 */
package app.graphql;

import com.apollographql.apollo.api.Input;

/**
 * GraphQL input of the app installation update: this device's installation with its app version,
 * clubs, push token and external member. The Input fields that are absent are left out of the
 * request.
 */
public final class UpdateAppInstallationInput {
    /**
     * The plain-typed fields, unlike the Input ones, have no absent state, so the caller supplies
     * a value for each; a null String is stored as it is.
     */
    public final String id;
    public final String locale;
    public final String build;
    public final int schemaVersion;
    public final Object appVersion;
    public final Input clubAccountId;
    public final Input supportedClubs;
    public final Input legacyClub;
    public final boolean supportsCredentialExchange;
    public final Input activePushARN;
    public final Input externalMemberId;
    public final Input verifiedOn;
    public final Input orderPriceLabel;
    public final Input orderPaymentType;

    /**
     * The argument order matches the field order, and several arguments share the Input type, so
     * the compiler cannot catch two of them passed in swapped places.
     */
    public UpdateAppInstallationInput(String id, String locale, String build, int schemaVersion, Object appVersion,
                                      Input clubAccountId, Input supportedClubs, Input legacyClub,
                                      boolean supportsCredentialExchange, Input activePushARN, Input externalMemberId,
                                      Input verifiedOn, Input orderPriceLabel, Input orderPaymentType) {
        this.id = id;
        this.locale = locale;
        this.build = build;
        this.schemaVersion = schemaVersion;
        this.appVersion = appVersion;
        this.clubAccountId = clubAccountId;
        this.supportedClubs = supportedClubs;
        this.legacyClub = legacyClub;
        this.supportsCredentialExchange = supportsCredentialExchange;
        this.activePushARN = activePushARN;
        this.externalMemberId = externalMemberId;
        this.verifiedOn = verifiedOn;
        this.orderPriceLabel = orderPriceLabel;
        this.orderPaymentType = orderPaymentType;
    }
}
