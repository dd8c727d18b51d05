/*
 * Converts a DeepLinkInfo to and from an Android Parcel using Parceler's identity tracking, so an
 * object already written in the same pass is sent as just its identity number and read back as
 * that same instance. read must consume values in exactly the order and encoding that write
 * produces, because a Parcel carries no field names. Private String fields go through
 * InjectionUtil reflection, while clearTop and isLicenceCheck are set directly.
 */
package com.albelix.splash;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.tint.ParcelCreator;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DeepLinkInfo$$Parcelable
    implements Parcelable, ParcelWrapper
{

    public static final Parcelable.Creator<DeepLinkInfo$$Parcelable> CREATOR = new ParcelCreator(1);
    private DeepLinkInfo deepLinkInfo$$0;

    public DeepLinkInfo$$Parcelable(DeepLinkInfo deeplinkinfo)
    {
        deepLinkInfo$$0 = deeplinkinfo;
    }

    public static DeepLinkInfo read(Parcel parcel, IdentityCollection parcelcontext)
    {
        int identity = parcel.readInt();
        if(parcelcontext.containsKey(identity))
        {
            // A reserved identity belongs to an object still being built further up the call
            // stack, so reaching it again is treated as a loop.
            if(parcelcontext.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (DeepLinkInfo)parcelcontext.get(identity);
        }
        // The object is registered under a fresh reservation before its fields are read, and under
        // the written identity once they are all set.
        int reservation = parcelcontext.reserve();
        DeepLinkInfo deeplinkinfo = new DeepLinkInfo();
        parcelcontext.put(reservation, deeplinkinfo);
        InjectionUtil.setField(DeepLinkInfo.class, deeplinkinfo, "deepLinkUrl", parcel.readString());
        // a negative marker means clearTop was written as null
        deeplinkinfo.clearTop = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(DeepLinkInfo.class, deeplinkinfo, "referenceJSON", parcel.readString());
        InjectionUtil.setField(DeepLinkInfo.class, deeplinkinfo, "webUrl", parcel.readString());
        deeplinkinfo.isLicenceCheck = parcel.readInt() == 1;
        InjectionUtil.setField(DeepLinkInfo.class, deeplinkinfo, "eligibility", parcel.readString());
        InjectionUtil.setField(DeepLinkInfo.class, deeplinkinfo, "appUrl", parcel.readString());
        InjectionUtil.setField(DeepLinkInfo.class, deeplinkinfo, "params", parcel.readString());
        InjectionUtil.setField(DeepLinkInfo.class, deeplinkinfo, "referenceUrl", parcel.readString());
        parcelcontext.put(identity, deeplinkinfo);
        return deeplinkinfo;
    }

    public static void write(DeepLinkInfo deeplinkinfo, Parcel parcel, int flags, IdentityCollection parcelcontext)
    {
        // A key of -1 means the object has not been written in this pass; otherwise only its
        // identity goes out, and read returns the earlier instance.
        int identity = parcelcontext.getKey(deeplinkinfo);
        if(identity != -1)
        {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(parcelcontext.put(deeplinkinfo));
        parcel.writeString(InjectionUtil.getField(String.class, DeepLinkInfo.class, deeplinkinfo, "deepLinkUrl"));
        // A present Boolean takes two ints, the marker 1 and then 1 or 0, so FALSE writes 1,0;
        // null writes only -1, and read then skips the second int.
        if(deeplinkinfo.clearTop == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(deeplinkinfo.clearTop.booleanValue() ? 1 : 0);
        }
        parcel.writeString(InjectionUtil.getField(String.class, DeepLinkInfo.class, deeplinkinfo, "referenceJSON"));
        parcel.writeString(InjectionUtil.getField(String.class, DeepLinkInfo.class, deeplinkinfo, "webUrl"));
        parcel.writeInt(deeplinkinfo.isLicenceCheck ? 1 : 0);
        parcel.writeString(InjectionUtil.getField(String.class, DeepLinkInfo.class, deeplinkinfo, "eligibility"));
        parcel.writeString(InjectionUtil.getField(String.class, DeepLinkInfo.class, deeplinkinfo, "appUrl"));
        parcel.writeString(InjectionUtil.getField(String.class, DeepLinkInfo.class, deeplinkinfo, "params"));
        parcel.writeString(InjectionUtil.getField(String.class, DeepLinkInfo.class, deeplinkinfo, "referenceUrl"));
    }

    public int describeContents()
    {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public DeepLinkInfo getParcel()
    {
        return deepLinkInfo$$0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // A fresh IdentityCollection per call limits identity numbers to this one write.
        write(deepLinkInfo$$0, parcel, flags, new IdentityCollection());
    }
}
