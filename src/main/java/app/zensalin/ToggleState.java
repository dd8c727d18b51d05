package app.zensalin;

/**
 * Mutable holder for two boolean flags that start false.
 */
public final class ToggleState
{
    public boolean flagOne;
    public boolean flagTwo;
}
