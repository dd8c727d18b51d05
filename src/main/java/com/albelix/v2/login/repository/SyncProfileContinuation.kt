/*
 * Stores the chosen profile locally, then suspends while posting it to the account API with an
 * external identity and a profile body.
 */
package com.albelix.v2.login.repository

import android.support.v4.media.session.AppCallbacks
import app.account2.AccountApiRequest
import model.Item
import mf.UserStore
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject

/**
 * Saves the selected profile locally and then sends it to the account server.
 */
suspend fun LoginRepository.syncProfile(profileDetail: Item) {
    // The local save runs before the network call, and this function does not undo it if the
    // request fails.
    LoginRepository.saveLoginProfile(this, profileDetail)
    suspendCancellableCoroutine<Unit> { cont ->
        val request = AccountApiRequest("", AppCallbacks(this@syncProfile, profileDetail, cont, 21))
        val ext = UserStore.getMFUserForCurrentAccount()
        // The member and account IDs are added only when a current user exists and the field is
        // non-null.
        ext?.memberId?.let { request.putBodyParam("id", it) }
        ext?.accountId?.let { request.putBodyParam("accountId", it) }
        try {
            // An empty provider ID is treated as absent, so the "providerId" key is left out.
            val primaryProviderId = getModule()?.providerIdAsString?.takeIf { it.isNotEmpty() }
            val primary = JSONObject()
            primary.put("id", profileDetail.id.toString())
            if (primaryProviderId != null) primary.put("providerId", primaryProviderId)
            primary.put("type", 1)
            primary.put("providerType", "MAGICLINEV2")
            request.putBodyParam("externalIdentity", primary)
        } catch (e: JSONException) { e.printStackTrace() }
        try {
            val profile = JSONObject()
            profile.put("firstName", profileDetail.firstName ?: "")
            profile.put("username", profileDetail.email ?: "")
            profile.put("lastName", profileDetail.lastName ?: "")
            // Null studioId or id become empty strings rather than being left out.
            profile.put("studioId", profileDetail.studioId?.toString() ?: "")
            profile.put("id", profileDetail.id?.toString() ?: "")
            request.putBodyParam("profile", profile)
        } catch (e: JSONException) { e.printStackTrace() }
        // Runs only after both body objects are attached. AppCallbacks then resumes the
        // continuation.
        request.execute()
    }
}
