/*
 * Rebuilds parcelable wrapper objects from an Android Parcel for thirty wrapper types, choosing
 * the type by an integer fixed when the creator is built. Both createFromParcel and newArray
 * switch on that same final field, so a given instance always reads and allocates one wrapper type
 * and the two methods cannot drift apart at run time. Indices 0 to 28 name a wrapper each and
 * every other value falls to the BradaLor wrapper. Adding a type means adding the same case number
 * to both switches, or reading and array creation will disagree.
 */
package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.AchievementsModule$$Parcelable;
import com.albelix.module.AgreementsModule$$Parcelable;
import com.albelix.module.BLModule$$Parcelable;
import com.albelix.module.ClubSwitchModule$$Parcelable;
import com.albelix.module.CustomerCleverModule$$Parcelable;
import com.albelix.module.ESWebModule$$Parcelable;
import com.albelix.module.EmailModule$$Parcelable;
import com.albelix.module.EventTypeModule$$Parcelable;
import com.albelix.module.FitnessModule$$Parcelable;
import com.albelix.module.GSActivityModule$$Parcelable;
import com.albelix.module.InfoModule$$Parcelable;
import com.albelix.module.LegendModule$$Parcelable;
import com.albelix.module.LoginSettings$$Parcelable;
import com.albelix.module.MFBookingModule$$Parcelable;
import com.albelix.module.MembershipCardModule$$Parcelable;
import com.albelix.module.Module$$Parcelable;
import com.albelix.module.NPSModule$$Parcelable;
import com.albelix.module.NativeAppModule$$Parcelable;
import com.albelix.module.NewsModule$$Parcelable;
import com.albelix.module.QRCodeScanner$$Parcelable;
import com.albelix.module.RewardsModule$$Parcelable;
import com.albelix.module.ScreenModule$$Parcelable;
import com.albelix.module.SessionModule$$Parcelable;
import com.albelix.module.BradaLorModule$$Parcelable;

/**
 * Implements the raw Parcelable.Creator, so both methods hand back Object or Object[] and callers
 * must cast to the wrapper type that their index selects.
 */
public final class ParcelCreatorSwitch implements Parcelable.Creator {
    // Selects which parcelable type this creator builds.
    public final int Parent;

    /**
     * Any value outside 0 to 28, negatives included, is not rejected; both switches send it to the
     * BradaLor wrapper.
     */
    public ParcelCreatorSwitch(int i) {
        this.Parent = i;
    }

    /**
     * Returns a new wrapper on every call; no instance is cached, and the chosen type depends only
     * on the index stored at construction, never on the parcel's contents.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case calls the matching static read with the parcel and a fresh ip.a_2 instance
        // made for this call alone, then wraps what read returns in a new wrapper of that same
        // type.
        switch (this.Parent) {
            case 0:
                // Example: new ParcelCreatorSwitch(0).createFromParcel(p) returns an
                // MFScheduleItemCategory wrapper holding the value that
                // MFScheduleItemCategory$$Parcelable.read produced from p.
                return new MFScheduleItemCategory$$Parcelable(MFScheduleItemCategory$$Parcelable.read(parcel, new ip.a_2()));
            case 1:
                return new MFScheduleItemLeader$$Parcelable(MFScheduleItemLeader$$Parcelable.read(parcel, new ip.a_2()));
            case 2:
                return new MFScheduleItemOffer$$Parcelable(MFScheduleItemOffer$$Parcelable.read(parcel, new ip.a_2()));
            case 3:
                return new MFScheduleItemType$$Parcelable(MFScheduleItemType$$Parcelable.read(parcel, new ip.a_2()));
            case 4:
                // Indices 4 and 5 are the last types from this package; from index 6 onward every
                // wrapper comes from the module package imports.
                return new MFSpotItem$$Parcelable(MFSpotItem$$Parcelable.read(parcel, new ip.a_2()));
            case 5:
                return new VideoContent$$Parcelable(VideoContent$$Parcelable.read(parcel, new ip.a_2()));
            case 6:
                // Cases 6 to 28 follow the ASCII order of the wrapper class names, so inserting a
                // new module by name would shift every later index by one in both switches.
                return new AchievementsModule$$Parcelable(AchievementsModule$$Parcelable.read(parcel, new ip.a_2()));
            case 7:
                return new AgreementsModule$$Parcelable(AgreementsModule$$Parcelable.read(parcel, new ip.a_2()));
            case 8:
                return new BLModule$$Parcelable(BLModule$$Parcelable.read(parcel, new ip.a_2()));
            case 9:
                return new ClubSwitchModule$$Parcelable(ClubSwitchModule$$Parcelable.read(parcel, new ip.a_2()));
            case 10:
                return new CustomerCleverModule$$Parcelable(CustomerCleverModule$$Parcelable.read(parcel, new ip.a_2()));
            case 11:
                return new ESWebModule$$Parcelable(ESWebModule$$Parcelable.read(parcel, new ip.a_2()));
            case 12:
                return new EmailModule$$Parcelable(EmailModule$$Parcelable.read(parcel, new ip.a_2()));
            case 13:
                return new EventTypeModule$$Parcelable(EventTypeModule$$Parcelable.read(parcel, new ip.a_2()));
            case 14:
                return new FitnessModule$$Parcelable(FitnessModule$$Parcelable.read(parcel, new ip.a_2()));
            case 15:
                return new GSActivityModule$$Parcelable(GSActivityModule$$Parcelable.read(parcel, new ip.a_2()));
            case 16:
                return new InfoModule$$Parcelable(InfoModule$$Parcelable.read(parcel, new ip.a_2()));
            case 17:
                return new LegendModule$$Parcelable(LegendModule$$Parcelable.read(parcel, new ip.a_2()));
            case 18:
                return new LoginSettings$$Parcelable(LoginSettings$$Parcelable.read(parcel, new ip.a_2()));
            case 19:
                return new MFBookingModule$$Parcelable(MFBookingModule$$Parcelable.read(parcel, new ip.a_2()));
            case 20:
                return new MembershipCardModule$$Parcelable(MembershipCardModule$$Parcelable.read(parcel, new ip.a_2()));
            case 21:
                return new Module$$Parcelable(Module$$Parcelable.read(parcel, new ip.a_2()));
            case 22:
                return new NPSModule$$Parcelable(NPSModule$$Parcelable.read(parcel, new ip.a_2()));
            case 23:
                return new NativeAppModule$$Parcelable(NativeAppModule$$Parcelable.read(parcel, new ip.a_2()));
            case 24:
                return new NewsModule$$Parcelable(NewsModule$$Parcelable.read(parcel, new ip.a_2()));
            case 25:
                return new QRCodeScanner$$Parcelable(QRCodeScanner$$Parcelable.read(parcel, new ip.a_2()));
            case 26:
                return new RewardsModule$$Parcelable(RewardsModule$$Parcelable.read(parcel, new ip.a_2()));
            case 27:
                return new ScreenModule$$Parcelable(ScreenModule$$Parcelable.read(parcel, new ip.a_2()));
            case 28:
                return new SessionModule$$Parcelable(SessionModule$$Parcelable.read(parcel, new ip.a_2()));
            // Default doubles as case 29 and as the fallback for unknown values, so a bad index
            // yields a BradaLor object rather than an exception.
            default:
                // Example: an index of 29, -1 or 100 all make read interpret the parcel as a
                // BradaLor payload, so a wrong index shows up as a mismatched decode rather than
                // at the switch itself.
                return new BradaLorModule$$Parcelable(BradaLorModule$$Parcelable.read(parcel, new ip.a_2()));
        }
    }

    /**
     * Allocates a typed array of length i with every element null; a negative i throws
     * NegativeArraySizeException from the array creation itself.
     */
    @Override
    public final Object[] newArray(int i) {
        // Case numbers here mirror createFromParcel one for one; for example index 4 yields
        // MFSpotItem wrappers in both methods.
        switch (this.Parent) {
            case 0:
                return new MFScheduleItemCategory$$Parcelable[i];
            case 1:
                return new MFScheduleItemLeader$$Parcelable[i];
            case 2:
                return new MFScheduleItemOffer$$Parcelable[i];
            case 3:
                return new MFScheduleItemType$$Parcelable[i];
            case 4:
                return new MFSpotItem$$Parcelable[i];
            case 5:
                return new VideoContent$$Parcelable[i];
            case 6:
                return new AchievementsModule$$Parcelable[i];
            case 7:
                return new AgreementsModule$$Parcelable[i];
            case 8:
                return new BLModule$$Parcelable[i];
            case 9:
                return new ClubSwitchModule$$Parcelable[i];
            case 10:
                return new CustomerCleverModule$$Parcelable[i];
            case 11:
                return new ESWebModule$$Parcelable[i];
            case 12:
                return new EmailModule$$Parcelable[i];
            case 13:
                return new EventTypeModule$$Parcelable[i];
            case 14:
                return new FitnessModule$$Parcelable[i];
            case 15:
                return new GSActivityModule$$Parcelable[i];
            case 16:
                return new InfoModule$$Parcelable[i];
            case 17:
                return new LegendModule$$Parcelable[i];
            case 18:
                return new LoginSettings$$Parcelable[i];
            case 19:
                return new MFBookingModule$$Parcelable[i];
            case 20:
                return new MembershipCardModule$$Parcelable[i];
            case 21:
                return new Module$$Parcelable[i];
            case 22:
                return new NPSModule$$Parcelable[i];
            case 23:
                return new NativeAppModule$$Parcelable[i];
            case 24:
                return new NewsModule$$Parcelable[i];
            case 25:
                return new QRCodeScanner$$Parcelable[i];
            case 26:
                return new RewardsModule$$Parcelable[i];
            case 27:
                return new ScreenModule$$Parcelable[i];
            case 28:
                return new SessionModule$$Parcelable[i];
            default:
                // The array element type therefore always matches the wrapper that
                // createFromParcel returns for the same index.
                return new BradaLorModule$$Parcelable[i];
        }
    }
}
