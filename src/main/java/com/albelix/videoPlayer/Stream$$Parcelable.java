/*
 * Serializes a Stream into an Android Parcel and rebuilds it, using Parceler's IdentityCollection
 * so that an instance seen twice is written once and afterwards referenced by its key. The CREATOR
 * and writeToParcel each start a fresh collection and delegate to the static write and read. Those
 * two must visit the fields in exactly the same order, because the parcel holds values only and no
 * field names. Private Stream fields are reached reflectively by name through InjectionUtil, and
 * public ones directly. Nested tag items go through TagGroupListItem$$Parcelable with the same
 * collection, so identities are shared across everything in one parcel.
 */
package com.albelix.videoPlayer;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable;

import org.parceler.ParcelWrapper;

import java.util.ArrayList;
import java.util.Date;

public class Stream$$Parcelable
        implements Parcelable, ParcelWrapper
{

    /**
     * The wrapped Stream: set by the constructor, written by writeToParcel and handed back by
     * getParcel.
     */
    private Stream stream$$0;

    /**
     * The creator reads a new Stream with a fresh identity collection.
     */
    public static final Parcelable.Creator<Stream$$Parcelable> CREATOR = new Parcelable.Creator<Stream$$Parcelable>() {
        @Override
        public Stream$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per unparcel means keys only mean something within one
            // parcel; read returns the cached instance when the same key appears again inside it.
            return new Stream$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Stream$$Parcelable[] newArray(int size) {
            return new Stream$$Parcelable[size];
        }
    };

    public Stream$$Parcelable(Stream stream$$2) {
        stream$$0 = stream$$2;
    }

    @Override
    public int describeContents() {
        // Zero because nothing written here is a file descriptor, the only content flag Parcelable
        // defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$1, int flags) {
        // Starts a fresh identity collection, mirroring createFromParcel, so write and read number
        // instances from the same starting point.
        write(stream$$0, parcel$$1, flags, new IdentityCollection());
    }

    
    /**
     * Writes the stream's key and, the first time that instance is seen in this collection, all of
     * its fields. Each nullable Boolean becomes a marker int (-1 for null, 1 for present) followed
     * by 0 or 1 when present. Enums go as their name string, the Date and the reactions list go
     * through writeSerializable, and items go as a count (-1 for null) followed by each element.
     * Any change to this order must be matched step for step in read.
     */
    public static void write(Stream stream$$1, Parcel parcel$$3, int flags$$0, IdentityCollection parcelContext$$0) {
        int identity = parcelContext$$0.getKey(stream$$1);
        // A key already in the collection means this Stream was written earlier in the same
        // parcel, so only the key is written and read resolves it back to that same instance.
        if (identity != -1) {
            parcel$$3.writeInt(identity);
        } else {
            // put assigns the next key and records the instance before any field is written, so a
            // reference back to it from a nested item writes just the key.
            parcel$$3.writeInt(parcelContext$$0.put(stream$$1));
            // Example: commentsEnabled true writes 1 then 1, false writes 1 then 0, and null
            // writes only -1; read consumes the second int only when the first is not negative.
            if ((Boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "commentsEnabled") == (Boolean) null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(((boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "commentsEnabled"))?1:0);
            }
            if ((Boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "reactionsEnabled")== (Boolean) null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(((boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "reactionsEnabled"))?1:0);
            }
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "description"));
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "title"));
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "posterImage"));

            parcel$$3.writeSerializable((Date) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "plannedStart"));
            StreamType streamType$$2 =  (StreamType) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "type");
            // read maps the name back with Enum.valueOf, so a name StreamType does not declare
            // makes read throw; null travels as a null string.
            parcel$$3.writeString(streamType$$2 == null?null:streamType$$2.name());
            parcel$$3.writeString(stream$$1.duration);
            // The reflected value is unboxed; frameRate and the other int fields are primitives in
            // Stream, so they always hold a number here.
            parcel$$3.writeInt((int) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "frameRate"));
            parcel$$3.writeInt((int) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "kbpsAudio"));
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "subTitle"));
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "videoUrl"));
            parcel$$3.writeInt(stream$$1.prevStartTime);
            parcel$$3.writeInt((int) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "viewersCount"));
            if ((Boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "previewIsBillable") == (Boolean) null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(((boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "previewIsBillable"))?1:0);
            }
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "id"));
            parcel$$3.writeInt((int) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "height"));
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "licence"));
            parcel$$3.writeInt(stream$$1.prevEndTime);
            if ((Boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "previewEnabled") == (Boolean) null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(((boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "previewEnabled"))?1:0);
            }
            parcel$$3.writeInt((int) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "commentsEndTimeExtension"));
            parcel$$3.writeInt((int) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "kbpsVideo"));
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "ingestURL"));
            if (stream$$1.havePreviewTime == null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(stream$$1.havePreviewTime ?1:0);
            }
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "name"));
            parcel$$3.writeInt((int) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "width"));

            // The reactions list travels as one serialized object, so its elements are copied by
            // Java serialization and are not tracked in the identity collection.
            parcel$$3.writeSerializable(stream$$1.reactions);
            parcel$$3.writeString((String) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "previewVideoUrl"));
            if(stream$$1.items == null) {
                parcel$$3.writeInt(-1);
            }
            else {
                // The count goes before the elements so read can size the list and knows how many
                // item records follow; -1 keeps a null list distinct from an empty one.
                parcel$$3.writeInt(stream$$1.items.size());
                for(TagGroupListItem tagGroupListItem:stream$$1.items) {
                    // Passing the same parcel context lets an item that appears twice in this
                    // parcel be written once and referenced by key afterwards.
                    TagGroupListItem$$Parcelable.write(tagGroupListItem,parcel$$3,flags$$0,parcelContext$$0);
                }
            }
            if ((Boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "isFavorite") == (Boolean) null) {
                parcel$$3.writeInt(-1);
            } else {
                parcel$$3.writeInt(1);
                parcel$$3.writeInt(((boolean) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "isFavorite"))?1:0);
            }


            StreamState streamStatus$$2 =  (StreamState) org.parceler.InjectionUtil.getField(Object.class, Stream.class, stream$$1, "status");
            // status is written last, so it is also the last value read.
            parcel$$3.writeString(streamStatus$$2 == null?null:streamStatus$$2.name());
        }
    }

    @Override
    public Stream getParcel() {
        // Returns the wrapped Stream, which is how ParcelWrapper exposes the underlying object.
        return stream$$0;
    }

    
    /**
     * Reads one key and either returns the instance already built for it or builds a new Stream
     * and fills its fields in the exact order write emitted them. Reading a field out of order
     * shifts every later value, which shows up as wrong values or an exception far from the cause.
     */
    public static Stream read(Parcel parcel$$5, IdentityCollection parcelContext$$2) {
        Enum streamStatus$$1 = null;
        int identity$$1 = parcel$$5.readInt();
        // A known key points at an instance built earlier in this parcel; if that slot is still
        // only reserved, the read stops with a ParcelerRuntimeException instead of returning an
        // unfinished object.
        if (parcelContext$$2.containsKey(identity$$1)) {
            if (parcelContext$$2.isReserved(identity$$1)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Stream) parcelContext$$2.get(identity$$1);
        }

        // The empty Stream is stored in a reserved slot before any field is read, and stored again
        // under the key from the parcel once it is complete.
        int i = parcelContext$$2.reserve();
        Stream stream$$0 = new Stream();
        parcelContext$$2.put(i, stream$$0);
        // The marker int is read first; the value int is read only when the marker is not
        // negative, matching the -1 or 1-then-value layout from write.
        Boolean roundRobinTmp = parcel$$5.readInt() < 0 ? null : (parcel$$5.readInt() == 1);
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"commentsEnabled",roundRobinTmp);
        Boolean roundRobinTmp1 = parcel$$5.readInt() < 0 ? null : (parcel$$5.readInt() == 1);
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"reactionsEnabled",roundRobinTmp1);
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"description",parcel$$5.readString());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"title",parcel$$5.readString());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"posterImage",parcel$$5.readString());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"plannedStart",(Date) parcel$$5.readSerializable());
        String statusStr = parcel$$5.readString();
         // Enum.valueOf throws IllegalArgumentException for a name StreamType does not declare, so
         // the enum constants must match those of the writer.
         StreamType   type$$2 =  statusStr == null ? null : Enum.valueOf(StreamType.class, statusStr);
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"type",type$$2);
        stream$$0.duration = parcel$$5.readString();
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"frameRate",parcel$$5.readInt());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"kbpsAudio",parcel$$5.readInt());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"subTitle",parcel$$5.readString());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"videoUrl",parcel$$5.readString());
        stream$$0.prevStartTime = parcel$$5.readInt();
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"viewersCount",parcel$$5.readInt());
        Boolean roundRobinTmp2 = parcel$$5.readInt() < 0? null : parcel$$5.readInt() == 1;
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"previewIsBillable",roundRobinTmp2);
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"id",parcel$$5.readString());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"height",parcel$$5.readInt());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"licence",parcel$$5.readString());
        stream$$0.prevEndTime = parcel$$5.readInt();
        Boolean roundRobinTmp3 = parcel$$5.readInt() < 0 ? null : (parcel$$5.readInt() == 1);
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"previewEnabled",roundRobinTmp3);
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"commentsEndTimeExtension",parcel$$5.readInt());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"kbpsVideo",parcel$$5.readInt());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"ingestURL",parcel$$5.readString());
        stream$$0.havePreviewTime = parcel$$5.readInt() < 0 ? null : (parcel$$5.readInt() == 1);
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"name",parcel$$5.readString());
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"width",parcel$$5.readInt());
        // Unchecked cast of the deserialized list; its element type is not verified at this point.
        stream$$0.reactions = ( ArrayList<Reaction>) parcel$$5.readSerializable();
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"previewVideoUrl",parcel$$5.readString());
        // A negative count means the list was null when written; otherwise exactly that many item
        // records follow.
        int nullCheck = parcel$$5.readInt();
        if(nullCheck < 0) {
            stream$$0.items = null;
        } else {
            stream$$0.items = new ArrayList<>(nullCheck);
            for (int i1 = 0; i1 < nullCheck; i1++) {
                // Items share this parcel context, so an item written as a key reference comes
                // back as the instance read earlier.
                stream$$0.items.add(TagGroupListItem$$Parcelable.read(parcel$$5, parcelContext$$2));
            }
        }
        Boolean roundRobinTmp4 = parcel$$5.readInt() < 0 ? null : (parcel$$5.readInt() == 1);
        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"isFavorite",roundRobinTmp4);
        String statusStr2 = parcel$$5.readString();
        // Same name-based decoding as type: null stays null and an unknown name throws.
        streamStatus$$1 = statusStr2 == null ? null : Enum.valueOf(StreamState.class, statusStr2);

        org.parceler.InjectionUtil.setField(Stream.class,stream$$0,"status",streamStatus$$1);


        // Records the finished Stream under the key read from the parcel, so later references to
        // that key in this parcel return it.
        parcelContext$$2.put(identity$$1, stream$$0);
        return stream$$0;
    }
}
