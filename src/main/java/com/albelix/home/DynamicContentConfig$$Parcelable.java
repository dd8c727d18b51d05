package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;


import org.parceler.ParcelerRuntimeException;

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

    public static final Parcelable.Creator<DynamicContentConfig$$Parcelable> CREATOR = new Parcelable.Creator<DynamicContentConfig$$Parcelable>() {
        @Override
        public DynamicContentConfig$$Parcelable createFromParcel(Parcel parcel) {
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
        int i = parcel.readInt();
        if (parcelContext.containsKey(i)) {
            if (parcelContext.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DynamicContentConfig) parcelContext.get(i);
        }
        int nextId = parcelContext.reserve();
        DynamicContentConfig dynamicContentConfig = new DynamicContentConfig();
        parcelContext.put(nextId, dynamicContentConfig);
        parcelContext.put(i, dynamicContentConfig);

        return dynamicContentConfig;
    }

    public static void write(DynamicContentConfig dynamicContentConfig, Parcel parcel, int identity, IdentityCollection parcelContext) {

        int existingId = parcelContext.getKey(dynamicContentConfig);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        parcel.writeInt(parcelContext.put(dynamicContentConfig));
    }
}
