/*
 * Handles a failed request for AccessControlActivity. It hides the progress bar and records a
 * LEGEND_GET_PROFILE_FAILURE analytics event with the exception and the tracker's response data.
 * It then reacts according to the holder's running flag.
 */
package com.albelix.accessControl;

import android.view.View;

import app.api.ApiException;
import app.auth2.MfaApiRequest;
import app.listeners.CallbackHolder;

import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class ProfileFailureRunnable implements Runnable {
   public final CallbackHolder requestContext;
   public final ApiException failure;
   public final MfaApiRequest tracker;

   public ProfileFailureRunnable(final CallbackHolder requestContext, final ApiException failure, final MfaApiRequest tracker) {
      this.requestContext = requestContext;
      this.failure = failure;
      this.tracker = tracker;
   }

   @Override
   public final void run() {
      // The holder's target has to be an AccessControlActivity; any other type throws
      // ClassCastException here.
      AccessControlActivity activity = (AccessControlActivity)this.requestContext.target;

      activity.progressBar.setVisibility(View.GONE);

      AnalyticsEventRecorder params = activity.createAnalyticsEvent();
      ApiException error = this.failure;
      params.putErrorParams(error);
      androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.LEGEND_GET_PROFILE_FAILURE, params, "eventType", "sourceId", null);
      androidx.compose.runtime.AppHelpers.putResponseParams(params, this.tracker, false);
      // A failed background request is dropped quietly and the queue moves on. A failed foreground
      // request instead shows the exception's title and description and does not call
      // processNextAction, so fireAccessControl stays at the head.
      if (this.requestContext.running) {
         activity.pendingActions.remove(AccessControlActivity.PendingAction.fireAccessBackground);
         activity.processNextAction();
         return;
      }
      activity.showError(error.getErrorTitle(), error.getDescription());

   }
}
