/*
 * Reports that no type-converter classes are needed by returning an empty list.
 */
package app.chat.storage;

import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.reflect.KClass;

public final class ConversationDatabaseHelper {
    public final List<KClass<?>> getRequiredConverters() {
        return CollectionsKt.emptyList();
    }
}
