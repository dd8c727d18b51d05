package com.albelix.v2.memberShip.viewmodel

import androidx.lifecycle.ViewModel
import app.session.AppSession
import com.albelix.module.MembershipCardModule
import com.albelix.v2.memberShip.repository.MembershipCardRepository
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The card of the module's provider at the chosen club. It starts loading: the card is asked for
 * only once the log-in licence check has passed.
 */
class MembershipViewModel(
    private val module: MembershipCardModule,
    private val repository: MembershipCardRepository
) : ViewModel(), MembershipStateHolder {

    override val moduleName: String = module.name ?: ""

    private val cardState = MutableStateFlow<UiState>(LoadingState)

    override val state: StateFlow<UiState> = cardState

    /** The card is not asked for (the licence check refused): nothing loads. */
    fun endLoading() {
        cardState.value = IdleState
    }

    override suspend fun fetchMembershipCard(showIndicator: Boolean) {
        if (showIndicator) cardState.value = LoadingState
        cardState.value = repository.fetchMembershipCard(
            module.providerIdAsString,
            AppSession.getInstance().clubId,
            module.codeDisplayType,
            module.bannerImage
        ).fold({ ApiStateSuccess(it) }, { ApiError(it) })
    }
}
