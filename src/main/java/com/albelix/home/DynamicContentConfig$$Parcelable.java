/*
 * Wraps a DynamicContentConfig so it can travel in an Android Parcel. Parceler's
 * IdentityCollection makes sure each instance is written once and referred back to by id after
 * that. writeToParcel and CREATOR each start a fresh identity context and hand off to the static
 * write and read, which must handle the same fields in the same order. Strings go through as
 * strings and JSON objects as their text. The boxed flags and duration keep nulls through
 * writeValue, and the rendering type travels as its name.
 */
package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;


import org.parceler.ParcelerRuntimeException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcel Boilerplate
 */
public class DynamicContentConfig$$Parcelable implements android.os.Parcelable, ParcelWrapper<DynamicContentConfig> {

    /**
     * Instance returned by getParcel and serialized by writeToParcel.
     */
    private DynamicContentConfig dynamicContentConfig;

    public DynamicContentConfig$$Parcelable(DynamicContentConfig dynamicContentConfig) {
        this.dynamicContentConfig = dynamicContentConfig;
    }

    @Override
    public DynamicContentConfig getParcel() {
        return dynamicContentConfig;
    }

    public static final Parcelable.Creator<DynamicContentConfig$$Parcelable> CREATOR = new Parcelable.Creator<DynamicContentConfig$$Parcelable>() {
        @Override
        public DynamicContentConfig$$Parcelable createFromParcel(Parcel parcel) {
            // A new identity context per top-level parcel means ids only refer to instances within
            // this one parcel.
            return new DynamicContentConfig$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DynamicContentConfig$$Parcelable[] newArray(int size) {
            return new DynamicContentConfig$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(dynamicContentConfig, parcel, i, new IdentityCollection());
    }

    public static DynamicContentConfig read(Parcel parcel, IdentityCollection parcelContext) {
        // The leading int is the instance id; a known id means the object was already read in this
        // parcel, so that instance is returned instead of reading fields again.
        int i = parcel.readInt();
        if (parcelContext.containsKey(i)) {
            // A reserved slot with no finished instance means the object refers to itself while
            // still being built, which cannot be resolved.
            if (parcelContext.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DynamicContentConfig) parcelContext.get(i);
        }
        int nextId = parcelContext.reserve();
        DynamicContentConfig dynamicContentConfig = new DynamicContentConfig();
        // The empty instance is registered before its fields are read, so references back to it
        // resolve to this same object.
        parcelContext.put(nextId, dynamicContentConfig);
        dynamicContentConfig.dataSet = parcel.readString();
        dynamicContentConfig.source = parcel.readString();
        dynamicContentConfig.templateId = parcel.readString();
        dynamicContentConfig.template = parcel.readString();
        dynamicContentConfig.params = readJson(parcel);
        dynamicContentConfig.content = readJson(parcel);
        dynamicContentConfig.fallbackContent = readJson(parcel);
        dynamicContentConfig.loaderConfig = readJson(parcel);
        dynamicContentConfig.resultContent = readJson(parcel);
        // readValue restores exactly what writeValue stored, null included, so a null flag stays
        // null rather than becoming false.
        dynamicContentConfig.isHtml = (Boolean) parcel.readValue(null);
        dynamicContentConfig.isCarousel = (Boolean) parcel.readValue(null);
        dynamicContentConfig.imageDuration = (Integer) parcel.readValue(null);
        dynamicContentConfig.html = parcel.readString();
        // A null rendering type was written as the text "null", which fromString maps to DEFAULT.
        dynamicContentConfig.renderingType = DynamicContentConfig.RenderingType.fromString(parcel.readString());
        parcelContext.put(i, dynamicContentConfig);

        return dynamicContentConfig;
    }

    public static void write(DynamicContentConfig dynamicContentConfig, Parcel parcel, int identity, IdentityCollection parcelContext) {

        // An id other than -1 means this instance is already in the parcel, so only its id is
        // written and the reader returns the shared instance.
        int existingId = parcelContext.getKey(dynamicContentConfig);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        // put assigns the next id, written first so read can match it; the field writes below must
        // keep the same order as the reads in read.
        parcel.writeInt(parcelContext.put(dynamicContentConfig));
        parcel.writeString(dynamicContentConfig.dataSet);
        parcel.writeString(dynamicContentConfig.source);
        parcel.writeString(dynamicContentConfig.templateId);
        parcel.writeString(dynamicContentConfig.template);
        writeJson(parcel, dynamicContentConfig.params);
        writeJson(parcel, dynamicContentConfig.content);
        writeJson(parcel, dynamicContentConfig.fallbackContent);
        writeJson(parcel, dynamicContentConfig.loaderConfig);
        writeJson(parcel, dynamicContentConfig.resultContent);
        parcel.writeValue(dynamicContentConfig.isHtml);
        parcel.writeValue(dynamicContentConfig.isCarousel);
        parcel.writeValue(dynamicContentConfig.imageDuration);
        parcel.writeString(dynamicContentConfig.html);
        parcel.writeString(String.valueOf(dynamicContentConfig.renderingType));
    }

    private static void writeJson(Parcel parcel, JSONObject json) {
        // A null object is written as a null string, so readJson can tell an absent object from an
        // empty one.
        parcel.writeString(json == null ? null : json.toString());
    }

    private static JSONObject readJson(Parcel parcel) {
        String json = parcel.readString();
        try {
            // Text that fails to parse comes back as null instead of aborting the whole read.
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
