/*
 * Receives the reloaded member profile for AccessControlActivity, removes the reload step from the
 * queue, queues a background access request when the card ID changed, and continues the queue.
 */
package com.albelix.accessControl;

import login.LoginCallback;

import users.ExternalUser;

public final class ProfileLoadedCallback implements LoginCallback {
   public final AccessControlActivity activity;
   public final String cardId;

   public ProfileLoadedCallback(final AccessControlActivity activity, final String cardId) {
      this.activity = activity;
      this.cardId = cardId;
   }

   public final void onProfileLoaded(ExternalUser member) {
      this.activity.pendingActions.remove(AccessControlActivity.PendingAction.loadUserProfileInBackground);
      // A changed card ID needs a fresh access request
      if (this.cardId != null && member.getCardId() != null && !this.cardId.equalsIgnoreCase(member.getCardId())) {
         // IDs are compared ignoring case, and the check is skipped when either is null: "ab12"
         // against "AB12" queues nothing, while "ab12" against "cd34" queues fireAccessBackground.
         this.activity.pendingActions.add(AccessControlActivity.PendingAction.fireAccessBackground);
      }

      // Replaced before processNextAction, so a queued background request sends the new card ID.
      activity.currentMember = member;
      activity.processNextAction();
   }
}
