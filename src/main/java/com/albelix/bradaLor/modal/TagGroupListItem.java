/*
 * Describes one selectable tag in a tag group and works out how it should look. The fields hold
 * the tag's text, image, related tag ids, selection state and a colour palette. textColor,
 * borderColor and bgColor pick a palette colour from tagStyle, colorMode and isSelected, deferring
 * to the image variants when tagStyle is IMAGE. Items are built from JSON, by the no-argument
 * constructor for parcelling, or by copy. Every construction reads colour resources through
 * App.instance, so the application instance must exist first.
 */
package com.albelix.bradaLor.modal;

import android.graphics.Color;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.media.ButtonStyle;
import app.media.BackgroundStyle;

public class TagGroupListItem {

    public String id;
    public String title;
    public String image;
    public String subTitle;
    /**
     * Starts as an empty list. The JSON constructor replaces it only when a relativeTagIds array
     * is present, and the parcel reader can set it to null.
     */
    public List<String>relativeTagIds = new ArrayList<>();
    public  boolean isSelected = false;
    public ButtonStyle colorMode = ButtonStyle.DEFAULT;   // default, filled, multi, link
    public BackgroundStyle tagStyle = BackgroundStyle.PLAIN; // plain, image

    /**
     * These initializers run on every construction, including parcel reads and copy, and fetch
     * colours from the application's resources, so App.instance must already be set.
     */
    public int primaryColor = App.instance.getResources().getColor(R.color.light_blue);
    public int defaultColor = App.instance.getResources().getColor(R.color.light_gray);
    public int multiColor = App.instance.getResources().getColor(R.color.white);
    public int blackColor = App.instance.getResources().getColor(R.color.black);
    public int whiteColor = App.instance.getResources().getColor(R.color.white);
    public int transperentColor = App.instance.getResources().getColor(android.R.color.transparent);

    /**
     * Fixed colours for the LINK mode, parsed from hex strings rather than taken from resources.
     */
    public int linkTextColor = Color.parseColor("#007AFF");
    public int linkBorderColor = Color.parseColor("#E2E2E2");
    public int linkBgColor = Color.parseColor("#EEEEF2");


    /**
     * Alpha applied to multiColor for a selected MULTI background; 38 out of 255 is roughly 15%
     * opacity.
     */
    private static final byte DEFAULT_BG_COLOR_ALPHA = (byte) 38;


    /**
     * Selected DEFAULT text uses primaryColor, and unselected DEFAULT text uses black. LINK and
     * FILLED turn white when selected and otherwise use linkTextColor and primaryColor; MULTI
     * always uses multiColor. A null colorMode makes the switch throw NullPointerException.
     */
    public int textColor() {

        if (tagStyle == BackgroundStyle.IMAGE) {
            return textColorWithImage();
        } else {
            switch (colorMode) {

                case DEFAULT:
                    if (isSelected) {
                        return primaryColor;

                    }
                    return blackColor;
                case LINK:
                    if (isSelected) {
                        return whiteColor;
                    }
                    return linkTextColor;
                case FILLED:
                    if (isSelected) {
                        return whiteColor;
                    }
                    return primaryColor;
                case MULTI:
                    return multiColor;

            }
            // Reached only for a ButtonStyle constant that none of the cases above handle.
            return blackColor;

        }
    }

    /**
     * On image tags, selection always gives white text; otherwise MULTI uses multiColor and the
     * listed modes use black.
     */
    public int textColorWithImage()  {

            if (isSelected) {
                return whiteColor;
            }
            switch (colorMode) {

                case DEFAULT:
                case LINK:
                case FILLED:
                    return blackColor;


                case MULTI:
                    return multiColor;
            }
            return blackColor;

    }

    /**
     * With an image, the border matches bgColorWithImage. FILLED always borders in primaryColor
     * and MULTI in multiColor, while DEFAULT and LINK switch to primaryColor when selected.
     */
    public int borderColor() {

        if (tagStyle == BackgroundStyle.IMAGE) {
            return bgColorWithImage();

        } else {
            switch (colorMode){


                case DEFAULT:

                    if (isSelected) {
                        return primaryColor;
                    }
                    return defaultColor;
                case LINK:
                    if (isSelected) {
                        return primaryColor;
                    } return linkBorderColor;

                case FILLED:
                    return primaryColor;
                case MULTI:
                    return multiColor;
            }
            return defaultColor;
        }
    }
    /**
     * DEFAULT yields transparent whether selected or not. Selected LINK and FILLED fill with
     * primaryColor, and selected MULTI uses multiColor at alpha 38, so a white multiColor gives
     * 0x26FFFFFF.
     */
    public int bgColor() {
        if (tagStyle == BackgroundStyle.IMAGE) {
            return bgColorWithImage();
        } else {
            switch (colorMode){ //// default, filled, multi, link

                case DEFAULT:
                    if (isSelected){
                        return transperentColor;
                    }
                    return transperentColor;
                case LINK:
                    if (isSelected) {
                        return primaryColor;
                    }
                    return linkBgColor;

                case FILLED:
                    if (isSelected) {
                        return primaryColor;
                    }
                    return transperentColor;

                case MULTI:
                    if(isSelected) {
                        return setColorAlpha(multiColor, DEFAULT_BG_COLOR_ALPHA);
                    }
                    return transperentColor;

            }
            return transperentColor;

        }
    }


    /**
     * Unselected image tags return defaultColor. When selected, MULTI gets the translucent
     * multiColor and DEFAULT, LINK and FILLED get primaryColor.
     */
    public int bgColorWithImage() {

        if (isSelected){
            switch (colorMode) {

                case DEFAULT:
                case LINK:
                case FILLED:
                    if (isSelected) {
                        return primaryColor;
                    }
                    return defaultColor;
                case MULTI:
                    if (isSelected) {
                        return setColorAlpha(multiColor, DEFAULT_BG_COLOR_ALPHA);
                    }
                    return multiColor;
            }
        }
            return defaultColor;


    }


    /**
     * A null title becomes an empty string. A selected plain tag gains a check mark and a space
     * before its title, while image tags never do.
     */
    public String titleText(){

        if (title == null){
            return "";
        }

        if (tagStyle == BackgroundStyle.IMAGE)
            return title;

        if (isSelected) {
            return '\u2713'+ " "+ title;
        }
        return title;
    }
    /**
     * Fixed text size for plain tags; image tags use textFontWithImage instead.
     */
    public int textFont(){
        return 13;
    }
    public int textFontWithImage(){
        return 15;
    }


    public TagGroupListItem() {
        // init empty
    }


    /**
     * Each key is read in its own try block, so a missing or wrongly typed key leaves that field
     * at its default and the other keys still load.
     */
    public TagGroupListItem(JSONObject data){


        try {
            this.id = data.getString("id");
        } catch (JSONException e) {}


        try {
            this.title = data.getString("title");
        } catch (JSONException e) {}

        try {
            this.subTitle = data.getString("subTitle");
        } catch (JSONException e) {}

        try {
            JSONObject imageObj = data.getJSONObject("image");
            this.image = imageObj.getString("high");
        } catch (JSONException e) {}

        // This block runs after the image block, so when both objects carry a high entry the
        // thumbnail's value wins.
        try {
            JSONObject imageObj = data.getJSONObject("thumbnail");
            this.image = imageObj.getString("high");
        } catch (JSONException e) {}



        try {
            JSONArray relativeTagIdsJson = data.getJSONArray("relativeTagIds");
            int size = relativeTagIdsJson.length();
            List<String> ids = new ArrayList<>();
            // The list is assigned before it is filled, so if getString fails part way,
            // relativeTagIds keeps the ids read so far.
            this.relativeTagIds = ids;
            for (int i = 0 ; i < size; i++) {
                String tagId = relativeTagIdsJson.getString(i);
                ids.add(tagId);
            }

        } catch (JSONException e) {}





    }

    /**
     * Keeps the RGB channels of color and replaces only its alpha. The byte widens to an int, so
     * 38 stays 38.
     */
    private static int setColorAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Copies the text, image, ids, selection and both styles. The new item's colours come from its
     * own initializers, not from this item. relativeTagIds is the same list object, so changes to
     * it show in both items.
     */
    public TagGroupListItem copy() {
        TagGroupListItem newItem = new TagGroupListItem();
        newItem.id = this.id;
        newItem.title = this.title;
        newItem.image = this.image;
        newItem.subTitle = this.subTitle;
        newItem.relativeTagIds = this.relativeTagIds;
        newItem.isSelected = this.isSelected;
        newItem.colorMode = this.colorMode;
        newItem.tagStyle = this.tagStyle;
        return newItem;
    }



}
