/*
 * Club record holding an id, a name and address parts, which can travel in a Parcel or through
 * Java serialization.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreatorFactory;

import java.io.Serializable;

public final class KlubDTO implements Parcelable, Serializable {
   public static final String jclass = "com.myklub.corelibs.json.dto.KlubJSONDTO";
   public static final long serialVersionUID = -1936721216037731172L;
   public static final Parcelable.Creator<KlubDTO> CREATOR = new ParcelCreatorFactory(6);
   public String city;
   public String country;
   public int id;
   public String klubName;
   public String street;
   public String zip;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.id);
      parcel.writeString(this.klubName);
      parcel.writeString(this.city);
      parcel.writeString(this.zip);
      parcel.writeString(this.street);
      parcel.writeString(this.country);
   }
}
