package com.albelix.v2.cart.repository

/**
 * The number of items in the cart of a program, as a suspending call that reports a Result.
 */
interface CartCountRepository {
    suspend fun fetchCartCount(programId: String?): Result<Any?>
}
