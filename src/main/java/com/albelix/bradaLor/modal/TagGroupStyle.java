/*
 * Holds the layout settings of a tag group: background type, colour mode, ratio, padding and
 * spacing. It fills them from JSON and keeps the defaults for anything absent.
 */
package com.albelix.bradaLor.modal;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.ButtonStyle;
import app.media.BackgroundStyle;

public class TagGroupStyle {

    public BackgroundStyle type = BackgroundStyle.PLAIN;  // plain, image
    public ButtonStyle colorMode = ButtonStyle.DEFAULT;   // default, filled, multi, link
    public int ratio = 0;
    public int padding = 16;
    public int spacing = 16;


    public TagGroupStyle() {
        // init empty
    }

    /**
     * Each key sits in its own try block, so a missing key or a value of the wrong type leaves
     * only that field at its default. Unrecognised type or colorMode strings, such as "Plain",
     * also keep the default, because equals matches case-sensitively.
     */
    public TagGroupStyle(JSONObject data) {
        try {
            String styleValue = data.getString("type");
            if (styleValue.equals("plain")){
                this.type = BackgroundStyle.PLAIN;
            }
            else if (styleValue.equals("image")){
                this.type = BackgroundStyle.IMAGE;
            }
        } catch (JSONException e) {}

        try {
            String styleValue = data.getString("colorMode");
            if (styleValue.equals("default")){
                this.colorMode = ButtonStyle.DEFAULT;
            }
            else if (styleValue.equals("filled")){
                this.colorMode = ButtonStyle.FILLED;
            }
            else if (styleValue.equals("multi")){
                this.colorMode = ButtonStyle.MULTI;
            }
            else if (styleValue.equals("link")){
                this.colorMode = ButtonStyle.LINK;
            }
        } catch (JSONException e) {}

        try {
            // A value getInt cannot read as a number makes it throw, and spacing keeps 16.
            this.spacing = data.getInt("spacing");
        } catch (JSONException e) {}

        try {
            this.padding = data.getInt("padding");
        } catch (JSONException e) {}

        try {
            // ratio stays 0 when the key is absent.
            this.ratio = data.getInt("ratio");
        } catch (JSONException e) {}

    }




}
