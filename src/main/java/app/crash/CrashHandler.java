package app.crash;

import android.content.Context;
import android.os.Build;

import mf.UserStore;
import app.listeners.DispatchTask;
import users.ExternalUser;

import com.albelix.crashTracker.CrashDatabase;
import com.albelix.myfitapplib.App;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records an uncaught exception as a CrashReport and then hands the exception on to the handler
 * that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler previousHandler;
    public CrashDatabase database;

    // Singleton pattern
    public static CrashHandler instance ;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    /**
     * Opens the crash database and becomes the default handler for uncaught exceptions, keeping
     * the one installed before to hand them on to.
     */
    public void attachToMainThread(Context context) {
        database = CrashDatabase.getDatabase(context);
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Extract crash information
        String threadName = thread.toString();
        // toString gives the class name plus the message, and this is stored as the reason.
        String exceptionMessage = throwable.toString();
        StringBuilder stackTrace = new StringBuilder();
        for (StackTraceElement element : throwable.getStackTrace()) {
            // Each frame becomes "at <frame>\n"; causes and suppressed exceptions are not
            // included.
            stackTrace.append("at ").append(element.toString()).append("\n");
        }
        JSONObject requiredParameters = new JSONObject();
        try {
            // Without App.instance, the report is saved with empty metadata.
            if(App.instance!=null) {
                requiredParameters.put("buildNo", App.instance.getVersionCode());
                requiredParameters.put("appVersion", App.instance.getVersionName());
                requiredParameters.put("osVersion", Build.VERSION.RELEASE);
                ExternalUser externalUser = UserStore.getMFUserForCurrentAccount();
                if (externalUser != null && externalUser.getMemberId() != null)
                    requiredParameters.put("userId", externalUser.getMemberId());
            }
        }catch (JSONException ignored){}

        CrashReport crash = new CrashReport(threadName,exceptionMessage,stackTrace.toString(),requiredParameters);
        // Saving runs on a new thread, and the crashing thread waits for it before going on to
        // the previous handler.
        Thread saveThread = new Thread(new DispatchTask(23,CrashHandler.this,crash));
        saveThread.start();
        try {
            saveThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }


        // Pass on to the previous handler
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
