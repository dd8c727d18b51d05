package com.albelix.utils;

/**
 * A WebActionListener that ignores every other page action, for callers of AuthRequestManager that
 * only want to hear when the log-in flow completes (onComplete; true when the caller handled it):
 * the licence granted (handleAction) completes it, the licence refused (openExternalUrl with the
 * refusal) ends it unsuccessfully.
 */
public abstract class WebActionListenerAdapter implements WebActionListener {

    @Override
    public void handleAction(PermissionResponse response) {
        onComplete(true);
    }

    @Override
    public void openExternalUrl(String url, String title) {
        onComplete(false);
    }

    @Override
    public void openPaywall() {
    }

    @Override
    public void openWebUrl(String url) {
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void updateToken(String token) {
    }

    public boolean onComplete(boolean successful) {
        return false;
    }
}
