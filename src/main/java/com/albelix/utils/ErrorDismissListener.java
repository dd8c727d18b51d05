package com.albelix.utils;

/**
 * An AuthCallback written as a lambda, for a flow whose end the screen does not act on.
 */
public interface ErrorDismissListener extends AuthCallback {
}
