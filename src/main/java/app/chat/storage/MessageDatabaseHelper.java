package app.chat.storage;

import java.util.List;

import kotlin.collections.CollectionsKt;

import types.ConverterType;

/**
 * Reports no extra type converters for the message tables.
 */
public final class MessageDatabaseHelper {
    public final List<ConverterType> getRequiredConverters() {
        return CollectionsKt.emptyList();
    }
}
