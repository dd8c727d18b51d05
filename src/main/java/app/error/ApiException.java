/*
 * Forms the root of a throwable hierarchy holding an ErrorContext. getCustomMessage picks
 * user-facing text by the concrete subtype.
 */
package app.error;

/**
 * ApiException - base type for API errors, carrying the error context
 */
public abstract class ApiException extends Throwable {
    private final ErrorContext context;

    public ApiException(final ErrorContext context) {
        super();
        this.context = context;
    }

    public ErrorContext getContext() {
        return context;
    }

    public final String getCustomMessage() {
        final String defaultMessage = "We couldn’t complete your request due to a technical issue. Please try again shortly.";

        // UnexpectedContentException uses its status message, or names the content type when that
        // message is null. SessionExpiredException gets a fixed text, and every other subtype gets
        // the generic retry text.
        if (this instanceof UnexpectedContentException e) {
            final String message = e.getStatusMessage();
            return message != null ? message : ("Unexpected content type: " + e.getContentType());
        } else if (this instanceof SessionExpiredException) {
            return "Session expired";
        } else {
            return defaultMessage;
        }
    }
}
