package com.albelix.home;

import android.graphics.Color;

import com.albelix.module.Module;

import org.json.JSONObject;

/**
 * A tile of the home screen (or of a screen module): where it sits, how it looks, its labels,
 * its dynamic content, and the module it opens.
 */
public class HomeTile {
    public long id;
    public int x;
    public int y;
    public int width;
    public int height;
    public int type;
    public int border;
    public int borderColor;
    public int bgColor;
    private float bgColorAlpha;
    public float cornerRadius;
    public String imgURL;
    public boolean visible;
    public boolean isBanner;
    private boolean selectable;
    public int imageDuration;
    public DynamicContentConfig dynamicContent;
    private HomeTileLabel labelTop;
    private HomeTileLabel labelBottom;
    public Module linkedModule;

    /**
     * A tile of the home screen's "tiles" array: position and size in pixels, look, labels
     * ("labelTop", "labelBottom"), "dynamicContent" and the "module" it opens.
     */
    public HomeTile(JSONObject json) {
        id = json.optLong("id");
        x = json.optInt("x");
        y = json.optInt("y");
        width = json.optInt("width");
        height = json.optInt("height");
        type = json.optInt("type", 1);
        border = json.optInt("border", 0);
        borderColor = color(json.optString("borderColor", null), Color.TRANSPARENT);
        bgColor = color(json.optString("bgColor", null), Color.WHITE);
        bgColorAlpha = (float) json.optDouble("bgColorAlpha", 1);
        cornerRadius = (float) json.optDouble("cornerRadius", 0);
        imgURL = json.isNull("imgURL") ? null : json.optString("imgURL", null);
        visible = json.optBoolean("visible", true);
        isBanner = json.optBoolean("banner", false);
        selectable = json.optBoolean("selectable", true);
        imageDuration = json.optInt("imageDuration", 3);
        labelTop = new HomeTileLabel(json.optJSONObject("labelTop"));
        labelBottom = new HomeTileLabel(json.optJSONObject("labelBottom"));
        JSONObject dynamic = json.optJSONObject("dynamicContent");
        if (dynamic != null) {
            dynamicContent = new DynamicContentConfig();
            dynamicContent.readIO(dynamic);
            if (dynamicContent.getImageDuration() != null) imageDuration = dynamicContent.getImageDuration();
        }
        JSONObject module = json.optJSONObject("module");
        if (module != null) linkedModule = Module.getModule(module);
    }

    /** A colour written as "#rrggbb" (or "#aarrggbb"); the fallback when absent or unreadable. */
    static int color(String value, int fallback) {
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public long getId() { return id; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getBorder() { return border; }
    public float getBgColorAlpha() { return bgColorAlpha; }
    public boolean isBanner() { return isBanner; }
    public boolean isSelectable() { return selectable && linkedModule != null; }
    public HomeTileLabel getLabelTop() { return labelTop; }
    public HomeTileLabel getLabelBottom() { return labelBottom; }
    public Module getLinkedModule() { return linkedModule; }
}
