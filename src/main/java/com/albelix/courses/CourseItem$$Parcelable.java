package com.albelix.courses;

import app.playback.ParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

/**
 * write() and read() must handle the same fields in the same order; changing one without the other
 * corrupts every later field.
 */
public class CourseItem$$Parcelable implements Parcelable, ParcelWrapper {
    private CourseItem courseItem;

    public static final Creator<CourseItem$$Parcelable> CREATOR = new ParcelCreator(19);


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(courseItem, parcel, flags, new ip.a_2());
    }

    @Override
    public CourseItem getParcel() {
        return this.courseItem;
    }


    public static void write(CourseItem courseItem, Parcel dest, int flags, ip.a_2 out) {
        // When the lookup returns an index other than -1, only that int is written and the fields
        // are skipped.
        int astIndex = out.b(courseItem);
        if (astIndex != -1)
            dest.writeInt(astIndex);
        else {
            dest.writeInt(out.d(courseItem));
            dest.writeInt(courseItem.startTs);
            dest.writeString(courseItem.linkTitle);
            dest.writeString(courseItem.trainer);
            dest.writeString(courseItem.getName());
            dest.writeString(courseItem.linkUrl);
            dest.writeString(courseItem.shortDesc);
            dest.writeString(courseItem.startTime);
            dest.writeString(courseItem.location);
            // A null id is written as the flag -1 with no long; otherwise the flag is 1 followed
            // by the long.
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

    public static CourseItem read(Parcel parcel, ip.a_2 in) {
        int index = parcel.readInt();

        if (in.a(index)) {
            if (in.c(index))
                throw new a9.a_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CourseItem) in.a.get(index);
        } else {
            int i = in.d(ip.a_2.b);
            CourseItem instance = new CourseItem();
            in.e(i, instance);
            instance.startTs = parcel.readInt();
            instance.linkTitle = parcel.readString();
            instance.trainer = parcel.readString();
            instance.setName(parcel.readString());
            instance.linkUrl = parcel.readString();
            instance.shortDesc = parcel.readString();
            instance.startTime = parcel.readString();
            instance.location = parcel.readString();
            // The flag is read first, and the long is read only when the flag is not negative,
            // matching write().
            instance.setId(parcel.readInt() < 0 ? null : parcel.readLong());

            instance.dowInt = parcel.readInt();
            instance.endTime = parcel.readString();
            // Assigned directly, which bypasses setIconUrl's length check, so the stored value
            // comes back unchanged.
            instance.iconUrl = parcel.readString();
            instance.categories = parcel.readString();
            instance.desc = parcel.readString();
            in.e(index, instance);
            return instance;
        }
    }


    public CourseItem$$Parcelable(CourseItem courseItem) {
        this.courseItem = courseItem;
    }
}
