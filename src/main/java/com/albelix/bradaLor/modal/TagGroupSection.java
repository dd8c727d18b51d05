package com.albelix.bradaLor.modal;

import android.graphics.Color;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag group of a bradalor filter: its header, style and tags. Each key is read on its own, so a
 * missing one leaves only that field at its default.
 */
public class TagGroupSection {

    /**
     * Palette that multi-colour tags cycle through.
     */
    public static final int[] multiColorList = {
            Color.parseColor("#E53935"), Color.parseColor("#1E88E5"), Color.parseColor("#43A047"),
            Color.parseColor("#FB8C00"), Color.parseColor("#8E24AA")};

    public String id;
    public String title;
    public String viewAllLabel;
    public int rowLimit = 0;
    public boolean isOpen = false;
    public TagGroupStyle style = new TagGroupStyle();
    public ArrayList<TagGroupListItem> items = new ArrayList<>();

    public TagGroupSection() {
    }

    /**
     * parseItems controls whether the tags are read; isOpen starts the group expanded.
     */
    public TagGroupSection(JSONObject json, boolean parseItems, boolean isOpen) {
        this.isOpen = isOpen;
        try {
            this.id = json.getString("id");
        } catch (JSONException e) {
        }
        try {
            this.title = json.getJSONObject("header").getString("title");
        } catch (JSONException e) {
            try {
                this.title = json.getString("title");
            } catch (JSONException ignored) {
            }
        }
        try {
            this.viewAllLabel = json.getString("viewAllLabel");
        } catch (JSONException e) {
        }
        try {
            this.rowLimit = json.getInt("rowLimit");
        } catch (JSONException e) {
        }
        try {
            this.style = new TagGroupStyle(json.getJSONObject("style"));
        } catch (JSONException e) {
        }
        if (parseItems) {
            try {
                JSONArray tags = json.getJSONArray("items");
                for (int i = 0; i < tags.length(); i++) {
                    TagGroupListItem item = new TagGroupListItem(tags.getJSONObject(i));
                    item.colorMode = style.colorMode;
                    item.tagStyle = style.type;
                    item.multiColor = multiColorList[i % multiColorList.length];
                    items.add(item);
                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * A copy whose items are copies too, so selecting tags in the copy leaves this group as it is.
     */
    public TagGroupSection copy() {
        TagGroupSection section = new TagGroupSection();
        section.id = id;
        section.title = title;
        section.viewAllLabel = viewAllLabel;
        section.rowLimit = rowLimit;
        section.isOpen = isOpen;
        section.style = style;
        for (TagGroupListItem item : items) {
            section.items.add(item.copy());
        }
        return section;
    }
}
