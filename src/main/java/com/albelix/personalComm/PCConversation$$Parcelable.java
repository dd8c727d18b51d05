/*
 * Lets a PCConversation travel in an Android Parcel through the Parceler wrapper interface. write
 * puts an identity number first and then, for an object not yet seen in the IdentityCollection,
 * its fields in a fixed order. read takes them back in exactly that order, so any field added,
 * removed or reordered in one method must be changed the same way in the other. The collection
 * makes a repeated reference to one object come back as one shared instance. CREATOR starts a
 * fresh collection for each top-level read, and writeToParcel for each write.
 */
package com.albelix.personalComm;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

import org.parceler.ParcelWrapper;

import java.util.Date;

public class PCConversation$$Parcelable
    implements Parcelable, ParcelWrapper
{

    private PCConversation conversation$$0;

    public final static Parcelable.Creator<PCConversation$$Parcelable> CREATOR = new Parcelable.Creator<PCConversation$$Parcelable>() {
        @Override
        public PCConversation$$Parcelable createFromParcel(Parcel parcel) {
            return new PCConversation$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public PCConversation$$Parcelable[] newArray(int size) {
            return new PCConversation$$Parcelable[size];
        }
    };

    public PCConversation$$Parcelable(PCConversation conversation$$4) {
        conversation$$0 = conversation$$4;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(conversation$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(PCConversation conversation$$1, Parcel parcel$$1, int flags, IdentityCollection parcelContext$$1) {
        // getKey gives -1 for an object not yet written. A known object is written as its identity
        // alone, with no fields after it.
        int identity = parcelContext$$1 .getKey(conversation$$1);
        if (identity != -1) {
            parcel$$1 .writeInt(identity);
        } else {
            // put assigns the identity written here, and read uses it to register the rebuilt
            // object.
            parcel$$1 .writeInt(parcelContext$$1 .put(conversation$$1));
            // Nullable Boolean and Integer fields use a marker int: -1 for null, or 1 followed by
            // the value. For example, notificationStatus false writes 1 then 0, and null writes -1
            // alone.
            if (conversation$$1 .notificationStatus == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(conversation$$1 .notificationStatus ? 1 : 0);
            }
            parcel$$1 .writeString(conversation$$1 .conversationId);
            parcel$$1 .writeString(conversation$$1 .lastMessage);
            parcel$$1 .writeString(conversation$$1 .description);
            if (conversation$$1 .unreadCount == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(conversation$$1 .unreadCount);
            }
            parcel$$1 .writeString(conversation$$1 .displayPictureUrl);
            parcel$$1 .writeString(conversation$$1 .userId);
            // The Date goes through writeSerializable, so it is read back with readSerializable
            // and a cast.
            parcel$$1 .writeSerializable(conversation$$1 .lastMessageAtDate);
            parcel$$1 .writeString(conversation$$1 .lastMessageAt);
            if (conversation$$1 .isDeleted == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt(conversation$$1 .isDeleted ? 1 : 0);
            }
            parcel$$1 .writeString(conversation$$1 .userConversationId);
            parcel$$1 .writeString(conversation$$1 .name);
            parcel$$1 .writeString(conversation$$1 .id);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PCConversation getParcel() {
        return conversation$$0;
    }

    public static PCConversation read(Parcel parcel$$2, IdentityCollection parcelContext$$2) {
        int identity$$0 = parcel$$2 .readInt();
        // An identity already in the collection means this object was read earlier from the same
        // parcel, so the shared instance is returned.
        if (parcelContext$$2 .containsKey(identity$$0)) {
            // A reserved identity belongs to an object still being built, which would mean a loop
            // back into itself, and reading cannot go on.
            if (parcelContext$$2 .isReserved(identity$$0)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PCConversation) parcelContext$$2 .get(identity$$0);
        }
        int identity$$1 = parcelContext$$2 .reserve();
        // The empty object is registered before its fields are read, so the identity maps to it
        // from the start of the read.
        PCConversation conversation$$2 = new PCConversation();
        parcelContext$$2 .put(identity$$1, conversation$$2);
        Boolean bool$$0;
        // A negative marker reads as null. Otherwise the next int is read, and 1 gives true while
        // anything else gives false.
        if (parcel$$2 .readInt() < 0) {
            bool$$0 = null;
        } else {
            bool$$0 = parcel$$2 .readInt() == 1;
        }
        conversation$$2 .notificationStatus = bool$$0;
        conversation$$2 .conversationId = parcel$$2 .readString();
        conversation$$2 .lastMessage = parcel$$2 .readString();
        conversation$$2 .description = parcel$$2 .readString();
        Integer int$$0;
        if (parcel$$2 .readInt() < 0) {
            int$$0 = null;
        } else {
            int$$0 = parcel$$2 .readInt();
        }
        conversation$$2 .unreadCount = int$$0;
        conversation$$2 .displayPictureUrl = parcel$$2 .readString();
        conversation$$2 .userId = parcel$$2 .readString();
        conversation$$2 .lastMessageAtDate = (Date) parcel$$2 .readSerializable();
        conversation$$2 .lastMessageAt = parcel$$2 .readString();
        Boolean bool$$1;
        if (parcel$$2 .readInt() < 0) {
            bool$$1 = null;
        } else {
            bool$$1 = parcel$$2 .readInt() == 1;
        }
        conversation$$2 .isDeleted = bool$$1;
        conversation$$2 .userConversationId = parcel$$2 .readString();
        conversation$$2 .name = parcel$$2 .readString();
        conversation$$2 .id = parcel$$2 .readString();
        // The object is also stored under the identity read from the stream, which is the key
        // later repeats of this object carry.
        parcelContext$$2 .put(identity$$0, conversation$$2);
        return conversation$$2;
    }

}
