/*
 * Two getters each build a new four-element list of TokenKind constants in a fixed order on every
 * call; the two lists share no elements.
 */
package com.albelix.utils;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CategoryGroups {
    public final List<TokenKind> getഉത്പ്പാദനസൂചിക() {
        return CollectionsKt.listOf(new TokenKind[]{TokenKind.T, TokenKind.S, TokenKind.R, TokenKind.H});
    }

    public final List<TokenKind> getഗുണനിലവാരപട്ടിക() {
        return CollectionsKt.listOf(new TokenKind[]{TokenKind.M, TokenKind.C, TokenKind.V, TokenKind.K});
    }

}
