package support;

import org.junit.After;
import org.junit.Before;

/** A test of a member's jobs: the app started against the server stand-in with the member signed in, closed after each test. */
public abstract class SignedInTest {
    protected StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
        SignedInMember.signIn(app);
    }

    @After
    public void stop() {
        app.close();
    }
}
