package app.auth2;

import android.view.View;

import androidx.preference.Preference;

import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.utils.ItemClickListener;

import app.account2.AccountApiRequest;

/**
 * The signed-in session's AWS side: the developer-identity credential pair that
 * DeveloperIdentityProvider hands to Cognito. Logging out or signing in as another user drops the
 * pair, so the next AWS call fetches one for the new user. A LogoutSession made with a kind is a
 * preference click handler of the developer settings (kind 20: the crash test entry), or a list's
 * item click handler (kind 1: a day of the Legend schedule's day strip).
 */
public final class LogoutSession implements Preference.OnPreferenceClickListener, ItemClickListener {
    private static LogoutSession instance;

    public final int kind;

    public LogoutSession(int kind) {
        this.kind = kind;
    }

    public static synchronized LogoutSession getInstance() {
        if (instance == null) {
            instance = new LogoutSession(0);
        }
        return instance;
    }

    /** The stored pair (identity id as key, token as value), or null when none is stored. */
    public static KeyValuePair currentPair() {
        try {
            KeyValuePair pair = CredentialsService.getStoredAWSCredentials();
            return pair.value != null ? pair : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Drops the stored pair when the user logs out. */
    public static void clearSession() {
        CredentialsService.removeCredentialsAsync();
    }

    /** Drops the stored pair when another user has signed in. */
    public static void reset() {
        CredentialsService.removeCredentialsAsync();
    }

    public void logout() {
        AccountApiRequest.logout();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (kind == 20) {
            throw new RuntimeException("Crash test from the developer settings");
        }
        return false;
    }

    @Override
    public void onItemClick(int pos, View v) {
        if (kind == 1) {
            LegendActivityScheduleList.onDaySelected(v, pos);
        }
    }
}
