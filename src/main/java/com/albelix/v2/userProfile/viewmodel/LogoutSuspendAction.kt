/*
 * Finishes a logout by clearing the loading flag and then branching on the result. On success it
 * wipes WebView storage and cookies and emits a confirmation event; otherwise it emits a
 * logout-failed event. In every case it records and flushes one analytics event chosen by provider
 * type.
 */
package com.albelix.v2.userProfile.viewmodel

import account.ConfirmAction
import account.DeleteAction
import account.LogoutFailed as LogoutFailedRow
import android.webkit.CookieManager
import android.webkit.WebStorage
import app.api.ApiException
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.EventSourceType

internal suspend fun UserProfileViewModel.logout(status: Boolean?, isAccountDeleted: Boolean, error: ApiException?,
                                        type: String) {
    setLoading(false)
    if (status == true) {
        // Clear web storage and cookies
        (repo as app.account.AccountRepositoryImpl).let {
            WebStorage.getInstance().deleteAllData()
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        }
        // True emits ConfirmAction and false emits DeleteAction, so the caller's flag alone picks
        // the follow-up the screen shows.
        if (isAccountDeleted) {
            mutableEvents.tryEmit(ConfirmAction.INSTANCE)
        } else {
            mutableEvents.tryEmit(DeleteAction.INSTANCE)
        }
    } else {
        // A null error still produces a failure event, titled "Error" with an empty description.
        val title = error?.errorTitle ?: "Error"
        val desc = error?.description ?: ""
        mutableEvents.tryEmit(LogoutFailedRow(title, desc))
    }

    // Matching is exact and case-sensitive: "magicline" misses "Magicline" and records
    // MANUAL_LOGOUT.
    val eventType = when(type) {
        "legend" -> AnalyticsEventType.LEGEND_MANUAL_LOGOUT
        "Magicline" -> AnalyticsEventType.MAGICLINE_MANUAL_LOGOUT
        "ES" -> AnalyticsEventType.ES_MANUAL_LOGOUT
        "bl" -> AnalyticsEventType.BL_MANUAL_LOGOUT
        "gs" -> AnalyticsEventType.GS_MANUAL_LOGOUT
        else -> AnalyticsEventType.MANUAL_LOGOUT
    }
    val analyticsEvents = AnalyticsEventRecorder()
    // The event has the natural source type, a null source id and the mapped event type, set
    // before recording and flushing.
    analyticsEvents.putHeadParam(EventSourceType.NATURAL.value, "sourceTypeId")
    analyticsEvents.putHeadParam(null, "sourceId")
    analyticsEvents.putHeadParam(eventType.value, "eventType")
    analyticsEvents.recordEvent()
    analyticsEvents.flushEvents()
}
