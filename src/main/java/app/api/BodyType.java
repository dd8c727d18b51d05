/*
 * Selects POST body encoding; every value but xWwwFormUrlencoded, none included, sends JSON.
 */
package app.api;

public enum BodyType {
    json,
    xWwwFormUrlencoded,
    none
}
