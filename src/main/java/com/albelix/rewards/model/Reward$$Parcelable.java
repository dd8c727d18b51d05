/*
 * Parceler wrapper that flattens a Reward, including its nested Outcome and ProvisioningFrequency,
 * so RewardGridViewHolder can put it in the detail screen's Intent. write reads eleven fields by
 * reflection through InjectionUtil and writes them in one fixed order, accountId through longDesc
 * and then outcome. read sets them back in exactly that order, so adding or moving a field means
 * changing both methods together. Booleans travel as ints, and an IdentityCollection shared
 * through the nested calls numbers each object once per pass.
 */
package com.albelix.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.InjectionUtil;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;


public class Reward$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<Reward$$Parcelable> CREATOR = new Parcelable.Creator<Reward$$Parcelable>() {
        @Override
        public Reward$$Parcelable createFromParcel(Parcel parcel) {
            // Android calls this when the Parcel holding the wrapped Reward, such as the detail
            // Intent's extra, is read back.
            return new Reward$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Reward$$Parcelable[] newArray(int size) {
            return new Reward$$Parcelable[size];
        }
    };
    private Reward reward$$0;

    public Reward$$Parcelable(Reward reward) {
        this.reward$$0 = reward;
    }

    @Override // parcels.ParcelWrapper
    public Reward getParcel() {
        return this.reward$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write begins its own IdentityCollection.
        write(this.reward$$0, parcel, flags, new IdentityCollection());
    }

    public int describeContents() {
        return 0;
    }

    public static void write(Reward reward, Parcel parcel, int flags, IdentityCollection context) {
        int identity = context.getKey(reward);
        if (identity != -1) {
            // Already written in this pass, so only its id is sent.
            parcel.writeInt(identity);
            return;
        }
        // The fresh id precedes the fields so read can register the Reward before filling it.
        parcel.writeInt(context.put(reward));
        parcel.writeString((String) InjectionUtil.getField(Object.class, Reward.class, reward, "accountId"));
        // Booleans become 1 or 0; read maps only 1 back to true.
        parcel.writeInt(((Boolean) InjectionUtil.getField(Object.class, Reward.class, reward, "isDeleted")).booleanValue() ? 1 : 0);
        parcel.writeInt(((Integer) InjectionUtil.getField(Object.class, Reward.class, reward, "walletBalance")).intValue());
        parcel.writeString((String) InjectionUtil.getField(Object.class, Reward.class, reward, "imageUrl"));
        parcel.writeString((String) InjectionUtil.getField(Object.class, Reward.class, reward, "name"));
        parcel.writeString((String) InjectionUtil.getField(Object.class, Reward.class, reward, "description"));
        parcel.writeString((String) InjectionUtil.getField(Object.class, Reward.class, reward, "id"));
        parcel.writeInt(((Boolean) InjectionUtil.getField(Object.class, Reward.class, reward, "isActive")).booleanValue() ? 1 : 0);
        parcel.writeString((String) InjectionUtil.getField(Object.class, Reward.class, reward, "programId"));
        parcel.writeString((String) InjectionUtil.getField(Object.class, Reward.class, reward, "longDesc"));
        // Passes the same context, so an Outcome already written in this pass goes out only as its
        // id.
        Outcome$$Parcelable.write((Outcome) InjectionUtil.getField(Object.class, Reward.class, reward, "outcome"), parcel, flags, context);
    }

    public static Reward read(Parcel parcel, IdentityCollection context) {
        int identity = parcel.readInt();
        if (!context.containsKey(identity)) {
            // A reserved slot marks this Reward as under construction while its fields and outcome
            // are read.
            int identity2 = context.reserve();
            Reward reward = new Reward();
            context.put(identity2, reward);
            InjectionUtil.setField(Reward.class, reward, "accountId", parcel.readString());
            InjectionUtil.setField(Reward.class, reward, "isDeleted", Boolean.valueOf(parcel.readInt() == 1));
            InjectionUtil.setField(Reward.class, reward, "walletBalance", Integer.valueOf(parcel.readInt()));
            InjectionUtil.setField(Reward.class, reward, "imageUrl", parcel.readString());
            InjectionUtil.setField(Reward.class, reward, "name", parcel.readString());
            InjectionUtil.setField(Reward.class, reward, "description", parcel.readString());
            InjectionUtil.setField(Reward.class, reward, "id", parcel.readString());
            InjectionUtil.setField(Reward.class, reward, "isActive", Boolean.valueOf(parcel.readInt() == 1));
            InjectionUtil.setField(Reward.class, reward, "programId", parcel.readString());
            InjectionUtil.setField(Reward.class, reward, "longDesc", parcel.readString());
            // Reads the nested Outcome, which in turn reads its ProvisioningFrequency, consuming
            // the values in the order write produced them.
            InjectionUtil.setField(Reward.class, reward, "outcome", Outcome$$Parcelable.read(parcel, context));
            context.put(identity, reward);
            return reward;
        } else if (!context.isReserved(identity)) {
            // The id was seen earlier in this pass and is finished, so that instance is returned.
            return (Reward) context.get(identity);
        } else {
            // An id that is still reserved refers to an object not yet built, and reading cannot
            // go on.
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
    }
}
