/*
 * Exposes one colour as an int; ThemePalette.getHover returns this type.
 */
package app.theme;

public interface HoverColors {

    public int getColor();
}
