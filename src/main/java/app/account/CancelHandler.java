/*
 * Cancellation callbacks handed to invokeOnCancellation by AccountRepositoryImpl, one shared
 * constant per repository call. The int field picks a branch in invoke; every branch casts the
 * argument to Throwable and returns Unit, so cancelling a call runs no further work here.
 */
package app.account;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CancelHandler implements Function1 {
   public static final CancelHandler ACCOUNT_SETUP_CANCEL;
   public static final CancelHandler BL_TOKEN_CANCEL;
   public static final CancelHandler DELETE_ACCOUNT_CANCEL;
   public static final CancelHandler GS_TOKEN_CANCEL;
   public static final CancelHandler LEGEND_TOKEN_CANCEL;
   public static final CancelHandler PROFILE_CANCEL;
   public static final CancelHandler PROVIDER_SETTINGS_CANCEL;
   /**
    * Set from 0 to 6 in the static block; 6 and any larger value land in the default branch.
    */
   public final int arity;

   static {
      // Each constant is created once, so every call of the same kind registers the same instance.
      DELETE_ACCOUNT_CANCEL = new CancelHandler(0);
      BL_TOKEN_CANCEL = new CancelHandler(1);
      GS_TOKEN_CANCEL = new CancelHandler(2);
      LEGEND_TOKEN_CANCEL = new CancelHandler(3);
      ACCOUNT_SETUP_CANCEL = new CancelHandler(4);
      PROVIDER_SETTINGS_CANCEL = new CancelHandler(5);
      PROFILE_CANCEL = new CancelHandler(6);
   }

   public CancelHandler(int arity) {
      this.arity = arity;
   }

   @Override
   public final Object invoke(Object value) {
      // A null cause passes the cast; an argument that is not a Throwable throws
      // ClassCastException.
      switch (this.arity) {
         case 0: {
            Throwable cause = (Throwable)value;
            return Unit.INSTANCE;
         }
         case 1: {
            Throwable cause = (Throwable)value;
            return Unit.INSTANCE;
         }
         case 2: {
            Throwable cause = (Throwable)value;
            return Unit.INSTANCE;
         }
         case 3: {
            Throwable cause = (Throwable)value;
            return Unit.INSTANCE;
         }
         case 4: {
            Throwable cause = (Throwable)value;
            return Unit.INSTANCE;
         }
         case 5: {
            Throwable cause = (Throwable)value;
            return Unit.INSTANCE;
         }
         default: {
            Throwable cause = (Throwable)value;
            return Unit.INSTANCE;
         }
      }
   }
}
