package app.ui.tint;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An Integer (or null) that travels in a Parcel; ParcelCreator mode 0 reads it back.
 */
public final class ParcelableInteger implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(0);

    public Integer value;

    public ParcelableInteger(Parcel parcel) {
    }

    public ParcelableInteger(Integer value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(value);
    }
}
