package stub;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The routes of an appointments module (type 29) on the home screen, its appointment types
 * (services), the bookable slots of a type between two dates, and booking a slot. State: the
 * table appointmentTypes (id -> {"id", "displayName"}), appointmentSlots (slotId -> {"slotId",
 * "typeId", "startTime", "endTime"}) and appointmentBookings (slotId -> {"slotId", "typeId",
 * "title", "startTime", "endTime", "memberId"}). A booked slot is no longer listed; booking it
 * again is refused (409). An appointment's details are its slot's, with the member's status and
 * the button that books or cancels it; cancelling frees the slot.
 */
public final class AppointmentRoutes {
    private AppointmentRoutes() {
    }

    public static void register(StubServer s) throws Exception {
        Map<String, Object> types = s.table("appointmentTypes");
        Map<String, Object> slots = s.table("appointmentSlots");
        Map<String, Object> bookings = s.table("appointmentBookings");
        types.put("1", new JSONObject().put("id", "1").put("displayName", "Physiotherapy").toString());
        types.put("2", new JSONObject().put("id", "2").put("displayName", "Personal training").toString());
        // Each type has slots today and tomorrow at 09:00, 10:00 and 11:00 (UTC).
        LocalDate today = LocalDate.now();
        for (String type : new String[]{"1", "2"}) {
            for (int day = 0; day < 2; day++) {
                for (int hour = 9; hour < 12; hour++) {
                    OffsetDateTime start = OffsetDateTime.of(today.plusDays(day), LocalTime.of(hour, 0), ZoneOffset.UTC);
                    String id = type + "-" + today.plusDays(day) + "-" + hour;
                    slots.put(id, new JSONObject().put("slotId", id).put("typeId", type)
                            .put("startTime", start.toString()).put("endTime", start.plusMinutes(45).toString()).toString());
                }
            }
        }
        MfClassRoutes.addModuleTile(s, new JSONObject().put("id", 56).put("name", "Appointments").put("type", 29)
                .put("filters", "{\"numberOfDays\":7}"));

        s.route("GET", "/sl/appointments/services", req -> {
            JSONArray list = new JSONArray();
            for (Object type : new TreeMap<>(types).values()) list.put(new JSONObject(type.toString()));
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("types", list)));
        });

        // The free slots of the type that start between startDate and endDate (both days included), by start.
        s.route("GET", "/sl/appointments/list/{typeId}", req -> {
            String typeId = req.params.get("typeId");
            if (!types.containsKey(typeId)) return StubServer.Response.error(404, "no such appointment type");
            LocalDate from = LocalDate.parse(req.query.get("startDate"));
            LocalDate until = LocalDate.parse(req.query.get("endDate"));
            JSONArray list = new JSONArray();
            TreeMap<String, JSONObject> byStart = new TreeMap<>();
            for (Object value : slots.values()) {
                JSONObject slot = new JSONObject(value.toString());
                byStart.put(slot.getString("startTime") + slot.getString("slotId"), slot);
            }
            for (JSONObject slot : byStart.values()) {
                LocalDate day = OffsetDateTime.parse(slot.getString("startTime")).toLocalDate();
                if (!slot.getString("typeId").equals(typeId) || bookings.containsKey(slot.getString("slotId"))
                        || day.isBefore(from) || day.isAfter(until)) continue;
                slot.put("allowedActions", new JSONArray().put(new JSONObject().put("id", "book").put("title", "Book")
                        .put("url", "appointments/" + typeId + "/slots/" + slot.getString("slotId") + "/book").put("method", "POST")));
                list.put(slot);
            }
            return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("slots", list)));
        });

        s.route("POST", "/sl/appointments/{typeId}/slots/{slotId}/book", req -> {
            String slotId = req.params.get("slotId");
            Object stored = slots.get(slotId);
            if (stored == null) return StubServer.Response.error(404, "no such slot");
            JSONObject slot = new JSONObject(stored.toString());
            JSONObject type = new JSONObject(types.get(slot.getString("typeId")).toString());
            JSONObject booking = new JSONObject().put("slotId", slotId).put("typeId", slot.getString("typeId"))
                    .put("title", type.getString("displayName")).put("startTime", slot.getString("startTime"))
                    .put("endTime", slot.getString("endTime")).put("memberId", String.valueOf(req.header("userid")));
            if (bookings.putIfAbsent(slotId, booking.toString()) != null) {
                return StubServer.Response.json(409, new JSONObject().put("title", "Slot taken")
                        .put("message", "This slot has just been booked by someone else."));
            }
            return StubServer.Response.ok(new JSONObject().put("title", "Booked")
                    .put("message", type.getString("displayName") + " is booked."));
        });

        // The slot of the type that starts at startDate (any offset), booked by the member or free.
        s.route("GET", "/sl/appointments/{typeId}/details", req -> {
            String typeId = req.params.get("typeId");
            String member = req.header("userid");
            for (Object value : slots.values()) {
                JSONObject slot = new JSONObject(value.toString());
                if (!slot.getString("typeId").equals(typeId) || !OffsetDateTime.parse(slot.getString("startTime")).toInstant()
                        .equals(OffsetDateTime.parse(req.query.get("startDate")).toInstant())) continue;
                Object booking = bookings.get(slot.getString("slotId"));
                if (booking != null && !new JSONObject(booking.toString()).getString("memberId").equals(member)) break;
                String action = booking == null ? "book" : "cancel";
                JSONObject type = new JSONObject(types.get(typeId).toString());
                return StubServer.Response.ok(new JSONObject().put("data", new JSONObject().put("id", slot.getString("slotId"))
                        .put("title", type.getString("displayName")).put("startTime", slot.getString("startTime"))
                        .put("endTime", slot.getString("endTime"))
                        .put("reservation", new JSONObject().put("v2ReservationDetailStatus", booking == null ? "UNBOOKED" : "BOOKED"))
                        .put("scheduleButtons", new JSONArray().put(new JSONObject().put("id", action)
                                .put("title", booking == null ? "Book" : "Cancel").put("method", "POST")
                                .put("url", "appointments/" + typeId + "/slots/" + slot.getString("slotId") + "/" + action)))));
            }
            return StubServer.Response.error(404, "no such appointment");
        });

        s.route("POST", "/sl/appointments/{typeId}/slots/{slotId}/cancel", req -> {
            String slotId = req.params.get("slotId");
            Object booking = bookings.get(slotId);
            if (booking == null || !new JSONObject(booking.toString()).getString("memberId").equals(req.header("userid"))) {
                return StubServer.Response.error(404, "no such booking");
            }
            bookings.remove(slotId);
            return StubServer.Response.ok(new JSONObject().put("title", "Cancelled").put("message", "Your appointment is cancelled."));
        });
    }

    /** The member's booked appointments that start between from and until, as my bookings lists them. */
    static List<JSONObject> bookingsOf(StubServer s, String member, Date from, Date until) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (Object value : s.table("appointmentBookings").values()) {
            JSONObject booking = new JSONObject(value.toString());
            OffsetDateTime start = OffsetDateTime.parse(booking.getString("startTime"));
            if (!booking.getString("memberId").equals(member) || (from != null && start.toInstant().isBefore(from.toInstant()))
                    || (until != null && start.toInstant().isAfter(until.toInstant()))) continue;
            found.add(new JSONObject().put("id", booking.getString("slotId")).put("eventId", booking.getString("slotId"))
                    .put("activityId", booking.getString("typeId")).put("bookingType", "APPOINTMENT").put("title", booking.getString("title"))
                    .put("startTime", start.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                    .put("endTime", OffsetDateTime.parse(booking.getString("endTime")).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                    .put("bookingStatus", "BOOKED").put("bookingStatusDisplayShortName", "Booked"));
        }
        return found;
    }
}
