/*
 * Declares one suspend operation, seen from Java, that fetches the cart count for a key.
 */
package com.albelix.v2.cart.repository;

import kotlin.coroutines.Continuation;

public interface CartCountRepository {
    Object fetchCartCount_gIAlu_s(String key, Continuation completion);
}
