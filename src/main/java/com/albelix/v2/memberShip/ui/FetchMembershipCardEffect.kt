/*
 * Suspends while the state holder fetches the membership card, with the loading indicator turned
 * off.
 */
package com.albelix.v2.memberShip.ui

import com.albelix.v2.memberShip.viewmodel.MembershipStateHolder

suspend fun FetchMembershipCardEffect(viewModel: MembershipStateHolder) {
    viewModel.fetchMembershipCard(showIndicator = false)
}
