/*
 * Copies a Trainer into an Android Parcel and back. Each private field is read or set by name
 * through InjectionUtil. An IdentityCollection gives each instance an int identity. An instance
 * that has already been written is written again as just that identity, and reading that identity
 * returns the same object. read and write must use the same order: identity, firstName, lastName,
 * password, the roles count followed by each role, id, and username. CREATOR rebuilds the wrapper
 * from a parcel, and getParcel returns the Trainer inside it.
 */
package com.albelix.trainer.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import org.parceler.InjectionUtil;

import java.util.ArrayList;

public class Trainer$$Parcelable
    implements Parcelable, ParcelWrapper<com.albelix.trainer.model.Trainer>
{

    private com.albelix.trainer.model.Trainer trainer;

    public static final Creator<com.albelix.trainer.model.Trainer$$Parcelable> CREATOR = new Creator<com.albelix.trainer.model.Trainer$$Parcelable>() {


        @Override
        public com.albelix.trainer.model.Trainer$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel is read with a new IdentityCollection, so identities only have meaning
            // within one parcel.
            return new com.albelix.trainer.model.Trainer$$Parcelable(com.albelix.trainer.model.Trainer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public com.albelix.trainer.model.Trainer$$Parcelable[] newArray(int size) {
            return new com.albelix.trainer.model.Trainer$$Parcelable[size];
        }

    }
    ;

    public Trainer$$Parcelable(com.albelix.trainer.model.Trainer trainer) {
        this.trainer = trainer;
    }

    public static com.albelix.trainer.model.Trainer read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is always the instance identity that write recorded.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // An identity that is reserved but not yet filled means the object is referred to
            // while it is still being built, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.albelix.trainer.model.Trainer) identityMap.get(identity));
        }

        // The new Trainer is registered under a reserved slot before its fields are read, so
        // references met during the read resolve to this object.
        int reservation = identityMap.reserve();
        com.albelix.trainer.model.Trainer trainer = new com.albelix.trainer.model.Trainer();
        identityMap.put(reservation, trainer);

        InjectionUtil.setField(com.albelix.trainer.model.Trainer.class, trainer, "firstName", parcel.readString());

        InjectionUtil.setField(com.albelix.trainer.model.Trainer.class, trainer, "lastName", parcel.readString());

        InjectionUtil.setField(com.albelix.trainer.model.Trainer.class, trainer, "password", parcel.readString());

        // A count of -1 stands for a null list and 0 gives an empty list. For example, a count of
        // 2 reads the next two strings as roles.
        int roleCount = parcel.readInt();
        ArrayList<String> roles = null;
        if ((roleCount >= 0)) {
            roles = new ArrayList<String>(roleCount);

            for (int i = 0; (i < roleCount); i++) {

                String role = parcel.readString();

                roles.add(role);
            }
        }

        InjectionUtil.setField(com.albelix.trainer.model.Trainer.class, trainer, "roles", roles);

        InjectionUtil.setField(com.albelix.trainer.model.Trainer.class, trainer, "id", parcel.readString());

        InjectionUtil.setField(com.albelix.trainer.model.Trainer.class, trainer, "username", parcel.readString());
        // The Trainer is also stored under the identity read from the parcel, so later occurrences
        // of that identity return this instance.
        identityMap.put(identity, trainer);
        return trainer;
    }

    @SuppressWarnings("unchecked")
    public static void write(com.albelix.trainer.model.Trainer trainer, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 when this instance has not been written yet.
        int identity = identityMap.getKey(trainer);
        if ((identity != (-1))) {
            parcel.writeInt(identity);
        } else {
            // A new identity is assigned and written first, so that read gets it before the
            // fields.
            parcel.writeInt(identityMap.put(trainer));

            parcel.writeString(((String) InjectionUtil.getField(Object.class, com.albelix.trainer.model.Trainer.class, trainer, "firstName")));

            parcel.writeString(((String) InjectionUtil.getField(Object.class, com.albelix.trainer.model.Trainer.class, trainer, "lastName")));

            parcel.writeString(((String) InjectionUtil.getField(Object.class, com.albelix.trainer.model.Trainer.class, trainer, "password")));

            if ((InjectionUtil.getField(Object.class, com.albelix.trainer.model.Trainer.class, trainer, "roles") == null)) {
                // Writing -1 for a null list matches the roleCount >= 0 test in read.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(((ArrayList<String>) InjectionUtil.getField(Object.class, com.albelix.trainer.model.Trainer.class, trainer, "roles")).size());
                ArrayList<String> roles = (ArrayList<String>) InjectionUtil.getField(Object.class, com.albelix.trainer.model.Trainer.class, trainer, "roles");

                for (String role: roles) {

                    parcel.writeString(role);
                }
            }

            parcel.writeString(((String) InjectionUtil.getField(Object.class, com.albelix.trainer.model.Trainer.class, trainer, "id")));

            parcel.writeString(((String) InjectionUtil.getField(Object.class, com.albelix.trainer.model.Trainer.class, trainer, "username")));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Each write uses a new IdentityCollection, in line with how createFromParcel reads.
        com.albelix.trainer.model.Trainer$$Parcelable.write(trainer, parcel, flags, new IdentityCollection());
    }

    @Override
    public com.albelix.trainer.model.Trainer getParcel() {
        return trainer;
    }

}
