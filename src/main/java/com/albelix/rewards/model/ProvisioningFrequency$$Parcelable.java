package com.albelix.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;

import errors.ParcelLoopException;

import util.DensityUtils;

import parcels.ParcelContext;
import parcels.ParcelWrapper;

import common.ParcelCreator;

/**
 * Parcel wrapper for ProvisioningFrequency that writes fields by name and keeps repeats as
 * references.
 */
public class ProvisioningFrequency$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<ProvisioningFrequency$$Parcelable> CREATOR = new ParcelCreator(16);
    private ProvisioningFrequency provisioningFrequency$$0;

    public ProvisioningFrequency$$Parcelable(ProvisioningFrequency provisioningFrequency) {
        this.provisioningFrequency$$0 = provisioningFrequency;
    }

    @Override // parcels.ParcelWrapper
    public ProvisioningFrequency getParcel() {
        return this.provisioningFrequency$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.provisioningFrequency$$0, parcel, flags, new ParcelContext());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A repeat of an object already in the context writes only its identity, and read returns the
     * same instance.
     */
    public static void write(ProvisioningFrequency provisioningFrequency, Parcel parcel, int flags, ParcelContext context) {
        int identity = context.getKey(provisioningFrequency);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(context.register(provisioningFrequency));
        // The hours, name, occurance order is the wire format; reordering would break reading
        // parcels written with this order.
        parcel.writeInt(((Integer) DensityUtils.getField(provisioningFrequency, ProvisioningFrequency.class, "hours")).intValue());
        parcel.writeString((String) DensityUtils.getField(provisioningFrequency, ProvisioningFrequency.class, "name"));
        // Unboxing the Integer fields assumes they are non-null; a null value would throw
        // NullPointerException during writing.
        parcel.writeInt(((Integer) DensityUtils.getField(provisioningFrequency, ProvisioningFrequency.class, "occurance")).intValue());
    }

    public static ProvisioningFrequency read(Parcel parcel, ParcelContext context) {
        int identity = parcel.readInt();
        if (!context.containsKey(identity)) {
            // The reserved slot marks the object as under construction; meeting it again raises
            // ParcelLoopException.
            int identity2 = context.register(ParcelContext.RESERVATION);
            ProvisioningFrequency provisioningFrequency = new ProvisioningFrequency();
            context.put(identity2, provisioningFrequency);
            DensityUtils.setField(ProvisioningFrequency.class, provisioningFrequency, "hours", Integer.valueOf(parcel.readInt()));
            DensityUtils.setField(ProvisioningFrequency.class, provisioningFrequency, "name", parcel.readString());
            DensityUtils.setField(ProvisioningFrequency.class, provisioningFrequency, "occurance", Integer.valueOf(parcel.readInt()));
            context.put(identity, provisioningFrequency);
            return provisioningFrequency;
        } else if (!context.isReserved(identity)) {
            // An identity that is already complete returns the shared instance instead of reading
            // fields again.
            return (ProvisioningFrequency) context.entries.get(identity);
        } else {
            throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }
}
