/*
 * Mutable pair of int bounds; nothing checks that min stays at most max.
 */
package app.listeners;

public final class IntRange
{
    public int min, max;
}
