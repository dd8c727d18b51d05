/*
 * Hides the loader only when the given day is the selected one.
 */
package com.albelix.v2.sessions.viewmodel

fun SessionsViewModel2.resetDayLoading(dayId: Int) {
    if (getMutableCurrentSelectedId().value == dayId) {
        getMutableShowLoader().value = false
    }  
}
