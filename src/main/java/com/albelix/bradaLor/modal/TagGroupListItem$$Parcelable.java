/*
 * Flattens a TagGroupListItem into an Android Parcel and rebuilds it, one field at a time in a
 * fixed order. It uses Parceler's IdentityCollection to track which instances have already been
 * handled. writeToParcel and the CREATOR each start a fresh identity context and hand off to the
 * static write and read. Other wrappers, such as the section wrapper, call write and read directly
 * with a shared context. Each object is prefixed by an integer identity, so an item met twice in
 * one parcel is stored once and rebuilt as the same instance.
 */
package com.albelix.bradaLor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import app.media.ButtonStyle;
import app.media.BackgroundStyle;

// $$Parcelable for com.albelix.bradaLor.modal.TagGroupListItem
@SuppressWarnings({"unchecked", "RedundantCast"})
public class TagGroupListItem$$Parcelable
    implements Parcelable, ParcelWrapper
{

    // The wrapped item: set by the constructor and returned unchanged by getParcel.
    private com.albelix.bradaLor.modal.TagGroupListItem tagGroupListItem$$0;

    public TagGroupListItem$$Parcelable(com.albelix.bradaLor.modal.TagGroupListItem tagGroupListItem$$2) {
        tagGroupListItem$$0 = tagGroupListItem$$2;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only ints and strings, no file descriptors.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per call means duplicates are detected only within this one
        // top-level write, not across earlier parcels.
        write(tagGroupListItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.albelix.bradaLor.modal.TagGroupListItem tagGroupListItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection parcelContext$$0) {
        // getKey gives -1 for an instance not yet written in this context. Any other value means
        // it was written earlier, so only that key is emitted and the reader returns the instance
        // it already built.
        int identity$$0 = parcelContext$$0 .getKey(tagGroupListItem$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put registers the instance and returns its new key. The key is written ahead of the
            // fields so that read can register the rebuilt object under the same number.
            identity$$0 = parcelContext$$0 .put(tagGroupListItem$$1);
            parcel$$1 .writeInt(identity$$0);
            // The field order here is the wire format, and read consumes values in exactly this
            // sequence. Adding, removing or reordering a field must be done in both methods alike.
            parcel$$1 .writeInt(tagGroupListItem$$1.transperentColor);
            parcel$$1 .writeString(tagGroupListItem$$1.image);
            parcel$$1 .writeInt(tagGroupListItem$$1.multiColor);
            parcel$$1 .writeInt(tagGroupListItem$$1.whiteColor);
            parcel$$1 .writeInt(tagGroupListItem$$1.linkBgColor);
            // Enums travel as their constant names, with null kept as a null string; read turns
            // them back with valueOf.
            parcel$$1 .writeString((tagGroupListItem$$1.tagStyle == null)?null:tagGroupListItem$$1.tagStyle.name());
            parcel$$1 .writeInt(tagGroupListItem$$1.primaryColor);
            parcel$$1 .writeString((tagGroupListItem$$1.colorMode == null)?null:tagGroupListItem$$1.colorMode.name());
            parcel$$1 .writeInt(tagGroupListItem$$1.linkBorderColor);
            parcel$$1 .writeString(tagGroupListItem$$1.title);
            // A null list is marked by a count of -1. An empty list writes 0 and no strings, and
            // ["a","b"] becomes 2, "a", "b".
            if (tagGroupListItem$$1.relativeTagIds == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(tagGroupListItem$$1 .relativeTagIds.size());
                for (java.lang.String string$$0 : tagGroupListItem$$1 .relativeTagIds) {
                    parcel$$1 .writeString(string$$0);
                }
            }
            parcel$$1 .writeInt(tagGroupListItem$$1.defaultColor);
            parcel$$1 .writeString(tagGroupListItem$$1.subTitle);
            parcel$$1 .writeInt(tagGroupListItem$$1.blackColor);
            // The boolean goes out through writeInt as 1 for true and 0 for false.
            parcel$$1 .writeInt(((tagGroupListItem$$1.isSelected)?1:0));
            parcel$$1 .writeString(tagGroupListItem$$1.id);
            parcel$$1 .writeInt(tagGroupListItem$$1.linkTextColor);
        }
    }

    @Override
    public com.albelix.bradaLor.modal.TagGroupListItem getParcel() {
        return tagGroupListItem$$0;
    }

    // Android looks up this static CREATOR to rebuild the wrapper when unparcelling; each
    // createFromParcel starts its own identity context.
    public static final Parcelable.Creator<com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable> CREATOR = new Parcelable.Creator<com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable>() {


        @Override
        public com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable[] newArray(int size) {
            return new com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable[size] ;
        }

    }
    ;

    public static com.albelix.bradaLor.modal.TagGroupListItem read(Parcel parcel$$3, IdentityCollection parcelContext$$1) {
        // The first value is the identity written by write; a key already present in the context
        // is a back-reference.
        int identity$$1 = parcel$$3 .readInt();
        if (parcelContext$$1 .containsKey(identity$$1)) {
            // A reserved key belongs to an object whose read has not finished. Reaching it again
            // means a loop that cannot be resolved here, so the read aborts with an exception.
            if (parcelContext$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.albelix.bradaLor.modal.TagGroupListItem) parcelContext$$1 .get(identity$$1));
        }
        // The new instance is stored under a freshly reserved key before any of its fields are
        // read.
        int realId$$0 = parcelContext$$1 .reserve();
        // The no-argument constructor runs the field initializers, which read colour resources
        // through App.instance. Every one of those values is then overwritten from the parcel
        // below.
        com.albelix.bradaLor.modal.TagGroupListItem tagGroupListItem$$3 = new com.albelix.bradaLor.modal.TagGroupListItem();
        parcelContext$$1 .put(realId$$0, tagGroupListItem$$3);
        tagGroupListItem$$3.transperentColor = parcel$$3 .readInt();
        tagGroupListItem$$3.image = parcel$$3 .readString();
        tagGroupListItem$$3.multiColor = parcel$$3 .readInt();
        tagGroupListItem$$3.whiteColor = parcel$$3 .readInt();
        tagGroupListItem$$3.linkBgColor = parcel$$3 .readInt();
        String string$$1 = parcel$$3 .readString();
        // valueOf throws IllegalArgumentException if the name matches no BackgroundStyle constant.
        tagGroupListItem$$3 .tagStyle = ((string$$1 == null)?null:BackgroundStyle.valueOf(string$$1));
        tagGroupListItem$$3.primaryColor = parcel$$3 .readInt();
        String string$$2 = parcel$$3 .readString();
        tagGroupListItem$$3 .colorMode = ((string$$2 == null)?null:ButtonStyle.valueOf(string$$2));
        tagGroupListItem$$3.linkBorderColor = parcel$$3 .readInt();
        tagGroupListItem$$3.title = parcel$$3 .readString();
        int count$$0 = parcel$$3 .readInt();
        // Any negative count, not only -1, restores a null list.
        if (count$$0 < 0) {
            tagGroupListItem$$3 .relativeTagIds = null;
        } else {
            java.util.ArrayList<java.lang.String> list$$0 = new java.util.ArrayList<java.lang.String>(count$$0);
            for (int i$$0 = 0; (i$$0 <count$$0); i$$0 ++) {
                java.lang.String string$$3 = parcel$$3 .readString();
                list$$0 .add(string$$3);
            }
            tagGroupListItem$$3 .relativeTagIds = list$$0;
        }
        tagGroupListItem$$3.defaultColor = parcel$$3 .readInt();
        tagGroupListItem$$3.subTitle = parcel$$3 .readString();
        tagGroupListItem$$3.blackColor = parcel$$3 .readInt();
        int int$$0 = parcel$$3 .readInt();
        // Only 1 reads as true; any other int gives false.
        tagGroupListItem$$3.isSelected = (int$$0 == 1);
        tagGroupListItem$$3.id = parcel$$3 .readString();
        tagGroupListItem$$3.linkTextColor = parcel$$3 .readInt();
        // The rebuilt object is registered under the identity read from the parcel, so later
        // back-references to that number resolve to it.
        parcelContext$$1 .put(identity$$1, tagGroupListItem$$3);
        return tagGroupListItem$$3;
    }

}
