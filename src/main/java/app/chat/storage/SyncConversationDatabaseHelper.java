package app.chat.storage;

import java.util.List;

import kotlin.collections.CollectionsKt;

import types.ConverterType;

/**
 * Reports no extra type converters for the sync details table.
 */
public final class SyncConversationDatabaseHelper {
    public final List<ConverterType> getRequiredConverters() {
        return CollectionsKt.emptyList();
    }
}
