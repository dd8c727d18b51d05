/*
 * Holds the look of a tile's text label: it is either read once from a JSON object or set field by
 * field through the accessors. Nothing in the class combines the fields. Both colours go through
 * HomeTile.color with a fallback, so a missing key gives a transparent background or black text.
 * Keys that are missing from a present object get the defaults written in the constructor.
 */
package com.albelix.home;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * The text label across the top or the bottom of a home tile.
 */
public class HomeTileLabel {
    private int bgColor;
    private int textAlign;
    private boolean show;
    public float fontSize;
    public String text;
    private float bgColorAlpha;
    private int textColor;
    public String font;
    private int height;

    /**
     * Leaves every field at its Java default, so show is false and text and font are null.
     */
    public HomeTileLabel() {
    }

    /** A label of the home screen's tile object; a missing object gives a hidden label. */
    public HomeTileLabel(JSONObject json) {
        // A null object keeps the Java defaults (size 0, height 0, textAlign 0), not the 14, 40
        // and 17 used when the object exists but lacks those keys.
        if (json == null) return;
        show = json.optBoolean("show", false);
        text = json.optString("text", "");
        font = json.optString("font", null);
        // optDouble falls back to 14 when the key is missing or not numeric, and the double is
        // then narrowed to float.
        fontSize = (float) json.optDouble("fontSize", 14);
        height = json.optInt("height", 40);
        // The default 17 applies only when the key is missing or not an int.
        textAlign = json.optInt("textAlign", 17);
        bgColor = HomeTile.color(json.optString("bgColor", null), Color.TRANSPARENT);
        // Alpha is kept apart from bgColor and defaults to 1; nothing here folds it into the
        // colour.
        bgColorAlpha = (float) json.optDouble("bgColorAlpha", 1);
        textColor = HomeTile.color(json.optString("textColor", null), Color.BLACK);
    }

    public int getBgColor() { return bgColor; }
    public void setBgColor(int bgColor) { this.bgColor = bgColor; }
    public int getTextAlign() { return textAlign; }
    public void setTextAlign(int textAlign) { this.textAlign = textAlign; }
    public boolean isShow() { return show; }
    public void setShow(boolean show) { this.show = show; }
    public float getFontSize() { return fontSize; }
    public void setFontSize(float fontSize) { this.fontSize = fontSize; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public float getBgColorAlpha() { return bgColorAlpha; }
    public void setBgColorAlpha(float bgColorAlpha) { this.bgColorAlpha = bgColorAlpha; }
    public int getTextColor() { return textColor; }
    public void setTextColor(int textColor) { this.textColor = textColor; }
    public String getFont() { return font; }
    public void setFont(String font) { this.font = font; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
}
