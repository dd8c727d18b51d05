/*
 * Declares one suspend-style price lookup taking a map of string parameters.
 */
package com.albelix.v2.sessionDetail.repository;

import java.util.Map;

public abstract interface SessionPriceApi {
    public abstract Object fetchPriceForSession_gIAlu_s(final Map<String, String> map, final um.d_2 continuation);
}
