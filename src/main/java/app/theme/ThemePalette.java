/*
 * Groups a theme's colour sets: hover, primary, secondary, status and tint-and-shade palettes.
 */
package app.theme;

public interface ThemePalette {

    public HoverColors getHover();

    public MemorySizes getPrimary();

    public SecondaryPalette getSecondary();

    public StatusPalette getStatus();

    public TintAndShadePalette getTintAndShade();
}
