/*
 * Builds the session detail view model, choosing the class from module.type rather than from the
 * requested class. The requested class is then only checked against what was built, so a caller
 * must ask for the built class or one of its supertypes.
 */
package com.albelix.v2.sessionDetail.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.albelix.module.Module
import com.albelix.v2.sessionDetail.repository.SessionDetailApi
import com.albelix.v2.sessionDetail.repository.SessionPriceApi
import com.albelix.v2.sessions.model.SessionListItemPresentable

class BookingViewModelFactory(
    private val sessionDetailsRepository: SessionPriceApi,
    private val bcRepository: SessionDetailApi,
    private val session: SessionListItemPresentable,
    private val module: Module,
    private val onCartCountShouldRefresh: (programId: String?) -> Unit,
    val isBcSession: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // GS2_LIST gets the price-based SessionDetailsViewModel. Every other type gets
        // BCSessionDetailViewModel, which also receives the cart callback and isBcSession.
        val viewModel = when (module.type) {
            Module.ModuleType.GS2_LIST -> {
                SessionDetailsViewModel(sessionDetailsRepository, session, module)
            }

            else -> {
                BCSessionDetailViewModel(
                    bcRepository,
                    session,
                    module,
                    onCartCountShouldRefresh,
                    isBcSession
                )
            }
        }

        // Passes when modelClass is the built class or a supertype of it. For example, asking for
        // BCSessionDetailViewModel while module.type is GS2_LIST reaches the throw below.
        if (modelClass.isAssignableFrom(viewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        throw IllegalArgumentException("Unknown ViewModel class ${modelClass.name}; expected ${viewModel::class.java.name}")
    }
}
