/*
 * Converts a RewardDetailModel to and from an Android Parcel through Parceler's runtime helpers.
 * write emits an identity integer and, only for an object not yet in the shared
 * IdentityCollection, every field in one fixed order, with booleans as 1/0 ints and the nested
 * Outcome handed to Outcome$$Parcelable. read consumes that same sequence in the same order, so
 * the two methods must change together. Fields are reached by name through InjectionUtil, so each
 * name string must match a private field of RewardDetailModel. The CREATOR and writeToParcel each
 * start a new IdentityCollection, so identities only mean something within one parcel pass.
 */
package com.albelix.rewards.model;

import android.os.Parcel;
import android.os.Parcelable;


import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.InjectionUtil;

public class RewardDetailModel$$Parcelable implements Parcelable, ParcelWrapper {
   /**
    * Android calls this to rebuild the wrapper. Each createFromParcel starts a new
    * IdentityCollection, so back-references resolve only inside that one parcel.
    */
   public static final Parcelable.Creator<RewardDetailModel$$Parcelable> CREATOR = new Parcelable.Creator<RewardDetailModel$$Parcelable>() {
       @Override
       public RewardDetailModel$$Parcelable createFromParcel(Parcel parcel) {
           return new RewardDetailModel$$Parcelable(read(parcel, new IdentityCollection()));
       }

       @Override
       public RewardDetailModel$$Parcelable[] newArray(int size) {
           return new RewardDetailModel$$Parcelable[size];
       }
   };
   /**
    * The model that getParcel returns and writeToParcel serializes.
    */
   private RewardDetailModel rewardDetailModel$$0;

   public RewardDetailModel$$Parcelable(RewardDetailModel rewardDetailModel) {
      this.rewardDetailModel$$0 = rewardDetailModel;
   }

   /**
    * Reads the identity first. If the map already holds it, the earlier instance is returned, so
    * an object that appears twice in one parcel comes back as a single object. If the identity is
    * reserved but has no instance yet, the method throws instead of looping.
    */
   public static RewardDetailModel read(Parcel parcel, IdentityCollection identityMap) {
      int identity = parcel.readInt();
      if (!identityMap.containsKey(identity)) {
         if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
         } else {
            // The empty instance is stored under a newly reserved slot before any field is read.
            // At the end it is stored again under the parcel's identity.
            int reservation = identityMap.reserve();
            RewardDetailModel rewardDetailModel = new RewardDetailModel();
            identityMap.put(reservation, rewardDetailModel);
            // This order must mirror write exactly: defaultCssUrl, description, cssBaseUrl,
            // isActive, redeemable, accountId, isDeleted, walletBalance, and so on. One step out
            // of place would shift every later value into the wrong field.
            String value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "defaultCssUrl", value);
            value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "description", value);
            value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "cssBaseUrl", value);
            boolean flag;
            // Booleans arrive as ints. Only 1 gives true; any other value gives false.
            if (parcel.readInt() == 1) {
               flag = true;
            } else {
               flag = false;
            }

            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "isActive", flag);
            if (parcel.readInt() == 1) {
               flag = true;
            } else {
               flag = false;
            }

            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "redeemable", flag);
            value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "accountId", value);
            if (parcel.readInt() == 1) {
               flag = true;
            } else {
               flag = false;
            }

            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "isDeleted", flag);
            // walletBalance is read as a bare int, at the same position where write puts it.
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "walletBalance", parcel.readInt());
            value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "imageUrl", value);
            value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "name", value);
            value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "id", value);
            value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "eligibilePoints", value);
            value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "programId", value);
            value = parcel.readString();
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "longDesc", value);
            // The nested Outcome is read with the same identityMap, so objects it shares with this
            // model resolve to the same instances.
            Outcome outcome = Outcome$$Parcelable.read(parcel, identityMap);
            InjectionUtil.setField(RewardDetailModel.class, rewardDetailModel, "outcome", outcome);
            // Once this entry exists, a later reference to the same identity takes the containsKey
            // branch and gets this instance back.
            identityMap.put(identity, rewardDetailModel);
            return rewardDetailModel;
         }
      } else {
         return (RewardDetailModel)identityMap.get(identity);
      }
   }

   /**
    * getKey returns -1 for an object not yet written in this pass. If the same model is written
    * twice, the first write emits its identity and all fields, and the second emits only the
    * identity.
    */
   public static void write(RewardDetailModel rewardDetailModel, Parcel parcel, int flags, IdentityCollection identityMap) {
      int identity = identityMap.getKey(rewardDetailModel);
      if (identity != -1) {
         parcel.writeInt(identity);
      } else {
         // put assigns the new identity, and that identity is written ahead of the fields.
         parcel.writeInt(identityMap.put(rewardDetailModel));
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "defaultCssUrl"));
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "description"));
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "cssBaseUrl"));
         int booleanValue;
         // The Boolean cast unboxes the field. 1 stands for true and 0 for false, which matches
         // the check in read.
         if ((Boolean)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "isActive")) {
            booleanValue = 1;
         } else {
            booleanValue = 0;
         }

         parcel.writeInt(booleanValue);
         if ((Boolean)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "redeemable")) {
            booleanValue = 1;
         } else {
            booleanValue = 0;
         }

         parcel.writeInt(booleanValue);
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "accountId"));
         if ((Boolean)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "isDeleted")) {
            booleanValue = 1;
         } else {
            booleanValue = 0;
         }

         parcel.writeInt(booleanValue);
         parcel.writeInt((Integer)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "walletBalance"));
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "imageUrl"));
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "name"));
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "id"));
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "eligibilePoints"));
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "programId"));
         parcel.writeString((String)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "longDesc"));
         // Outcome comes last, matching read. It shares flags and identityMap, so a repeated
         // Outcome is written as its identity alone.
         Outcome$$Parcelable.write((Outcome)InjectionUtil.getField(Object.class, RewardDetailModel.class, rewardDetailModel, "outcome"), parcel, flags, identityMap);
      }
   }

   /**
    * 0 declares that the parcel holds no file descriptors.
    */
   public int describeContents() {
      return 0;
   }

   public RewardDetailModel getParcel() {
      return this.rewardDetailModel$$0;
   }

   /**
    * A new IdentityCollection is used for each call, so identities never carry over between
    * separate writes.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      write(this.rewardDetailModel$$0, parcel, flags, new IdentityCollection());
   }
}
