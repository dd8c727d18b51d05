/*
 * Builds a fresh AnalyticsEvent on each call and tags it with the module's identity provider and
 * the current account's first external member. It then copies head, request and detail params onto
 * it and records it. Flush works on another new AnalyticsEvent, not on one built by writeLog.
 */
package analytics

import mf.UserStore
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEvent

class ModuleEventLogger(private val module: Module?) : EventLogger {

    override fun flush() {
        AnalyticsEvent().flushEvents()
    }

    override fun writeLog(event: String, headParams: Map<String, Any>?, detailParams: Map<String, Any>?) {
        val analyticsEvent = AnalyticsEvent()
        module?.let {
            analyticsEvent.module = it
            // An identityProviderId of 0 counts as none and is not logged.
            if (it.identityProviderId != 0) {
                analyticsEvent.putHeadParam(it.identityProviderId, "externalIdentityProvider")
            }
        }

        val externalUser =  UserStore.getFirstExternalUserForCurrentAccount()
        if (externalUser != null) {
            externalUser.memberId?.let {
                analyticsEvent.putHeadParam(it, "externalIdentityId")
            }
        }

        analyticsEvent.putHeadParam(event, "eventType")

        // Filled while head params are walked and written only after all of them, so request
        // params come after the head params.
        var requestParams: Map<String, Any>? = null

        headParams?.let {
            it.keys.forEach { key ->
                if (key == "apiRequest") {
                    // The request map is logged separately as request params
                    val request = it[key]
                    if (request is Map<*, *>) {
                        // A non-map value under apiRequest is dropped and logged as neither a head
                        // nor a request param.
                        requestParams = request as Map<String, Any>
                    }
                } else {
                    analyticsEvent.putHeadParam(it[key], key)
                }
            }
        }

        requestParams?.let {
            it.keys.forEach { key ->
                analyticsEvent.putRequestParam(it[key], key)
            }
        }

        detailParams?.let {
            it.keys.forEach { key ->
                if (key == "details") {
                    // A nested details map is flattened into the detail params
                    val details = it[key] as? Map<String, Any>
                    // For example, details = {a:1, b:2} yields detail params a and b and no entry
                    // named details. A non-map value is logged under the key details instead.
                    details?.let {
                        details.keys.forEach { detailKey ->
                            analyticsEvent.putDetailParam(detailKey, details[detailKey])
                        }
                    } ?: run {
                        analyticsEvent.putDetailParam(key, it[key])
                    }
                } else {
                    analyticsEvent.putDetailParam(key, it[key])
                }
            }
        }

        analyticsEvent.recordEvent()
    }
}
