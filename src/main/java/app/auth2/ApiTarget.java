/*
 * Chooses which stored base URL MfaApiRequest.resolveBaseUrl returns for a request.
 */
package app.auth2;

public enum ApiTarget {
    DEFAULT,
    FITNESS
}
