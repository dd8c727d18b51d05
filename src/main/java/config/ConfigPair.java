/*
 * Pairs a ConfigDefaults with a Settings2 in two final fields; neither is checked for null.
 */
package config;

import settings.Settings2;

public final class ConfigPair {
    public final ConfigDefaults config;
    public final Settings2 options;

    public ConfigPair(ConfigDefaults config, Settings2 options) {
        this.config = config;
        this.options = options;
    }
}
