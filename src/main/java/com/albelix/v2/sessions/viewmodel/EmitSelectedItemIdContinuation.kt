/*
 * Emits a NavigateToDetail list event with the item's id; emit may suspend the caller.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.model.SessionListItemPresentable

private suspend fun SessionsViewModel2.emitSelectedItemId(item: SessionListItemPresentable) {
    mutableListEvents.emit(SessionsListEvent.NavigateToDetail(item.id))
}
