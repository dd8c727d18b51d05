/*
 * Routes callbacks from several listener interfaces to one target object. The constructor's kind
 * decides which screen class the target is cast to in onSuccess, onError and onRefresh.
 * Serialization collector calls are passed unchanged to a SerializersModuleBuilder target, and
 * normalize and moveTo treat the target as a Vector3. Result and error callbacks do no UI work
 * themselves: they wrap this adapter and the payload in a task and post it with runOnUiThread.
 * Each method casts target without checking, so the caller must pair the adapter with a target
 * whose type matches the callbacks it will receive.
 */
package app.dispatch

import com.albelix.clubsearch.ClubSearchActivity
import com.albelix.module.Module
import com.albelix.bradaLor.FilterSearchResultsActivity
import com.albelix.bradaLor.LiveStreamViewAllActivity
import com.albelix.bradaLor.PlayListActivityDetail
import com.albelix.bradaLor.PlayListViewAllActivity
import com.albelix.bradaLor.RecentlyViewedActivity
import com.albelix.bradaLor.TagListActivity
import com.albelix.splash.ModuleLoaderActivity
import com.albelix.utils.ActivityUtils
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.booking.callbacks.DispatchTask as UiTask
import androidx.appcompat.widget.SearchView
import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import org.rajawali3d.math.vector.Vector3
import com.albelix.utils.BaseFragment
import app.home2.HomeFragment
import app.home2.FeedFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import kotlinx.serialization.modules.SerializersModuleBuilder
import kotlinx.serialization.modules.SerializersModuleCollector

class CallbackAdapter : OnRefreshListener, ApiCallback, SearchView.OnQueryTextListener, FlashMessageListener, RequestListener, SerializersModuleCollector {
    // Selects which screen the callbacks below are forwarded to.
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor() {
        // This form leaves target null and kind at 8, which falls into the else branches of
        // onSuccess, onError and onRefresh, so target must be set before any callback arrives.
        kind = 8
    }

    /**
     * kind picks the branch in onSuccess, onError and onRefresh and must agree with the runtime
     * type of target.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // Scales the components so that their length becomes 1.
    fun normalize() {
        val vector = target as Vector3
        // Example: for (3, 4, 0) the length is 5 and scale is 0.2, giving (0.6, 0.8, 0); the
        // vector is changed in place.
        val scale = 1.0 / vector.length()
        vector.x *= scale
        vector.y *= scale
        vector.z *= scale
    }

    /**
     * Overwrites the x, y and z components of the target vector in place via setAll.
     */
    fun moveTo(x: Double, y: Double, z: Double, w: Double) {
        (target as Vector3).setAll(x, y, z)
    }

    override fun onQueryTextChange(text: String): Boolean {
        // Returning false leaves each keystroke to the SearchView's default handling; a search
        // starts only on submit.
        return false
    }

    override fun <T : Any> contextual(kClass: KClass<T>, serializer: KSerializer<T>) {
        (target as SerializersModuleBuilder).contextual(kClass, serializer)
    }

    override fun show(flashMessage: FlashMessage?) {
        // Here target is expected to be a TaskRunnable whose own target is the FeedFragment, so
        // the fragment is reached one level down.
        val refreshHandler = (target as TaskRunnable).target as FeedFragment
        // The refresh spinner and progress view are shown before loadHomeScreen starts the reload.
        refreshHandler.owner.swipeRefresh.setRefreshing(true)
        refreshHandler.owner.showProgress()
        HomeFragment.loadHomeScreen(refreshHandler.owner)
    }

    override fun onSuccess(mfaApiRequest: MfaApiRequest?, result: Any?) {
        when (kind) {
            // Kinds 3 and 7 post to the activity itself; any other kind expects a BaseFragment
            // target and a list result.
            3 -> (target as PlayListActivityDetail).runOnUiThread(UiTask(29, this, result))
            7 -> (target as TagListActivity).runOnUiThread(DeferredCallback(this, result, mfaApiRequest, 1))
            else -> {
                // The result must be an ArrayList and goes to ActivityUtils.updateList before the
                // fragment's activity posts ViewUpdateTask 15.
                ActivityUtils.updateList(result as ArrayList<*>, true)
                (target as BaseFragment).requireActivity().runOnUiThread(ViewUpdateTask(this, 15))
            }
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        val clubSearchActivity = target as ClubSearchActivity
        // The term is stored before performSearch runs so the search uses the new query, and the
        // spinner starts before the request.
        clubSearchActivity.searchTerm = query
        clubSearchActivity.swipeContainer.setRefreshing(true)
        ClubSearchActivity.performSearch(clubSearchActivity)
        // Returning true marks the submit as handled, so the SearchView skips its default action.
        return true
    }

    /**
     * Both ApiRequest overloads ignore kind and always expect a ModuleLoaderActivity target.
     */
    override fun onError(apiRequest: ApiRequest?, apiException: ApiException?) {
        (target as ModuleLoaderActivity).runOnUiThread(ViewUpdateTask(this, 20))
    }

    override fun onError(mfaApiRequest: MfaApiRequest?, apiException: ApiException?) {
        // Follows onSuccess for the MFA request: kinds 3 and 7 go to the same activities, and
        // other kinds pass the exception to a TaskRunnable on the fragment's activity.
        when (kind) {
            3 -> (target as PlayListActivityDetail).runOnUiThread(ViewUpdateTask(this, 5))
            7 -> (target as TagListActivity).runOnUiThread(DeferredCallback(this, apiException, mfaApiRequest, 2))
            else -> (target as BaseFragment).requireActivity().runOnUiThread(TaskRunnable(5, this, apiException))
        }
    }

    /**
     * Collector registrations pass straight to the builder held in target, so this adapter can be
     * used wherever a SerializersModuleCollector is accepted.
     */
    override fun <Base : Any, Sub : Base> polymorphic(baseClass: KClass<Base>, actualClass: KClass<Sub>, actualSerializer: KSerializer<Sub>) {
        (target as SerializersModuleBuilder).polymorphic(baseClass, actualClass, actualSerializer)
    }

    override fun <Base : Any> polymorphicDefaultDeserializer(baseClass: KClass<Base>, defaultDeserializerProvider: (className: String?) -> DeserializationStrategy<Base>?) {
        (target as SerializersModuleBuilder).polymorphicDefaultDeserializer(baseClass, defaultDeserializerProvider)
    }

    override fun <Base : Any> polymorphicDefaultSerializer(baseClass: KClass<Base>, defaultSerializerProvider: (value: Base) -> SerializationStrategy<Base>?) {
        (target as SerializersModuleBuilder).polymorphicDefaultSerializer(baseClass, defaultSerializerProvider)
    }

    override fun onRefresh() {
        // Kinds without a branch here, such as 3, 6, 7 and 8, reach the else branch, which expects
        // a RecentlyViewedActivity.
        when (kind) {
            0 -> FilterSearchResultsActivity.requestFilteredResults(target as FilterSearchResultsActivity)
            1 -> {
                val liveStreamViewAllActivity = target as LiveStreamViewAllActivity
                val defaultOffset = LiveStreamViewAllActivity.DEFAULT_OFFSET
                liveStreamViewAllActivity.loadStreams()
            }
            2 -> (target as PlayListFragment).fetchFeatureFlags()
            4 -> (target as ActivityCommand).loadData()
            5 -> PlayListViewAllActivity.loadPlaylist(target as PlayListViewAllActivity)
            else -> {
                val recentlyViewedActivity = target as RecentlyViewedActivity
                // Paging restarts at page 1, and endReached is set to true, before requestPage
                // runs.
                recentlyViewedActivity.pageNo = 1
                recentlyViewedActivity.endReached = true
                RecentlyViewedActivity.requestPage(recentlyViewedActivity)
            }
        }
    }

    override fun onSuccess(apiRequest: ApiRequest?, obj: Any?) {
        // The payload must be a Module; otherwise the cast throws before anything is posted.
        val module = obj as Module
        (target as ModuleLoaderActivity).runOnUiThread(TaskRunnable(19, this, module))
    }

    /**
     * Provider-based contextual registration, forwarded the same way as the serializer overload.
     */
    override fun <T : Any> contextual(kClass: KClass<T>, provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>) {
        (target as SerializersModuleBuilder).contextual(kClass, provider)
    }
}
