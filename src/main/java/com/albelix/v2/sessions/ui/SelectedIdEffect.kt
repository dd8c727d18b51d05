package com.albelix.v2.sessions.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Effect body that reads the held selection and the current selected id; both values are discarded.
fun selectedIdEffect(
    stateHolder: MutableState<Int>,
    currentSelectedId: State<Int>
): suspend CoroutineScope.() -> Unit = {
    stateHolder.value
    currentSelectedId.value
}
