package com.albelix.utils;

/**
 * What the log-in and licence flow hands a screen when it lets its action go ahead: the result the
 * flow ended with (the granted PermissionResponse, or what the flow passed), or null.
 */
public class AuthAction {
    public final Object result;

    public AuthAction(Object result) {
        this.result = result;
    }
}
