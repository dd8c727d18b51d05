package app.welvetra.schedule;

/**
 * Notified by [BottomSheetFragment] when it is dismissed, with whether the profile was switched.
 */
public interface Reloadable {
    /**
     * Called from onDismiss, so it runs on every dismissal, whether or not a profile was switched.
     */
    void onSwitchResult(boolean profileSwitched);
}
