package app.crash;

import java.util.List;

import kotlin.collections.m0_2;

import ln.c_2;

/**
 * Supplies no extra type converters; the list is always empty.
 */
public final class CrashTypeConverters {

    public final List<c_2> getRequiredConverters() {
        return m0_2.emptyList();
    }
}
