package com.albelix.utils;

import app.session.AppSession;

/**
 * Handles the response of an installation update.
 */
public final class UpdateInstallationCallback extends s6.a_2 {

    @Override
    public void a(final y6.b_2 e) {
    }

    @Override
    public void c(final t6.m_2 response) {
        // Returns early when a() is true, leaving the pending flag set so the update is still
        // treated as pending.
        if (response.a())
            return;
        if (response.b != null && AppSession.getInstance().getCurrentUser() != null) {
            AppInstallationManager.fetchUserIdentity();
        }
        // Cleared even when no user is signed in or the response has no data.
        AppSession.setInstallationUpdatePending(false);
    }
}
