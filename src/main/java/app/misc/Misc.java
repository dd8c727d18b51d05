/*
 * Declares an empty final class with no members.
 */
package app.misc;

public final class Misc {
}
