package com.albelix.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;

import errors.ParcelLoopException;

import util.DensityUtils;

import parcels.ParcelContext;
import parcels.ParcelWrapper;

import common.ParcelCreator;

/**
 * Parcel wrapper for Reward that carries it between screens, as RewardGridViewHolder does when
 * opening the detail screen.
 */
public class Reward$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<Reward$$Parcelable> CREATOR = new ParcelCreator(17);
    private Reward reward$$0;

    public Reward$$Parcelable(Reward reward) {
        this.reward$$0 = reward;
    }

    @Override // parcels.ParcelWrapper
    public Reward getParcel() {
        return this.reward$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.reward$$0, parcel, flags, new ParcelContext());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes an identity first, then either stops at a back-reference or writes every field.
     */
    public static void write(Reward reward, Parcel parcel, int flags, ParcelContext context) {
        int identity = context.getKey(reward);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(context.register(reward));
        parcel.writeString((String) DensityUtils.getField(reward, Reward.class, "accountId"));
        // Booleans travel as ints, 1 for true and 0 for false, and read maps only 1 to true.
        parcel.writeInt(((Boolean) DensityUtils.getField(reward, Reward.class, "isDeleted")).booleanValue() ? 1 : 0);
        parcel.writeInt(((Integer) DensityUtils.getField(reward, Reward.class, "walletBalance")).intValue());
        parcel.writeString((String) DensityUtils.getField(reward, Reward.class, "imageUrl"));
        parcel.writeString((String) DensityUtils.getField(reward, Reward.class, "name"));
        parcel.writeString((String) DensityUtils.getField(reward, Reward.class, "description"));
        parcel.writeString((String) DensityUtils.getField(reward, Reward.class, "id"));
        parcel.writeInt(((Boolean) DensityUtils.getField(reward, Reward.class, "isActive")).booleanValue() ? 1 : 0);
        parcel.writeString((String) DensityUtils.getField(reward, Reward.class, "programId"));
        parcel.writeString((String) DensityUtils.getField(reward, Reward.class, "longDesc"));
        // The nested outcome shares this context, so one Outcome referenced twice is written once.
        Outcome$$Parcelable.write((Outcome) DensityUtils.getField(reward, Reward.class, "outcome"), parcel, flags, context);
    }

    /**
     * Must read fields in exactly the order write produced them; any mismatch shifts every
     * following value.
     */
    public static Reward read(Parcel parcel, ParcelContext context) {
        int identity = parcel.readInt();
        if (!context.containsKey(identity)) {
            // The reservation guards against cycles, since the nested Outcome read happens before
            // this reward is complete.
            int identity2 = context.register(ParcelContext.RESERVATION);
            Reward reward = new Reward();
            context.put(identity2, reward);
            DensityUtils.setField(Reward.class, reward, "accountId", parcel.readString());
            DensityUtils.setField(Reward.class, reward, "isDeleted", Boolean.valueOf(parcel.readInt() == 1));
            DensityUtils.setField(Reward.class, reward, "walletBalance", Integer.valueOf(parcel.readInt()));
            DensityUtils.setField(Reward.class, reward, "imageUrl", parcel.readString());
            DensityUtils.setField(Reward.class, reward, "name", parcel.readString());
            DensityUtils.setField(Reward.class, reward, "description", parcel.readString());
            DensityUtils.setField(Reward.class, reward, "id", parcel.readString());
            DensityUtils.setField(Reward.class, reward, "isActive", Boolean.valueOf(parcel.readInt() == 1));
            DensityUtils.setField(Reward.class, reward, "programId", parcel.readString());
            DensityUtils.setField(Reward.class, reward, "longDesc", parcel.readString());
            DensityUtils.setField(Reward.class, reward, "outcome", Outcome$$Parcelable.read(parcel, context));
            // The object is stored under its stream id only after all fields are set; until then
            // its id still holds a reservation.
            context.put(identity, reward);
            return reward;
        } else if (!context.isReserved(identity)) {
            return (Reward) context.entries.get(identity);
        } else {
            throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }
}
