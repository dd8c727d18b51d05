/*
 * Turns the loader on whatever day is currently selected.
 */
package com.albelix.v2.sessions.viewmodel

fun SessionsViewModel2.setLoadingTrue() {
    getMutableShowLoader().value = true
}
