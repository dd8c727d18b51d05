/*
 * Lets a booking badge travel through an Android Parcel while keeping shared objects shared. write
 * puts an int id before each object: a new object gets a fresh id from the IdentityCollection and
 * its fields follow, while an object already written gets only its id. read reverses this in the
 * same field order, reusing the instance for an id it has finished and failing on one still being
 * built. Both nested styles go through MFBookingStyle$$Parcelable with the same collection, so one
 * style used as newStyleInfo and style is written once and read back as one instance.
 */
package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;

public class MFBookingBadges$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<MFBookingBadges$$Parcelable> CREATOR = new Parcelable.Creator<MFBookingBadges$$Parcelable>() {
        @Override
        public MFBookingBadges$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a new IdentityCollection, so ids only link objects within
            // one parcel.
            return new MFBookingBadges$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MFBookingBadges$$Parcelable[] newArray(int size) {
            return new MFBookingBadges$$Parcelable[size];
        }
    };
    private MFBookingBadges bookingBadges;

    public MFBookingBadges$$Parcelable(MFBookingBadges mFBookingBadges) {
        this.bookingBadges = mFBookingBadges;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MFBookingBadges getParcel() {
        return this.bookingBadges;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.bookingBadges, parcel, flags, new IdentityCollection());
    }

    public static MFBookingBadges read(Parcel parcel, IdentityCollection parcelContext) {
        int readInt = parcel.readInt();
        // An id seen before is either finished (reuse it) or still being built (a loop).
        if (parcelContext.containsKey(readInt)) {
            if (!parcelContext.isReserved(readInt)) {
                return (MFBookingBadges) parcelContext.get(readInt);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int d = parcelContext.reserve();
        MFBookingBadges mFBookingBadges = new MFBookingBadges();
        parcelContext.put(d, mFBookingBadges);
        // Fields are read in exactly the order write emits them: newStyleInfo, newUILabel, style,
        // label; changing one side without the other misreads everything after it.
        mFBookingBadges.newStyleInfo = MFBookingStyle$$Parcelable.read(parcel, parcelContext);
        mFBookingBadges.newUILabel = parcel.readString();
        mFBookingBadges.style = MFBookingStyle$$Parcelable.read(parcel, parcelContext);
        mFBookingBadges.label = parcel.readString();
        parcelContext.put(readInt, mFBookingBadges);
        return mFBookingBadges;
    }

    public static void write(MFBookingBadges mFBookingBadges, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int b = parcelContext.getKey(mFBookingBadges);
        // getKey gives -1 for an object not yet in the collection; any other value means it was
        // written earlier in this parcel, so only its id is emitted.
        if (b != -1) {
            parcel.writeInt(b);
            return;
        }
        parcel.writeInt(parcelContext.put(mFBookingBadges));
        MFBookingStyle$$Parcelable.write(mFBookingBadges.newStyleInfo, parcel, flags, parcelContext);
        parcel.writeString(mFBookingBadges.newUILabel);
        MFBookingStyle$$Parcelable.write(mFBookingBadges.style, parcel, flags, parcelContext);
        parcel.writeString(mFBookingBadges.label);
    }
}
