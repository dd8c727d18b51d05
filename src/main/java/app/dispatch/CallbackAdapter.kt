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
import kotlin.jvm.functions.Function1
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.booking.callbacks.UiTask
import ln.KClass
import p.SearchQueryListener
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import un.KSerializer
import wp.BoundingBox
import xb.EventListener
import app.home2.BaseFragment
import app.home2.HomeFragment
import app.home2.HomeRefreshHandler
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
import zn.SerializersModuleBuilder
import zn.SerializersModuleCollector

/**
 * One adapter implements many listener interfaces; each callback casts target to the type it
 * expects, so a mismatched target fails with a ClassCastException when that callback fires.
 */
class CallbackAdapter : OnRefreshListener, ApiCallback, EventListener, FlashMessageListener, SearchQueryListener, RequestListener, SerializersModuleCollector {
    // Selects which screen the callbacks below are forwarded to.
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    /**
     * The no-argument form leaves target null, so any callback that casts target would fail until
     * target is assigned.
     */
    constructor() {
        kind = 8
    }

    /**
     * kind picks the branch in onResponse, onFailure and onAction and must agree with the runtime
     * type of target.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    // Scales the components so that their length becomes 1.
    fun normalize() {
        // A zero-length box gives an infinite scale, and the components become infinite or NaN.
        val boundingBox = target as BoundingBox
        // Example: components (3, 0, 4) have length 5, so scale is 0.2 and the result is (0.6, 0,
        // 0.8).
        val scale = 1.0 / boundingBox.length()
        boundingBox.x *= scale
        boundingBox.y *= scale
        boundingBox.z *= scale
    }

    /**
     * w is ignored; only x, y and z are passed on.
     */
    fun moveTo(x: Double, y: Double, z: Double, w: Double) {
        (target as BoundingBox).set(x, y, z)
    }

    override fun onText(text: String?) {
    }

    override fun contextual(kClass: KClass, serializer: KSerializer) {
        (target as SerializersModuleBuilder).registerSerializer(kClass, zn.a_2(serializer), true)
    }

    override fun show(flashMessage: FlashMessage?) {
        // Here target is itself a DispatchTask whose own target is the refresh handler, so two
        // casts are needed.
        val refreshHandler = (target as DispatchTask).target as HomeRefreshHandler
        // Both indicators are switched on before the reload starts.
        refreshHandler.fragment.swipeRefreshLayout.setRefreshing(true)
        refreshHandler.fragment.loadingIndicator.setLoading(true)
        HomeFragment.loadHomeScreen(refreshHandler.fragment)
    }

    override fun onResponse(mfaApiRequest: MfaApiRequest?, result: Any?) {
        when (kind) {
            // Only kinds 3 and 7 are handled specially; every other kind assumes a BaseFragment
            // target and a list result.
            3 -> (target as PlayListActivityDetail).runOnUiThread(UiTask(29, this, result))
            7 -> (target as TagListActivity).runOnUiThread(TagListTask(this, result, mfaApiRequest, 1))
            else -> {
                // The list is updated on the calling thread, before the view update is posted to
                // the UI thread.
                ActivityUtils.updateList(result as ArrayList<*>, true)
                (target as BaseFragment).hostActivity.runOnUiThread(ViewUpdateTask(this, 15))
            }
        }
    }

    override fun onSearch(query: String?) {
        val clubSearchActivity = target as ClubSearchActivity
        // The query is stored before the search runs so that the search uses it.
        clubSearchActivity.searchQuery = query
        clubSearchActivity.swipeRefreshLayout.setRefreshing(true)
        ClubSearchActivity.performSearch(clubSearchActivity)
    }

    override fun onError(apiRequest: ApiRequest?, apiException: ApiException?) {
        (target as ModuleLoaderActivity).runOnUiThread(ViewUpdateTask(this, 20))
    }

    override fun onFailure(mfaApiRequest: MfaApiRequest?, apiException: ApiException?) {
        when (kind) {
            // Failure routing matches onResponse: kinds 3 and 7 are special, any other kind goes
            // to a BaseFragment host.
            3 -> (target as PlayListActivityDetail).runOnUiThread(ViewUpdateTask(this, 5))
            7 -> (target as TagListActivity).runOnUiThread(TagListTask(this, apiException, mfaApiRequest, 2))
            else -> (target as BaseFragment).hostActivity.runOnUiThread(DispatchTask(5, this, apiException))
        }
    }

    override fun polymorphic(baseClass: KClass, actualClass: KClass, actualSerializer: KSerializer) {
        (target as SerializersModuleBuilder).registerPolymorphicSerializer(baseClass, actualClass, actualSerializer, true)
    }

    override fun polymorphicDefaultDeserializer(baseClass: KClass, defaultDeserializerProvider: Function1) {
        (target as SerializersModuleBuilder).registerDefaultPolymorphicDeserializer(baseClass, defaultDeserializerProvider, true)
    }

    override fun polymorphicDefaultSerializer(baseClass: KClass, defaultSerializerProvider: Function1) {
        (target as SerializersModuleBuilder).registerDefaultPolymorphicSerializer(baseClass, defaultSerializerProvider, true)
    }

    override fun onRefresh() {
        // Kinds 3, 6, 7 and 8 fall into the default branch and need a RecentlyViewedActivity
        // target.
        when (kind) {
            0 -> FilterSearchResultsActivity.requestFilteredResults(target as FilterSearchResultsActivity)
            1 -> {
                val liveStreamViewAllActivity = target as LiveStreamViewAllActivity
                val defaultOffset = LiveStreamViewAllActivity.DEFAULT_OFFSET
                liveStreamViewAllActivity.loadStreams()
            }
            2 -> (target as PlayListFragment).fetchFeatureFlags()
            4 -> (target as ActivityCommand).refresh()
            5 -> PlayListViewAllActivity.loadPlaylist(target as PlayListViewAllActivity)
            else -> {
                val recentlyViewedActivity = target as RecentlyViewedActivity
                // Paging restarts at page 1 before the request is made.
                recentlyViewedActivity.pageNo = 1
                recentlyViewedActivity.endReached = true
                RecentlyViewedActivity.requestPage(recentlyViewedActivity)
            }
        }
    }

    override fun onSuccess(apiRequest: ApiRequest?, obj: Any?) {
        // obj must be a Module; a null or other type fails at this cast.
        val module = obj as Module
        (target as ModuleLoaderActivity).runOnUiThread(DispatchTask(19, this, module))
    }

    override fun contextual(kClass: KClass, provider: Function1) {
        (target as SerializersModuleBuilder).registerSerializer(kClass, zn.b_2(provider), true)
    }
}
