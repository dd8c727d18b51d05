package com.albelix.splash;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.tint.ParcelCreator;

import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper around one DeepLinkInfo. The parcel carries no field names, so read and write
 * must keep the same field order.
 */
public class DeepLinkInfo$$Parcelable
    implements Parcelable, ParcelWrapper
{

    public static final Parcelable.Creator<DeepLinkInfo$$Parcelable> CREATOR = new ParcelCreator(1);
    private DeepLinkInfo deepLinkInfo$$0;

    public DeepLinkInfo$$Parcelable(DeepLinkInfo deeplinkinfo)
    {
        deepLinkInfo$$0 = deeplinkinfo;
    }

    /**
     * Mirror of write: an identity int comes first, then the fields in the same order. A change on
     * one side must be made on the other, or every later value shifts.
     */
    public static DeepLinkInfo read(Parcel parcel, ip.a_2 parcelcontext)
    {
        int identity = parcel.readInt();
        // Nothing more is read on this path. This matches the bare identity int that write emits
        // when its lookup gives anything but -1.
        if(parcelcontext.a(identity))
        {
            if(parcelcontext.c(identity))
                throw new a9.a_2("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (DeepLinkInfo)parcelcontext.a.get(identity);
        }
        int reservation = parcelcontext.d(ip.a_2.b);
        // The instance is handed to the context before its fields are read, and again under
        // identity once it is filled.
        DeepLinkInfo deeplinkinfo = new DeepLinkInfo();
        parcelcontext.e(reservation, deeplinkinfo);
        gn.a_2.o(DeepLinkInfo.class, deeplinkinfo, "deepLinkUrl", parcel.readString());
        // a negative marker means clearTop was written as null
        deeplinkinfo.clearTop = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        gn.a_2.o(DeepLinkInfo.class, deeplinkinfo, "referenceJSON", parcel.readString());
        gn.a_2.o(DeepLinkInfo.class, deeplinkinfo, "webUrl", parcel.readString());
        deeplinkinfo.isLicenceCheck = parcel.readInt() == 1;
        gn.a_2.o(DeepLinkInfo.class, deeplinkinfo, "eligibility", parcel.readString());
        gn.a_2.o(DeepLinkInfo.class, deeplinkinfo, "appUrl", parcel.readString());
        gn.a_2.o(DeepLinkInfo.class, deeplinkinfo, "params", parcel.readString());
        gn.a_2.o(DeepLinkInfo.class, deeplinkinfo, "referenceUrl", parcel.readString());
        parcelcontext.e(identity, deeplinkinfo);
        return deeplinkinfo;
    }

    public static void write(DeepLinkInfo deeplinkinfo, Parcel parcel, int flags, ip.a_2 parcelcontext)
    {
        int identity = parcelcontext.b(deeplinkinfo);
        // Only the identity int goes out here, with no fields after it.
        if(identity != -1)
        {
            parcel.writeInt(identity);
            return;
        }
        // The fields follow in exactly the order read expects.
        parcel.writeInt(parcelcontext.d(deeplinkinfo));
        parcel.writeString((String)gn.a_2.c(deeplinkinfo, DeepLinkInfo.class, "deepLinkUrl"));
        // clearTop takes one int (-1) for null, otherwise two ints (1, then 1 or 0). Read tests
        // the first int for a negative value.
        if(deeplinkinfo.clearTop == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(deeplinkinfo.clearTop.booleanValue() ? 1 : 0);
        }
        parcel.writeString((String)gn.a_2.c(deeplinkinfo, DeepLinkInfo.class, "referenceJSON"));
        parcel.writeString((String)gn.a_2.c(deeplinkinfo, DeepLinkInfo.class, "webUrl"));
        parcel.writeInt(deeplinkinfo.isLicenceCheck ? 1 : 0);
        parcel.writeString((String)gn.a_2.c(deeplinkinfo, DeepLinkInfo.class, "eligibility"));
        parcel.writeString((String)gn.a_2.c(deeplinkinfo, DeepLinkInfo.class, "appUrl"));
        parcel.writeString((String)gn.a_2.c(deeplinkinfo, DeepLinkInfo.class, "params"));
        parcel.writeString((String)gn.a_2.c(deeplinkinfo, DeepLinkInfo.class, "referenceUrl"));
    }

    public int describeContents()
    {
        return 0;
    }

    public DeepLinkInfo getParcel()
    {
        return deepLinkInfo$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // A new context is made per call, so identities are not shared between separate
        // writeToParcel calls.
        write(deepLinkInfo$$0, parcel, flags, new ip.a_2());
    }
}
