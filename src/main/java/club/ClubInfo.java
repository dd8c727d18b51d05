package club;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;

/**
 * A club as the older app versions stored it (ActionBarController.getStoredClubs); App imports
 * these into ClubService on first run. Parcelled in the fixed order ParcelCreatorFactory reads.
 */
public class ClubInfo implements Parcelable {
    public static final Parcelable.Creator<ClubInfo> CREATOR = new ParcelCreatorFactory(27);
    public int id;
    public String klubName;
    public String city;
    public String zip;
    public String street;
    public String country;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(klubName);
        parcel.writeString(city);
        parcel.writeString(zip);
        parcel.writeString(street);
        parcel.writeString(country);
    }
}
