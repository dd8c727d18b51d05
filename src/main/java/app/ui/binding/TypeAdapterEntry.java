/*
 * Pairs a class with the value adapter for it, held as two final public fields.
 */
package app.ui.binding;

import adapters.ValueAdapter;

public final class TypeAdapterEntry {

    public final Class type;

    public final ValueAdapter adapter;

    public TypeAdapterEntry(Class type, ValueAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }
}
