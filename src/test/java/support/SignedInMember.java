package support;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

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

    /** Posts the body to the stand-in as the member (what the app's requests and the payment page's form send); answered 200. */
    public static void post(StartedApp app, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("userid", MEMBER_ID);
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes());
        assertEquals(200, c.getResponseCode());
    }
}
