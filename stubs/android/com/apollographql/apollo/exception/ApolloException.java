/*
 * Stand-in for the AppSync SDK's Apollo exception: a GraphQL call that could not be completed.
 */
package com.apollographql.apollo.exception;

public class ApolloException extends Exception {
    public ApolloException(String message) {
        super(message);
    }

    public ApolloException(String message, Throwable cause) {
        super(message, cause);
    }
}
