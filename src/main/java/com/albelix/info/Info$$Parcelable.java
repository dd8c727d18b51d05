/*
 * Wraps an Info so it can travel through an Android Parcel, using a Parceler IdentityCollection so
 * that an Info object seen more than once in a single write is flattened once and restored as one
 * object. write emits an identity key and then, only the first time an instance is seen, its
 * thirteen fields in a fixed order. read consumes that same order, so the two methods must be
 * changed together. CREATOR builds a fresh IdentityCollection for each parcel read, and
 * writeToParcel does the same for each write.
 */
package com.albelix.info;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Info$$Parcelable
        implements Parcelable, ParcelWrapper<Info>
{

    /**
     * Rebuilds the wrapper from a parcel written by writeToParcel; the new IdentityCollection
     * means identity sharing only spans this one parcel read.
     */
    public static final Parcelable.Creator<Info$$Parcelable> CREATOR = new Parcelable.Creator<Info$$Parcelable>() {
        @Override
        public Info$$Parcelable createFromParcel(Parcel parcel) {
            return new Info$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Info$$Parcelable[] newArray(int size) {
            return new Info$$Parcelable[size];
        }
    };
private Info info;

public Info$$Parcelable(Info info) {
        this.info = info;
        }

@Override
public void writeToParcel(Parcel parcel, int flags) {
        write(info, parcel, flags, new IdentityCollection());
        }

public static void write(Info info, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet recorded. An Info that is already recorded is
    // written as its key alone, so writing the same object twice yields the full fields once and a
    // bare key the second time.
    int key = identityMap.getKey(info);
    if (key != -1) {
        parcel.writeInt(key);
    } else {
        parcel.writeInt(identityMap.put(info));
        parcel.writeString(info.defaultCssUrl);
        parcel.writeString(info.shareBody);
        // Nullable Boolean and Long fields are written as a marker int first: -1 for null, or 1
        // followed by the value. For example, isHeader true is written as 1 then 1, and null as
        // just -1.
        if (info.featuredImageAuto == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(info.featuredImageAuto ? 1 : 0);
        }
        parcel.writeString(info.title);
        parcel.writeString(info.body);
        parcel.writeString(info.url);
        parcel.writeString(info.thumbImageUrl);
        parcel.writeString(info.shareSubject);
        if (info.isHeader == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(info.isHeader ? 1 : 0);
        }
        parcel.writeString(info.imageUrl);
        parcel.writeString(info.infoBaseUrl);
        parcel.writeString(info.shortDesc);
        if (info.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(info.id);
        }
    }
}

@Override
public int describeContents() {
        return 0;
        }

@Override
public Info getParcel() {
        return info;
        }

public static Info read(Parcel parcel, IdentityCollection identityMap) {
        int key = parcel.readInt();
        // A known key returns the earlier object. A key that is still only reserved means that
        // object is still being built, so returning it would hand back a half-filled instance.
        if (identityMap.containsKey(key)) {
            if (identityMap.isReserved(key)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (Info) identityMap.get(key);
            }
        } else {
            // The key is reserved and the empty Info stored under it before the fields are read;
            // only at the end is it registered under the key from the stream.
            int reservedKey = identityMap.reserve();
            Info info = new Info();
            identityMap.put(reservedKey, info);
            info.defaultCssUrl = parcel.readString();
            info.shareBody = parcel.readString();
            // Reads the marker first and reads the value int only when the marker is not negative,
            // mirroring write. These reads must match write field by field, or every later field
            // is shifted.
            info.featuredImageAuto = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt()==1);
            info.title = parcel.readString();
            info.body = parcel.readString();
            info.url = parcel.readString();
            info.thumbImageUrl = parcel.readString();
            info.shareSubject = parcel.readString();
            info.isHeader = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt()==1);
            info.imageUrl = parcel.readString();
            info.infoBaseUrl = parcel.readString();
            info.shortDesc = parcel.readString();
            info.id = parcel.readInt() < 0 ? null : parcel.readLong();
            identityMap.put(key, info);
            return info;
        }
    }
}
