/*
 * Stand-in for the AppSync SDK's Apollo HTTP exception: the server answered with an HTTP error.
 */
package com.apollographql.apollo.exception;

public final class ApolloHttpException extends ApolloException {
    public final int code;

    public ApolloHttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
