package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;
import app.session.AppSession;

/**
 * Clears the pending-installation-update flag once the identity update succeeds.
 */
public final class UserIdentityUpdateCallback extends s6.a_2 {
    @Override
    public final void c(t6.m_2 response) {
        // On an error response the flag stays set, so the sync can be retried.
        if (response.a()) {
            return;
        }

        UpdateUserIdentityMutation.Data data = (UpdateUserIdentityMutation.Data) response.b;
        AppSession.setNeedToUpdateAppInstallation(false);

    }

    /**
     * Transport failures also leave the flag set.
     */
    @Override
    public final void a(y6.b_2 e) {
    }
}
