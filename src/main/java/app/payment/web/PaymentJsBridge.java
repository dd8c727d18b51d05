/*
 * Receives the outcome of a web payment page through three JavaScript-callable methods and hands
 * it back to the GSActivityPayment hosting the page. Each method builds a result Intent whose
 * status extra names the outcome. It then records one analytics event from the activity's
 * recorder, the payment URL's query parameters and, when exactly two were captured, the visited
 * URLs, and finishes the activity. Only the success path also describes the schedule item.
 * activity is dereferenced at once, so it must be set before the page calls any method.
 */
package app.payment.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.myfitapplib.model.gs.BookingStatus;
import com.albelix.myfitapplib.model.gs.RequestStatus;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DateHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PaymentJsBridge {

    /**
     * Read by every bridge method and finished at the end of each, so any single call ends the
     * payment screen.
     */
    public GSActivityPayment activity;


    /**
     * Callable from the page's script; title and message come from the page and are passed to the
     * caller as extras.
     */
    @JavascriptInterface
    public void gsPaymentSuccess(String title, String message) {
        Intent intent = new Intent();
        // The caller tells outcomes apart by this status string, because the result code is
        // RESULT_OK in all three methods.
        intent.putExtra("status", RequestStatus.SUCCESS.getToString());
        try {
            intent.putExtra("title", title);
            intent.putExtra("message", message);
        } catch (Exception ex) { }

        AnalyticsEventRecorder eb = activity.createEventBuilder();
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_PAYMENT_SUCCESS, eb, "eventType", "sourceId", null);

        // visitedUrls is filled by PaymentWebViewClient with at most two entries; with fewer, no
        // URL parameters are added.
        if (this.activity.visitedUrls.size()==2){
            eb.putRequestParam(this.activity.visitedUrls.get(0), "url");
            eb.putRequestParam(this.activity.visitedUrls.get(1), "redirectUrl");
        }

        // A query parameter missing from the payment URL yields null, which is still stored as a
        // detail.
        Uri requestUri = Uri.parse(this.activity.paymentUrl);
        String topUpId = requestUri.getQueryParameter("topUpId");
        String bookingRef = requestUri.getQueryParameter("bookingRef");
        // topUpId takes precedence for sourceId, so a URL with topUpId=7 and bookingRef=B1 reports
        // 7; with neither, no head sourceId is set here.
        if (topUpId!=null){
            eb.putHeadParam(topUpId, "sourceId");
        }else if (bookingRef!=null){
            eb.putHeadParam(bookingRef, "sourceId");
        }

        eb.putDetailParam("bookingRef", bookingRef);
        eb.putDetailParam("topUpId", topUpId);
        eb.putDetailParam("usePoints", requestUri.getQueryParameter("usePoints"));
        eb.putDetailParam("useCashless", requestUri.getQueryParameter("useCashless"));

        GSScheduleItem i = this.activity.scheduleItem;
        Map<String, Object> m = new HashMap<>();
        m.put("itemId",i.getId());
        m.put("itemName", i.getTitle());
        // Site keys are present even without a site, holding null, so the map keeps the same keys.
        if (i.getSite() != null) {
            m.put("siteId", i.getSite().id);
            m.put("siteName", i.getSite().name);
        }else {
            m.put("siteId", null);
            m.put("siteName", null);
        }
        // The start time is multiplied by 1000 into milliseconds for Date, so 90 becomes 90000;
        // the key is omitted when there is no slot or start time.
        if (i.getSlot()!=null && i.getSlot().getStartTime()!=null)
            m.put("StartTimeUTC", DateHelper.formatUtcNoMillis( new Date(i.getSlot().getStartTime()*1000) ));
        m.put("Capacity", i.slotsTotal);
        // When slotsAvailable is -1 the key is left out; otherwise 20 total and 5 available gives
        // 15.
        if (i.slotsAvailable!=-1){
            m.put("NumberOfBookings", i.slotsTotal - i.slotsAvailable);
        }
        m.put("NumberOnWaitingList", i.waitListPos);
        m.put("NumberOfReservations", i.waitListCount);

        // Any status not listed below, including null, keeps the label Unknown.
        String bs = "Unknown";
        if (i.getBookingStatus() == BookingStatus.UNBOOKED){
            bs ="Unbooked";
        }else if (i.getBookingStatus() == BookingStatus.BOOKED_WAITLIST){
            bs ="BookedWaitingList";
        }else if (i.getBookingStatus() == BookingStatus.BOOKED_UNPAID){
            bs ="BookedUnpaid";
        }else if (i.getBookingStatus() == BookingStatus.UNKNOWN){
            // stays "Unknown"
        }else if (i.getBookingStatus() == BookingStatus.BOOKED_PAID){
            bs ="BookedPaid";
        }else if (i.getBookingStatus() == BookingStatus.BOOKED_PAID_USAGE){
            bs ="BookedPaidUsage";
        }else if (i.getBookingStatus() == BookingStatus.BOOKED_PAID_NON_USAGE){
            bs ="BookedPaidNonUsage";
        }
        m.put("UserBookingStatus",bs);
        if (i.getReservationId()!=null){
            m.put("bookingId", i.getReservationId());
        }else{
            m.put("bookingId", null);
        }
        if (i.getSlot()!=null)
            m.put("price", i.getSlot().getPrice());

        m.put("activityGroupID", i.getActivityGroupID());

        eb.putDetailParam("itemDetail", m);

        // detail type 332 is a class, anything else an activity
        if (this.activity.detailType==332){
            eb.putDetailParam("itemType", "class");
        }else{
            eb.putDetailParam("itemType", "activity");
        }

        // Recording and flushing happen before setResult and finish, while the activity is still
        // open.
        eb.recordEvent();
        eb.flushEvents();

        this.activity.setResult(Activity.RESULT_OK, intent);

        this.activity.finish();
    }

    /**
     * Same flow as gsPaymentSuccess without the item detail; the page's title and message are also
     * stored as failureTitle and failureMessage.
     */
    @JavascriptInterface
    public void gsPaymentFailure(String title, String message) {
        GSActivityPayment a = this.activity;
        Intent intent = new Intent();
        intent.putExtra("status", RequestStatus.FAILED.getToString());
        try {
            intent.putExtra("title", title);
            intent.putExtra("message", message);
        } catch (Exception ex) { }

        AnalyticsEventRecorder eb = a.createEventBuilder();
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_PAYMENT_FAILURE, eb, "eventType", "sourceId", null);

        if (a.visitedUrls.size()==2){
            eb.putRequestParam(a.visitedUrls.get(0), "url");
            eb.putRequestParam(a.visitedUrls.get(1), "redirectUrl");
        }

        Uri requestUri = Uri.parse(a.paymentUrl);
        String topUpId = requestUri.getQueryParameter("topUpId");
        String bookingRef = requestUri.getQueryParameter("bookingRef");
        if (topUpId!=null){
            eb.putHeadParam(topUpId, "sourceId");
        }else if (bookingRef!=null){
            eb.putHeadParam(bookingRef, "sourceId");
        }

        eb.putDetailParam("bookingRef", bookingRef);
        eb.putDetailParam("topUpId", topUpId);
        eb.putDetailParam("usePoints", requestUri.getQueryParameter("usePoints"));
        eb.putDetailParam("useCashless", requestUri.getQueryParameter("useCashless"));
        eb.putDetailParam("failureTitle", title);
        eb.putDetailParam("failureMessage", message);

        eb.recordEvent();
        eb.flushEvents();

        // RESULT_OK here too; the FAILED status extra is what marks the failure.
        a.setResult(Activity.RESULT_OK, intent);

        a.finish();
    }

    /**
     * Identical to gsPaymentFailure except for the ABORTED status and the abort event type, so
     * changes to the shared steps must be made in each method separately.
     */
    @JavascriptInterface
    public void gsPaymentAbort(String title, String message) {
        GSActivityPayment a = this.activity;
        Intent intent = new Intent();
        intent.putExtra("status", RequestStatus.ABORTED.getToString());
        try {
            intent.putExtra("title", title);
            intent.putExtra("message", message);
        } catch (Exception ex) { }

        AnalyticsEventRecorder eb = a.createEventBuilder();
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.GS_PAYMENT_ABORT, eb, "eventType", "sourceId", null);

        if (a.visitedUrls.size()==2){
            eb.putRequestParam(a.visitedUrls.get(0), "url");
            eb.putRequestParam(a.visitedUrls.get(1), "redirectUrl");
        }

        Uri requestUri = Uri.parse(a.paymentUrl);
        String topUpId = requestUri.getQueryParameter("topUpId");
        String bookingRef = requestUri.getQueryParameter("bookingRef");
        if (topUpId!=null){
            eb.putHeadParam(topUpId, "sourceId");
        }else if (bookingRef!=null){
            eb.putHeadParam(bookingRef, "sourceId");
        }

        eb.putDetailParam("bookingRef", bookingRef);
        eb.putDetailParam("topUpId", topUpId);
        eb.putDetailParam("usePoints", requestUri.getQueryParameter("usePoints"));
        eb.putDetailParam("useCashless", requestUri.getQueryParameter("useCashless"));
        eb.putDetailParam("failureTitle", title);
        eb.putDetailParam("failureMessage", message);

        eb.recordEvent();
        eb.flushEvents();

        a.setResult(Activity.RESULT_OK, intent);

        a.finish();

    }


}
