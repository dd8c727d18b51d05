/*
 * Wraps a Location so it can be passed through an Android Parcel and rebuilt on the other side.
 * The write and read methods handle the same fields in the same fixed order, and any change to one
 * must be mirrored in the other. A shared IdentityCollection numbers each instance, so an object
 * met again within the same parcel is written as its number alone. Nullable doubles carry a flag
 * int first: -1 for null, 1 when a double follows.
 */
package com.albelix.locationFinder;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import java.util.TimeZone;

public class Location$$Parcelable implements android.os.Parcelable, ParcelWrapper {

  private Location location;

  public Location$$Parcelable(Location location) {
    this.location = location;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per top-level write means instance numbers only have meaning
    // inside this one parcel.
    write(location, parcel, flags, new IdentityCollection());
  }

  @Override
  public Location getParcel() {
    return location;
  }

  /**
   * Android uses this to rebuild the wrapper, reading with its own fresh IdentityCollection to
   * mirror writeToParcel.
   */
  public static final Creator<Location$$Parcelable> CREATOR = new Creator<Location$$Parcelable>() {
        @Override
        public Location$$Parcelable createFromParcel(Parcel parcel) {
            return new Location$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Location$$Parcelable[] newArray(int size) {
            return new Location$$Parcelable[size];
        }
    };

  /**
   * The leading int is the instance number from write. A number already in the map returns the
   * same object, unless it is still reserved, which means it is being built further up this same
   * read.
   */
  public static Location read(Parcel parcel, IdentityCollection objectMap) {
    int identity = parcel.readInt();
    if (objectMap.containsKey(identity)) {
      if (objectMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Location) objectMap.get(identity);
    }

    // The slot is reserved and filled before any field is read, and at the end the object is also
    // stored under the number from the parcel. Later references to that number then resolve to
    // this instance.
    int id = objectMap.reserve();
    Location location = new Location();
    objectMap.put(id, location);

    // A flag below zero means write found null, and then no double follows.
    location.setLng(parcel.readInt() < 0 ? null : parcel.readDouble());

    location.setDistance(parcel.readInt() < 0 ? null : parcel.readDouble());

    location.setCity(parcel.readString());

    location.setPostcode(parcel.readString());

    location.setDescription(parcel.readString());

    // TimeZone goes through Java serialization and must stay paired with writeSerializable in
    // write.
    location.setTimeZone((java.util.TimeZone) parcel.readSerializable());

    location.setPhone(parcel.readString());

    location.setWebsiteUrl(parcel.readString());

    location.setLocationId(parcel.readInt());

    location.setStreet(parcel.readString());

    location.setName(parcel.readString());

    location.setModuleId(parcel.readString());

    location.setLocId(parcel.readString());

    location.setEmail(parcel.readString());

    location.setLat(parcel.readInt() < 0 ? null : parcel.readDouble());
    objectMap.put(identity, location);
    return location;
  }

  /**
   * getKey gives -1 for an object not yet written. Otherwise only its number is written. For
   * example, the same Location written twice in one parcel is stored in full the first time and as
   * a bare number the second.
   */
  public static void write(Location location, Parcel parcel, int flags, IdentityCollection objectMap) {
    int id = objectMap.getKey(location);
    if (id != -1) {
      parcel.writeInt(id);
      return;
    }
    // put returns the new number, which is written first so that read can register the instance.
    parcel.writeInt(objectMap.put(location));
    if (location.getLng() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeDouble(location.getLng());
    }

    if (location.getDistance() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeDouble(location.getDistance());
    }
    parcel.writeString(location.getCity());
    parcel.writeString(location.getPostcode());
    parcel.writeString(location.getDescription());
    parcel.writeSerializable(location.getTimeZone());
    parcel.writeString(location.getPhone());
    parcel.writeString(location.getWebsiteUrl());
    parcel.writeInt(location.getLocationId());
    parcel.writeString(location.getStreet());
    parcel.writeString(location.getName());
    parcel.writeString(location.getModuleId());
    parcel.writeString(location.getLocId());
    parcel.writeString(location.getEmail());

    if (location.getLat() == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeDouble(location.getLat());
    }
  }

  @Override
  public int describeContents() {
    // 0: no file descriptors are flagged in the contents.
    return 0;
  }
}
