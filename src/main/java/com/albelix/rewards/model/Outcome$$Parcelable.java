/*
 * Parceler wrapper that flattens an Outcome into an Android Parcel and rebuilds it; it is used
 * when a Reward is parcelled. Fields are fetched and set by reflection through InjectionUtil in
 * one fixed order: the nested ProvisioningFrequency, then action, then value. read must consume
 * exactly that order. One IdentityCollection per write or read pass numbers each object, so an
 * object met again is written only as its number.
 */
package com.albelix.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.InjectionUtil;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;


public class Outcome$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<Outcome$$Parcelable> CREATOR = new Parcelable.Creator<Outcome$$Parcelable>() {
        @Override
        public Outcome$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh IdentityCollection; ids only have meaning within
            // one pass.
            return new Outcome$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Outcome$$Parcelable[] newArray(int size) {
            return new Outcome$$Parcelable[size];
        }
    };
    private Outcome outcome$$0;

    public Outcome$$Parcelable(Outcome outcome) {
        this.outcome$$0 = outcome;
    }

    @Override // parcels.ParcelWrapper
    public Outcome getParcel() {
        return this.outcome$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.outcome$$0, parcel, flags, new IdentityCollection());
    }

    public int describeContents() {
        return 0;
    }

    public static void write(Outcome outcome, Parcel parcel, int flags, IdentityCollection context) {
        int identity = context.getKey(outcome);
        // Already written in this pass, so only its id goes out, and read returns the same
        // instance.
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The new id precedes the fields so read can register the object before reading its
        // children.
        parcel.writeInt(context.put(outcome));
        ProvisioningFrequency$$Parcelable.write((ProvisioningFrequency) InjectionUtil.getField(Object.class, Outcome.class, outcome, "provisioningFrequency"), parcel, flags, context);
        parcel.writeString((String) InjectionUtil.getField(Object.class, Outcome.class, outcome, "action"));
        parcel.writeInt(((Integer) InjectionUtil.getField(Object.class, Outcome.class, outcome, "value")).intValue());
    }

    public static Outcome read(Parcel parcel, IdentityCollection context) {
        int identity = parcel.readInt();
        if (!context.containsKey(identity)) {
            // The reserved slot marks this Outcome as under construction while its nested object
            // is read.
            int identity2 = context.reserve();
            Outcome outcome = new Outcome();
            context.put(identity2, outcome);
            InjectionUtil.setField(Outcome.class, outcome, "provisioningFrequency", ProvisioningFrequency$$Parcelable.read(parcel, context));
            InjectionUtil.setField(Outcome.class, outcome, "action", parcel.readString());
            InjectionUtil.setField(Outcome.class, outcome, "value", Integer.valueOf(parcel.readInt()));
            // Also stored under the id from the parcel, so later references to that id resolve to
            // this instance.
            context.put(identity, outcome);
            return outcome;
        } else if (!context.isReserved(identity)) {
            return (Outcome) context.get(identity);
        } else {
            // Reached when an id is met while its object is still reserved, that is, still being
            // built.
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }
}
