/*
 * Opens from an access deep link and sends a particle access request for the signed-in member.
 * onCreate reads the particle ID from param "p" and the code from "c", shows an error if either is
 * missing, and otherwise calls resolveLogin. onUserFound queues fireAccessControl and then
 * loadUserProfileInBackground, and processNextAction starts whichever action is first. Nothing in
 * this class removes queued actions: AccessGrantedRunnable, ProfileFailureRunnable and
 * ProfileLoadedCallback remove the finished action and call processNextAction again.
 * ProfileLoadedCallback also queues fireAccessBackground when the reloaded card ID differs.
 */
package com.albelix.accessControl;

import com.albelix.splash.DeepLinkInfo;
import org.parceler.Parcels;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.CallbackHolder;
import app.particles.ParticleAccessRequest;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.ActivityUtils;

import app.login.ExternalLoginActivity;

import java.util.ArrayList;

import mf.UserStore;

import org.json.JSONException;
import org.json.JSONObject;

import users.ExternalUser;

public class AccessControlActivity extends ExternalLoginActivity {
    // Queue of steps processed in order by processNextAction()
    public final ArrayList<PendingAction> pendingActions = new ArrayList<>();
    /**
     * Set by onUserFound and replaced by ProfileLoadedCallback; requestAccess reads its card,
     * provider and name fields.
     */
    public ExternalUser currentMember;
    /** The access link this screen was opened with (its params carry the particle and code). */
    public DeepLinkInfo deepLinkInfo;
    /**
     * Taken from deepLinkInfo.getAppUrl() and sent as the "url" body param.
     */
    public String appUrl;
    /**
     * Parsed from the deep link params "c" and "p"; both stay null if parsing fails early, which
     * onCreate treats as not found.
     */
    public String code;
    public String particleId;
    public TextView messageText;
    public ProgressBar progressBar;
    public ImageView imageView;

    @Override
    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showProgress() {
        messageText.setText(getString(R.string.mf_particle_access_request_progress_message));
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * True only when the member has no card ID (null or empty) and no login is running; for
     * example, an empty card with loginInProgress true gives false.
     */
    @Override
    public final boolean isReauthRequired(ExternalUser eu) {
        return (
                (eu.getCardId() == null || eu.getCardId().isEmpty())
                        && !loginInProgress
        );
    }

    /**
     * Both actions are queued before processNextAction, so the access request runs first and the
     * profile reload waits until the request's callback removes fireAccessControl.
     */
    @Override
    public final void onUserFound(ExternalUser e) {
        currentMember = e;
        messageText.setText(getString(R.string.mf_particle_access_request_progress_message));

        pendingActions.add(PendingAction.fireAccessControl);
        pendingActions.add(PendingAction.loadUserProfileInBackground);

        processNextAction();
    }

    /**
     * A member without a card ID gets the card error and no request is sent. Otherwise background
     * is handed to the CallbackHolder, whose running flag the result runnables use to tell a
     * fireAccessBackground request from the first fireAccessControl one.
     */
    public final void requestAccess(boolean background) {
        if (currentMember != null &&
                ((currentMember.getCardId() == null || currentMember.getCardId().isEmpty()))) {
            progressBar.setVisibility(View.GONE);
            showError(
                    getString(R.string.mf_particle_member_card_error_title),
                    getString(R.string.mf_particle_member_card_error_description));
        } else {
            AccessControlActivity activity = this;
            CallbackHolder callback = new CallbackHolder(activity, background);
            ParticleAccessRequest request = new ParticleAccessRequest(callback);
            request.expectedOtp = "OTPMismatch";
            request.particleId = particleId;
            request.httpMethod = "POST";
            JSONObject requestBody = new JSONObject();
            // Each field is written twice: into the request's body params and into requestBody,
            // which AccessGrantedRunnable later records in analytics. The two differ for "url":
            // the body params take appUrl, while requestBody takes the deep link URL.
            request.putBodyParam(
                    "code",
                    this.code
            );
            request.putBodyParam(
                    "url",
                    this.appUrl
            );

            try {
                requestBody.put("code", this.code);
                requestBody.put("url", deepLinkInfo.getDeepLinkUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The provider type decides which member fields are sent. "legend" and "bl", in any
            // letter case, add name, card and member ID; any other provider sends only code, url
            // and userId.
            if (currentMember.getProviderType().equalsIgnoreCase("legend")) {
                try {
                    request.putBodyParam(
                            "firstname",
                            currentMember.getFirstName()
                    );
                    requestBody.put("firstname", currentMember.getFirstName());
                    request.putBodyParam(
                            "lastName",
                            currentMember.getLastName()
                    );
                    requestBody.put("lastName", currentMember.getLastName());
                    request.putBodyParam(
                            "cardId",
                            currentMember.getCardId()
                    );
                    requestBody.put("cardId", currentMember.getCardId());

                    // Metadata that is not valid JSON throws here into the outer catch after the
                    // name and card have already been added, so the request goes out without
                    // memberId.
                    JSONObject metaData = new JSONObject(currentMember.getMetaData());
                    // Membership number is optional in the metadata
                    try {
                        // A missing membership object or memberNo makes getJSONObject or getString
                        // throw, and the empty catch lets the request go on without memberId.
                        if (metaData.getJSONObject("membership") != null
                                && metaData.getJSONObject("membership").getString("memberNo") != null) {
                            request.putBodyParam(
                                    "memberId",
                                    metaData.getJSONObject("membership").getString("memberNo")
                            );
                            requestBody.put("memberId", metaData.getJSONObject("membership").getString("memberNo"));
                        }
                    } catch (Exception e) {

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (currentMember.getProviderType().equalsIgnoreCase("bl")) {
                request.putBodyParam(
                        "firstname",
                        currentMember.getFirstName()
                );
                request.putBodyParam(
                        "lastName",
                        currentMember.getLastName()
                );
                // For "bl", the member ID comes from the member object itself rather than from
                // metadata.
                request.putBodyParam(
                        "memberId",
                        currentMember.getMemberId()
                );
                request.putBodyParam(
                        "cardId",
                        currentMember.getCardId()
                );

                try {
                    requestBody.put("cardId", currentMember.getCardId());
                    requestBody.put("memberId", currentMember.getMemberId());
                    requestBody.put("lastName", currentMember.getLastName());
                    requestBody.put("firstname", currentMember.getFirstName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // userId comes from the account's stored user, when there is one, for every provider
            // type.
            if (UserStore.getMFUserForCurrentAccount() != null) {
                request.putBodyParam(
                        "userId",
                        UserStore.getMFUserForCurrentAccount().getMemberId()
                );
                try {
                    requestBody.put("userId", UserStore.getMFUserForCurrentAccount().getMemberId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            request.requestBody = requestBody;
            request.execute();
        }
    }

    /**
     * Reads the head of the queue without removing it; the callbacks of the work it starts remove
     * it. An empty queue hides the progress bar, and None starts nothing.
     */
    public final void processNextAction() {
        if (pendingActions.size() == 0) {
            hideProgress();
            return;
        }
        PendingAction action = pendingActions.get(0);
        if (action == PendingAction.fireAccessControl) {
            showProgress();

            requestAccess(false);
        } else if (action == PendingAction.loadUserProfileInBackground) {
            // The card ID from before the reload is captured so ProfileLoadedCallback can compare
            // it with the reloaded one.
            String currentCardId = currentMember.getCardId();
            loginWithProvider(currentMember, new ProfileLoadedCallback(this,currentCardId));
        } else if (action == PendingAction.fireAccessBackground) {

            requestAccess(true);
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_control_activity);
        // Unwraps the DeepLinkInfo passed under "DeepLinkInfo_PARCEL_KEY"; it is null when the
        // extra is absent.
        deepLinkInfo = Parcels.unwrap(getIntent().getParcelableExtra("DeepLinkInfo_PARCEL_KEY"));

        flashMessage = this.findViewById(R.id.flash_message);
        RelativeLayout viewFrame = this.findViewById(R.id.access_control_frame);
        progressBar = this.findViewById(R.id.loadingIndicator);

        imageView = this.findViewById(R.id.access_control_image);
        messageText = this.findViewById(R.id.access_control_info);
        ActivityUtils.applyWindowStyle(this, true);
        getSupportActionBar().setTitle("Access Control");
        setupToolbar();

        if (deepLinkInfo != null && deepLinkInfo.getParams() != null) {
            appUrl = deepLinkInfo.getAppUrl();
            try {
                // Params are a JSON object string: for {"p":"42","c":"x9"}, particleId becomes 42
                // and code becomes x9. A missing "p" throws before code is read, leaving both
                // unset.
                JSONObject params = new JSONObject(deepLinkInfo.getParams());

                particleId = params.getString("p");
                code = params.getString("c");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            progressBar.setVisibility(View.GONE);
            showError(
                    getString(R.string.mf_particle_not_found_error_title),
                    getString(R.string.mf_particle_not_found_error_description));
        }

        // Also catches params that parsed without "p" or "c".
        if (particleId == null || code == null) {
            progressBar.setVisibility(View.GONE);
            showError(
                    getString(R.string.mf_particle_not_found_error_title),
                    getString(R.string.mf_particle_not_found_error_description));
        } else {
            resolveLogin();
        }


    }

    /**
     * Steps of the access flow; processNextAction acts on the first three and ignores None.
     */
    public enum PendingAction {
        loadUserProfileInBackground, fireAccessControl, fireAccessBackground, None
    }

}
