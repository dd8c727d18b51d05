/*
 * Stand-in for the AppSync SDK's GraphQL response (its Apollo runtime is not served): the data an
 * operation's mapper read from the server's answer, and the errors the answer listed.
 */
package com.apollographql.apollo.api;

import java.util.Collections;
import java.util.List;

public final class Response<T> {
    public final t6.Operation operation;
    public final T data;
    public final List<Error> errors;

    public Response(t6.Operation operation, T data, List<Error> errors) {
        this.operation = operation;
        this.data = data;
        this.errors = errors == null ? Collections.<Error>emptyList() : errors;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    /** One entry of the answer's "errors" list. */
    public static final class Error {
        public final String message;

        public Error(String message) {
            this.message = message;
        }

        public String message() {
            return message;
        }

        @Override
        public String toString() {
            return "Error{message=" + message + "}";
        }
    }
}
