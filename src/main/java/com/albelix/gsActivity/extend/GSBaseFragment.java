/*
 * Base fragment for screens of one provider module. It reads the event source from its arguments,
 * builds event log entries tagged with the module, user and source, and derives the members a user
 * may book for from the user's stored metadata. getLinkedMembers fills a cached list once, and
 * getActiveLinkedMember marks one entry active using the static
 * GSActivityScheduleList.linkedMemberForBooking selection. fetchProfile sends the profile request,
 * first fetching a fresh token once if the stored token is near expiry; its success, failure and
 * retry-limit paths set profileAPIExecuted.
 */
package com.albelix.gsActivity.extend;

import android.os.Bundle;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;
import com.albelix.aws.SLApiClient;
import com.albelix.config.Config;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.api.GSBaseRequest;
import com.albelix.welveTra.api.GSGetToken;
import com.albelix.welveTra.modal.RalriLixCapabilities;
import com.albelix.welveTra.modal.GSLinkedMember;
import com.albelix.membership.MFPartnerProfileRequest;
import com.albelix.modal.AppUser;
import com.albelix.module.Module;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.KinesisEventLog;
import com.albelix.utils.LogManager;
import com.albelix.utils.ServerLogRequest;
import com.albelix.utils.Utils;
import com.microsoft.appcenter.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

public class GSBaseFragment extends BaseFragment {

    protected EventSourceType sourceType;
    /**
     * Cache filled by getLinkedMembers; once non-empty it is returned as is, so later metadata
     * changes are not picked up until the list is cleared.
     */
    public ArrayList<GSLinkedMember> linkedMembers= new ArrayList<>();
    public boolean profileFetchCalled = false;
    protected ServerLogRequest.EventType logEventType;
    protected String sourceId;
    /**
     * Counts token refreshes started by fetchTokenForProfile; a second one is refused, so at most
     * one token fetch happens per fragment instance.
     */
    private int partnerTokenRetryCount = 0;
    /**
     * Set when the profile request succeeds or fails, or when the token retry limit is reached;
     * never reset here.
     */
    public boolean profileAPIExecuted = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments must be non-null here; a null sourceType is later replaced by NATURAL in
        // getEventLogger.
        sourceType = Parcels.unwrap(getArguments().getParcelable(EventSourceType.PARCEL_KEY));
        // Only a present source id overrides the field, so a value already set is kept when the
        // argument is absent.
        String sourceId = getArguments().getString(LogManager.SOURCE_ID_PARCEL_KEY);
        if( sourceId != null ) {
            this.sourceId = sourceId;
        }
    }

    /**
     * Adds request details to the base event. The token expiry is held in seconds and multiplied
     * by 1000 for Date, e.g. 1,000 becomes 1,000,000 ms. Request method 1 logs postParams as the
     * body; any other method logs them as query params.
     */
    public KinesisEventLog getEventLoggerForRequest( GSBaseRequest request) {
        KinesisEventLog eventLog = getEventLogger();
        if (request != null) {
            eventLog.addApiParam("url", request.getUrl() );
            eventLog.addApiParam("duration", request.getExecutionTime() );
            eventLog.addHeaderParam("authType", request.authType);
            if (request.tokenExpireTime != null) {
                eventLog.addHeaderParam("tokenExpiry", DateUtils.getISO8601StringFromDate(new Date( request.tokenExpireTime * 1000 ) ));
            }
            if ( request.getRequestMethod() == 1 ) {
                eventLog.addApiParam("body", request.postParams);
                eventLog.addApiParam("params", null);
            } else {
                eventLog.addApiParam("body", null);
                eventLog.addApiParam("params", request.postParams );
            }
            eventLog.addApiParam("apiVer", request.apiVer);
        }
        return eventLog;
    };

    /**
     * Every event carries the module, its provider id, the source type value and, when a user
     * exists, the member id as both externalIdentityId and memberId. getModule is dereferenced
     * directly, so it must not return null here.
     */
    public KinesisEventLog getEventLogger() {
        KinesisEventLog eventLog = new KinesisEventLog();
        eventLog.setModule( getModule());
        eventLog.addHeaderParam("externalIdentityProvider", getModule().getProviderIdAsString() );
        // Defaults the field itself, so later events reuse NATURAL too.
        if (sourceType == null) sourceType = EventSourceType.NATURAL;
        eventLog.addHeaderParam("sourceTypeId", new Integer(sourceType.getValue()) );
        AppUser user = getGSUser();
        if (user != null) {
            eventLog.addHeaderParam("externalIdentityId", user.getMemberId() );
            eventLog.addHeaderParam("memberId", user.getMemberId() );
        }
        Module module = getModule();
        if( module != null ) {
            eventLog.setModule(module);
        }
        return eventLog;
    }

    /**
     * Finds the stored user for this module's provider id, or null when none exists.
     */
    protected AppUser getGSUser(){

        AppUser user= AppUser.getUserByProviderId(getModule().getProviderIdAsString());
        if (null!=user) {
            return user;
        }

        return null;
    }

    /**
     * When canBookForOthersInd is true, builds the list from the user's JSON metadata: non-blocked
     * members sorted by name, then blocked members sorted by name, with the account holder built
     * from the metadata itself inserted first. Returns a new empty list when there is no user or
     * metadata, booking for others is off, or a required field is missing.
     */
    public ArrayList<GSLinkedMember> getLinkedMembers(){

        if(linkedMembers != null && linkedMembers.size() > 0) {
            return linkedMembers;
        }
        String defaultMemberid = null;
        AppUser gsUser = getGSUser();
        if (gsUser != null) {
            if (gsUser.getMetaData() != null) {
                if (!gsUser.getMetaData().isEmpty()) {
                    linkedMembers.clear();
                    ArrayList<GSLinkedMember> linkedMembersNoBlock = new ArrayList<>();
                    ArrayList<GSLinkedMember> linkedMembersTemp = new ArrayList<>();
                    try {
                        JSONObject metaData = new JSONObject(gsUser.getMetaData());

                        boolean canBookForOthersInd = metaData.getBoolean("canBookForOthersInd");
                        if (canBookForOthersInd) {

                            try {
                                // A missing default id is ignored; it only seeds the selection
                                // when no member has been chosen yet in GSActivityScheduleList.
                                Integer memberLinkId = metaData.getInt("defaultLinkedIDToBookFor");
                                if (GSActivityScheduleList.linkedMemberForBooking == null) {
                                    defaultMemberid = String.valueOf(memberLinkId);
                                }
                            } catch (JSONException e) {
                            }

                            JSONArray linkedMembersJsonArray = metaData.getJSONArray("linkedMembers");

                            boolean foundPrimary = false;

                            for (int i = 0; i < linkedMembersJsonArray.length(); i++) {

                                JSONObject jsonObject = linkedMembersJsonArray.getJSONObject(i);

                                GSLinkedMember member = new GSLinkedMember(jsonObject);

                                // Blocked members skip the default-id match below, so the loop
                                // never marks them active.
                                if (member.isBlockLinkedBookings()) {
                                    // Add them to a separate list so they stay almost at the end
                                    linkedMembersTemp.add(member);
                                    continue;
                                }

                                // Ids are compared as strings, ignoring case, e.g. default 42
                                // matches member id "42".
                                if (defaultMemberid != null && defaultMemberid.equalsIgnoreCase(member.getMemberId())) {
                                    member.setActive(true);
                                    foundPrimary = true;
                                }

                                linkedMembersNoBlock.add(member);
                            }

                            // Names are compared with String.compareTo, so ordering is
                            // case-sensitive and uppercase letters sort before lowercase.
                            linkedMembersTemp.sort( new Comparator<GSLinkedMember>() {
                                @Override
                                public int compare(GSLinkedMember o1, GSLinkedMember o2) {
                                    return o1.getName().compareTo(o2.getName());
                                }
                            } );
                            linkedMembersNoBlock.sort( new Comparator<GSLinkedMember>() {
                                @Override
                                public int compare(GSLinkedMember o1, GSLinkedMember o2) {
                                    return o1.getName().compareTo(o2.getName());
                                }
                            });

                            linkedMembers.addAll(linkedMembersNoBlock);
                            linkedMembers.addAll(linkedMembersTemp);

                            // The holder entry is added only when at least one linked member
                            // exists, so a user with none gets an empty list. It is set inactive
                            // when a linked member matched the default; otherwise it keeps the
                            // active state its constructor gave it.
                            if (linkedMembers.size() > 0) {
                                GSLinkedMember member = new GSLinkedMember(metaData);

                                if (foundPrimary) {
                                    member.setActive(false);
                                }

                                linkedMembers.add(0, member);
                            }


                            // Publishes the default as the shared selection only if it matches a
                            // non-blocked entry; the scan also covers the holder entry at index 0.
                            if (defaultMemberid != null) {
                                for (GSLinkedMember member : linkedMembers) {

                                    if (member.getMemberId().equalsIgnoreCase(defaultMemberid) && !member.isBlockLinkedBookings()) {

                                        GSActivityScheduleList.linkedMemberForBooking = defaultMemberid;
                                        break;
                                    }
                                }

                            }

                            return linkedMembers;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

        return new ArrayList<>();

    }


    /**
     * With a shared selection, clears every active flag and activates the entry whose id matches
     * it, ignoring case; without one, activates the first primary-user entry. Returns null when
     * the cached list is empty or nothing matches. Reads only the cache, so getLinkedMembers must
     * have filled it first.
     */
    public GSLinkedMember getActiveLinkedMember(){

        if(GSActivityScheduleList.linkedMemberForBooking != null) {

            if(linkedMembers != null && linkedMembers.size() != 0) {

                for(GSLinkedMember member : linkedMembers ){
                    member.setActive(false);
                }


                for(GSLinkedMember member : linkedMembers) {
                    if(member.getMemberId().equalsIgnoreCase(GSActivityScheduleList.linkedMemberForBooking)) {
                        member.setActive(true);
                        return member;
                    }
                }
            }

        } else {
            if(linkedMembers != null && linkedMembers.size() != 0) {
                for(GSLinkedMember member : linkedMembers ){
                    member.setActive(false);
                }
                Iterator<GSLinkedMember> iterator = linkedMembers.iterator();
                while (iterator.hasNext()) {
                    GSLinkedMember member = iterator.next();
                    if(member.isPrimaryUser()) {
                        member.setActive(true);
                        return member;
                    }
                }
            }
        }
        return null;
    }

    /**
     * getLinkedMembers is only reached when the capability flag is on, and then it also fills the
     * cache as a side effect.
     */
    public boolean isLinkedMembersBookingEnabledAndAvailable(){
        return RalriLixCapabilities.getInstance().isEnabledLinkedMemberBooking() && getLinkedMembers() != null && getLinkedMembers().size() > 0;
    }

    /**
     * Does nothing without a user. Otherwise sends username, password, token, providerId, clubId
     * and synProfile in the body; if the stored token expires within GSBaseRequest.JWTOffset
     * seconds, it fetches a new token instead and this method runs again from the token success
     * callback.
     */
    public void fetchProfile() {
        AppUser user = getGSUser();
        if (user == null) {
            return;
        }

        MFPartnerProfileRequest request = new MFPartnerProfileRequest(getModule().getProviderIdAsString(), Config.getInstance().getDefaultClubId(), new SLApiClient.ResultListener() {
            @Override
            public void onSuccessResponse(SLApiClient apiRequest, Object result) {
                // The listener may be called from a network thread, so state updates and logging
                // are posted to the UI thread.
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        profileApiExecuted();
                        KinesisEventLog eventLogger = getEventLogger();
                        eventLogger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.MF_PROFILE_SUCCESS.getValue());
                        eventLogger.addHeaderParam("sourceId", null);
                        eventLogger.setSLApiDetails(apiRequest, true);
                        eventLogger.save();
                        eventLogger.submit();
                    }
                });
            }

            @Override
            public void onErrorResponse(SLApiClient apiRequest, MFResponseError err) {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        profileApiExecuted();
                        KinesisEventLog eventLogger = getEventLogger();
                        eventLogger.setApiError(err);
                        eventLogger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.MF_PROFILE_FAILURE.getValue());
                        eventLogger.addHeaderParam("sourceId", null);
                        eventLogger.setSLApiDetails(apiRequest, false);
                        eventLogger.save();
                        eventLogger.submit();
                    }
                });
            }
        });
        if (user != null) {
            request.addBodyParam("username", user.getUserName());
            request.addBodyParam("password", user.getPassword());
        }
        if (user.getAccessToken() != null) {
            try {
                // The stored token is decoded to JSON text and its "exp" field read as epoch
                // seconds; e.g. exp 10,000 with an offset of 300 counts as expired from second
                // 9,700 on.
                String tokenStr = Utils.decoded(user.getAccessToken());
                JSONObject tokenJSONObj = new JSONObject(tokenStr);
                Long tokenExpire = tokenJSONObj.getLong("exp");
                Long currentDate = (new Date()).getTime() / 1000;
                Long tokenExpireLimit = tokenExpire - GSBaseRequest.JWTOffset;

                if( tokenExpireLimit <= currentDate) {
                    fetchTokenForProfile();
                    return;
                }

                request.addBodyParam("token", user.getAccessToken() );
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        request.addBodyParam("providerId", getModule().getProviderIdAsString() );
        request.addBodyParam("clubId", String.valueOf(Config.getInstance().getDefaultClubId()));
        request.addBodyParam("synProfile", true );
        request.fire();
    }

    /**
     * Allows one token refresh per fragment: a second call marks the profile step finished without
     * sending a request. On success it calls fetchProfile again, which re-reads the user's stored
     * token; on failure it marks the step finished.
     */
    public void fetchTokenForProfile() {
        if (this.partnerTokenRetryCount == 1) {
            // Already retried to fetch token once.
            profileApiExecuted();
            return;
        }

        this.partnerTokenRetryCount += 1;

        GSGetToken getToken = new GSGetToken(new BaseApiClient.Listener<GSGetToken>() {
            @Override
            public void onSuccessResponse(BaseApiClient request, GSGetToken result) {
                // If the new token still falls inside the expiry window, this nested fetchProfile
                // reaches the retry limit and stops.
                GSBaseFragment.this.fetchProfile();
                KinesisEventLog eventLogger = getEventLoggerForRequest((GSBaseRequest) request);
                eventLogger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.GS_TOKEN_SUCCESS.getValue());
                eventLogger.addHeaderParam("sourceId", "fetchTokenForProfile");
                eventLogger.addApiParam("success", true);
                eventLogger.addApiParam("httpStatus", 200);
                eventLogger.save();
                eventLogger.submit();
            }

            @Override
            public void onErrorResponse(BaseApiClient request, MFResponseError err) {
                GSBaseFragment.this.profileApiExecuted();
                KinesisEventLog eventLogger = getEventLoggerForRequest((GSBaseRequest) request);
                eventLogger.addHeaderParam("eventType", KinesisEventLog.ServerLogEventType.GS_TOKEN_FAILURE.getValue());
                eventLogger.addHeaderParam("sourceId", "fetchTokenForProfile");
                eventLogger.setApiError(err);

                eventLogger.save();
                eventLogger.submit();

            }
        } );
        getToken.providerId = getModule().getProviderIdAsString();
        getToken.fire();
    }


    /**
     * Flag setter shared by the completion paths of the profile flow; nothing here clears it
     * again.
     */
    protected void profileApiExecuted() {
        profileAPIExecuted = true;
    }
}
