/*
 * A single Parcelable.Creator that serves two types, picked by the mode given at construction.
 * Mode 0 rebuilds a ParcelableInteger, and any other value rebuilds a DeepLinkInfo$$Parcelable.
 * newArray follows the same mode, so arrays always match the created type.
 */
package app.ui.tint;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.splash.DeepLinkInfo$$Parcelable;

import org.parceler.IdentityCollection;

public final class ParcelCreator implements Parcelable.Creator {
    public final int mode;

    public ParcelCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (mode) {
            case 0:
                {
                    ParcelableInteger item = new ParcelableInteger(parcel);
                    // readValue can yield null, so value may end up null; a non-Integer value
                    // makes the cast throw ClassCastException.
                    item.value = (Integer) parcel.readValue(ParcelableInteger.class.getClassLoader());
                    return item;
                }
            default:
                // A fresh IdentityCollection per read means shared references are resolved only within
                // this one parcel.
                return new DeepLinkInfo$$Parcelable(DeepLinkInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (mode) {
            case 0:
                return new ParcelableInteger[size];
            default:
                return new DeepLinkInfo$$Parcelable[size];
        }
    }
}
