/*
 * Builds one analytics event as JSON and saves it through an AWS KinesisRecorder for later
 * submission. Callers fill the head, request and detail maps with the put methods, including an
 * eventType head entry, then call recordEvent. recordEvent adds device, user, session and module
 * fields and serialises {"head": ..., "details": ...}, with the request map nested as
 * head.apiRequest. flushEvents, send or recordAndFlush then hand the recorder to a
 * KinesisSubmitTask. The global map is static and shared by every instance, and the recorder is
 * built lazily from session credentials and region preferences.
 */
package com.albelix.utils;

import android.content.Context;
import android.os.Build;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.kinesis.kinesisrecorder.KinesisRecorder;
import com.amazonaws.regions.Regions;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import app.session.AppSession;
import app.device.DeviceIdentity;
import app.api.ApiException;
import app.auth2.MfaApiRequest;
import mf.UserStore;
import app.animation.AwsCredentialsProvider;
import users.ExternalUser;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class AnalyticsEventRecorder implements EventTracker {

    /**
     * Writes to the static map shared by all recorders, so the value appears in every later event
     * from any instance until it is overwritten; a null value is kept as an explicit null entry.
     */
    public static void putGlobalParam(String globalParamName, String globalParamValue)
    {
        if (globalParamValue != null) {
            globalParams.put(globalParamName, globalParamValue);
        }else {
            globalParams.put(globalParamName, null);
        }
    }

    public final HashMap<String,Object> headParams = new HashMap<>();
    /**
     * recordEvent adds the device and app fields only while this map is empty, so any entry put
     * here before the first recorded event means those fields are not added.
     */
    public static final HashMap<String,Object> globalParams = new HashMap<>();
    public final HashMap<String,Object> requestParams = new HashMap<>();
    public final HashMap<String,Object> detailParams = new HashMap<>();

    public final File directory =  App.instance.getApplicationContext().getDir("kINESIS_EVENT_MFA_DIRECTORY", Context.MODE_PRIVATE);
    public KinesisRecorder kinesisRecorder;
    public Module module;
    public Boolean isFitnessEvent= false;
    /**
     * Takes precedence over isFitnessEvent for the stream name and also selects the crash region.
     * The region is read only when getRecorder first builds the recorder, so set this before the
     * first record or flush.
     */
    public Boolean isCrashEvent= false;

    public AnalyticsEventRecorder() {
        headParams.put("externalIdentityId",null);
        headParams.put("externalIdentityProvider",null);
    }

    /**
     * Value comes first and key second, the reverse of putDetailParam; these entries end up nested
     * under head.apiRequest.
     */
    public final void putRequestParam(Object value ,String Key) {
        if (value != null) {
            requestParams.put(Key, value);
        }else {
            requestParams.put(Key, null);
        }
    }

    /**
     * Entries go to the top-level "details" object of the event JSON; a null value stays as a null
     * entry.
     */
    public final void putDetailParam(String Key,Object value) {
        if (value != null) {
            detailParams.put(Key,value);
        }else{
            detailParams.put(Key,null);
        }
    }

    /**
     * Builds and caches the recorder on first success. It returns null, and retries on the next
     * call, when no credentials exist, no region preference is stored, or the constructor throws.
     * The credentials provider is cached on the shared session, so later recorders reuse it.
     */
    public final KinesisRecorder getRecorder() {
        if (kinesisRecorder == null) {
                AppSession session = AppSession.getInstance();
                if (session.awsCredentialsProvider == null) {
                    BasicAWSCredentials credentials = AppSession.getAwsCredentials();
                    if (credentials != null) {
                        session.awsCredentialsProvider = new AwsCredentialsProvider(credentials, 22);
                    }
                }
                AwsCredentialsProvider awsCredentialsProvider = session.awsCredentialsProvider;
                String region =
                                    AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_EVENT_STREAM_REGION", null);
                if (isCrashEvent){
                   region = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_CRASH_EVENT_STREAM_REGION", null);
                }
                if (awsCredentialsProvider != null && region != null) {
                    Regions awsRegion = Regions.fromName(AppUtils.getRegion(region).getName());
                    try {
                        kinesisRecorder = new KinesisRecorder(
                                directory,
                                awsRegion,
                                awsCredentialsProvider);
                    }catch (Exception ignored){}
                }
            }
        return kinesisRecorder;
    }

    /**
     * Does nothing unless an eventType head entry exists, and drops the event when apiResponse
     * reads SERVER_REQUEST_NOT_CALLED in any letter case. It only saves the record; nothing is
     * submitted until flushEvents runs.
     */
    public final void recordEvent() {
        if (headParams.get("eventType") != null) {
            if(requestParams.get("apiResponse") != null){

                try {
                if(requestParams.get("apiResponse").toString().equalsIgnoreCase("SERVER_REQUEST_NOT_CALLED")) {
                    return;
                }
                }catch (Exception ignored){}
            }

            if (globalParams.size() == 0) {
                // initialises the static DeviceIdentity.lastUserId
                new DeviceIdentity(App.instance);
                putGlobalParam("deviceId", DeviceIdentity.lastUserId.toString());
                putGlobalParam("appId", AppSession.getAppId());
                putGlobalParam("appVersion", App.instance.getVersionName());
                putGlobalParam("buildNo", App.instance.getVersionCode());
                putGlobalParam("osVersion", Build.VERSION.RELEASE);                          // Version as defined in Android OS
                putGlobalParam("osType", "ANDROID");
                putGlobalParam("locale", Locale.getDefault().toString());                    // e.g. en_GB
            }
            //add the userId and accountId only to head params.
            ExternalUser mfMember = UserStore.getMFUserForCurrentAccount();
            String currentAccountId = AppSession.getCurrentAccountId();
            ExternalUser externalMember = UserStore.getFirstExternalUserForCurrentAccount();
            String appInstallationId = AppSession.getSlAppInstallationId();

            if (mfMember != null){
                putHeadParam(mfMember.getMemberId(), "userId");
            }
            if (currentAccountId != null) {
                putHeadParam(currentAccountId, "accountId");
            }
            if (externalMember != null) {
                putHeadParam(externalMember.getMemberId(), "externalIdentityId");
                putHeadParam(externalMember.getUserName(), "username");
            }

            // A missing installation id is stored as an empty string, and because it is global it
            // also replaces any earlier value for later events.
            if (appInstallationId != null) {
                putGlobalParam("slAppInstallationId",appInstallationId);
            } else {
            putGlobalParam("slAppInstallationId","");
            }

            putHeadParam( new Integer(AppSession.getInstance().getClubId()), "clubId");
            // With the default "temp", the lookup returns "temp" when no installation id is
            // stored, so the event then carries "temp".
            if (AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp") != null){
                putGlobalParam("appInstallationId", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp"));
            }

            putGlobalParam("eventTime", DateHelper.formatUtcTimestampEnglish(new Date()));

            if (AppSession.getInstance().getSessionId() != null) {
                putHeadParam(AppSession.getInstance().getSessionId(), "sessionId");
            }

            putHeadParam(UUID.randomUUID().toString(), "eventUUID");

            // Native app modules put the module's source type in moduleTypeId and its type value
            // in srcType; other types put the type value in moduleTypeId and set no srcType.
            // Integer.parseInt over String.valueOf turns each id into an Integer and throws
            // NumberFormatException when the text is not an int.
            if (module != null) {
                if (module.getId() != null)
                putHeadParam( Integer.parseInt(String.valueOf(module.getId())), "moduleId");
                if ( module.type != null) {
                    if (module.type == Module.ModuleType.NATIVE_APP){
                        putHeadParam( Integer.parseInt(String.valueOf(module.getSrcType())), "moduleTypeId");
                        putHeadParam( Integer.parseInt(String.valueOf(module.type.getValue())), "srcType");
                    }else {
                    putHeadParam( Integer.parseInt(String.valueOf(module.type.getValue())), "moduleTypeId");}
                }
                    putHeadParam(module.getName(), "moduleName");
            }
            // Globals are merged after the per-event entries, so a global key replaces any head
            // entry with the same name.
            headParams.putAll(globalParams);
            HashMap<String,Object> data = new HashMap<>();
            // The request map goes in by reference as head.apiRequest, not as a top-level key.
            headParams.put("apiRequest", requestParams);
            data.put("head", headParams);
            data.put("details", detailParams);
            JSONObject json = new JSONObject(data);
            KinesisRecorder recorder = getRecorder();
            // Stream choice is the crash stream if isCrashEvent, else the fitness stream if
            // isFitnessEvent, else the app event stream; the name is null when its preference is
            // unset.
            String streamName = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_EVENT_STREAM_NAME", null);
            if (isCrashEvent){
                streamName = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_CRASH_EVENT_STREAM_NAME", null);
            }else
            if (isFitnessEvent){
                streamName = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_FITNESS_STREAM_NAME", null);
            }
            if (recorder != null) {
                try {
                    // A failed save is only printed, so the event is not stored and recordEvent
                    // still returns normally.
                    getRecorder().saveRecord(json.toString().getBytes(), streamName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void recordAndFlush(){
        recordEvent();
        flushEvents();
    }

    /** Records and sends the event (the profile view model's name for recordAndFlush). */
    public final void track(){
        recordAndFlush();
    }

    /** The event's type, by its number, under the given head key. */
    public final void putEventTypeParams(AnalyticsEventType eventType, String key){
        putHeadParam(eventType.getValue(), key);
    }

    /**
     * A null exception changes nothing. Otherwise the failure details go into the request map with
     * success false, and the server-side code lands in apiResponse, the key recordEvent checks for
     * SERVER_REQUEST_NOT_CALLED.
     */
    public final void putErrorParams(ApiException exception){
        if (exception != null) {
            putRequestParam(exception.getCode(), "netError");
            putRequestParam(exception.getHttpStatusCode(), "httpStatus");
            putRequestParam(exception.getServerSideErrorCode(), "apiResponse");
            putRequestParam(exception.getResponseBody(), "errorBody");
            putRequestParam(exception.getDescription(), "errorMessage");
            putRequestParam(exception.getErrorDescriptionClient(), "developerMessage");
            putRequestParam(false, "success");
        }
    }

    /**
     * Success writes httpStatus 200 without reading any status from the request. Failure writes
     * only success false, so the status comes from putErrorParams, and whichever of the two runs
     * last sets success.
     */
    public final void putResponseParams(MfaApiRequest request, boolean success){
        if (request != null) {
            putRequestParam(request.duration, "duration");
            putRequestParam(request.getPath(), "url");
            putRequestParam(request.requestIdHeader, "requestID");
        }
        if (success){
            putRequestParam(true,"success");
            putRequestParam(200, "httpStatus");
        }else {
            putRequestParam(false, "success");
        }
    }

    public final void putSourceInfo(SourceInfo source){
        if (source != null) {
            putHeadParam(new Integer( source.getSourceType().intValue()), "sourceTypeId");
            putHeadParam(source.getSourceId(), "sourceId");
        }else {
            putHeadParam("", "sourceTypeId");
            putHeadParam("", "sourceId");
        }
    }

    /** The source type of the event ("sourceTypeId"); without one it is empty, as putSourceInfo leaves it. */
    public final void setSource(EventSourceType source) {
        putHeadParam(source != null ? (Object) Integer.valueOf(source.getValue()) : "", "sourceTypeId");
    }

    public final void putHeadParam(Object headParamValue ,String Key) {
        if (headParamValue != null) {
            headParams.put(Key, headParamValue);
        }else {
            headParams.put(Key, null);
        }
    }

    @Override
    public void setEvent(String eventName, String value) {
        putDetailParam(eventName, value);
    }

    @Override
    public Object build() {
        recordEvent();
        return this;
    }

    @Override
    public void send() {
        flushEvents();
    }

    /**
     * A null recorder (no credentials or region) makes this do nothing; exceptions while starting
     * the task are printed, not thrown.
     */
    public final void flushEvents(){
        try {
            KinesisRecorder recorder = getRecorder();
            if (recorder != null) {
                new KinesisSubmitTask(recorder).execute();
            }
        } catch (AmazonClientException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
