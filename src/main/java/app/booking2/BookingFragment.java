/*
 * Base screen for booking modules that works out who a booking is made for and keeps the partner
 * profile in sync. loadLinkedMembers fills the linkedMembers cache from the stored external user's
 * metadata and records a default in the shared static GSActivityScheduleList.linkedMemberId.
 * findSelectedMember then reads that id to mark one entry selected. syncProfile sends a profile
 * request, but when the stored access token is near expiry it first fetches a new token through
 * CallbackHandler kind 0, whose success handler calls syncProfile again. createEventParams and
 * addRequestParams build the analytics records that the token callbacks fill in.
 */
package app.booking2;

import app.auth2.MfaApiRequest;
import app.session.AppSession;

import android.os.Bundle;

import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.modal.BookingItem;
import com.albelix.module.Module;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventSourceType;

import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;

import app.animation.AwsCredentialsProvider;

import org.parceler.Parcels;

import membership.PartnerProfileRequest;

import app.listeners.SortComparator;

import users.ExternalUser;

import mf.UserStore;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingFragment extends ModuleFragment {
    /**
     * Origin of the screen for analytics, unwrapped from the arguments in onCreate;
     * createEventParams replaces null with NATURAL.
     */
    public EventSourceType sourceType ;
    /**
     * Cache of BookingItem entries: the account holder first, then active linked members, then
     * inactive ones; loadLinkedMembers returns it unchanged once it holds anything.
     */
    public ArrayList linkedMembers = new ArrayList<>();
    public boolean bookingInProgress = false ;
    /**
     * Counts token refreshes started by syncProfile; once it is 1, an expired token goes to
     * onRefreshFailed instead of a second refresh, and nothing in this file resets it.
     */
    public int tokenRetryCount = 0 ;


    /**
     * Hook called when the token cannot be refreshed, both at syncProfile's retry limit and from
     * CallbackHandler kind 0 when the token request fails; empty here.
     */
    public void onRefreshFailed(){

    }

    /** The member's profile was synced; a screen that shows it reads it again here. */
    public void onProfileSynced(){

    }

    /**
     * Needs a stored external user for the module's provider, otherwise nothing is sent. The
     * request carries the stored username and password, plus the access token while it is still
     * valid.
     */
    public final void syncProfile(){
        ExternalUser eu = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if( eu == null ) {
            eu = null;
        }
        if( eu == null ) {
            return;
        }


        final MfaApiRequest syncRequest = new PartnerProfileRequest(getModule().getProviderIdAsString(), AppSession.getInstance().getClubId(), new AwsCredentialsProvider(this,1));
        syncRequest.putBodyParam("username", eu.getUserName());
        syncRequest.putBodyParam("password", eu.getPassword());

        if(eu.getAccessToken()!= null) {
            try {
                // The token's expiry is read from the "exp" claim of its decoded JWT payload, in
                // seconds since the epoch.
                String  payload = ActivityUtils.decodeJwtPayload(eu.getAccessToken());
                JSONObject payloadJObj = new JSONObject(payload);
                long tokenIat = payloadJObj.getLong("exp");
                // Sixty seconds are taken off so that a token about to lapse counts as expired:
                // with exp 1000 and a clock at 950 s, diff is 940 − 950 = −10, so a refresh
                // starts.
                tokenIat = tokenIat - 60 ;
                long diff = tokenIat - (new Date().getTime() / 1000);

                if (diff <= 0) {
                    // Only one refresh is tried; an expired token seen after it ends in
                    // onRefreshFailed.
                    if (tokenRetryCount == 1) {
                        onRefreshFailed();
                        return;
                    }
                    tokenRetryCount++;
                    // The new token arrives in CallbackHandler kind 0, which calls syncProfile
                    // again; this call returns without sending the profile request.
                    GSBaseRequest tokenRequest = new GSTokenRequest(new CallbackHandler(this,0)) ;

                    tokenRequest.providerId = getModule().getProviderIdAsString() ;

                    tokenRequest.execute();

                    return ;

                }

                // Reached only for a token with more than 60 seconds left.
                syncRequest.putBodyParam("token", eu.getAccessToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // These fields are added on every path that sends the request, including after a parse
        // failure.
        syncRequest.putBodyParam("providerId", getModule().getProviderIdAsString());
        syncRequest.putBodyParam("clubId", String.valueOf(AppSession.getInstance().getClubId()));
        syncRequest.putBodyParam("synProfile", true);
        syncRequest.execute();




    }

    /**
     * Marks the linked member that bookings are made for and returns it. With no chosen id in
     * GSActivityScheduleList.linkedMemberId, it picks the first primary entry; otherwise it picks
     * the entry whose id matches, ignoring case. A null or empty list, or no match, returns null
     * and leaves every entry unselected.
     */
    public final BookingItem findSelectedMember(){
        String mid = GSActivityScheduleList.linkedMemberId ;
        if(linkedMembers == null || linkedMembers.size() == 0) return null ;
        // All flags are cleared first, so at most one entry ends up selected.
        for (Iterator it = linkedMembers.iterator(); it.hasNext();){
            BookingItem m = (BookingItem)it.next();
            m.selected = false ;
        }
        if(mid == null) {
            for (int i = 0; i < linkedMembers.size(); i++) {
                BookingItem member = (BookingItem) linkedMembers.get(i);
                if (member.primary == true) {
                    member.selected = true;
                    return member;
                } else {
                    member.selected = false;
                }

            }
        } else {
            for (int i = 0; i < linkedMembers.size(); i++) {
                BookingItem member = (BookingItem) linkedMembers.get(i);
                if (member.id.equalsIgnoreCase(mid)) {
                    member.selected = true;
                    return member;
                } else {
                    member.selected = false;
                }

            }
        }
        return null ;
    }


    /**
     * Builds an analytics record with the provider id and the source type. If an external user is
     * stored, its member id goes under both identity keys.
     */
    public final AnalyticsEventRecorder createEventParams() {

        AnalyticsEventRecorder eventRecorder = new AnalyticsEventRecorder();
        eventRecorder.module = getModule();

        eventRecorder.putHeadParam(getModule().getProviderIdAsString(), "externalIdentityProvider");
        if(sourceType == null){
            // The default is written back to the field, so later events from this screen report
            // NATURAL as well.
            sourceType = EventSourceType.NATURAL ;
        }

        eventRecorder.putHeadParam(new Integer(sourceType.getValue()), "sourceTypeId");

        ExternalUser eu = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if( eu == null ) {
            eu = null;
        }

        if(eu != null) {
            eventRecorder.putHeadParam(eu.getMemberId(), "externalIdentityId");
            eventRecorder.putHeadParam(eu.getMemberId(), "memberId");
        }
        Module module = getModule();
        if(module != null) {
            eventRecorder.module = module;
        }
        return eventRecorder ;
    }

    /**
     * Adds the request's URL, duration, auth type, API version and parameters to a fresh record; a
     * null request gives the plain record from createEventParams.
     */
    public final AnalyticsEventRecorder addRequestParams(GSBaseRequest request) {
        AnalyticsEventRecorder eventRecorder = createEventParams();
        if (request != null) {
            eventRecorder.putRequestParam(request.url, "url");
            eventRecorder.putRequestParam(request.responseTime, "duration");
            eventRecorder.putHeadParam(request.authType, "authType");
            if(request.tokenExpiry!= null){
                // tokenExpiry is in seconds, so it is multiplied by 1000 to build the Date in
                // milliseconds.
                String eTime = DateHelper.formatUtcNoMillis(new Date(request.tokenExpiry.longValue() * 1000L));
                eventRecorder.putHeadParam(eTime, "tokenExpiry");
            }
            // With method 1 the parameters are logged as the body and "params" is null; any other
            // method logs them as "params" with a null body.
            if(request.method == 1) {
                eventRecorder.putRequestParam(request.params, "body");
                eventRecorder.putRequestParam(null, "params");
            }else{
                eventRecorder.putRequestParam(null, "body");
                eventRecorder.putRequestParam(request.params, "params");
            }
            eventRecorder.putRequestParam(request.apiVersion, "apiVer");
        }
        return eventRecorder ;
    }

    /**
     * Builds the list of people the member may book for from the stored user's metadata JSON; a
     * non-empty cache is returned as is.
     */
    public final ArrayList loadLinkedMembers(){
        if(linkedMembers != null && linkedMembers.size() > 0 ){
            return linkedMembers;
        }
        ExternalUser eu = UserStore.getUserByProviderId(getModule().getProviderIdAsString());
        if(eu == null) {
            eu = null;
        }
        // No user or no metadata gives a new empty list and leaves the field untouched.
        if( eu ==null || eu.getMetaData() == null || eu.getMetaData().isEmpty()) return  new ArrayList<>();
        String defaultLId = null ;
        linkedMembers.clear();
        ArrayList linkedMembers2 = new ArrayList();
        ArrayList linkedMembers3 = new ArrayList();
        try {
            JSONObject member = new JSONObject(eu.getMetaData());
            // A missing "canBookForOthersInd" key throws JSONException, which is caught below and
            // also yields an empty list.
            if(member.getBoolean("canBookForOthersInd")){
                try {
                    int defaultLId1 = member.getInt("defaultLinkedIDToBookFor");
                    // The metadata default is used only when no member has been chosen yet; a
                    // missing default key leaves it null.
                    if(GSActivityScheduleList.linkedMemberId == null) {
                        defaultLId = String.valueOf(defaultLId1);
                    }else {
                        defaultLId = null ;
                    }
                }catch (JSONException jsonException) {
                    defaultLId = null;
                }
                JSONArray lArray = member.getJSONArray("linkedMembers");
                boolean added = false;
                for (int i = 0; i < lArray.length(); i++) {
                    JSONObject lObj = lArray.getJSONObject(i);
                    BookingItem m = new BookingItem(lObj);
                    // Inactive members go to a separate list so that they sort after the active
                    // ones; an active member whose id matches the default is marked selected.
                    if( m.inactive == true) {
                        linkedMembers2.add(m);
                    } else {
                        if( defaultLId != null) {
                            if(defaultLId.equalsIgnoreCase(m.id)) {
                                    added = true;
                                    m.selected = true;
                            }
                        }
                        linkedMembers3.add(m);
                    }
                }
                // Each group is sorted with its own comparator, and then active members are
                // appended ahead of inactive ones.
                linkedMembers2.sort(new SortComparator(27));
                linkedMembers3.sort(new SortComparator(28));
                linkedMembers.addAll(linkedMembers3);
                linkedMembers.addAll(linkedMembers2);

                // The account holder, built from the metadata object itself, is put first, but
                // only when there is at least one linked member. If the default matched a linked
                // member, the holder is unselected.
                if(linkedMembers.size() > 0) {
                    BookingItem m2 = new BookingItem(member);
                    if (added == true) {
                        m2.selected = false;
                    }
                    linkedMembers.add(0, m2);
                }


                // The default becomes the shared chosen id only if it matches an active entry, so
                // an inactive member is not stored as the default.
                if(defaultLId != null){
                    for(Iterator it = linkedMembers.iterator(); it.hasNext();){
                        BookingItem m1 =(BookingItem) it.next();
                        if(m1.id.equalsIgnoreCase(defaultLId) && m1.inactive == false) {
                            GSActivityScheduleList.linkedMemberId  = defaultLId ;
                            break;
                        }
                    }
                }
            }else {
                return new ArrayList<>();
            }
        }catch (JSONException e){
            e.printStackTrace();
            return new ArrayList<>();
        }
        return linkedMembers ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry an EventSourceType under its parcel key, which Parcels.unwrap
        // turns back into the enum value.
        sourceType = (EventSourceType) Parcels.unwrap(getArguments().getParcelable(EventSourceType.PARCEL_KEY));
        getArguments().getString("source_id_PARCEL_KEY");
    }
}
