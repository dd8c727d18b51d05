/*
 * Returns the default Config from ConfigDefaults.defaultConfig() on every call.
 */
package config;

public final class ConfigProvider {

    public final Config getDEFAULT_CONFIG() {
        return ConfigDefaults.defaultConfig();
    }
}
