package app.parcel;

/**
 * State of the app's session that outlives a screen: whether the member was sent to an external
 * flow (such as a web payment) whose return the app waits for.
 */
public class SessionState {
    /** The running app's session state. */
    public static final SessionState DEFAULT = new SessionState();

    public boolean externalFlowStarted;
}
