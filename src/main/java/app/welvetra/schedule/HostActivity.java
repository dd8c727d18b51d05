/*
 * Serves as the base for the GS screens: it finds the signed-in external user for the screen
 * module's provider, keeps that user's token and profile current, builds the list of people the
 * user can book for, and fills analytics events. getCurrentUser asks UserStore by provider id on
 * every call, so each method sees the user as stored at that moment. syncProfile checks the access
 * token's expiry and, when it is near, requests a new token whose success callback calls
 * syncProfile again; tokenRetryCount allows one such refresh before markAuthFailed.
 * loadLinkedMembers caches its list in linkedMembers and shares the chosen member id through
 * GSActivityScheduleList's static linkedMemberId.
 */
package app.welvetra.schedule;

import app.dispatch2.AgreementsCallback;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.session.AppSession;
import app.session.SessionRequest;

import auth.BasicAuthRequest;

import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.modal.BookingItem;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.BookingStatus;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventSourceType;

import membership.PartnerProfileRequest;

import app.api.ApiRequest;
import app.auth2.MfaApiRequest;

import mf.UserStore;

import users.ExternalUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity for the GS screens: external user lookup, token refresh and profile sync,
 * linked members and analytics helpers.
 */
public abstract class HostActivity extends BaseActivity {
    public ExternalUser currentUser = null;
    public boolean loading = false;
    /**
     * Raised by syncProfile each time it requests a token refresh; once it is 1, the next
     * expired-token check gives up instead. It is never reset in this class.
     */
    public int tokenRetryCount = 0;
    /**
     * Set by markAuthFailed, from syncProfile or from a failed token refresh, and never cleared in
     * this class.
     */
    public boolean authFailed = false;
    /**
     * Cache for loadLinkedMembers: while it holds anything it is returned as it is, so
     * onProfileSynced empties it to force a fresh read.
     */
    public ArrayList<BookingItem> linkedMembers = new ArrayList<>();

    @Override
    public final AnalyticsEvent createAnalyticsEvent() {
        // putHeadParam takes the value first and the key second.
        AnalyticsEvent event = new AnalyticsEvent();
        event.module = getModule();
        event.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        event.putSourceInfo(getSourceInfo());
        ExternalUser externalUser = getCurrentUser();
        if (externalUser != null) {
            event.putHeadParam(externalUser.getMemberId(), "externalIdentityId");
            event.putHeadParam(externalUser.getMemberId(), "memberId");
        }
        Module module = getModule();
        if (module != null) {
            event.module = module;
        }
        return event;
    }

    public final void fetchToken() {
        // The login result goes to TokenCallbacks in mode 0; nothing is sent when no user is
        // stored for this provider.
        BasicAuthRequest request = new BasicAuthRequest(new TokenCallbacks(this, 0), 0);
        if (hasUser()) {
            ExternalUser user = getCurrentUser();
            if (user != null) {
                request.putParam("user", user.getUserName());
                request.putParam("pw", user.getPassword());
                request.providerId = getModule().getProviderIdAsString();
                request.execute();
            }
        }
    }

    public final void syncProfile() {
        ExternalUser currentUser = getCurrentUser();
        if (currentUser == null) {
            return;
        }
        // The user name and password are put on every profile request; the token is added only
        // when it is present and not about to expire.
        MfaApiRequest profileRequest = new PartnerProfileRequest(
                getModule().getProviderIdAsString(),
                AppSession.getInstance().getClubId(), new AgreementsCallback(this, 27)
        );
        profileRequest.putBodyParam("username", currentUser.getUserName());
        profileRequest.putBodyParam("password", currentUser.getPassword());
        if (currentUser.getAccessToken() != null) {
            try {
                // The payload's "exp" is the expiry in seconds since the epoch, and a minute of
                // margin is kept. For example, with exp 1000 and now 950 seconds, 1000 - 60 = 940
                // is not after 950, so a refresh starts; with now 930 the token is still sent.
                String decodeJwtPayload = ActivityUtils.decodeJwtPayload(currentUser.getAccessToken());
                // Refresh the token when it expires within the next minute
                if (new JSONObject(decodeJwtPayload).getLong("exp") - 60 <= new Date().getTime() / 1000) {
                    int i = tokenRetryCount;
                    // The first expired check raises the count to 1 and asks for a token; a second
                    // one, after that refresh, marks auth failed and sends nothing, so an expiry
                    // that does not go away cannot loop.
                    if (i == 1) {
                        markAuthFailed();
                        return;
                    }
                    tokenRetryCount = i + 1;
                    // On success this callback calls syncProfile again, which reads the stored
                    // user afresh.
                    GSBaseRequest gSTokenRequest = new GSTokenRequest(new TokenCallbacks(this, 1));
                    gSTokenRequest.providerId = getModule().getProviderIdAsString();
                    gSTokenRequest.execute();
                    // Returning here keeps the profile request from going out with the old token.
                    return;
                }
                profileRequest.putBodyParam("token", currentUser.getAccessToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        profileRequest.putBodyParam("providerId", getModule().getProviderIdAsString());
        profileRequest.putBodyParam("clubId", String.valueOf(AppSession.getInstance().getClubId()));
        profileRequest.putBodyParam("synProfile", Boolean.TRUE);
        profileRequest.execute();
    }

    public final ArrayList loadLinkedMembers() {
        if (linkedMembers != null && linkedMembers.size() > 0) {
            return linkedMembers;
        }
        ExternalUser externalUser = getCurrentUser();
        // With no user or no metadata an empty new list is returned and the cache is left empty;
        // the other empty results below do the same, so each later call parses the metadata again.
        if (externalUser == null || externalUser.getMetaData() == null || externalUser.getMetaData().isEmpty()) {
            return new ArrayList();
        }
        linkedMembers.clear();
        ArrayList defaultItems = new ArrayList();
        ArrayList otherItems = new ArrayList();

        try {
            JSONObject jSONObject = new JSONObject(externalUser.getMetaData());
            // Metadata without "canBookForOthersInd" throws JSONException and, like any other
            // parse failure, ends in an empty list.
            if (jSONObject.getBoolean("canBookForOthersInd")) {
                boolean defaultFound = false;
                String defaultMemberId = null;
                try {
                    // The default id is optional: a missing or non-integer
                    // "defaultLinkedIDToBookFor" is ignored, and the id is used only while
                    // GSActivityScheduleList.linkedMemberId is null.
                    int i = jSONObject.getInt("defaultLinkedIDToBookFor");
                    if (GSActivityScheduleList.linkedMemberId == null) {
                        defaultMemberId = String.valueOf(i);
                    }
                } catch (JSONException e) {
                }
                JSONArray jSONArray = jSONObject.getJSONArray("linkedMembers");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    BookingItem bookingItem = new BookingItem(jSONObject2);
                    // Inactive members go into defaultItems and active ones into otherItems; only
                    // an active member whose id matches the default, ignoring case, is marked
                    // selected.
                    if (bookingItem.inactive) {
                        defaultItems.add(bookingItem);
                    } else {
                        if (defaultMemberId != null && defaultMemberId.equalsIgnoreCase(bookingItem.memberId)) {
                            defaultFound = true;
                            bookingItem.selected = true;
                        }
                        otherItems.add(bookingItem);
                    }
                }
                // Each group is sorted with its own comparator, and active members are then placed
                // before inactive ones.
                defaultItems.sort(new sorting.ComparatorByKey(4));
                otherItems.sort(new sorting.ComparatorByKey(5));
                linkedMembers.addAll(otherItems);
                linkedMembers.addAll(defaultItems);
                // The account holder is added only when at least one linked member exists, so a
                // holder with none gives an empty list. For example, active A with the default id
                // and inactive B give [holder, A, B], with A selected and the holder not.
                if (linkedMembers.size() > 0) {
                    // The account holder goes first
                    BookingItem bookingItem2 = new BookingItem(jSONObject);
                    if (defaultFound) {
                        // The holder is deselected only when a default member was selected;
                        // otherwise it keeps the selected flag its BookingItem constructor gave
                        // it.
                        bookingItem2.selected = false;
                    }
                    linkedMembers.add(0, bookingItem2);
                }
                // Only when a default id was read and GSActivityScheduleList.headerShown is false
                // is the default stored in the static linkedMemberId, and only if some member in
                // the list carries it.
                if (!(defaultMemberId == null || GSActivityScheduleList.headerShown)) {
                    for (int i2 = 0; i2 < linkedMembers.size(); i2++) {
                        if (((BookingItem) linkedMembers.get(i2)).memberId.equalsIgnoreCase(defaultMemberId)) {
                            GSActivityScheduleList.linkedMemberId = defaultMemberId;
                            return linkedMembers;
                        }
                    }
                }
                return linkedMembers;
            } else {
                return new ArrayList();
            }
        } catch (JSONException e3) {
            e3.printStackTrace();
            return new ArrayList();
        }
    }

    public final BookingItem findSelectedMember() {
        String defaultId = GSActivityScheduleList.linkedMemberId;
        if (linkedMembers == null || linkedMembers.size() == 0) {
            return null;
        }

        // Every selected flag is cleared first, so at most one member ends up selected, and none
        // when nothing matches and null is returned.
        for (Object member : linkedMembers) {
            ((BookingItem) member).selected = false;
        }

        // With no chosen id the first member marked preselected is picked; otherwise the first
        // whose memberId equals the chosen id, ignoring case.
        if (defaultId == null) {
            for (int i = 0; i < linkedMembers.size(); i++) {
                BookingItem bookingItem2 = (BookingItem) linkedMembers.get(i);
                if (bookingItem2.preselected) {
                    bookingItem2.selected = true;
                    return bookingItem2;
                }
            }
            return null;
        }
        for (int i2 = 0; i2 < linkedMembers.size(); i2++) {
            BookingItem bookingItem3 = (BookingItem) linkedMembers.get(i2);
            if (bookingItem3.memberId.equalsIgnoreCase(defaultId)) {
                bookingItem3.selected = true;
                return bookingItem3;
            }
        }
        return null;
    }

    /** The member logs in to GS with a user name and password (not only a token). */
    public final boolean isUsernameLogin() {
        ExternalUser user = getCurrentUser();
        return user != null && user.getPassword() != null;
    }

    /** The member's profile was synced: the people they can book for are read again from it. */
    public void onProfileSynced() {
        // Emptying the cache first makes loadLinkedMembers read the metadata again; its result,
        // which may be a new empty list, then becomes the cache.
        linkedMembers = new ArrayList<>();
        linkedMembers = loadLinkedMembers();
    }

    public void markAuthFailed() {
        authFailed = true;
    }

    public final boolean hasUser() {
        ExternalUser externalUser = getCurrentUser();
        if (externalUser != null) {
            return true;
        }
        return false;
    }

    public final AnalyticsEvent applyRequestFields(GSBaseRequest request) {
        AnalyticsEvent event = createAnalyticsEvent();
        if (request != null) {
            event.putRequestParam(request.url, "url");
            event.putRequestParam(request.responseTime, "duration");
            event.putHeadParam(request.authType, "authType");
            if (request.tokenExpiry != null) {
                // tokenExpiry is in seconds and is multiplied by 1000 for Date's milliseconds,
                // then written in UTC without milliseconds.
                event.putHeadParam(DateHelper.formatUtcNoMillis(new Date(request.tokenExpiry.longValue() * 1000)), "tokenExpiry");
            }
            // With method 1 the params are logged as "body" and "params" is null; with any other
            // method it is the other way round, so exactly one of the two holds them.
            if (request.method == 1) {
                event.putRequestParam(request.params, "body");
                event.putRequestParam(null, "params");
            } else {
                event.putRequestParam(null, "body");
                event.putRequestParam(request.params, "params");
            }
            event.putRequestParam(request.apiVersion, "apiVer");
        }
        return event;
    }

    public final ExternalUser getCurrentUser() {
        // Looked up in UserStore on every call, so callers get the user stored for this provider
        // at that moment, or null when there is none.
        ExternalUser externalUser = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if (externalUser != null) {
            return externalUser;
        }
        return null;
    }

    /** The item's details for analytics (the name the booking callbacks use). */
    public final void addBookingParams(GSScheduleItem item, com.albelix.utils.AnalyticsEventRecorder recorder) {
        addItemDetails(item, recorder);
    }

    public final void addItemDetails(GSScheduleItem gSScheduleItem, com.albelix.utils.AnalyticsEventRecorder analyticsEvent) {
        // Keys with no value, such as siteId, siteName and bookingId, are still put with null,
        // while memberId, linkedMemberId, timeZone, StartTimeUTC, NumberOfBookings and price are
        // left out when missing.
        HashMap hashMap = new HashMap();
        hashMap.put("itemId", gSScheduleItem.getId());
        hashMap.put("itemName", gSScheduleItem.getTitle());
        if (gSScheduleItem.getSite() != null) {
            hashMap.put("siteId", gSScheduleItem.getSite().id);
            hashMap.put("siteName", gSScheduleItem.getSite().name);
        } else {
            hashMap.put("siteId", null);
            hashMap.put("siteName", null);
        }
        if (gSScheduleItem.memberId != null) {
            hashMap.put("memberId", gSScheduleItem.memberId);
        }
        if (GSActivityScheduleList.linkedMemberId != null) {
            hashMap.put("linkedMemberId", GSActivityScheduleList.linkedMemberId);
        }
        if (buildTimeZone(gSScheduleItem) != null) {
            hashMap.put("timeZone", buildTimeZone(gSScheduleItem));
        }
        if (gSScheduleItem.getSite() != null && gSScheduleItem.getSite().minuteOffset != null) {
            HashMap hashMap2 = new HashMap();
            hashMap2.put("minuteOffset", String.valueOf(gSScheduleItem.getSite().minuteOffset));
            hashMap.put("timeZone", hashMap2);
        }
        if (!(gSScheduleItem.getSlot() == null || gSScheduleItem.getSlot().getStartTime() == null)) {
            hashMap.put("StartTimeUTC", DateHelper.formatUtcNoMillis(new Date(gSScheduleItem.getSlot().getStartTime().longValue() * 1000)));
        }
        hashMap.put("Capacity", gSScheduleItem.slotsTotal);
        if (gSScheduleItem.slotsAvailable != -1) {
            // A slotsAvailable of -1 leaves NumberOfBookings out; otherwise it is capacity minus
            // free places, so 20 total and 5 available gives 15.
            hashMap.put("NumberOfBookings", gSScheduleItem.slotsTotal - gSScheduleItem.slotsAvailable);
        }
        hashMap.put("NumberOnWaitingList", gSScheduleItem.waitListPos);
        hashMap.put("NumberOfReservations", gSScheduleItem.waitListCount);
        // Each known status maps to its label; UNKNOWN and any other value, null included, give
        // "Unknown".
        String bookingStatus = gSScheduleItem.getBookingStatus() == BookingStatus.UNBOOKED ? "Unbooked" : gSScheduleItem.getBookingStatus() == BookingStatus.BOOKED_WAITLIST ? "BookedWaitingList" : gSScheduleItem.getBookingStatus() == BookingStatus.BOOKED_UNPAID ? "BookedUnpaid" : gSScheduleItem.getBookingStatus() == BookingStatus.UNKNOWN ? "Unknown" : gSScheduleItem.getBookingStatus() == BookingStatus.BOOKED_PAID ? "BookedPaid" : gSScheduleItem.getBookingStatus() == BookingStatus.BOOKED_PAID_USAGE ? "BookedPaidUsage" : gSScheduleItem.getBookingStatus() == BookingStatus.BOOKED_PAID_NON_USAGE ? "BookedPaidNonUsage" : "Unknown";
        hashMap.put("UserBookingStatus", bookingStatus);
        if (gSScheduleItem.getReservationId() != null) {
            hashMap.put("bookingId", gSScheduleItem.getReservationId());
        } else {
            hashMap.put("bookingId", null);
        }
        if (gSScheduleItem.getSlot() != null) {
            hashMap.put("price", gSScheduleItem.getSlot().getPrice());
        }
        hashMap.put("activityGroupID", gSScheduleItem.getActivityGroupID());
        analyticsEvent.putDetailParam("itemDetail", hashMap);
    }

    public static HashMap buildTimeZone(GSScheduleItem gSScheduleItem) {
        // Null without a site or an offset; otherwise one entry, so an offset of -300 becomes
        // {"minuteOffset": "-300"}.
        if (gSScheduleItem.getSite() == null || gSScheduleItem.getSite().minuteOffset == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("minuteOffset", String.valueOf(gSScheduleItem.getSite().minuteOffset));
        return hashMap;
    }

    /**
     * Sends the external user's id, the identity provider and the source type.
     */
    public final void sendEvent(ExternalUser user, Integer providerId, EventSourceType sourceType) {
        if (providerId == null && getModule() != null) {
            // With no provider id given, the module's identity provider id is used; a null or
            // non-positive id is not sent at all.
            providerId = getModule().getIdentityProviderId();
        }
        SessionRequest request = new SessionRequest(null, 13, (byte) 0);
        if (user != null) {
            request.putString("externalId", user.getMemberId());
        }
        if (providerId != null && providerId.intValue() > 0) {
            request.putInteger(providerId, "providerId");
        }
        // The user name comes from the user stored for this module, which need not be the user
        // passed in.
        if (hasUser()) {
            ExternalUser user1 = getCurrentUser();
            if (user1 != null) {
                request.putString("username", user1.getUserName());
            }
        }
        // A null sourceType is sent as MIGRATION.
        if (sourceType != null) {
            request.putValue(sourceType.getValue(), "sourceType");
        } else {
            request.putValue(EventSourceType.MIGRATION.getValue(), "sourceType");
        }
        request.submit();
    }

    /**
     * The account holder as a bookable member: the first entry of the linked members, or, when the
     * holder has none, the holder read from the stored profile. Null without a profile.
     */
    public final BookingItem getLoggedInMember() {
        // Calling this may fill the linked-member cache and set the static linkedMemberId, as
        // loadLinkedMembers does.
        ArrayList members = loadLinkedMembers();
        if (members != null && !members.isEmpty()) {
            return (BookingItem) members.get(0);
        }
        ExternalUser externalUser = getCurrentUser();
        if (externalUser == null || externalUser.getMetaData() == null || externalUser.getMetaData().isEmpty()) {
            return null;
        }
        try {
            return new BookingItem(new JSONObject(externalUser.getMetaData()));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The GS module the slot pickers book against: this screen's own module. */
    public final com.albelix.module.GSActivityModule getScheduleModule() {
        Module module = getModule();
        return module instanceof com.albelix.module.GSActivityModule ? (com.albelix.module.GSActivityModule) module : null;
    }

    /** A plain message with an OK button that runs the listener. */
    public final void showMessage(String title, String message, android.content.DialogInterface.OnClickListener listener) {
        // Showing a dialog on a finishing or destroyed activity fails because its window is gone,
        // so the message is dropped in that case.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener).show();
    }

    /** Tints every menu icon with the app's icon colour; an item without an icon is left as it is. */
    public final void styleMenu(android.view.Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            android.graphics.drawable.Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                // mutate gives this icon its own drawable state, so the tint does not reach other
                // uses of the same drawable resource.
                icon.mutate().setTint(com.albelix.welveTra.modal.AppCapabilities.getInstance().getIconTintColor());
                menu.getItem(i).setIcon(icon);
            }
        }
    }
}
