/*
 * Parceler wrapper that writes a ProvisioningFrequency into a Parcel and rebuilds it.
 * Outcome$$Parcelable calls write and read directly with its own IdentityCollection, so the nested
 * object shares its parent's numbering. Fields move by reflection through InjectionUtil in the
 * fixed order hours, name, occurance, with both numbers as ints, and read must take them in that
 * order. Within a pass each object gets an integer id, and an object seen again is sent as that id
 * only.
 */
package com.albelix.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.InjectionUtil;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;


public class ProvisioningFrequency$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<ProvisioningFrequency$$Parcelable> CREATOR = new Parcelable.Creator<ProvisioningFrequency$$Parcelable>() {
        @Override
        public ProvisioningFrequency$$Parcelable createFromParcel(Parcel parcel) {
            return new ProvisioningFrequency$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ProvisioningFrequency$$Parcelable[] newArray(int size) {
            return new ProvisioningFrequency$$Parcelable[size];
        }
    };
    private ProvisioningFrequency provisioningFrequency$$0;

    public ProvisioningFrequency$$Parcelable(ProvisioningFrequency provisioningFrequency) {
        this.provisioningFrequency$$0 = provisioningFrequency;
    }

    @Override // parcels.ParcelWrapper
    public ProvisioningFrequency getParcel() {
        return this.provisioningFrequency$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Writing through this wrapper alone starts a new numbering, so ids from other passes
        // never apply.
        write(this.provisioningFrequency$$0, parcel, flags, new IdentityCollection());
    }

    public int describeContents() {
        return 0;
    }

    public static void write(ProvisioningFrequency provisioningFrequency, Parcel parcel, int flags, IdentityCollection context) {
        int identity = context.getKey(provisioningFrequency);
        // Example: if two Outcomes share one instance in a pass, the first writes the id and the
        // fields, and the second writes just the id.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The id goes first so read can register the object before its fields.
        parcel.writeInt(context.put(provisioningFrequency));
        // The int field arrives boxed from reflection and is unboxed for writeInt.
        parcel.writeInt(((Integer) InjectionUtil.getField(Object.class, ProvisioningFrequency.class, provisioningFrequency, "hours")).intValue());
        parcel.writeString((String) InjectionUtil.getField(Object.class, ProvisioningFrequency.class, provisioningFrequency, "name"));
        parcel.writeInt(((Integer) InjectionUtil.getField(Object.class, ProvisioningFrequency.class, provisioningFrequency, "occurance")).intValue());
    }

    public static ProvisioningFrequency read(Parcel parcel, IdentityCollection context) {
        int identity = parcel.readInt();
        if (!context.containsKey(identity)) {
            // The reserved slot marks the object as under construction; meeting it again raises
            // ParcelerRuntimeException.
            int identity2 = context.reserve();
            ProvisioningFrequency provisioningFrequency = new ProvisioningFrequency();
            context.put(identity2, provisioningFrequency);
            InjectionUtil.setField(ProvisioningFrequency.class, provisioningFrequency, "hours", Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(ProvisioningFrequency.class, provisioningFrequency, "name", parcel.readString());
            InjectionUtil.setField(ProvisioningFrequency.class, provisioningFrequency, "occurance", Integer.valueOf(parcel.readInt()));
            // Also stored under the parcel's id, so a later id-only entry resolves to this
            // instance.
            context.put(identity, provisioningFrequency);
            return provisioningFrequency;
        } else if (!context.isReserved(identity)) {
            // The id is already fully built, so the shared instance is returned and shared
            // references stay shared after the round trip.
            return (ProvisioningFrequency) context.get(identity);
        } else {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }
}
