package app.welvetra.schedule;

public class HostCallback {
}
