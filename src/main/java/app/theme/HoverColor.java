package app.theme;

import com.albelix.lambethcouncil.R;

/**
 * The hover colour of a theme, resolved once at construction from the dark or light resources.
 */
public final class HoverColor implements HoverColors {

    public final int color;

    public HoverColor(DarkTheme t) {
        color = DarkTheme.resolveColor(t, R.color.colors_hover_dm);
    }

    public HoverColor(LightTheme t) {
        color = LightTheme.resolveColor(t, R.color.colors_hover);
    }

    @Override
    public int getColor() {
        return color;
    }
}
