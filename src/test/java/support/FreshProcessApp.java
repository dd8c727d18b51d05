package support;

import com.albelix.myfitapplib.App;

/**
 * The program's Application in the tests (robolectric.properties): App, created as in a new
 * process. Robolectric creates each test's Application, and runs App.onCreate, before the test's
 * StartedApp; without this, App.onCreate would find the singletons of the test before (its
 * session, holding that test's preferences) and write into them, and not into this test's.
 */
public class FreshProcessApp extends App {
    public FreshProcessApp() {
        App.instance = null;
        StartedApp.forgetSingletons();
    }
}
