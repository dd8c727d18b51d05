/*
 * Eight one-letter constants, each holding a fixed four-character string that getValue returns.
 * The entries list is built once from values() in declaration order, and a companion instance is
 * created when the class loads.
 */
package com.albelix.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TokenKind {
    T("UCFH"),
    C("GqSE"),
    R("JXdD"),
    M("yq2j"),
    H("CahY"),
    S("ycLV"),
    K("NFgO"),
    V("uRY5");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final CategoryGroups Companion = new CategoryGroups();
    private final String value;

    TokenKind(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
