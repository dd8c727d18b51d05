/*
 * Shows the member's GS cashless balance and the top-ups they can buy. fetchProfile sends a
 * ProfileRequest whose answer is wrapped in a TopUpResponse and handed to the shared
 * refreshListener. Pull-to-refresh goes through TopUpCallbacks. buyTopUp opens the payment page,
 * and every activity result fetches the profile again, so the balance shown follows a purchase.
 * Errors can be shown with showFlashMessage, which also stops the progress indicator.
 */
package com.albelix.welveTra;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.animation.AwsCredentialsProvider;
import app.api.ApiException;
import app.api.RequestListener;
import app.legend.ui.BookingsAdapter;
import app.ralrilix.GSBaseRequest;
import app.session.AppSession;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import app.welvetra.schedule.HostActivity;
import app.welvetra.schedule.TopUpCallbacks;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;
import com.albelix.welveTra.modal.CreditsInfo;
import com.albelix.welveTra.modal.TopUpResponse;

import org.json.JSONObject;

/**
 * The member's GS cashless balance and the top-ups they can buy.
 */
public class GSTopUpCreditsActivity extends HostActivity {
    public CreditsInfo creditsInfo;
    public BookingsAdapter creditsAdapter;
    public FlashMessage flashMessage;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One listener instance receives the result of every profile request made by this screen.
     */
    public final RequestListener refreshListener = new AwsCredentialsProvider(this, 13);

    /**
     * Fetches the member's GS profile with their balance.
     */
    public static final class ProfileRequest extends GSBaseRequest {

        public ProfileRequest(RequestListener listener) {
            super(listener);
            // The endpoint is built from the session's API base URL when the request is created.
            url = AppSession.getInstance().getApiBaseUrl() + "/api/profile";
            authMode = 1;
        }

        @Override
        public void handleErrorResponse(ApiException error) {
            if (listener != null) {
                listener.onError(this, error);
            }
        }

        @Override
        public void handleSuccessResponse(JSONObject json) {
            // The base class handles the JSON first, then the listener gets it wrapped as a
            // TopUpResponse.
            super.handleSuccessResponse(json);
            if (listener != null) {
                listener.onSuccess(this, new TopUpResponse(json));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gs_top_up_credits_activity);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this activity as its context.
        creditsAdapter = new BookingsAdapter(0);
        creditsAdapter.context = this;
        list.setAdapter(creditsAdapter);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        // A pull-to-refresh is handled by a TopUpCallbacks bound to this activity.
        swipeRefreshLayout.setOnRefreshListener(new TopUpCallbacks(this));
        fetchProfile();
    }

    public final void fetchProfile() {
        // The progress indicator shown here stays up until hideProgress is called, for example by
        // showFlashMessage.
        showProgress();
        ProfileRequest request = new ProfileRequest(refreshListener);
        // The provider id comes from the module, so getModule() must return a module here.
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Opens the payment page of a top-up; the balance is fetched again when it closes. */
    public final void buyTopUp(activityapi.TopUpsApiRequest.TopUpOption option) {
        // A top-up is paid in money: neither credit nor points go towards it.
        GSActivityPayment.launch(this, AppSession.getInstance().getApiBaseUrl() + "/payment?topUpId=" + option.id
                + "&useCashless=false&usePoints=0&identityProviderId=" + getModule().getIdentityProviderId(), getModule(), null, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The balance is fetched again after any returning activity, including a cancelled
        // payment.
        fetchProfile();
    }

    public static void showFlashMessage(GSTopUpCreditsActivity activity, String title, String message) {
        // Progress is hidden first, so the message is not left under a running indicator. The
        // retry text is cleared, so the message offers no retry.
        activity.hideProgress();
        activity.flashMessage.setTitleText(title);
        activity.flashMessage.setSubTitleText(message);
        activity.flashMessage.clearRetryText();
        activity.flashMessage.show();
    }

    /**
     * Builds the analytics recorder with the module, the source info and, when a request is given,
     * its url. Unlike the schedule list, no provider head parameter and no duration are added.
     */
    public final AnalyticsEventRecorder createRecorder(GSBaseRequest request) {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.module = getModule();
        recorder.putSourceInfo(getSourceInfo());
        if (request != null) {
            recorder.putRequestParam(request.url, "url");
        }
        return recorder;
    }
}
