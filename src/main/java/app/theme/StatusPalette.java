/*
 * Gives one StatusColorCategory of three shades for each of alert, info, success and warning.
 */
package app.theme;

public interface StatusPalette {

    public StatusColorCategory getAlert();

    public StatusColorCategory getInfo();

    public StatusColorCategory getSuccess();

    public StatusColorCategory getWarning();
}
