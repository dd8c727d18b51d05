package app.graphql;

import com.apollographql.apollo.api.Input;

/**
 * Two GraphQL inputs under one name: the app's version (version, build), and the update of a
 * user identity (the member id and the app installations; the other values it may carry are left
 * absent by the app). Absent Input fields are left out of the request.
 */
public final class ItemInfo {
    public final String version;
    public final String build;

    public final Input id;
    public final Input firstName;
    public final Input lastName;
    public final Input email;
    public final Input phone;
    public final Input dateOfBirth;
    public final Input gender;
    public final Input locale;
    public final Input timezone;
    public final Input appInstallations;
    public final Input externalIdentities;
    public final Input metadata;

    /** The app version input. */
    public ItemInfo(String version, String build) {
        this.version = version;
        this.build = build;
        this.id = this.firstName = this.lastName = this.email = this.phone = this.dateOfBirth = null;
        this.gender = this.locale = this.timezone = this.appInstallations = this.externalIdentities = this.metadata = null;
    }

    /** The user identity update: the member id first, the installations tenth. */
    public ItemInfo(Input id, Input firstName, Input lastName, Input email, Input phone, Input dateOfBirth,
                    Input gender, Input locale, Input timezone, Input appInstallations,
                    Input externalIdentities, Input metadata) {
        this.version = null;
        this.build = null;
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;
        this.locale = locale;
        this.timezone = timezone;
        this.appInstallations = appInstallations;
        this.externalIdentities = externalIdentities;
        this.metadata = metadata;
    }
}
