/*
 * Holds one enabled switch; DEFAULT is a shared instance created disabled at class load.
 */
package app.flags2;

public final class FeatureFlags {
    public static final FeatureFlags DEFAULT;
    public boolean enabled;

    static {
        FeatureFlags instance = new FeatureFlags();
        instance.enabled = false;
        DEFAULT = instance;
    }
}
