package com.albelix.v2.sessions.viewmodel

// Only a successful fetch updates the count; failures leave the previous value in place.
private suspend fun SessionsViewModel2.refreshCartCount(programId: String) {
    // A failed fetch leaves the count unchanged, including a null count.
    cartCountRepository.fetchCartCount(programId)
        .onSuccess { count ->
            mutableCartItemCount.value = count
        }
}
