package app.chat.storage;

import java.util.List;

import kotlin.collections.CollectionsKt;

import types.ConverterType;

/**
 * Reports no extra type converters for the conversation tables.
 */
public final class ConversationDatabaseHelper {
    public final List<ConverterType> getRequiredConverters() {
        return CollectionsKt.emptyList();
    }
}
