package androidx.activity.compose;

import android.app.Activity;
import android.content.Intent;

import com.albelix.home.MainActivity;
import com.albelix.personalComm.ConversationsListActivity;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.v2.profile.ProfileActivity;
import com.albelix.views.CustomBottomNavigationBar;

import org.json.JSONObject;

/**
 * The app's small listeners that keep the object they act on in target. Kinds 20 (ScreenActivity)
 * and 27 (MainActivity) handle the bottom bar: a tab opens its screen (home, profile, messages,
 * or a module by id); kind 25 is the home banner's item click holder (target is the BannerView).
 */
public final class BottomBarTabListener implements CustomBottomNavigationBar.OnTabSelectedListener {
    public final Object target;
    public final int kind;

    public BottomBarTabListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(int position, Object data) {
        Activity activity = (Activity) target;
        JSONObject item = (JSONObject) data;
        String type = item == null ? "" : item.optString("type");
        Intent intent;
        switch (type) {
            case "home":
                // On the home screen itself the tab does nothing; elsewhere it goes back to it.
                if (kind == 27) {
                    return;
                }
                intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case "profile":
                intent = new Intent(activity, ProfileActivity.class);
                break;
            case "messages":
                intent = new Intent(activity, ConversationsListActivity.class);
                break;
            default:
                long moduleId = item == null ? 0L : item.optLong("moduleId", 0L);
                if (moduleId == 0L) {
                    return;
                }
                intent = new Intent(activity, ModuleLoaderActivity.class);
                intent.putExtra("MODULE_ID_PARCEL_KEY", moduleId);
                break;
        }
        activity.startActivity(intent);
    }
}
