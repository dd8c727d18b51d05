/*
 * Bridges typed function objects to java.util.function.Function. apply casts target to the type
 * its selector names, invokes it with the argument and casts the result, so a mismatched target or
 * result throws ClassCastException. PurchasePersister uses selector 0 in thenApply to turn a
 * finished insert into the stored record.
 */
package app.actions;

import app.lambdas.ArgCounter;
import app.lambdas.DispatchingFunction1;
import app.storage.RoomBlock;
import app.auth3.CredentialsModel;
import app.support.SwitchFunction;
import favourites.ActivityItem;
import models.ModelItem;
import app.subscriptions.PurchaseRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Function;

/**
 * Function whose behaviour is chosen by the selector given at construction.
 */
public final class DispatchFunction implements Function {
    public final int selector;
    public final Object target;

    public DispatchFunction(Object obj, int i) {
        this.selector = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.selector) {
            case 0:
                // The input is ignored apart from its cast to kotlin.Unit, so it must be Unit or
                // null. The result is the record held in the wrapped DispatchingFunction1's target
                // field.
                PurchaseRecord purchaseRecord = (PurchaseRecord) ((DispatchingFunction1) this.target).target;
                kotlin.Unit unit = (kotlin.Unit) obj;
                return purchaseRecord;
            case 1:
                return (List) ((ArgCounter) this.target).invoke(obj);
            case 2:
                return (CompletionStage) ((PurchasePersister) this.target).invoke(obj);
            case 3:
                return (PurchaseRecord) ((ArgCounter) this.target).invoke(obj);
            case 4:
                return (PurchaseRecord) ((ArgCounter) this.target).invoke(obj);
            case 5:
                return (CompletionStage) ((androidx.navigation.compose.w_2) this.target).invoke(obj);
            case 6:
                return (CompletionStage) ((androidx.navigation.compose.w_2) this.target).invoke(obj);
            case 7:
                return (CompletionStage) ((androidx.navigation.compose.w_2) this.target).invoke(obj);
            case 8:
                return (CompletionStage) ((androidx.navigation.compose.w_2) this.target).invoke(obj);
            case 9:
                // Here target is a Class, used only to cast the ModelItem to that class.
                return ((Class) this.target).cast((ModelItem) obj);
            case 10:
                return (ArrayList) ((SwitchFunction) this.target).invoke(obj);
            case 11:
                return (ActivityItem) ((SwitchFunction) this.target).invoke(obj);
            case 12:
                return (ArrayList) ((SwitchFunction) this.target).invoke(obj);
            default:
                // Selector 13 and every unlisted selector fall to RoomBlock.
                return (CredentialsModel) ((RoomBlock) this.target).invoke(obj);
        }
    }
}
