/*
 * Returns an empty list, declaring that no type-converter classes are required.
 */
package app.chat.storage;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.reflect.KClass;

public final class MessageDatabaseHelper {
    public final List<KClass<?>> getRequiredConverters() {
        return CollectionsKt.emptyList();
    }
}
