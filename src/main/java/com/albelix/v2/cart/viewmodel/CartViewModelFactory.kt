/*
 * Builds a CartViewModel for a ViewModelProvider from the repository, module, session program id
 * and the three host callbacks it holds, and rejects any other ViewModel class.
 */
package com.albelix.v2.cart.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.module.Module
import com.albelix.v2.cart.repository.CartActionRepository

class CartViewModelFactory(
    private val repository: CartActionRepository,
    private val module: Module,
    private val sessionProgramId: String?,
    private val onRefreshCartCount: (Int) -> Unit,
    private val onSessionsDataChanged: () -> Unit,
    private val onCartHostResume: () -> Unit,
) : ViewModelProvider.Factory {

    /**
     * The cast holds because the check below only passes when T is CartViewModel or one of its
     * supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CartViewModel::class.java)) {
            return CartViewModel(
                repository = repository,
                module = module,
                sessionProgramId = sessionProgramId,
                onRefreshCartCount = onRefreshCartCount,
                onSessionsDataChanged = onSessionsDataChanged,
                onCartHostResume = onCartHostResume
            ) as T
        }
        // Any class that cannot take a CartViewModel ends here.
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}")
    }
}
