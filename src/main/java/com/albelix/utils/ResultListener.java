/*
 * Delivers a Boolean result together with an ApiException in one call.
 */
package com.albelix.utils;

import app.api.ApiException;

public interface ResultListener {
    void onResult(Boolean result, ApiException exception);
}
