/*
 * Stores the four payment messages of a cart in an Android Parcel and rebuilds them. write emits
 * an int id and, for an object not yet in the IdentityCollection, the four strings after it; a
 * repeat gets only the id. read checks the id first: a finished id returns the shared instance, an
 * id still being built throws, and a new id gets a fresh object whose fields are then filled from
 * the parcel.
 */
package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;

public class MFCartPaymentUserMessages$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<MFCartPaymentUserMessages$$Parcelable> CREATOR = new Parcelable.Creator<MFCartPaymentUserMessages$$Parcelable>() {
        @Override
        public MFCartPaymentUserMessages$$Parcelable createFromParcel(Parcel parcel) {
            return new MFCartPaymentUserMessages$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MFCartPaymentUserMessages$$Parcelable[] newArray(int size) {
            return new MFCartPaymentUserMessages$$Parcelable[size];
        }
    };
    private MFCartPaymentUserMessages userMessages;

    public MFCartPaymentUserMessages$$Parcelable(MFCartPaymentUserMessages mFCartPaymentUserMessages) {
        this.userMessages = mFCartPaymentUserMessages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MFCartPaymentUserMessages getParcel() {
        return this.userMessages;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.userMessages, parcel, flags, new IdentityCollection());
    }

    public static MFCartPaymentUserMessages read(Parcel parcel, IdentityCollection parcelContext) {
        int readInt = parcel.readInt();
        // An id seen before is either finished (reuse it) or still being built (a loop).
        if (parcelContext.containsKey(readInt)) {
            if (!parcelContext.isReserved(readInt)) {
                return (MFCartPaymentUserMessages) parcelContext.get(readInt);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int d = parcelContext.reserve();
        // The no-argument constructor runs the field initializers, which look up string resources
        // on App.instance, so App.instance must exist before reading; the parcel values then
        // replace every default.
        MFCartPaymentUserMessages mFCartPaymentUserMessages = new MFCartPaymentUserMessages();
        parcelContext.put(d, mFCartPaymentUserMessages);
        // Fields come back as failureTitle, successTitle, successMessage, failureMessage, the
        // order write uses; swapping two writes without the matching reads would put a title into
        // a message field.
        mFCartPaymentUserMessages.failureTitle = parcel.readString();
        mFCartPaymentUserMessages.successTitle = parcel.readString();
        mFCartPaymentUserMessages.successMessage = parcel.readString();
        mFCartPaymentUserMessages.failureMessage = parcel.readString();
        parcelContext.put(readInt, mFCartPaymentUserMessages);
        return mFCartPaymentUserMessages;
    }

    public static void write(MFCartPaymentUserMessages mFCartPaymentUserMessages, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int b = parcelContext.getKey(mFCartPaymentUserMessages);
        if (b != -1) {
            parcel.writeInt(b);
            return;
        }
        // put returns the id now assigned to this object, and that id is what read later matches
        // against.
        parcel.writeInt(parcelContext.put(mFCartPaymentUserMessages));
        parcel.writeString(mFCartPaymentUserMessages.failureTitle);
        parcel.writeString(mFCartPaymentUserMessages.successTitle);
        parcel.writeString(mFCartPaymentUserMessages.successMessage);
        parcel.writeString(mFCartPaymentUserMessages.failureMessage);
    }
}
