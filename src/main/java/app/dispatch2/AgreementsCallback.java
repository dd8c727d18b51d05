package app.dispatch2;

import users.ExternalUser;

import app.session.AppSession;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.Toast;

import androidx.preference.Preference;

import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.SiteEntity;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;

import org.parceler.Parcels;

import java.io.IOException;
import java.util.ArrayList;

import app.booking.callbacks.ResponseTask;
import app.booking.callbacks.SlotPickerHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.auth2.DeveloperIdentityProvider;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

import app.api.ApiRequest;
import app.api.ApiException;
import app.api.RequestListener;

import app.result.ApiResultTask;

import app.heartbeat.ReaderDelegate;

import app.booking.callbacks.DispatchTask;

import app.booking2.BookingSlotActivity;

import app.welvetra.schedule.HostActivity;

import settings.DeveloperSettingsFragment;

/**
 * Shared callback object; {@link #type} selects which of the implemented callbacks is active
 * and {@link #target} holds the object the callback works on: 2 the OkHttp answer of an
 * app.api.ApiRequest, 4/5/12 flash-message retries of the GS slot pickers and booking screen,
 * 0/27 MFA answers (agreements list, GS partner profile), 20 the app's Cognito credentials,
 * 21 the developer settings' copy-id preference, 26 the QR scanner's permission action, and the
 * GS log-in answer. Library callbacks that were merged into this class (RecyclerView, Glide,
 * Play services, menus, insets) are the libraries' own and are not repeated here.
 */
public final class AgreementsCallback implements ApiCallback, Callback, RequestListener, FlashMessageListener,
        WebActionListener, Preference.OnPreferenceClickListener, ApiResultTask.Step {
   /**
    * Fixed at construction. Methods with several behaviours switch on it, and most methods cast
    * target to the one class their callback expects, so a wrong pairing of type and target fails
    * with a ClassCastException.
    */
   public final int type;
   public Object target;

   public AgreementsCallback(int type, boolean flag) {
      this.type = type;
   }

   public AgreementsCallback(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public static AgreementsCallback instance;

   /**
    * Created on the first call with type 20 and a null target; every later call returns the same
    * object, which also caches the credentials provider.
    */
   public static AgreementsCallback getInstance() {
      if (instance == null) {
         instance = new AgreementsCallback(20, false);
      }
      return instance;
   }

   @Override
   public void openWebUrl(String str) {
   }

   @Override
   public void openPaywall() {
   }

   @Override
   public void handleAction(PermissionResponse permissionResponse) {
      QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity)target;
      // Only the first call with family members present and belroLor still false sets both
      // flags; any other call clears scanOpenRequested. The scanner is opened in both cases.
      if (!qRCodeScannActivity.belroLor && !AppSession.getInstance().familyMembers.isEmpty()) {
         qRCodeScannActivity.scanOpenRequested = true;
         qRCodeScannActivity.belroLor = true;
      } else {
         qRCodeScannActivity.scanOpenRequested = false;
      }
      qRCodeScannActivity.openScanner(qRCodeScannActivity);
   }

   /**
    * Drops the cached provider after a new user is saved, so the next getCredentialsProvider()
    * builds one for the new identity.
    */
   public void refresh() {
      target = null;
   }

   /**
    * On logout: the same as clearCredentials().
    */
   public void clear() {
      clearCredentials();
   }

   /**
    * If no provider is cached yet, one is built first so it can be cleared. After clear() the cache is
    * dropped, so the next getCredentialsProvider builds a new provider. With no stored pool id
    * nothing is built and nothing happens.
    */
   public void clearCredentials() {
      if (target == null) {
         getCredentialsProvider();
      }
      CognitoCachingCredentialsProvider cognitoLib2Provider = (CognitoCachingCredentialsProvider)target;

      if (cognitoLib2Provider != null) {
         cognitoLib2Provider.clear();
         target = null;
      }
   }

   /**
    * The provider is cached in target. It is built only when a pool id has been stored in
    * preferences; without one this returns null and retries on every call.
    */
   public CognitoCachingCredentialsProvider getCredentialsProvider() {
      CognitoCachingCredentialsProvider cognitoLib2Provider = (CognitoCachingCredentialsProvider) target;
      if (cognitoLib2Provider != null) {
         return cognitoLib2Provider;
      }
      String poolId = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_POOL_ID", null);
      if (poolId != null) {
         Regions regionsEnum = Regions.fromName(AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_REGION", null));

         // anonymous client used by the developer identity provider
         ClientConfiguration anonymousClientConfig = new ClientConfiguration();
         AmazonCognitoIdentityClient anonymousCognitoClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), anonymousClientConfig);

         DeveloperIdentityProvider developerProvider = new DeveloperIdentityProvider(poolId, anonymousCognitoClient);

         Region region = RegionUtils.getRegion(regionsEnum.getName());
         // The region from preferences is set on the developer provider's client, so it matches
         // the region given to the caching provider.
         anonymousCognitoClient.setRegion(region);

         CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                 App.instance,
                 developerProvider,
                 regionsEnum
         );
         target = credentialsProvider;
         return credentialsProvider;
      }
      return null;
   }

   @Override
   public void show(FlashMessage flashmessage) {

      switch(this.type) {
         case 4:
            SingleDaySlotPickerActivity dayPickerActivity = ((SlotPickerHolder)((ResponseTask)this.target).owner).activity;
            dayPickerActivity.selectDate(dayPickerActivity.dateSelector.getLastSelectIndex());
            return;
         case 5:
            SlotPickerActivity slotPickerActivity = (SlotPickerActivity)((ReaderDelegate)((ResponseTask)this.target).owner).target;
            slotPickerActivity.loadSlots();
            return;
         default:
            try {
               // Any exception while building the login intent is ignored, and then no login
               // screen opens. The result comes back under request code 111.
               BookingSlotActivity bookingActivity = (BookingSlotActivity)this.target;
               Module module = bookingActivity.getModule();
               SiteEntity site = bookingActivity.scheduleItem.getSite();
               Intent intent = new Intent(bookingActivity, GSLoginActivity.class);
               intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, module));
               intent.putExtra("SITE_PARCEL_KEY", Parcels.wrap(site));
               bookingActivity.startActivityForResult(intent, 111);
            } catch (Exception exception) {
            }
            return;
      }
   }

   @Override
   public void onSuccess(MfaApiRequest mfaApiRequest, Object result) {
      switch (type) {
         case 0:
            ArrayList<Object> arrayList = (ArrayList)result;
            MFAgreementsListActivity mfActivity = (MFAgreementsListActivity)target;
            // loading is cleared on the calling thread before the result is posted to the UI
            // thread. Type 0 posts code 20 here and 21 from onError.
            mfActivity.loading = false;
            mfActivity.runOnUiThread(new ApiResultTask(this, arrayList, mfaApiRequest, 20));
            return;

         default:
            ((HostActivity)target).runOnUiThread(new DispatchTask(22, this, mfaApiRequest));
            return;
      }
   }

   /**
    * The agreements list's answer on the UI thread (type 0): 20 the agreements, which fill the
    * screen's lists (all, and those visible) and show the selected tab's; 21 the error, shown in
    * the flash message with a retry.
    */
   @Override
   public void onUiResult(int kind, Object data, Object request) {
      MFAgreementsListActivity activity = (MFAgreementsListActivity)target;
      activity.hideProgress();
      activity.swipeRefreshLayout.setRefreshing(false);
      if (kind == 21) {
         ApiException error = (ApiException)data;
         activity.flashMessage.setTitleText(error.getErrorTitle());
         activity.flashMessage.setSubTitleText(error.getDescription());
         activity.flashMessage.setReTryButtonText(activity.getString(com.albelix.lambethcouncil.R.string.re_try));
         activity.flashMessage.setOnButtonClickListener(new ReaderDelegate(new ApiResultTask(this, data, request, kind), 17));
         activity.flashMessage.show();
         return;
      }
      activity.allAgreements = (ArrayList)data;
      activity.visibleAgreements = new ArrayList();
      for (Object agreement : activity.allAgreements) {
         if (((com.albelix.agreements.MFAgreement)agreement).visible) activity.visibleAgreements.add(agreement);
      }
      activity.agreementsAdapter.items = activity.selectedTabIndex == 0 ? activity.allAgreements : activity.visibleAgreements;
      activity.agreementsAdapter.refresh();
   }

   @Override
   public void updateToken(String token) {
      DeepLinkInfo deepLinkInfo = new DeepLinkInfo(token);
      // The token is handled as a licence check, and no second argument is passed to
      // handleDeepLink.
      deepLinkInfo.isLicenceCheck = true;
      ((QRCodeScannActivity)target).handleDeepLink(deepLinkInfo, null);
   }

   @Override
   public void openExternalUrl(String str, String str1) {
      QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity)target;
      // Clearing scanOpenRequested first keeps the scanner from being reopened while the URL is
      // shown.
      qRCodeScannActivity.scanOpenRequested = false;
      qRCodeScannActivity.openUrl(str, str1, null);
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      DeveloperSettingsFragment developerSettingsFragment = (DeveloperSettingsFragment)target;
      ((ClipboardManager)developerSettingsFragment.getActivity().getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("id", AppSession.getId()));
      Toast.makeText(developerSettingsFragment.getActivity(), "Copied", Toast.LENGTH_SHORT).show();
      // Returning true marks the preference click as handled.
      return true;
   }

   @Override
   public void onError(ApiRequest apiRequest, ApiException apiException) {
      GSLoginActivity gsLoginActivity = (GSLoginActivity)target;
      gsLoginActivity.runOnUiThread(new ApiResultTask(this, apiException, apiRequest, 29));
   }

   @Override
   public void setLoading(boolean b) {
      QRCodeScannActivity qrActivity = (QRCodeScannActivity)target;
      if (b) {
         qrActivity.showProgress();
      } else {
         qrActivity.hideProgress();
      }
   }

   @Override
   public void onFailure(Call call, IOException ioexc) {
      ApiRequest apiReq = (ApiRequest)this.target;
      apiReq.responseTime = System.currentTimeMillis() - apiReq.startTime;
      apiReq.handleIoError(ioexc, null);
   }

   @Override
   public void onResponse(Call call, Response response) throws IOException {
      ApiRequest apiRequest = (ApiRequest)target;
      // The elapsed time is taken before the body is read, so it covers only the wait for the
      // response headers.
      apiRequest.responseTime = System.currentTimeMillis() - apiRequest.startTime;
      String requestId = response.header("requestId");
      int statusCode = response.code();

      if (requestId != null) {
         apiRequest.label = response.header("requestId");
      }
      apiRequest.getError().setHttpStatusCode(statusCode);

      boolean handled = false;
      try (ResponseBody body = response.body()) {
         // If the body is not a JSON object it is wrapped under a "data" key, so a body of [1,2]
         // reaches handleSuccessResponse as {"data":[1,2]} and an empty body as an empty object.
         // If the wrapped text still fails to parse, the body is stored and handled is reset to
         // false, so handleIoError runs for this response.
         String responseBody = body.string();
         Integer.toString(statusCode);
         // Any status of 400 or more keeps handled false, so handleIoError receives the response
         // after the error body has been stored; a 3xx status takes the success path.
         if (statusCode >= 400) {
            apiRequest.getError().setResponseBody(responseBody);
         } else {
            handled = true;
            try {
               apiRequest.handleSuccessResponse(new JSONObject(responseBody));
            } catch (JSONException parseException) {
               // the body is not a JSON object: wrap it under "data"
               try {
                  JSONObject wrapped = new JSONObject();
                  if (responseBody != null && responseBody.length() > 0) {
                     wrapped = new JSONObject("{ 'data' : " + responseBody + "}");
                  }
                  apiRequest.handleSuccessResponse(wrapped);
               } catch (JSONException e) {
                  e.printStackTrace();
                  apiRequest.getError().setResponseBody(responseBody);
                  handled = false;
               }
            }
         }
      }

      if (!handled) {
         apiRequest.handleIoError(null, response);
      }
   }

   @Override
   public void onError(MfaApiRequest mfaApiRequest, ApiException apiException) {
      switch (type) {
         case 0:
            MFAgreementsListActivity mfaActivity = (MFAgreementsListActivity)target;
            mfaActivity.loading = false;
            mfaActivity.runOnUiThread(new ApiResultTask(this, apiException, mfaApiRequest, 21));
            return;
         default:
            ((HostActivity)target).runOnUiThread(new ResponseTask(this, apiException, mfaApiRequest, 24));
            return;
      }
   }

   @Override
   public void onSuccess(ApiRequest request, Object success) {
      ExternalUser loginResult = (ExternalUser)success;
      GSLoginActivity gsLoginActivity = (GSLoginActivity)target;
      gsLoginActivity.runOnUiThread(new ApiResultTask(this, loginResult, request, 28));
   }
}
