/*
 * Wraps an Event so it can travel through an Android Parcel, for example as an intent extra.
 * writeToParcel calls write and CREATOR calls read, and each starts with a fresh
 * IdentityCollection. write puts an identity key first and then the fields in a fixed order; read
 * consumes them in exactly that order, so the two sequences must change together. An instance that
 * has already been written to the same parcel is sent again as its key alone, and read maps that
 * key back to the same object.
 */
package com.albelix.eventTypeList;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;


public class Event$$Parcelable
        implements Parcelable, ParcelWrapper
{

    /**
     * Creates a wrapper around the Event that read rebuilds, using a new identity collection for
     * each top-level parcel.
     */
    public static final Parcelable.Creator<Event$$Parcelable> CREATOR = new Parcelable.Creator<Event$$Parcelable>() {
        @Override
        public Event$$Parcelable createFromParcel(Parcel parcel) {
            return new Event$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size];
        }
    };
    /**
     * The wrapped event, handed out unchanged by getParcel.
     */
    private Event event$$0;

    public Event$$Parcelable(Event event)
    {
        event$$0 = event;
    }

    public static Event read(Parcel parc, IdentityCollection ctx)
    {
        // The leading int is the identity key that write stored; a key already in ctx means the
        // object was rebuilt earlier in this parcel.
        int i = parc.readInt();
        Event event;
        if(!ctx.containsKey(i))
        {
            // The reserved slot marks the event as under construction while its fields, including
            // the nested category, are read; meeting a reserved key raises ParcelerRuntimeException.
            int j = ctx.reserve();
            Event event1 = new Event();
            ctx.put(j, event1);
            event1.longDescription = parc.readString();
            event1.image = parc.readString();
            event1.defaultCssUrl = parc.readString();
            event1.color = parc.readString();
            event1.eventSource = parc.readString();
            event1.eventTypeDetailUrl = parc.readString();
            // bool1 stays null and is used to reset bool before the second nullable flag is read.
            Boolean bool1 = null;
            Boolean bool;
            // A nullable Boolean takes either one int (-1 for null) or two ints, a non-negative
            // marker then 1 or 0; for example true arrives as 1,1 and null as -1.
            if(parc.readInt() < 0)
                bool = null;
            else
                bool = Boolean.valueOf(parc.readInt() == 1);
            event1.isShowFavourite = bool;
            bool = bool1;
            if(parc.readInt() >= 0)
                bool = Boolean.valueOf(parc.readInt() == 1);
            event1.featuredImageAuto = bool;
            event1.shortDescription = parc.readString();
            event1.cssBaseUrl = parc.readString();
            event1.eventTypeUrl = parc.readString();
            event1.name = parc.readString();
            event1.id = parc.readString();
            // Sharing ctx with the category reader lets objects referenced from both places
            // resolve to a single instance.
            event1.category = EventTypeCategory$$Parcelable.read(parc, ctx);
            // Records the finished event under the written key, so later references to key i
            // return this object.
            ctx.put(i, event1);
            event = event1;
        } else
        {
            // A reserved key means the event is still being built further up the stack.
            if(ctx.isReserved(i))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            event = (Event)ctx.get(i);
        }
        return event;
    }

    /**
     * Writes event and its category into parc; i is the flags value passed on to the category
     * writer.
     */
    public static void write(Event event, Parcel parc, int i, IdentityCollection ctx)
    {
        // getKey gives -1 for an event not yet written through this ctx; otherwise only its key is
        // emitted, which read resolves to the earlier instance.
        int j = ctx.getKey(event);
        boolean flag = true;
        if(j != -1)
        {
            parc.writeInt(j);
            return;
        }
        // put assigns the next key, and the key is written first because read expects it before
        // any field.
        parc.writeInt(ctx.put(event));
        parc.writeString(event.longDescription);
        parc.writeString(event.image);
        parc.writeString(event.defaultCssUrl);
        parc.writeString(event.color);
        parc.writeString(event.eventSource);
        parc.writeString(event.eventTypeDetailUrl);
        // Mirrors read: null becomes -1, and a value becomes 1 followed by 1 for true or 0 for
        // false.
        if(event.isShowFavourite == null)
        {
            parc.writeInt(-1);
        } else
        {
            parc.writeInt(1);
            int k;
            if(event.isShowFavourite.booleanValue())
                k = 1;
            else
                k = 0;
            parc.writeInt(k);
        }
        if(event.featuredImageAuto == null)
        {
            parc.writeInt(-1);
        } else
        {
            parc.writeInt(1);
            // flag starts true and is cleared only for false, so the second int is 1 or 0.
            if(!event.featuredImageAuto.booleanValue())
                flag = false;
            parc.writeInt(flag ? 1 : 0);
        }
        parc.writeString(event.shortDescription);
        parc.writeString(event.cssBaseUrl);
        parc.writeString(event.eventTypeUrl);
        parc.writeString(event.name);
        parc.writeString(event.id);
        // The category is written last, because read restores it after every string and flag.
        EventTypeCategory$$Parcelable.write(event.category, parc, i, ctx);
    }

    public int describeContents()
    {
        return 0;
    }

    public Event getParcel()
    {
        return event$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // A new IdentityCollection per top-level write makes the keys start fresh, matching the
        // fresh collection CREATOR gives read.
        write(event$$0, parcel, i, new IdentityCollection());
    }

}
