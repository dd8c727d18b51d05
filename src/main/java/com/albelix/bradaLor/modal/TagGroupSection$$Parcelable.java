/*
 * Flattens a TagGroupSection, together with its style and its list of items, into a Parcel and
 * rebuilds it. The static write and read carry one IdentityCollection through the nested
 * TagGroupStyle$$Parcelable and TagGroupListItem$$Parcelable calls. As a result, any item or style
 * that appears more than once in the section is stored once and comes back as a single shared
 * instance. The instance methods and the CREATOR wrap these static calls, each starting a fresh
 * context.
 */
package com.albelix.bradaLor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

// $$Parcelable for com.albelix.bradaLor.modal.TagGroupSection
@SuppressWarnings({"unchecked", "RedundantCast"})
public class TagGroupSection$$Parcelable
    implements Parcelable, ParcelWrapper
{

    // The section handed to the constructor and returned by getParcel.
    private com.albelix.bradaLor.modal.TagGroupSection tagGroupSection$$0;

    public TagGroupSection$$Parcelable(com.albelix.bradaLor.modal.TagGroupSection tagGroupSection$$2) {
        tagGroupSection$$0 = tagGroupSection$$2;
    }

    @Override
    public int describeContents() {
        // Zero, as no file descriptors are written.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(tagGroupSection$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.albelix.bradaLor.modal.TagGroupSection tagGroupSection$$1, Parcel parcel$$1, int flags$$0, IdentityCollection parcelContext$$0) {
        // Back-reference check: -1 means the section has not been written in this context yet, and
        // any other key alone stands for it.
        int identity$$0 = parcelContext$$0 .getKey(tagGroupSection$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            identity$$0 = parcelContext$$0 .put(tagGroupSection$$1);
            parcel$$1 .writeInt(identity$$0);
            // The wire order is isOpen, viewAllLabel, style, id, rowLimit, title, then items, and
            // read must follow it exactly.
            parcel$$1 .writeInt(((tagGroupSection$$1.isOpen)?1:0));
            parcel$$1 .writeString(tagGroupSection$$1.viewAllLabel);
            // The style is written inline with the same context, so its own identity key and
            // fields sit between the section's fields.
            TagGroupStyle$$Parcelable.write(tagGroupSection$$1.style, parcel$$1, flags$$0, parcelContext$$0);
            parcel$$1 .writeString(tagGroupSection$$1.id);
            parcel$$1 .writeInt(tagGroupSection$$1.rowLimit);
            parcel$$1 .writeString(tagGroupSection$$1.title);
            // -1 marks a null list. Otherwise the count is followed by each item's
            // identity-prefixed record, or by just its key when that item already appeared.
            if (tagGroupSection$$1.items == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(tagGroupSection$$1 .items.size());
                for (com.albelix.bradaLor.modal.TagGroupListItem tagGroupListItem$$4 : tagGroupSection$$1 .items) {
                    TagGroupListItem$$Parcelable.write(tagGroupListItem$$4, parcel$$1, flags$$0, parcelContext$$0);
                }
            }
        }
    }

    @Override
    public com.albelix.bradaLor.modal.TagGroupSection getParcel() {
        return tagGroupSection$$0;
    }

    // Static CREATOR that Android uses to rebuild the wrapper from a parcel.
    public static final Parcelable.Creator<com.albelix.bradaLor.modal.TagGroupSection$$Parcelable> CREATOR = new Parcelable.Creator<com.albelix.bradaLor.modal.TagGroupSection$$Parcelable>() {


        @Override
        public com.albelix.bradaLor.modal.TagGroupSection$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.albelix.bradaLor.modal.TagGroupSection$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.albelix.bradaLor.modal.TagGroupSection$$Parcelable[] newArray(int size) {
            return new com.albelix.bradaLor.modal.TagGroupSection$$Parcelable[size] ;
        }

    }
    ;

    public static com.albelix.bradaLor.modal.TagGroupSection read(Parcel parcel$$3, IdentityCollection parcelContext$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (parcelContext$$1 .containsKey(identity$$1)) {
            // Hitting a key that is still reserved means the section is part of a loop still being
            // built, so reading stops with an exception.
            if (parcelContext$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.albelix.bradaLor.modal.TagGroupSection) parcelContext$$1 .get(identity$$1));
        }
        int realId$$0 = parcelContext$$1 .reserve();
        // Created empty and stored before the nested style and items are read.
        com.albelix.bradaLor.modal.TagGroupSection tagGroupSection$$3 = new com.albelix.bradaLor.modal.TagGroupSection();
        parcelContext$$1 .put(realId$$0, tagGroupSection$$3);
        int int$$0 = parcel$$3 .readInt();
        tagGroupSection$$3 .isOpen = (int$$0 == 1);
        tagGroupSection$$3 .viewAllLabel = parcel$$3 .readString();
        // Passing the same context lets the style reader resolve a style key already seen in this
        // parcel.
        tagGroupSection$$3 .style = TagGroupStyle$$Parcelable.read(parcel$$3, parcelContext$$1);
        tagGroupSection$$3.id = parcel$$3 .readString();
        tagGroupSection$$3.rowLimit = parcel$$3 .readInt();
        tagGroupSection$$3.title = parcel$$3 .readString();
        int count$$0 = parcel$$3 .readInt();
        // A negative count restores null rather than an empty list.
        if (count$$0 < 0) {
            tagGroupSection$$3 .items = null;
        } else {
            java.util.ArrayList<com.albelix.bradaLor.modal.TagGroupListItem> list$$0 = new java.util.ArrayList<com.albelix.bradaLor.modal.TagGroupListItem>(count$$0);
            for (int i$$0 = 0; (i$$0 <count$$0); i$$0 ++) {
                // Items reuse the shared context, so two positions written from the same instance
                // become the same TagGroupListItem object.
                com.albelix.bradaLor.modal.TagGroupListItem tagGroupListItem$$5 = TagGroupListItem$$Parcelable.read(parcel$$3, parcelContext$$1);
                list$$0 .add(tagGroupListItem$$5);
            }
            tagGroupSection$$3 .items = list$$0;
        }
        // Registers the result under the identity read at the start, so later back-references find
        // it.
        parcelContext$$1 .put(identity$$1, tagGroupSection$$3);
        return tagGroupSection$$3;
    }

}
