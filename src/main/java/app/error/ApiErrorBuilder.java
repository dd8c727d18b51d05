/*
 * Collects the fields of an API error through chained setters, each of which returns this, and
 * build passes them to ErrorContext. Any field left unset is null. Each build call creates a new
 * ErrorContext from the current values, so one builder can produce several contexts.
 */
package app.error;

public final class ApiErrorBuilder {

    /**
     * The codes are boxed Integers, so an unset code stays null rather than 0.
     */
    private Integer clientErrorCode;
    private String clientErrorMessage;
    private Integer httpStatusCode;
    private String serverSideErrorCode;
    private String title;
    private String message;
    private String responseBody;
    private String url;

    /**
     * The argument order is not the field order: url comes first, then client code and message,
     * HTTP status, server code, title, message and response body. Keep it in step with
     * ErrorContext's constructor.
     */
    public final ErrorContext build() {
        return new ErrorContext(
                this.url,
                this.clientErrorCode,
                this.clientErrorMessage,
                this.httpStatusCode,
                this.serverSideErrorCode,
                this.title,
                this.message,
                this.responseBody
        );
    }

    public final ApiErrorBuilder setClientErrorCode(Integer clientErrorCode) {
        this.clientErrorCode = clientErrorCode;
        return this;
    }

    public final ApiErrorBuilder setClientErrorMessage(String clientErrorMessage) {
        this.clientErrorMessage = clientErrorMessage;
        return this;
    }

    public final ApiErrorBuilder setHttpStatusCode(Integer httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
        return this;
    }

    public final ApiErrorBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public final ApiErrorBuilder setResponseBody(String responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public final ApiErrorBuilder setServerSideErrorCode(String serverSideErrorCode) {
        this.serverSideErrorCode = serverSideErrorCode;
        return this;
    }

    public final ApiErrorBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public final ApiErrorBuilder setUrl(String url) {
        this.url = url;
        return this;
    }
}
