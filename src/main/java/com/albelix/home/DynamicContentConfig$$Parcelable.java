package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelContext;
import parcel.ParcelWrapper;

import creators.ParcelCreator;

import exceptions.ParcelLoopException;

/**
 * Parcel Boilerplate
 */
public class DynamicContentConfig$$Parcelable implements android.os.Parcelable, ParcelWrapper<DynamicContentConfig> {

    private DynamicContentConfig dynamicContentConfig;

    public DynamicContentConfig$$Parcelable(DynamicContentConfig dynamicContentConfig) {
        this.dynamicContentConfig = dynamicContentConfig;
    }

    @Override
    public DynamicContentConfig getParcel() {
        return dynamicContentConfig;
    }

    public static final Parcelable.Creator<DynamicContentConfig$$Parcelable> CREATOR = new ParcelCreator(23);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(dynamicContentConfig, parcel, i, new ParcelContext());
    }

    public static DynamicContentConfig read(Parcel parcel, ParcelContext parcelContext) {
        int i = parcel.readInt();
        if (parcelContext.hasInstance(i)) {
            if (parcelContext.isInstanceLoop(i)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DynamicContentConfig) parcelContext.instances.get(i);
        }
        int nextId = parcelContext.addNewId(ParcelContext.PLACEHOLDER);
        DynamicContentConfig dynamicContentConfig = new DynamicContentConfig();
        parcelContext.putInstance(nextId, dynamicContentConfig);
        parcelContext.putInstance(i, dynamicContentConfig);

        return dynamicContentConfig;
    }

    public static void write(DynamicContentConfig dynamicContentConfig, Parcel parcel, int identity, ParcelContext parcelContext) {

        int existingId = parcelContext.getId(dynamicContentConfig);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        parcel.writeInt(parcelContext.addNewId(dynamicContentConfig));
    }
}
