/*
 * Exception that wraps an optional ApiException and builds its message from the error's trimmed
 * title and description. buildMessage runs before the super call stores that message, and the
 * original error stays available through getResponseError.
 */
package com.albelix.v2.mybookings.data;

import app.api.ApiException;
import kotlin.text.StringsKt;

public final class BookingsException extends Exception {

    public static final int $stable = 8;
    private final ApiException responseError;

    public BookingsException(ApiException exception) {
        super(buildMessage(exception));
        this.responseError = exception;
    }

    /**
     * A null exception, a null field or blank text all count as empty. Example: title " Full " and
     * description "Try later" give "Full\nTry later", a title alone gives "Full", and both empty
     * give the fixed fallback text.
     */
    private static final String buildMessage(ApiException exception) {
        StringBuilder message = new StringBuilder();
        String title = "";
        if (exception != null) {
            String errorTitle = exception.getErrorTitle();
            if (errorTitle != null) {
                String trimmedTitle = StringsKt.trim(errorTitle).toString();
                if (trimmedTitle != null) {
                    title = trimmedTitle;
                }
            }
        }
        String desc = "";
        if (exception != null) {
            String description = exception.getDescription();
            if (description != null) {
                String trimmedDescription = StringsKt.trim(description).toString();
                if (trimmedDescription != null) {
                    desc = trimmedDescription;
                }
            }
        }
        if (title.length() > 0) {
            message.append(title);
        }
        if (desc.length() > 0) {
            // The newline goes in only when a title was written, so a description alone has no
            // leading break.
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(desc);
        }
        if (message.length() == 0) {
            message.append("My bookings request failed");
        }
        return message.toString();
    }


    public final ApiException getResponseError() {
        return this.responseError;
    }
}
