package com.albelix.welveTra.modal;

import com.albelix.mfClass.model.JsonFields;

import org.json.JSONObject;

/**
 * A person a GS booking can be made for: the account holder (primary) or one of their linked
 * members.
 */
public class BookingItem {
    public String id;
    public String memberId;
    public String name;
    public String linkedName;
    public String color;
    public boolean primary;
    public boolean isPrimary;
    public boolean inactive;
    public boolean selected;
    public boolean preselected;
    public boolean exists;

    public BookingItem() {
    }

    /**
     * Reads a linked member, or the account holder from the linked-members response itself
     * (which has no linkedName but the holder's own name).
     */
    public BookingItem(JSONObject json) {
        Integer linkedId = JsonFields.integer(json, "linkedID");
        Integer ownId = JsonFields.integer(json, "memberID");
        memberId = linkedId != null ? String.valueOf(linkedId) : ownId != null ? String.valueOf(ownId) : JsonFields.string(json, "memberId");
        id = memberId;
        linkedName = JsonFields.string(json, "linkedName");
        name = linkedName != null ? linkedName : JsonFields.string(json, "name");
        color = JsonFields.string(json, "color");
        primary = linkedId == null;
        isPrimary = primary;
        selected = primary;
        // The account holder is the one booked for when no linked member is chosen.
        preselected = primary;
        inactive = Boolean.TRUE.equals(JsonFields.bool(json, "inactive"));
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    /** The member's whole name as the back end gives it. */
    public String getFullName() {
        return name;
    }

    /**
     * Orders linked members by name, case-insensitively.
     */
    public String sortKey() {
        return name == null ? "" : name.toLowerCase(java.util.Locale.getDefault());
    }
}
