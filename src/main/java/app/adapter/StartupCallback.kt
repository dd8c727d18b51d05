/*
 * Gathers many unrelated listener and callback interfaces into one object: the integer type picks
 * which branch a callback runs, and source supplies the object that branch casts to and works on.
 * Request callbacks record analytics events where needed and hand results or errors to the UI
 * thread through small task objects. Flash-message callbacks walk from a wrapper task to the
 * owning screen, hide the message and start its load again. Other members ignore type and only
 * cast source: they read big-endian values, byte blocks and skips from an InputStream, build Glide
 * URI loaders from a ContentResolver, provide a package name, or forward a Room query. Both fields
 * are fixed at construction, so each type must be paired with a source of the class its branch
 * casts to.
 */
package app.adapter

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.room.RoomSQLiteQuery
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.blClass.BLActivityScheduleDetails
import com.albelix.blClass.BLMyBookingsViewActivity
import com.albelix.blClass.CancelBookingRunnable
import com.albelix.clubsearch.ClubSearchActivity
import com.albelix.home.MainActivity
import com.albelix.bradaLor.CompletedWorkoutsActivity
import com.albelix.bradaLor.FavListActivity
import com.albelix.bradaLor.FilterSearchResultsActivity
import com.albelix.bradaLor.LiveStreamViewAllActivity
import com.albelix.bradaLor.PlayListActivityDetail
import com.albelix.bradaLor.PlayListViewAllActivity
import com.albelix.bradaLor.RecentlyViewedActivity
import com.albelix.bradaLor.TagListActivity
import com.albelix.splash.DeepLinkInfo
import com.albelix.splash.DeepLinkLoader
import com.albelix.splash.ModuleLoaderActivity
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.videoPlayer.Stream
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import app.animation.AwsCredentialsProvider
import app.booking.callbacks.DispatchTask
import app.club.search.ClubSearchCallbacks
import app.home2.HomeRequestCallback
import app.home2.HomeFragment
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.dispatch.CallbackDispatcher
import app.dispatch.TagListFragment as ContentFragment
import app.dispatch.DeferredCallback
import app.dispatch.PlayListFragment
import app.dispatch.ActivityCommand
import app.dispatch.TaskRunnable
import app.dispatch.ViewUpdateTask
import app.zensalin.ResultDispatchTask
import app.zensalin.ScheduleListHandler
import home.ScreenFragment
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.StreamLocalUriFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.UriLoader
import io.reactivex.functions.Consumer
import java.io.EOFException
import java.io.InputStream
import javax.inject.Provider

/**
 * Shared callback implementation; [type] selects which behaviour a callback
 * method runs, and [source] holds the object that behaviour works on.
 */
class StartupCallback(
    @JvmField val source: Any,
    @JvmField val type: Int,
) : RequestListener, FlashMessageListener, ApiCallback, SwipeRefreshLayout.OnRefreshListener, SupportSQLiteQuery,
    Provider<Any>, Consumer<Any?> {

    /**
     * Uses a plain Any as source with type 2, which none of the when branches name, so
     * type-checked callbacks take their else branches.
     */
    constructor() : this(Any(), 2)

    /**
     * Reads two bytes through f() and combines them big-endian: the left call runs first and
     * becomes the high byte, so bytes 0x12 then 0x34 give 0x1234 (4660). End of stream on either
     * read throws EOFException, and by then the first byte has already been consumed.
     */
    @Throws(EOFException::class)
    fun a(): Int {
        return f().toInt() shl 8 or f().toInt()
    }

    /**
     * Type 14 stores a non-null Stream on the activity, records an MF_VIDEO_DETAIL_SUCCESS event,
     * then posts TaskRunnable code 0 with the response; any other type forwards to the fragment's
     * activity as ResultDispatchTask code 27.
     */
    override fun onSuccess(request: MfaApiRequest?, result: Any?) {
        when (type) {
            14 -> {
                val activity = source as PlayListActivityDetail
                try {
                    // The cast is inside the try, so a result of another class is only printed and
                    // no UI task is posted.
                    val response: Stream? = result as Stream?
                    if (response != null) {
                        activity.stream = response
                        val recorder: AnalyticsEventRecorder = activity.eventRecorder()
                        recorder.putHeadParam(AnalyticsEventType.MF_VIDEO_DETAIL_SUCCESS.value, "eventType")
                        recorder.putHeadParam(activity.articleId, "sourceId")
                        recorder.putDetailParam("videoId", activity.articleId)
                        // Both branches record the same success event type. The flag passed to
                        // putResponseParams is what tells a null response apart.
                        recorder.putResponseParams(request, true)
                        recorder.recordEvent()
                        recorder.flushEvents()
                    } else {
                        val recorder: AnalyticsEventRecorder = activity.eventRecorder()
                        recorder.putHeadParam(AnalyticsEventType.MF_VIDEO_DETAIL_SUCCESS.value, "eventType")
                        recorder.putDetailParam("videoId", activity.articleId)
                        recorder.putHeadParam(activity.articleId, "sourceId")
                        recorder.putResponseParams(request, false)
                        recorder.recordEvent()
                        recorder.flushEvents()
                    }
                    // Posted for both null and non-null responses, after the events are flushed
                    // and the stream field is set.
                    activity.runOnUiThread(TaskRunnable(0, this, response))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                val fragment: Fragment = source as ContentFragment
                // A fragment detached from its activity gets no callback, and the result is
                // dropped.
                if (fragment.activity != null) {
                    fragment.activity!!
                        .runOnUiThread(ResultDispatchTask(this, result, request, 27))
                }
            }
        }
    }

    /**
     * Returns one byte as 0..255 in a Short; read() signals end of stream with -1, which becomes
     * EOFException instead of a value.
     */
    @Throws(EOFException::class)
    fun f(): Short {
        val read = (source as InputStream).read()
        if (read == -1) {
            throw EOFException()
        }
        return read.toShort()
    }

    /**
     * Fills buffer from offset 0 with up to byteCount bytes, looping because one read() may return
     * fewer than asked. Returns the count read, so a short stream gives a partial count: byteCount
     * 10 with 4 bytes left returns 4. Only a stream already at its end throws EOFException, and
     * byteCount 0 returns 0 without reading. buffer must hold at least byteCount bytes.
     */
    @Throws(EOFException::class)
    fun h(byteCount: Int, buffer: ByteArray): Int {
        val stream = source as InputStream
        var total = 0
        var read = 0
        while (total < byteCount) {
            read = stream.read(buffer, total, byteCount - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw EOFException()
        }
        return total
    }

    /**
     * Skips up to count bytes and returns how many were skipped; a negative count returns 0.
     * InputStream.skip may skip fewer bytes or none without being at the end, so the loop repeats.
     * For count 5 on a stream with 3 bytes left, it skips 3, then skip and read both find the end,
     * and 3 is returned.
     */
    fun skip(count: Long): Long {
        val stream = source as InputStream
        if (count < 0L) {
            return 0L
        }
        var remaining = count
        while (remaining > 0L) {
            var skipped = stream.skip(remaining)
            if (skipped <= 0L) {
                // skip() made no progress; read one byte to tell end of stream apart
                if (stream.read() == -1) {
                    break
                }
                // The byte consumed by read() counts as one skipped byte.
                skipped = 1L
            }
            remaining -= skipped
        }
        return count - remaining
    }

    /**
     * Type 3 posts CancelBookingRunnable on the schedule-details activity, type 27 posts
     * DeferredCallback code 6 through ThreadUtils, and other types post ViewUpdateTask code 21 on
     * the module loader; all of them run on the UI thread.
     */
    override fun onError(request: ApiRequest?, error: ApiException?) {
        when (type) {
            3 -> (source as BLActivityScheduleDetails).runOnUiThread(CancelBookingRunnable(this, error, request))
            27 -> ThreadUtils.runOnUiThread(DeferredCallback(this, request, error, 6))
            else -> {
                (source as ModuleLoaderActivity).runOnUiThread(ViewUpdateTask(this, 21))
            }
        }
    }

    /**
     * Mirrors the success path for type 14, but records an MF_VIDEO_DETAIL_FAILURE event with the
     * error details and posts TaskRunnable code 1 with the error. Other types post
     * ResultDispatchTask code 28 on an attached fragment's activity.
     */
    override fun onError(request: MfaApiRequest?, error: ApiException?) {
        when (type) {
            14 -> {
                val activity = source as PlayListActivityDetail
                val recorder: AnalyticsEventRecorder = activity.eventRecorder()
                recorder.putErrorParams(error)
                recorder.putHeadParam(AnalyticsEventType.MF_VIDEO_DETAIL_FAILURE.value, "eventType")
                recorder.putHeadParam(activity.articleId, "sourceId")
                recorder.putDetailParam("videoId", activity.articleId)
                recorder.putResponseParams(request, false)
                recorder.recordEvent()
                recorder.flushEvents()
                activity.runOnUiThread(TaskRunnable(1, this, error))
            }

            else -> {
                val fragment: Fragment = source as ContentFragment
                if (fragment.activity != null) {
                    fragment.activity!!.runOnUiThread(
                        ResultDispatchTask(
                            this,
                            error,
                            request,
                            28
                        )
                    )
                }
            }
        }
    }

    /**
     * Type 27 passes the request rather than the result to TaskRunnable code 17, so the result is
     * not forwarded; the default branch expects result to be a DeepLinkInfo or null.
     */
    override fun onSuccess(request: ApiRequest?, result: Any?) {
        when (type) {
            3 -> {
                val scheduleResult = result
                (source as BLActivityScheduleDetails)
                    .runOnUiThread(ResultDispatchTask(this, scheduleResult, request, 0))
            }

            27 -> {
                ThreadUtils.runOnUiThread(
                    TaskRunnable(
                        17,
                        this,
                        request
                    )
                )
            }

            else -> {
                val deepLinkInfo = result as DeepLinkInfo?
                (source as ModuleLoaderActivity)
                    .runOnUiThread(DeepLinkLoader(this, deepLinkInfo))
            }
        }
    }


    /**
     * Ignores type: the received value must be an Int or null and the source a MainActivity, which
     * runs TaskRunnable code 14 with it.
     */
    override fun accept(value: Any?) {
        val number = value as Int?
        val activity = source as MainActivity
        activity.runOnUiThread(TaskRunnable(14, this, number))
    }

    /**
     * Each type names a different wrapper as source; the branch walks that wrapper's owner or
     * target chain to reach the screen that showed the flash message, hides the message and starts
     * its load again. A type not listed falls to the club search branch.
     */
    override fun show(flashMessage: FlashMessage?) {
        when (type) {
            4 -> {
                val task = source as ResultDispatchTask
                val handler = task.owner as ScheduleListHandler
                handler.list.swipeContainer.isRefreshing = true
                handler.list.loadSchedules()
                handler.list.flashMessage.hide(true)

            }

            6 -> {
                val resultDispatchTask = source as DispatchTask
                val task = resultDispatchTask.source as AwsCredentialsProvider
                // Exceptions in these calls are swallowed, and the hide below runs after the try
                // whatever happened inside it.
                try {
                    (task.target as BLMyBookingsViewActivity).flashMessage.hide(true)
                    (task.target as BLMyBookingsViewActivity).swipeRefresh.setRefreshing(true)
                    (task.target as BLMyBookingsViewActivity).loadBookings(false)
                } catch (e: Exception) {
                }

                val activity = task.target as BLMyBookingsViewActivity
                activity.flashMessage.hide(true)
            }

            7 -> {
                val activity = source as BLMyBookingsViewActivity
                activity.swipeRefresh.setRefreshing(true)
                activity.loadBookings(true)
                activity.flashMessage.hide(true)
            }

            8 -> {
                val resultDispatchTask = source as DispatchTask
                val task = resultDispatchTask.source as AwsCredentialsProvider
                (task.target as ScreenFragment).swipeRefresh.setRefreshing(true)
                (task.target as ScreenFragment).flashMessage.hide(true)
                ScreenFragment.loadScreen(task.target as ScreenFragment)
            }

            9 -> {
                val task = (source as ResultDispatchTask).owner as AwsCredentialsProvider
                (task.target as CompletedWorkoutsActivity).flashMessage.hide(true)
                (task.target as CompletedWorkoutsActivity).pageNo = 1
                (task.target as CompletedWorkoutsActivity).allLoaded = true
                CompletedWorkoutsActivity.loadPage(task.target as CompletedWorkoutsActivity)
                (task.target as CompletedWorkoutsActivity).showLoading()
            }

            10 -> {
                val task = (source as ResultDispatchTask).owner as AwsCredentialsProvider
                (task.target as FavListActivity).flashMessage.hide(true)
                (task.target as FavListActivity).pageNo = 1
                (task.target as FavListActivity).allLoaded = true
                FavListActivity.loadPage(task.target as FavListActivity)
                (task.target as FavListActivity).showLoading()
            }

            11 -> {
                val task = (source as ResultDispatchTask).owner as AwsCredentialsProvider
                (task.target as FilterSearchResultsActivity).flashMessage.hide(true)
                FilterSearchResultsActivity.requestFilteredResults(task.target as FilterSearchResultsActivity)
                (task.target as FilterSearchResultsActivity).showLoading()
            }

            12 -> {
                val task = (source as ResultDispatchTask).owner as CallbackDispatcher
                (task.owner as LiveStreamViewAllActivity).flashMessage.hide(true)
                (task.owner as LiveStreamViewAllActivity).loadStreams()
                (task.owner as LiveStreamViewAllActivity).showLoading()
            }

            13 -> {
                val task = (source as ResultDispatchTask).owner as CallbackDispatcher
                (task.owner as PlayListFragment).flashMessage.hide(true)
                (task.owner as PlayListFragment).fetchFeatureFlags()
            }

            15 -> {
                val task = (source as ResultDispatchTask).owner as CallbackDispatcher
                (task.owner as ActivityCommand).flashMessage.hide(true)
                (task.owner as ActivityCommand).loadData()
            }

            16 -> {
                val task = (source as ResultDispatchTask).owner as CallbackDispatcher
                (task.owner as PlayListViewAllActivity).flashMessage.hide(true)
                PlayListViewAllActivity.loadPlaylist(task.owner as PlayListViewAllActivity)
                (task.owner as PlayListViewAllActivity).showLoading()
            }

            17 -> {
                val task = (source as ResultDispatchTask).owner as CallbackDispatcher
                (task.owner as RecentlyViewedActivity).flashMessage.hide(true)
                (task.owner as RecentlyViewedActivity).pageNo = 1
                (task.owner as RecentlyViewedActivity).endReached = true
                RecentlyViewedActivity.requestPage(task.owner as RecentlyViewedActivity)
                (task.owner as RecentlyViewedActivity).showLoading()
            }

            20 -> {
                val task = (source as DeferredCallback).owner as CallbackDispatcher
                (task.owner as TagListActivity).flashMessage.hide(true)
                (task.owner as TagListActivity).loadTags()
                (task.owner as TagListActivity).showLoading()
            }

            25 -> {
                val task = ((source as TaskRunnable).target as HomeRequestCallback)
                task.owner.swipeRefresh.setRefreshing(true)
                task.owner.flashMessage.hide(true)
                HomeFragment.loadHomeScreen(task.owner)
            }

            else -> {
                val runnable = (source as TaskRunnable).target as ClubSearchCallbacks
                runnable.activity.swipeContainer.setRefreshing(true)
                val activity = runnable.activity
                activity.flashMessage.hide(true)
                ClubSearchActivity.performSearch(activity)
            }
        }
    }

    /**
     * Wraps a content URI in a Glide fetcher that opens its InputStream through the
     * ContentResolver held in source.
     */
    fun i(uri: Uri): DataFetcher<InputStream> {
        return StreamLocalUriFetcher(source as ContentResolver, uri)
    }

    /**
     * Builds a Glide UriLoader that opens URI streams through the ContentResolver in source.
     */
    fun s(factory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> {
        return UriLoader.StreamFactory(source as ContentResolver).build(factory)
    }


    /**
     * Pull-to-refresh reloads the tags on the TagListActivity in source, whatever the type.
     */
    override fun onRefresh() {
        val activity = source as TagListActivity
        val requestCode = TagListActivity.defaultSelection
        activity.loadTags()
    }

    /**
     * source must be a Provider whose value is a Context; a null package name raises
     * NullPointerException instead of being returned.
     */
    override fun get(): Any {
        val packageName = (((source as Provider<*>).get()) as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    /**
     * The query members forward to the RoomSQLiteQuery in source, so this object can stand in
     * wherever a SupportSQLiteQuery is taken.
     */
    override val argCount: Int
        get() {
            return (source as RoomSQLiteQuery).argCount
        }

    override val sql: String
        get() {
            return (source as RoomSQLiteQuery).sql
        }

    override fun bindTo(statement: SupportSQLiteProgram) {
        (source as RoomSQLiteQuery).bindTo(statement)
    }
}
