/*
 * Serializes an AchievementsModule to and from an Android Parcel field by field. Parceler's
 * IdentityCollection ensures an instance seen twice is written once and later referenced by its
 * key. write and read must visit the fields in exactly the same order with the same encodings.
 * Fields declared on Module go through InjectionUtil reflection, and the rest are assigned
 * directly. Nested Template and LoginSettings values are handled by their own Parcelable helpers,
 * which share the same identity context.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.myfitapplib.model.Template$$Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.InjectionUtil;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AchievementsModule$$Parcelable implements Parcelable, ParcelWrapper {

    /**
     * The wrapped module, returned by getParcel and written by writeToParcel.
     */
    private AchievementsModule achievementsModule$$0;

    public static final Parcelable.Creator<AchievementsModule$$Parcelable> CREATOR = new Parcelable.Creator<AchievementsModule$$Parcelable>() {
        @Override
        public AchievementsModule$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel read starts a fresh identity context, matching the fresh context that
            // writeToParcel uses.
            return new AchievementsModule$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AchievementsModule$$Parcelable[] newArray(int size) {
            return new AchievementsModule$$Parcelable[size];
        }
    };

    public AchievementsModule$$Parcelable(AchievementsModule module) {
        this.achievementsModule$$0 = module;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static AchievementsModule read(Parcel parcel, IdentityCollection parcelContext) {

        // The first int is either a key already registered earlier in this parcel or the new key
        // that write assigned to this instance.
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            // A key that is reserved but not yet filled means the object refers back to itself
            // while still being built. Reading stops with an exception instead of returning a
            // half-built object.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AchievementsModule) parcelContext.get(identity);
        }

        // The new object is registered under a reservation before its fields are read, so nested
        // reads that point back at it can find it.
        int reservation = parcelContext.reserve();
        AchievementsModule module = new AchievementsModule();
        parcelContext.put(reservation, module);
        module.achievementId = parcel.readString();
        module.url = parcel.readString();
        // Fields declared on Module are set reflectively through InjectionUtil rather than assigned
        // directly.
        InjectionUtil.setField(Module.class, module, "untilMidnightDays", parcel.readInt());

        // Nullable Booleans use a marker int. A negative marker means null, and no second int
        // follows. Otherwise the next int is 1 for true and anything else for false. For example,
        // -1 gives null, and 1 then 0 gives false.
        Boolean showActivityDensity = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(Module.class, module, "showActivityDensity", showActivityDensity);

        Boolean licenceCheckEnabled = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(Module.class, module, "licenceCheckEnabled", licenceCheckEnabled);

        module.timezone = parcel.readString();
        InjectionUtil.setField(Module.class, module, "linkedMember", parcel.readString());

        // Nullable Integer and Long fields use the same marker, followed by the value only when it
        // is non-null.
        module.clubId = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        InjectionUtil.setField(Module.class, module, "helpUrl", parcel.readString());

        module.showSite = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        module.facebookTemplate = Template$$Parcelable.read(parcel, parcelContext);
        module.modulePartOfApp = parcel.readInt() == 1;
        InjectionUtil.setField(Module.class, module, "filters", parcel.readString());

        String typeName = parcel.readString();
        // valueOf throws IllegalArgumentException when the stored name matches no ModuleType
        // constant; a null name stays null.
        module.type = typeName == null ? null : Module.ModuleType.valueOf(typeName);

        Boolean hidePriceIfZero = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(Module.class, module, "hidePriceIfZero", hidePriceIfZero);
        module.param1 = parcel.readString();
        InjectionUtil.setField(Module.class, module, "srcType", parcel.readInt());
        InjectionUtil.setField(Module.class, module, "identityProviderId", parcel.readInt());

        Boolean showWaitListDetail = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        InjectionUtil.setField(Module.class, module, "showWaitListDetail", showWaitListDetail);

        module.uiV2Enabled = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        module.showLocation = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        module.name = parcel.readString();
        // LoginSettings is read with the same parcelContext, so a shared instance resolves to the
        // same object.
        LoginSettings loginSettings = LoginSettings$$Parcelable.read(parcel, parcelContext);
        InjectionUtil.setField(Module.class, module, "loginSettings", loginSettings);
        module.layoutType = parcel.readString();

        module.id = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        module.additionalSettingsId = parcel.readString();
        // Re-registers the finished module under the key read from the parcel, so later
        // back-references resolve to it.
        parcelContext.put(identity, module);
        return module;
    }

    public static void write(AchievementsModule achievementsModule, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // getKey returns -1 for an instance not yet written in this context. Any other value means
        // only that key is written and the fields are skipped; read then resolves it through
        // containsKey.
        int key = parcelContext.getKey(achievementsModule);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }

        // put assigns the key that read later receives as identity.
        parcel.writeInt(parcelContext.put(achievementsModule));
        parcel.writeString(achievementsModule.achievementId);
        parcel.writeString(achievementsModule.url);
        // untilMidnightDays is unboxed and written as a plain int, with no null marker.
        parcel.writeInt(((Integer) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "untilMidnightDays")).intValue());

        if (InjectionUtil.getField(Object.class, Module.class, achievementsModule, "showActivityDensity") == null) {
            // -1 is the null marker that read detects with < 0. A 1 marks a value that follows as
            // 0 or 1.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);

            int value = 0;

            if (((Boolean) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "showActivityDensity")).booleanValue()) {
                value = 1;
            }
            parcel.writeInt(value);
        }

        if (InjectionUtil.getField(Object.class, Module.class, achievementsModule, "licenceCheckEnabled") == null) {

            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            int value = 0;
            if (((Boolean) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "licenceCheckEnabled")).booleanValue()) {
                value = 1;

            }

            parcel.writeInt(value);
        }

        parcel.writeString(achievementsModule.timezone);
        parcel.writeString((String) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "linkedMember"));

        if (achievementsModule.clubId == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(achievementsModule.clubId.intValue());
        }
        parcel.writeString((String) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "helpUrl"));
        if (achievementsModule.showSite == null) {
            parcel.writeInt(-1);

        } else {
            parcel.writeInt(1);
            int value = 0;

            if (achievementsModule.showSite.booleanValue()) {
                value = 1;
            }
            parcel.writeInt(value);
        }
        // The Template write shares parcelContext, so a Template also reachable elsewhere in the
        // same parcel is written once.
        Template$$Parcelable.write(achievementsModule.facebookTemplate, parcel, flags, parcelContext);

        // modulePartOfApp is a primitive boolean, so only one int is written, with no marker.
        int partOfApp = 0;
        if (achievementsModule.modulePartOfApp) {
            partOfApp = 1;
        }

        parcel.writeInt(partOfApp);
        parcel.writeString((String) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "filters"));

        Module.ModuleType type = achievementsModule.type;
        // The enum is stored by name, and read restores it with valueOf, so the name must match a
        // constant present at read time.
        parcel.writeString(type == null ? null : type.name());

        if (InjectionUtil.getField(Object.class, Module.class, achievementsModule, "hidePriceIfZero") == null) {

            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            int value = 0;

            if (((Boolean) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "hidePriceIfZero")).booleanValue()) {
                value = 1;

            }

            parcel.writeInt(value);

        }
        parcel.writeString(achievementsModule.param1);
        // srcType and identityProviderId are unboxed to plain ints without markers, like
        // untilMidnightDays.
        parcel.writeInt((Integer) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "srcType"));

        parcel.writeInt((Integer) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "identityProviderId"));

        if (InjectionUtil.getField(Object.class, Module.class, achievementsModule, "showWaitListDetail") == null) {

            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            int value = 0;
            if (((Boolean) InjectionUtil.getField(Object.class, Module.class, achievementsModule, "showWaitListDetail")).booleanValue()) {
                value = 1;

            }
            parcel.writeInt(value);
        }

        if (achievementsModule.uiV2Enabled == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            int value = 0;
            if (achievementsModule.uiV2Enabled.booleanValue()) {
                value = 1;
            }

            parcel.writeInt(value);
        }
        if (achievementsModule.showLocation == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            int value = 0;
            if (achievementsModule.showLocation.booleanValue()) {
                value = 1;
            }
            parcel.writeInt(value);
        }
        parcel.writeString(achievementsModule.name);

        LoginSettings loginSettings2=(LoginSettings)InjectionUtil.getField(Object.class, Module.class, achievementsModule, "loginSettings");
        LoginSettings$$Parcelable.write(loginSettings2, parcel, flags, parcelContext);
        parcel.writeString(achievementsModule.layoutType);
        // id uses the marker followed by writeLong, matching the readLong in read.
        if (achievementsModule.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(achievementsModule.id.longValue());
        }

        parcel.writeString(achievementsModule.additionalSettingsId);
    }

    @Override
    public AchievementsModule getParcel() {
        return this.achievementsModule$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so shared identities apply only
        // within this one parcel.
        AchievementsModule$$Parcelable.write(this.achievementsModule$$0, parcel, flags, new IdentityCollection());
    }
}
