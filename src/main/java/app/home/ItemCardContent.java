/*
 * Turns a source, a target and an integer, tagged with a kind code, into a no-argument callback
 * whose invoke runs one of six jobs. Kinds 0 and 1 pass an item id to a Function1, 2 clears a list
 * entry held in state, 3 and 4 return a computed result, and any other kind builds serial
 * descriptors. The caller must pair kind with matching source and target types, or the casts throw
 * ClassCastException.
 */
package app.home;

import androidx.compose.runtime.m2_2;
import androidx.compose.ui.focus.n0_2;

import java.util.List;

import app.serialization.ClassKind;
import app.serialization.SerialDescriptor;
import app.serialization.SerialDescriptorsKt;
import widgets.WidgetItem;
import widget.WidgetModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import payment.HandlePaymentResult;
import kotlin.collections.u0_2;
import kotlin.text.e0_2;
import kotlin.Unit;
import builders.DescriptorBuilderLambda;
import descriptors.ElementNameProvider;
import descriptors.GeneratedDescriptor;

public final class ItemCardContent implements Function0 {

    public final Object source;

    public final Object target;
    public final int kind;
    public final int index;

    public ItemCardContent(Object source, Object target, int index, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.index = index;
    }

    public ItemCardContent(int size, String source, GeneratedDescriptor target) {
        kind = 5;
        this.target = target;
        this.source = source;
        index = size;
    }

    public ItemCardContent(int index, List target, m2_2 source) {
        kind = 2;
        this.source = source;
        this.target = target;
        this.index = index;
    }

    public ItemCardContent(HandlePaymentResult source,int arg,List target) {
        kind = 3;
        this.source = source;
        this.index = arg;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch(kind) {
            case 0:
                // A null id is sent on as an empty string, so the callback never receives null.
                String id = ((WidgetItem)((List) target).get(index)).getId();
                ((Function1)source).invoke(id != null ? id : "");
                return Unit.INSTANCE;
            case 1:
                // Same as kind 0, but the item comes from the WidgetModel's item list.
                id = ((WidgetItem)(((WidgetModel)target).getItems().get(index))).getId();
                ((Function1)source).invoke(id != null ? id : "");
                return Unit.INSTANCE;
            case 2:
                m2_2 state = (m2_2) source;
                int count = index;
                // The entry cleared is the one before index: index 3 blanks entry 2 and passes
                // target's element 2 to n0_2.d, while an index of 0 or less changes nothing.
                if (count > 0) {
                    Object currentPin = state.getValue_3();
                    List mutablePins = u0_2.toMutableList((List) currentPin);
                    int previousIndex = count - 1;
                    mutablePins.set(previousIndex, (String) "");
                    state.setValue(mutablePins);
                    n0_2.d((n0_2) ((List) target).get(previousIndex));
                }
                return Unit.INSTANCE;
            case 3:
                HandlePaymentResult result = (HandlePaymentResult) source;
                return HandlePaymentResult.handle(result, index, (List) target);
            case 4:
                e0_2 matcher = (e0_2) source;
                CharSequence input = (CharSequence) target;
                int startIndex = index;
                return matcher.find(input, startIndex);
            default:
                // Builds one descriptor per element name. For source "Shape" and index 2 with
                // element names a and b, the array holds descriptors named "Shape.a" and
                // "Shape.b". Index 0 yields an empty array, and a negative index throws
                // NegativeArraySizeException.
                ElementNameProvider o = (GeneratedDescriptor) target;
                String serialName = (String) source;
                int length = index;
                final SerialDescriptor[] descriptors = new SerialDescriptor[length];
                for (int i = 0; i < length; i++) {
                    descriptors[i] = SerialDescriptorsKt.buildSerialDescriptor(serialName + "." + o.getElementName(i), ClassKind.INSTANCE, new SerialDescriptor[0], new DescriptorBuilderLambda(13));
                }

                return descriptors;
        }
    }
}
