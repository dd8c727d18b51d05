/*
 * Mutable holder pairing one string key with one string value.
 */
package app.auth2;

public final class KeyValuePair {

    public String key;

    public String value;

}
