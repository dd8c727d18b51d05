package support;

import org.junit.Before;

/** A test of a member's jobs: the app started against the server stand-in with the member signed in, closed after each test. */
public abstract class SignedInTest extends StartedTest {
    @Before
    @Override
    public void start() {
        super.start();
        SignedInMember.signIn(app);
    }
}
