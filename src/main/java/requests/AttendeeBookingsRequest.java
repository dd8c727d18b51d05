package requests;

import app.api.RequestListener;
import app.legend.LegendBookingsRequest;

/**
 * The Legend reservations of one of the member's contacts (a family member):
 * GET {base}/contacts/{contactId}/reservations, read like the member's own.
 */
public final class AttendeeBookingsRequest extends LegendBookingsRequest {
    public final String contactId;

    public AttendeeBookingsRequest(String baseUrl, String contactId, RequestListener listener) {
        super(baseUrl, listener);
        this.contactId = contactId;
        url = androidx.compose.runtime.AppHelpers.concat(baseUrl, "/contacts/" + contactId + "/reservations");
    }
}
