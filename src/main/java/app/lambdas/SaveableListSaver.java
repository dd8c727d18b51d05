/*
 * Function2 with two modes picked by action. Mode 0 wraps delegate as a list saver that checks
 * each element against the scope. Any other mode forwards an Integer receiver and the value to
 * delegate, then returns the value.
 */
package app.lambdas;

import androidx.compose.runtime.saveable.SaverScope;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class SaveableListSaver implements Function2 {
    public final int action;
    public final Function2 delegate;

    public SaveableListSaver(int action, Function2 delegate) {
        this.action = action;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object receiver, Object value) {
        ArrayList arrayList;
        switch (this.action) {
            case 0:
                SaverScope scope = (SaverScope) receiver;
                // Delegate must return a List; null elements pass, and the first element the scope
                // rejects throws, e.g. a rejected element at index 2 reports item at index 2 can't
                // be saved.
                List list = (List) this.delegate.invoke(scope, value);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Object item = list.get(i);
                    if (item != null && !scope.canBeSaved(item)) {
                        StringBuilder sb = new StringBuilder("item at index ");
                        sb.append(i);
                        sb.append(" can't be saved: ");
                        sb.append(item);
                        throw new IllegalArgumentException(sb.toString().toString());
                    }
                }
                // An empty list is saved as null; a non-empty one is copied into a new ArrayList.
                if (!list.isEmpty()) {
                    arrayList = new ArrayList(list);
                } else {
                    arrayList = null;
                }
                return arrayList;
            default:
                ((Number) receiver).intValue();
                // The receiver must be an Integer, and delegate's result is dropped.
                this.delegate.invoke((Integer) receiver, value);
                return value;
        }
    }
}
