package com.albelix.utils;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Fixed groups of category codes. Each call returns a new list in the order shown.
 */
public final class CategoryGroups {
    public final List<CategoryCode> getഉത്പ്പാദനസൂചിക() {
        return CollectionsKt.listOf(new CategoryCode[]{CategoryCode.T, CategoryCode.S, CategoryCode.R, CategoryCode.H});
    }

    public final List<CategoryCode> getഗുണനിലവാരപട്ടിക() {
        return CollectionsKt.listOf(new CategoryCode[]{CategoryCode.M, CategoryCode.C, CategoryCode.V, CategoryCode.K});
    }

}
