package actionbar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.albelix.myfitapplib.App;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import club.ClubInfo;

/**
 * The action bar of a screen as the web and module screens change it: title, background and the
 * back arrow, and reset() back to how the screen started. Also reads the clubs that older versions
 * of the app stored.
 */
public class ActionBarController {
    private final AppCompatActivity activity;
    private final CharSequence startTitle;

    public ActionBarController(AppCompatActivity activity) {
        this.activity = activity;
        ActionBar bar = activity.getSupportActionBar();
        this.startTitle = bar != null ? bar.getTitle() : activity.getTitle();
    }

    private ActionBar bar() {
        return activity.getSupportActionBar();
    }

    public void setTitle(CharSequence title) {
        if (bar() != null) bar().setTitle(title);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (bar() != null) bar().setBackgroundDrawable(drawable);
    }

    public void setBackEnabled(boolean enabled) {
        if (bar() != null) bar().setDisplayHomeAsUpEnabled(enabled);
    }

    /** The title the screen started with, the bar shown. */
    public void reset() {
        if (bar() != null) {
            bar().setTitle(startTitle);
            bar().show();
        }
    }

    /**
     * The clubs the older app versions kept in the "CONFIG" preferences ("clubs", a JSON array of
     * id, klubName, city, zip, street, country); empty when there are none.
     */
    public static ArrayList<ClubInfo> getStoredClubs() {
        ArrayList<ClubInfo> clubs = new ArrayList<>();
        SharedPreferences config = App.instance.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
        String stored = config.getString("clubs", null);
        if (stored == null) return clubs;
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                ClubInfo club = new ClubInfo();
                club.id = json.getInt("id");
                club.klubName = json.optString("klubName", null);
                club.city = json.optString("city", null);
                club.zip = json.optString("zip", null);
                club.street = json.optString("street", null);
                club.country = json.optString("country", null);
                clubs.add(club);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clubs;
    }
}
