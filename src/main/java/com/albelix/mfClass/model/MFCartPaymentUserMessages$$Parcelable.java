package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.info.ModelParcelableCreator;
import org.parceler.ParcelWrapper;

/**
 * Identity-tracked parcel form of MFCartPaymentUserMessages. Repeated references in one parcel
 * become a single id.
 */
public class MFCartPaymentUserMessages$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<MFCartPaymentUserMessages$$Parcelable> CREATOR = new ModelParcelableCreator(17);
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
        write(this.userMessages, parcel, flags, new ip.a_2());
    }

    public static MFCartPaymentUserMessages read(Parcel parcel, ip.a_2 parcelContext) {
        int readInt = parcel.readInt();
        // An id seen before is either finished (reuse it) or still being built (a loop).
        if (parcelContext.a(readInt)) {
            if (!parcelContext.c(readInt)) {
                return (MFCartPaymentUserMessages) parcelContext.a.get(readInt);
            }
            throw new a9.a_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int d = parcelContext.d(ip.a_2.b);
        // The no-arg constructor fills the string-resource defaults, and the reads below overwrite
        // them all.
        MFCartPaymentUserMessages mFCartPaymentUserMessages = new MFCartPaymentUserMessages();
        parcelContext.e(d, mFCartPaymentUserMessages);
        // This order is failureTitle, successTitle, successMessage, failureMessage. It differs
        // from the field declaration order and must match write exactly, or the texts come back
        // swapped.
        mFCartPaymentUserMessages.failureTitle = parcel.readString();
        mFCartPaymentUserMessages.successTitle = parcel.readString();
        mFCartPaymentUserMessages.successMessage = parcel.readString();
        mFCartPaymentUserMessages.failureMessage = parcel.readString();
        // Putting the object under the parcel's own id marks it finished for later
        // back-references.
        parcelContext.e(readInt, mFCartPaymentUserMessages);
        return mFCartPaymentUserMessages;
    }

    public static void write(MFCartPaymentUserMessages mFCartPaymentUserMessages, Parcel parcel, int flags, ip.a_2 parcelContext) {
        int b = parcelContext.b(mFCartPaymentUserMessages);
        // Objects already written in this parcel are stored as their id only.
        if (b != -1) {
            parcel.writeInt(b);
            return;
        }
        parcel.writeInt(parcelContext.d(mFCartPaymentUserMessages));
        parcel.writeString(mFCartPaymentUserMessages.failureTitle);
        parcel.writeString(mFCartPaymentUserMessages.successTitle);
        parcel.writeString(mFCartPaymentUserMessages.successMessage);
        parcel.writeString(mFCartPaymentUserMessages.failureMessage);
    }
}
