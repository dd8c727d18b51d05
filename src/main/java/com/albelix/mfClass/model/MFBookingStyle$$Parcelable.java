/*
 * Flattens a booking style, three colour strings and an int font size, into an Android Parcel and
 * rebuilds it. Each object is written as an int id followed by its fields, or as the id alone when
 * the same IdentityCollection has already seen it, so a style shared by two badge fields comes
 * back as one instance. read returns the known instance for a finished id and throws
 * ParcelerRuntimeException for an id still under construction.
 */
package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;

public class MFBookingStyle$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<MFBookingStyle$$Parcelable> CREATOR = new Parcelable.Creator<MFBookingStyle$$Parcelable>() {
        @Override
        public MFBookingStyle$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per top-level parcel keeps ids from matching objects of
            // another parcel.
            return new MFBookingStyle$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MFBookingStyle$$Parcelable[] newArray(int size) {
            return new MFBookingStyle$$Parcelable[size];
        }
    };
    private MFBookingStyle bookingStyle;

    public MFBookingStyle$$Parcelable(MFBookingStyle mFBookingStyle) {
        this.bookingStyle = mFBookingStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MFBookingStyle getParcel() {
        return this.bookingStyle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.bookingStyle, parcel, flags, new IdentityCollection());
    }

    public static MFBookingStyle read(Parcel parcel, IdentityCollection parcelContext) {
        int readInt = parcel.readInt();
        // An id seen before is either finished (reuse it) or still being built (a loop).
        if (parcelContext.containsKey(readInt)) {
            if (!parcelContext.isReserved(readInt)) {
                return (MFBookingStyle) parcelContext.get(readInt);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int d = parcelContext.reserve();
        MFBookingStyle mFBookingStyle = new MFBookingStyle();
        parcelContext.put(d, mFBookingStyle);
        // The read order borderColor, bgColor, fontSize, textColor must match write exactly;
        // fontSize is the only int and is read with readInt.
        mFBookingStyle.borderColor = parcel.readString();
        mFBookingStyle.bgColor = parcel.readString();
        mFBookingStyle.fontSize = parcel.readInt();
        mFBookingStyle.textColor = parcel.readString();
        parcelContext.put(readInt, mFBookingStyle);
        return mFBookingStyle;
    }

    public static void write(MFBookingStyle mFBookingStyle, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // A result other than -1 means this style was written before in this parcel; a second
        // reference then writes just that id.
        int b = parcelContext.getKey(mFBookingStyle);
        if (b != -1) {
            parcel.writeInt(b);
            return;
        }
        parcel.writeInt(parcelContext.put(mFBookingStyle));
        parcel.writeString(mFBookingStyle.borderColor);
        parcel.writeString(mFBookingStyle.bgColor);
        parcel.writeInt(mFBookingStyle.fontSize);
        parcel.writeString(mFBookingStyle.textColor);
    }
}
