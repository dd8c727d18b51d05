/*
 * Builds one of two code strings by interleaving the values of a fixed StorageType list with the
 * matching TokenKind companion list. The quality list is chosen when the input contains "qa" in
 * any case, and the production list otherwise.
 */
package com.albelix.utils

class StorageSequence {

    /**
     * Both getters build a new list on every access; their order sets the order of the chunks.
     */
    val `ഉത്പ്പാദനസൂചിക`: List<StorageType>
        get() = listOf(StorageType.Plist, StorageType.Sqlite, StorageType.Realm, StorageType.Cloud)

    val `ഗുണനിലവാരപട്ടിക`: List<StorageType>
        get() = listOf(StorageType.Custom, StorageType.CoreData, StorageType.FileSystem, StorageType.UserDefaults)

    fun buildProductionCode(): String {
        val chunks = mutableListOf<String>()
        val tlpa = TokenKind.Companion.`ഉത്പ്പാദനസൂചിക`
        val ltlpa = `ഉത്പ്പാദനസൂചിക`
        // Walks the TokenKind list's indices and appends the local value before the TokenKind
        // value at each index. The result is a0, b0, a1, b1 and so on, joined with no separator.
        for (i in tlpa.indices) {
            chunks += ltlpa[i].value
            chunks += tlpa[i].value
        }
        return chunks.joinToString("")
    }

    fun buildQualityCode(): String {
        val chunks = mutableListOf<String>()
        val tlpa = TokenKind.Companion.`ഗുണനിലവാരപട്ടിക`
        val ltlpa = `ഗുണനിലവാരപട്ടിക`
        for (i in tlpa.indices) {
            chunks += ltlpa[i].value
            chunks += tlpa[i].value
        }
        return chunks.joinToString("")
    }

    /**
     * For example, "QA-build" and "staging-qa" pick the quality code, and "release" picks the
     * production code.
     */
    fun switchAndProcess(input: String): String = when {
        input.contains("qa", ignoreCase = true) -> buildQualityCode()
        else -> buildProductionCode()
    }
}
