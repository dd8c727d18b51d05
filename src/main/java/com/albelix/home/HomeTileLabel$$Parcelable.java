/*
 * Carries a HomeTileLabel through an Android Parcel with Parceler's identity tracking, so a label
 * that appears twice in one parcel is written once and read back as the same instance. CREATOR and
 * writeToParcel open a fresh IdentityCollection and hand off to the static read and write. These
 * copy the label's properties through its setters and getters in one fixed order. A new property
 * must be added at the same position in both.
 */
package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;


import org.parceler.ParcelerRuntimeException;

/**
 * Parcel Boilerplate
 */
public class HomeTileLabel$$Parcelable implements android.os.Parcelable, ParcelWrapper<HomeTileLabel> {

    private HomeTileLabel homeTileLabel;

    public HomeTileLabel$$Parcelable(HomeTileLabel homeTileLabel) {
        this.homeTileLabel = homeTileLabel;
    }

    @Override
    public HomeTileLabel getParcel() {
        return homeTileLabel;
    }

    public static final Parcelable.Creator<HomeTileLabel$$Parcelable> CREATOR = new Parcelable.Creator<HomeTileLabel$$Parcelable>() {
        @Override
        public HomeTileLabel$$Parcelable createFromParcel(Parcel parcel) {
            return new HomeTileLabel$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public HomeTileLabel$$Parcelable[] newArray(int size) {
            return new HomeTileLabel$$Parcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(homeTileLabel, parcel, i, new IdentityCollection());
    }

    public static HomeTileLabel read(Parcel parcel, IdentityCollection parcelContext) {
        // The leading int is the id: a known id returns the instance already built, and a reserved
        // one means a self-reference still under construction, so reading stops.
        int i = parcel.readInt();
        if (parcelContext.containsKey(i)) {
            if (parcelContext.isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (HomeTileLabel) parcelContext.get(i);
        }
        int nextId = parcelContext.reserve();
        HomeTileLabel label = new HomeTileLabel();
        // Registered before its fields are read, so references back to it resolve to this
        // instance.
        parcelContext.put(nextId, label);
        label.setBgColor(parcel.readInt());
        label.setTextAlign(parcel.readInt());
        // The boolean travels as an int: 1 is read back as true and any other value as false.
        label.setShow(parcel.readInt() == 1);
        label.setFontSize(parcel.readFloat());
        label.setText(parcel.readString());
        label.setBgColorAlpha(parcel.readFloat());
        label.setTextColor(parcel.readInt());
        label.setFont(parcel.readString());
        label.setHeight(parcel.readInt());
        parcelContext.put(i, label);

        return label;
    }

    public static void write(HomeTileLabel homeTileLabel, Parcel parcel, int identity, IdentityCollection parcelContext) {

        // -1 means the label is not yet in this parcel; otherwise only its id is written.
        int existingId = parcelContext.getKey(homeTileLabel);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        // The new id comes first; the nine properties after it must match read in order and in
        // type, whether int, float or string.
        parcel.writeInt(parcelContext.put(homeTileLabel));
        parcel.writeInt(homeTileLabel.getBgColor());
        parcel.writeInt(homeTileLabel.getTextAlign());
        parcel.writeInt(homeTileLabel.isShow() ? 1 : 0);
        parcel.writeFloat(homeTileLabel.getFontSize());
        parcel.writeString(homeTileLabel.getText());
        parcel.writeFloat(homeTileLabel.getBgColorAlpha());
        parcel.writeInt(homeTileLabel.getTextColor());
        parcel.writeString(homeTileLabel.getFont());
        parcel.writeInt(homeTileLabel.getHeight());
    }
}
