// App roles of ClickListener (ClickListener.kt) in the first commit that nothing reaches: kind 20, a
// token refresh's answer, and a location's delivery to LocationSearchFragment (their types exist
// nowhere), and its flash-message callback's name in another version (the built one is show).
// Out of the build (build/excluded/cart-payment-membership.txt); blocks are headed by their first-commit line.
package app.cart.ui

// ---- first commit, from line 33 ----
import requests.AttendeeList
import requests.RefreshTokenRequest
import requests.RequestResult
// ---- first commit, from line 58 ----
import com.albelix.legend.SuccessRunnable
import com.albelix.utils.EventLog
import com.albelix.utils.EventType
// ---- first commit, from line 83 ----
import network.BaseRequest
// ---- first commit, from line 86 ----
import location.LocationConsumer
// ---- first commit, from line 95 ----
import search.LocationSearchFragment
// ---- first commit, from line 103 ----
import accounts.UserStore
import users.ProviderUser
// ---- first commit, from line 315 ----
            // The failure is copied into the refresh request's own error object, and that request
            // is reported to its callback, not the inner request that failed.
            20 -> {
                // Handle Refresh Token Failure Event
                val event = EventLog()
                event.addError(error)
                androidx.compose.runtime.AppHelpers.putEventType(
                    EventType.LEGEND_REFRESH_TOKEN_FAILURE, event,
                    "eventType", "sourceId", null
                )
                event.addParam(request.duration, "duration")
                androidx.compose.runtime.AppHelpers.putRequestParam(event, "url", request.url)
                val listener: BaseRequest = target as RefreshTokenRequest
                listener.error().setTitle(error.title())
                listener.error().setMessage(error.message())
                listener.error().setCode(error.code())
                listener.callback.onError(listener, listener.error())
            }
// ---- first commit, from line 361 ----
    override fun deliver(result: Any?) {
        val consumer = result as LocationConsumer
        val location = target as Location
        val fragment = consumer as LocationSearchFragment
        // A lookup is ignored once both a current and a selected location exist. Otherwise
        // currentLocation is set before search() so the search uses it, and the bar is disabled so
        // the text stays "my location".
        if (fragment.currentLocation != null && fragment.selectedLocation != null) {
            return
        }
        fragment.currentLocation = location
        fragment.searchBar.setQueryText(fragment.l().getString(R.string.my_location))
        fragment.searchBar.isEnabled = false
        fragment.search()
    }
// ---- first commit, from line 377 ----
    override fun onFlashMessage(flashMessage: FlashMessage?) {
// ---- first commit, from line 493 ----
            20 -> {
                // A null user skips saving but still reaches execute(). An existing user found by
                // provider id keeps its record and only takes the new token; otherwise the
                // returned user is stored as is.
                val result = o as ProviderUser?
                val listener = target as RefreshTokenRequest
                // Success Refresh Event
                val event = EventLog()
                androidx.compose.runtime.AppHelpers.putEventType(
                    EventType.LEGEND_REFRESH_TOKEN_SUCCESS, event,
                    "eventType", "sourceId", null
                )
                event.addParam(request.url, "url")
                event.addParam(request.duration, "duration")
                event.addParam(request.url, "url")
                androidx.compose.runtime.AppHelpers.putRequestParams(event, "success", java.lang.Boolean.TRUE, 200, "httpStatus")
                if (result != null) {
                    val user = UserStore.getUserByProviderId(listener.providerId)
                    if (user != null) {
                        UserStore.save(user.withToken(result.getToken()))
                    } else {
                        UserStore.save(result)
                    }
                }
                listener.execute()
            }
