/*
 * Reads the optional background and sizing fields of the home screen layoutAttr object. Each field
 * is parsed on its own, so a missing or malformed one keeps its default of 0 or null while the
 * others still load.
 */
package app.home2;

import android.graphics.Color;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class LayoutAttributes {
    public int backgroundColor;
    public String backgroundImageUrl;
    public String backgroundImageMode;
    public double visibleContentHeight;
    public float statusBarCropPx;

    public LayoutAttributes(JSONObject obj) {
        try {
            String backgroundColorHex = obj.getString("bgColor");
            // bgColor arrives without the leading hash, e.g. FF0000 becomes #FF0000; an invalid
            // value leaves 0, which is fully transparent.
            backgroundColor = Color.parseColor("#"+backgroundColorHex);
        } catch (JSONException | IllegalArgumentException ignored) {
        }

        try {
            String backgroundImageURLString = obj.getString("bgImageUrl");
            // The literal text null counts as no image; any other value is a path appended to the
            // content base URL.
            if (backgroundImageURLString != null && !"null".equals(backgroundImageURLString)) {
                backgroundImageUrl = Preferences.getContentBaseUrl(App.instance) + backgroundImageURLString;
            } else {
                backgroundImageUrl = null;
            }
        } catch (JSONException ignored) {
        }

        try {
            backgroundImageMode = obj.getString("bgImageMode");
        } catch (JSONException ignored) {
        }

        try {
            visibleContentHeight = obj.getDouble("visibleContentHeight");
        } catch (JSONException ignored) {
        }

        try {
            statusBarCropPx = (float) obj.getDouble("statusBarBgCropPx");
        } catch (JSONException ignored) {
            statusBarCropPx = 0.0f;
        }
    }
}
