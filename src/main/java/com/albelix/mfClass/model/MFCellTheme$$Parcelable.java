/*
 * Copies a cell theme, two int colours and a text string, into an Android Parcel and back. write
 * emits an int id, then backgroundColor, text and fontColor for an object not seen before in the
 * IdentityCollection, or only the id for one already written. read mirrors it, returning the
 * earlier instance for a finished id and throwing ParcelerRuntimeException when the id belongs to
 * an object still being built.
 */
package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;

public class MFCellTheme$$Parcelable implements Parcelable, ParcelWrapper {
    public static final Parcelable.Creator<MFCellTheme$$Parcelable> CREATOR = new Parcelable.Creator<MFCellTheme$$Parcelable>() {
        @Override
        public MFCellTheme$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own IdentityCollection, so ids from another parcel
            // never match.
            return new MFCellTheme$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MFCellTheme$$Parcelable[] newArray(int size) {
            return new MFCellTheme$$Parcelable[size];
        }
    };
    private MFCellTheme cellTheme;

    public MFCellTheme$$Parcelable(MFCellTheme mFCellTheme) {
        this.cellTheme = mFCellTheme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public MFCellTheme getParcel() {
        return this.cellTheme;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.cellTheme, parcel, flags, new IdentityCollection());
    }

    public static MFCellTheme read(Parcel parcel, IdentityCollection parcelContext) {
        int readInt = parcel.readInt();
        // An id seen before is either finished (reuse it) or still being built (a loop).
        if (parcelContext.containsKey(readInt)) {
            if (!parcelContext.isReserved(readInt)) {
                return (MFCellTheme) parcelContext.get(readInt);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int d = parcelContext.reserve();
        MFCellTheme mFCellTheme = new MFCellTheme();
        parcelContext.put(d, mFCellTheme);
        // Field order must match write: int, string, int; reading them in another order would take
        // the text's bytes as a colour.
        mFCellTheme.backgroundColor = parcel.readInt();
        mFCellTheme.text = parcel.readString();
        mFCellTheme.fontColor = parcel.readInt();
        parcelContext.put(readInt, mFCellTheme);
        return mFCellTheme;
    }

    public static void write(MFCellTheme mFCellTheme, Parcel parcel, int flags, IdentityCollection parcelContext) {
        int b = parcelContext.getKey(mFCellTheme);
        // -1 marks an object new to this write; the same theme written twice in one parcel costs
        // its fields once and then just its id.
        if (b != -1) {
            parcel.writeInt(b);
            return;
        }
        parcel.writeInt(parcelContext.put(mFCellTheme));
        parcel.writeInt(mFCellTheme.backgroundColor);
        parcel.writeString(mFCellTheme.text);
        parcel.writeInt(mFCellTheme.fontColor);
    }
}
