package com.albelix.home;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelContext;
import parcel.ParcelWrapper;

import creators.ParcelCreator;

import exceptions.ParcelLoopException;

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

    public static final Parcelable.Creator<HomeTileLabel$$Parcelable> CREATOR = new ParcelCreator(25);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(homeTileLabel, parcel, i, new ParcelContext());
    }

    public static HomeTileLabel read(Parcel parcel, ParcelContext parcelContext) {
        int i = parcel.readInt();
        if (parcelContext.hasInstance(i)) {
            if (parcelContext.isInstanceLoop(i)) {
                throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (HomeTileLabel) parcelContext.instances.get(i);
        }
        int nextId = parcelContext.addNewId(ParcelContext.PLACEHOLDER);
        HomeTileLabel label = new HomeTileLabel();
        parcelContext.putInstance(nextId, label);
        label.setBgColor(parcel.readInt());
        label.setTextAlign(parcel.readInt());
        label.setShow(parcel.readInt() == 1);
        label.setFontSize(parcel.readFloat());
        label.setText(parcel.readString());
        label.setBgColorAlpha(parcel.readFloat());
        label.setTextColor(parcel.readInt());
        label.setFont(parcel.readString());
        label.setHeight(parcel.readInt());
        parcelContext.putInstance(i, label);

        return label;
    }

    public static void write(HomeTileLabel homeTileLabel, Parcel parcel, int identity, ParcelContext parcelContext) {

        int existingId = parcelContext.getId(homeTileLabel);
        if (existingId != -1) {
            parcel.writeInt(existingId);
            return;
        }
        parcel.writeInt(parcelContext.addNewId(homeTileLabel));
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
