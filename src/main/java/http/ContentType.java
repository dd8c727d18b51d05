package http;

/**
 * Content types that the v2 HTTP client's requests name in their headers.
 */
public enum ContentType {
    FORM_URL_ENCODED("application/x-www-form-urlencoded");

    public final String type;

    ContentType(String type) {
        this.type = type;
    }
}
