/*
 * Fetches the member's card by turning the callback-based PartnerProfileRequest into a suspending
 * call and reading its profile JSON as a MembershipCardModel. Any exception thrown along the way
 * ends up in the Result as a failure.
 */
package com.albelix.v2.memberShip.repository

import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.barcode.parse.MembershipCardModel
import com.albelix.v2.cart.repository.ContinuationResponseHandler
import com.google.gson.Gson
import kotlinx.coroutines.suspendCancellableCoroutine
import membership.PartnerProfileRequest

/** The member's card from the provider's partner profile, read as a MembershipCardModel. */
class MembershipCardSource : MembershipCardRepository {

    override suspend fun fetchMembershipCard(
        providerId: String?,
        clubId: Int,
        codeDisplayType: String?,
        bannerImage: String?
    ): Result<MembershipCardModel> = runCatching {
        val card = suspendCancellableCoroutine { cont ->
            val handler = ContinuationResponseHandler(cont, 2)
            // The object delegates every ApiCallback method to the handler except onSuccess. That
            // one passes the request's parsed profileJson on instead of the raw response.
            PartnerProfileRequest(providerId, clubId, object : ApiCallback by handler {
                override fun onSuccess(request: MfaApiRequest?, response: Any?) = handler.onSuccess(
                    request,
                    Gson().fromJson((request as PartnerProfileRequest).profileJson.toString(), MembershipCardModel::class.java)
                )
            }).execute()
        } as MembershipCardModel
        // Module values replace the card's own only when non-empty, so an empty or null
        // codeDisplayType keeps the card's value.
        if (!codeDisplayType.isNullOrEmpty()) card.cardReadType = codeDisplayType
        if (!bannerImage.isNullOrEmpty()) card.bannerImage = bannerImage
        card
    }
}
