package app.welvetra.schedule;

/**
 * A GS request's answer for a host screen (its token refresh): host is the screen.
 */
public class HostCallback {
    public final HostActivity host;

    public HostCallback(HostActivity host) {
        this.host = host;
    }
}
