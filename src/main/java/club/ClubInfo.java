package club;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A club as the older app versions stored it (ActionBarController.getStoredClubs); App imports
 * these into ClubService on first run. Parcelled in a fixed order, which CREATOR reads back.
 */
public class ClubInfo implements Parcelable {
    public static final Parcelable.Creator<ClubInfo> CREATOR = new Parcelable.Creator<ClubInfo>() {
        @Override
        public ClubInfo createFromParcel(Parcel parcel) {
            ClubInfo club = new ClubInfo();
            club.id = parcel.readInt();
            club.klubName = parcel.readString();
            club.city = parcel.readString();
            club.zip = parcel.readString();
            club.street = parcel.readString();
            club.country = parcel.readString();
            return club;
        }

        @Override
        public ClubInfo[] newArray(int size) {
            return new ClubInfo[size];
        }
    };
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
