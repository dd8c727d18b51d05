/*
 * Parcelable wrapper that writes a CourseItem field by field into a Parcel and reads it back in
 * the same order. Parceler's IdentityCollection lets an instance already seen in the same
 * operation be stored as just its index. write and read must keep the same field order and types;
 * changing one without the other shifts every later field.
 */
package com.albelix.courses;


import android.os.Parcel;
import android.os.Parcelable;
import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;

public class CourseItem$$Parcelable implements Parcelable, ParcelWrapper {
    private CourseItem courseItem;

    public static final Parcelable.Creator<CourseItem$$Parcelable> CREATOR = new Parcelable.Creator<CourseItem$$Parcelable>() {
        @Override
        public CourseItem$$Parcelable createFromParcel(Parcel parcel) {
            return new CourseItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CourseItem$$Parcelable[] newArray(int size) {
            return new CourseItem$$Parcelable[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(courseItem, parcel, flags, new IdentityCollection());
    }

    @Override
    public CourseItem getParcel() {
        return this.courseItem;
    }


    public static void write(CourseItem courseItem, Parcel dest, int flags, IdentityCollection out) {
        // getKey returns -1 for an unseen item. A seen one is written as its earlier index alone,
        // and read returns the instance stored under that index.
        int astIndex = out.getKey(courseItem);
        if (astIndex != -1)
            dest.writeInt(astIndex);
        else {
            dest.writeInt(out.put(courseItem));
            dest.writeInt(courseItem.startTs);
            dest.writeString(courseItem.linkTitle);
            dest.writeString(courseItem.trainer);
            dest.writeString(courseItem.getName());
            dest.writeString(courseItem.linkUrl);
            dest.writeString(courseItem.shortDesc);
            dest.writeString(courseItem.startTime);
            dest.writeString(courseItem.location);
            // The nullable id is written as a -1 marker, or as 1 followed by the long, so read can
            // tell null from a value.
            if (courseItem.getId() == null)
                dest.writeInt(-1);
            else {
                dest.writeInt(1);
                dest.writeLong(courseItem.getId());
            }

            dest.writeInt(courseItem.dowInt);
            dest.writeString(courseItem.endTime);
            dest.writeString(courseItem.getIconUrl());
            dest.writeString(courseItem.categories);
            dest.writeString(courseItem.desc);
        }
    }

    public static CourseItem read(Parcel parcel, IdentityCollection in) {
        int index = parcel.readInt();

        // An index that is reserved but not yet filled means an instance refers back to one still
        // being built, so reading cannot continue and it throws.
        if (in.containsKey(index)) {
            if (in.isReserved(index))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CourseItem) in.get(index);
        } else {
            // The new instance is stored under a reserved slot before its fields are read. At the
            // end it is also stored under the index read from the parcel, so later references to
            // that index return it.
            int i = in.reserve();
            CourseItem instance = new CourseItem();
            in.put(i, instance);
            instance.startTs = parcel.readInt();
            instance.linkTitle = parcel.readString();
            instance.trainer = parcel.readString();
            instance.setName(parcel.readString());
            instance.linkUrl = parcel.readString();
            instance.shortDesc = parcel.readString();
            instance.startTime = parcel.readString();
            instance.location = parcel.readString();
            // The marker is read first, and a long follows only when the marker is non-negative,
            // matching write's -1 / 1 encoding.
            instance.setId(parcel.readInt() < 0 ? null : parcel.readLong());

            instance.dowInt = parcel.readInt();
            instance.endTime = parcel.readString();
            // Assigned directly, so setIconUrl's length check is skipped on the way back in.
            instance.iconUrl = parcel.readString();
            instance.categories = parcel.readString();
            instance.desc = parcel.readString();
            in.put(index, instance);
            return instance;
        }
    }


    public CourseItem$$Parcelable(CourseItem courseItem) {
        this.courseItem = courseItem;
    }
}
