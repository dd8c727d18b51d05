/*
 * Turns a caught exception into a CrashReport and hands it, with the CrashHandler instance, to a
 * DispatchTask on a new thread, so the caller does not wait.
 */
package reporting;

import app.crash.CrashHandler;
import app.crash.CrashReport;
import app.listeners.DispatchTask;

import org.json.JSONObject;

/**
 * Records a caught exception in the crash reports, as CrashHandler records an uncaught one.
 */
public final class ErrorReporter {

    public static void reportException(Exception exception) {
        // Each frame becomes one "at" line ending in a newline; a trace with no frames stays
        // empty.
        StringBuilder stackTrace = new StringBuilder();
        for (StackTraceElement element : exception.getStackTrace()) {
            stackTrace.append("at ").append(element.toString()).append("\n");
        }
        CrashReport report = new CrashReport(Thread.currentThread().toString(), exception.toString(), stackTrace.toString(), new JSONObject());
        new Thread(new DispatchTask(23, CrashHandler.getInstance(), report)).start();
    }
}
