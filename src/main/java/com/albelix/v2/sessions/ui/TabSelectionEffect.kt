package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Effect of the sessions screen: the day pager's selection follows the selected day. */
internal class TabSelectionEffect(
    private val tabState: MutableState<Int>,
    private val selectedDayId: State<Int>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        tabState.value = selectedDayId.value
    }
}
