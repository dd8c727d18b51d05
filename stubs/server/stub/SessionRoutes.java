package stub;

import org.json.JSONObject;

/**
 * Stand-in routes of the sessions screens: a Sessions module (type 19) on the home screen.
 * Its sessions are the classes of the booking back end (MfClassRoutes: schedule/classes, book,
 * cancel), which keeps their bookings.
 */
public final class SessionRoutes {
    private SessionRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 54).put("name", "Sessions").put("type", 19)
                .put("showBasket", true).put("timezone", "Europe/London")
                .put("showLocation", true).put("showSite", true));
    }
}
