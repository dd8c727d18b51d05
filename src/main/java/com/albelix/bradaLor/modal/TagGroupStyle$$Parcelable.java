/*
 * Flattens a TagGroupStyle into a Parcel and rebuilds it. Each record is an identity key followed
 * by padding, spacing, colorMode, type and ratio. The static write and read take a caller's
 * IdentityCollection, so a section can embed the style and share it. writeToParcel and the CREATOR
 * start a fresh context for a standalone style.
 */
package com.albelix.bradaLor.modal;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import app.media.ButtonStyle;
import app.media.BackgroundStyle;

// $$Parcelable for com.albelix.bradaLor.modal.TagGroupStyle
@SuppressWarnings({"unchecked", "RedundantCast"})
public class TagGroupStyle$$Parcelable
    implements Parcelable, ParcelWrapper
{

    // The style passed to the constructor and returned by getParcel.
    private com.albelix.bradaLor.modal.TagGroupStyle tagGroupStyle$$0;

    public TagGroupStyle$$Parcelable(com.albelix.bradaLor.modal.TagGroupStyle tagGroupStyle$$2) {
        tagGroupStyle$$0 = tagGroupStyle$$2;
    }

    @Override
    public int describeContents() {
        // Zero, since only ints and strings are written.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(tagGroupStyle$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.albelix.bradaLor.modal.TagGroupStyle tagGroupStyle$$1, Parcel parcel$$1, int flags$$0, IdentityCollection parcelContext$$0) {
        // -1 means this style is unseen in this context; a style written earlier is emitted as its
        // key alone.
        int identity$$0 = parcelContext$$0 .getKey(tagGroupStyle$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            identity$$0 = parcelContext$$0 .put(tagGroupStyle$$1);
            parcel$$1 .writeInt(identity$$0);
            // These five values form the wire format, and read consumes them in the same order.
            parcel$$1 .writeInt(tagGroupStyle$$1.padding);
            parcel$$1 .writeInt(tagGroupStyle$$1.spacing);
            // Enums are stored by name, with null written as a null string.
            parcel$$1 .writeString((tagGroupStyle$$1.colorMode == null)?null:tagGroupStyle$$1.colorMode.name());
            parcel$$1 .writeString((tagGroupStyle$$1.type == null)?null:tagGroupStyle$$1.type.name());
            parcel$$1 .writeInt(tagGroupStyle$$1.ratio);
        }
    }

    @Override
    public com.albelix.bradaLor.modal.TagGroupStyle getParcel() {
        return tagGroupStyle$$0;
    }

    // Static CREATOR that Android uses to unparcel the wrapper with a fresh identity context.
    public static final Parcelable.Creator<com.albelix.bradaLor.modal.TagGroupStyle$$Parcelable> CREATOR = new Parcelable.Creator<com.albelix.bradaLor.modal.TagGroupStyle$$Parcelable>() {


        @Override
        public com.albelix.bradaLor.modal.TagGroupStyle$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new com.albelix.bradaLor.modal.TagGroupStyle$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public com.albelix.bradaLor.modal.TagGroupStyle$$Parcelable[] newArray(int size) {
            return new com.albelix.bradaLor.modal.TagGroupStyle$$Parcelable[size] ;
        }

    }
    ;

    public static com.albelix.bradaLor.modal.TagGroupStyle read(Parcel parcel$$3, IdentityCollection parcelContext$$1) {
        int identity$$1 = parcel$$3 .readInt();
        if (parcelContext$$1 .containsKey(identity$$1)) {
            // A reserved key means this style is still being built further up the call chain, so
            // the read stops with an exception.
            if (parcelContext$$1 .isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.albelix.bradaLor.modal.TagGroupStyle) parcelContext$$1 .get(identity$$1));
        }
        int realId$$0 = parcelContext$$1 .reserve();
        // The no-argument constructor sets defaults, which the reads that follow overwrite.
        com.albelix.bradaLor.modal.TagGroupStyle tagGroupStyle$$3 = new com.albelix.bradaLor.modal.TagGroupStyle();
        parcelContext$$1 .put(realId$$0, tagGroupStyle$$3);
        tagGroupStyle$$3.padding = parcel$$3 .readInt();
        tagGroupStyle$$3.spacing = parcel$$3 .readInt();
        String string$$0 = parcel$$3 .readString();
        // valueOf throws IllegalArgumentException for a name with no matching constant.
        tagGroupStyle$$3 .colorMode = ((string$$0 == null)?null:ButtonStyle.valueOf(string$$0));
        String string$$1 = parcel$$3 .readString();
        tagGroupStyle$$3 .type = ((string$$1 == null)?null:BackgroundStyle.valueOf(string$$1));
        tagGroupStyle$$3.ratio = parcel$$3 .readInt();
        // Registers the style under its parcel identity for later back-references.
        parcelContext$$1 .put(identity$$1, tagGroupStyle$$3);
        return tagGroupStyle$$3;
    }

}
