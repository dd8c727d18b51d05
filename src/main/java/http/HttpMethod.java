/*
 * The HTTP verbs an ApiRequest names as its method.
 */
package http;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE
}
