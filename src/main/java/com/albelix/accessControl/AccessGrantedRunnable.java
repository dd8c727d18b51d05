/*
 * Handles a successful access request for AccessControlActivity. It removes the action that
 * started the request, chosen by the holder's running flag, and shows the granted image and
 * message. It then moves to the next queued action and records an ACCESS_REQUEST_SUCCESS analytics
 * event with the sent body, the particle ID and the tracker's response data.
 */
package com.albelix.accessControl;

import android.view.View;

import app.auth2.MfaApiRequest;
import app.listeners.CallbackHolder;
import app.particles.ParticleAccessRequest;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class AccessGrantedRunnable implements Runnable {
   public final CallbackHolder requestContext;
   public final ParticleAccessRequest request;
   public final MfaApiRequest tracker;

   public AccessGrantedRunnable(final CallbackHolder requestContext, final ParticleAccessRequest request, final MfaApiRequest tracker) {
      this.requestContext = requestContext;
      this.request = request;
      this.tracker = tracker;
   }

   @Override
   public final void run() {
      // The holder's target has to be an AccessControlActivity; any other type throws
      // ClassCastException here.
      AccessControlActivity activity = (AccessControlActivity)this.requestContext.target;
      // running true marks a fireAccessBackground request, and false marks the first
      // fireAccessControl one; removing an action that is not queued changes nothing.
      if (this.requestContext.running) {
         activity.pendingActions.remove(AccessControlActivity.PendingAction.fireAccessBackground);
      } else {
         activity.pendingActions.remove(AccessControlActivity.PendingAction.fireAccessControl);
      }

      activity.progressBar.setVisibility(View.GONE);
      activity.imageView.setVisibility(View.VISIBLE);
      activity.messageText.setText(activity.getString(R.string.mf_particle_access_granted_message));

      // Called before analytics are recorded; after the first request, the head is now
      // loadUserProfileInBackground, so the profile reload starts here.
      activity.processNextAction();
      AnalyticsEventRecorder params = activity.createAnalyticsEvent();
      androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.ACCESS_REQUEST_SUCCESS, params, "eventType", "sourceId", null);


      params.putDetailParam("body", request.requestBody);
      params.putDetailParam("particleId", request.particleId);
      androidx.compose.runtime.AppHelpers.putResponseParams(params, this.tracker, true);
   }
}
