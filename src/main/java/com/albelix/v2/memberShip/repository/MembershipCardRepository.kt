package com.albelix.v2.memberShip.repository

import app.barcode.parse.MembershipCardModel

/** Where the member's card comes from, as a suspending call that reports its outcome as a Result. */
interface MembershipCardRepository {

    /**
     * The card of the provider's member at the club; a non-empty codeDisplayType or bannerImage
     * (the module's) is shown over the profile's own.
     */
    suspend fun fetchMembershipCard(
        providerId: String?,
        clubId: Int,
        codeDisplayType: String?,
        bannerImage: String?
    ): Result<MembershipCardModel>
}
