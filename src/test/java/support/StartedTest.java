package support;

import org.junit.After;
import org.junit.Before;

/** A test of the app started against the server stand-in, closed after each test. */
public abstract class StartedTest {
    protected StartedApp app;

    @Before
    public void start() {
        app = new StartedApp();
    }

    @After
    public void stop() {
        app.close();
    }
}
