package support;

import android.content.Context;

import users.ExternalUser;

/**
 * A member signed in to the app's own back end (what the log in leaves behind): the club's
 * account and member API address as the start stores them, and the member's MF user.
 */
public final class SignedInMember {
    public static final String MEMBER_ID = "m-1";

    private SignedInMember() {
    }

    public static ExternalUser signIn(StartedApp app) {
        app.context.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putInt("SHARED_PREFERENCE_ACCOUNT_ID", 1).putInt("SHARED_PREFERENCE_CLUB_ID", 1)
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", app.server.url() + "/sl").commit();
        ExternalUser user = new ExternalUser("mf-1", MEMBER_ID).withAccountId("1").withProviderType("mf")
                .withFirstName("Alex").withLastName("Member").withEmail("alex@example.org");
        mf.UserStore.save(user);
        return user;
    }
}
