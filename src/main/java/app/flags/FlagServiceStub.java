/*
 * Binder endpoint that unpacks incoming flag transactions and dispatches them to a
 * FlagServiceImpl. Code 1 installs a proxy built from a passed binder; codes 2 to 5 read a key, a
 * default of the matching type and an int, call the typed getter and write the value back after
 * writeNoException.
 */
package app.flags;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.binder.FlagServiceProxy;
import app.flagservice.FlagService;
import app.flagservice.FlagServiceImpl;

public abstract class FlagServiceStub extends Binder implements IInterface {
   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // 16777215 is Binder.LAST_CALL_TRANSACTION; codes above it are system transactions left to
      // Binder, and one Binder does not take ends with a false return.
      if (code > 16777215) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         // User codes must carry this binder's interface token; enforceInterface throws
         // SecurityException on a mismatch.
         data.enforceInterface(this.getInterfaceDescriptor());
      }

      FlagService service = (FlagServiceImpl)this;
      if (code != 1) {
         boolean defaultValue = false;
         if (code != 2) {
            if (code != 3) {
               if (code != 4) {
                  if (code != 5) {
                     return false;
                  }

                  // Arguments are read in Java's left-to-right order, so the caller must write
                  // key, default and int in that order.
                  String stringValue = service.getStringFlagValue(data.readString(), data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeString(stringValue);
                  return true;
               }

               long longValue = service.getLongFlagValue(data.readString(), data.readLong(), data.readInt());
               reply.writeNoException();
               reply.writeLong(longValue);
               return true;
            }

            int intValue = service.getIntFlagValue(data.readString(), data.readInt(), data.readInt());
            reply.writeNoException();
            reply.writeInt(intValue);
            return true;
         }

         String key = data.readString();
         int ignored = FlagServiceConstants.value;
         // A nonzero int means a true default; the boolean result goes back as 1 or 0.
         int booleanValue = service.getBooleanFlagValue(key, data.readInt() != 0 ? true : defaultValue, data.readInt()) ? 1 : 0;
         reply.writeNoException();
         reply.writeInt(booleanValue);
         return true;
      }

      service.init(FlagServiceProxy.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      return true;
   }
}
