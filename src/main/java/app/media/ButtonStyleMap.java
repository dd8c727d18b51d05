/*
 * An abstract class with no members, usable only as a base type.
 */
package app.media;

public abstract class ButtonStyleMap {

}
