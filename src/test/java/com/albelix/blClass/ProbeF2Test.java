package com.albelix.blClass;

import android.app.Activity;
import com.albelix.welveTra.Part7;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import support.StartedApp;

@RunWith(RobolectricTestRunner.class)
public class ProbeF2Test {
    void show(StartedApp app, long id) {
        Activity a = Part7.open(Part7.tile(app, id));
        StartedApp.await(() -> false, 3000);
        System.out.println("=== " + id + " " + a.getClass().getSimpleName() + " " + Part7.texts(a));
        System.out.println(app.server.log);
    }
    @Test public void bl() { try (StartedApp app = new StartedApp()) { show(app, 73); } }
    @Test public void ev() { try (StartedApp app = new StartedApp()) { show(app, 52); } }
    @Test public void courses() { try (StartedApp app = new StartedApp()) { show(app, 74); } }
    @Test public void activities() { try (StartedApp app = new StartedApp()) { show(app, 72); } }
}
