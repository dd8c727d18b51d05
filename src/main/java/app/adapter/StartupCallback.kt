package app.adapter

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment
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
import app.dispatch.ContentFragment
import app.dispatch.DeferredCallback
import app.dispatch.PlayListFragment
import app.dispatch.ActivityCommand
import app.dispatch.TaskRunnable
import app.dispatch.ViewUpdateTask
import app.zensalin.ResultDispatchTask
import app.zensalin.ScheduleListHandler
import app.consumer.ValueConsumer
import app.core.Defaults
import app.deferred.DeferredValue
import app.pending.PendingAction
import app.refresh.RefreshCallback
import app.schedule.ActivityScheduleResult
import home.ScreenFragment
import app.adapter.c0_2
import app.adapter.d0_2
import app.adapter.r_2
import app.adapter.s_2
import app.adapter.x_2
import java.io.InputStream
import java.util.LinkedList

/**
 * Shared callback implementation; [type] selects which behaviour a callback
 * method runs, and [source] holds the object that behaviour works on.
 */
class StartupCallback(
    @JvmField val source: Any,
    @JvmField val type: Int,
) : s_2, c0_2, RequestListener, FlashMessageListener, ApiCallback, z4.j_2, SupportSQLiteQuery,
    w7.l_2, RefreshCallback, ValueConsumer {

    /**
     * Type 2 matches no explicit case in any `when`, so every callback runs its else branch.
     */
    constructor() : this(Defaults.instance, 2)

    @Throws(w7.k::class)
    override fun a(): Int {
        // Reads two bytes big-endian. `shl` and `or` are left-associative infix calls, so the
        // first byte read becomes the high byte. Bytes 0x12 then 0x34 give 0x1234 (4660). Either
        // read throws w7.k at end of stream.
        return f().toInt() shl 8 or f().toInt()
    }

    override fun onSuccess(request: MfaApiRequest?, result: Any?) {
        // Type 14 expects a PlayListActivityDetail as source. Any other type expects a
        // ContentFragment.
        when (type) {
            14 -> {
                val activity = source as PlayListActivityDetail
                // The UI dispatch sits inside this try, so an exception while recording analytics
                // also skips posting the response.
                try {
                    val response: Stream? = result as Stream?
                    if (response != null) {
                        activity.stream = response
                        val recorder: AnalyticsEventRecorder = activity.eventRecorder()
                        recorder.putValue(AnalyticsEventType.MF_VIDEO_DETAIL_SUCCESS.value, "eventType")
                        recorder.putValue(activity.videoId, "sourceId")
                        recorder.putExtra("videoId", activity.videoId)
                        // Both branches record the same success event type. The flag passed to
                        // setRequest is what tells a null response apart.
                        recorder.setRequest(request, true)
                        recorder.save()
                        recorder.send()
                    } else {
                        val recorder: AnalyticsEventRecorder = activity.eventRecorder()
                        recorder.putValue(AnalyticsEventType.MF_VIDEO_DETAIL_SUCCESS.value, "eventType")
                        recorder.putExtra("videoId", activity.videoId)
                        recorder.putValue(activity.videoId, "sourceId")
                        recorder.setRequest(request, false)
                        recorder.save()
                        recorder.send()
                    }
                    activity.runOnUiThread(TaskRunnable(0, this, response))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                val fragment: Fragment = source as ContentFragment
                // A detached fragment has no activity, so the result is dropped rather than
                // posted.
                if (fragment.activity != null) {
                    fragment.activity!!
                        .runOnUiThread(ResultDispatchTask(this, result, request, 27))
                }
            }
        }
    }

    @Throws(w7.k::class)
    override fun f(): Short {
        // read() yields 0..255, or -1 at end of stream. Only -1 throws, so the returned Short is
        // never negative.
        val read = (source as InputStream).read()
        if (read == -1) {
            throw w7.k()
        }
        return read.toShort()
    }

    @Throws(w7.k::class)
    override fun h(byteCount: Int, buffer: ByteArray): Int {
        val stream = source as InputStream
        var total = 0
        // Starts at 0 so that byteCount <= 0 skips the loop and returns 0 without throwing.
        var read = 0
        while (total < byteCount) {
            read = stream.read(buffer, total, byteCount - total)
            if (read == -1) {
                break
            }
            total += read
        }
        if (total == 0 && read == -1) {
            throw w7.k()
        }
        return total
    }

    /**
     * Negative counts skip nothing. The return value is the number of bytes actually skipped,
     * which is less than count only at end of stream.
     */
    override fun skip(count: Long): Long {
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

    override fun onRequestError(request: ApiRequest?, error: ApiException?) {
        when (type) {
            3 -> (source as BLActivityScheduleDetails).runOnUiThread(CancelBookingRunnable(this, error, request))
            27 -> ThreadUtils.runOnUiThread(DeferredCallback(this, request, error, 6))
            else -> {
                (source as ModuleLoaderActivity).runOnUiThread(ViewUpdateTask(this, 21))
            }
        }
    }

    override fun onFailure(request: MfaApiRequest?, error: ApiException?) {
        when (type) {
            14 -> {
                val activity = source as PlayListActivityDetail
                val recorder: AnalyticsEventRecorder = activity.eventRecorder()
                recorder.setError(error)
                recorder.putValue(AnalyticsEventType.MF_VIDEO_DETAIL_FAILURE.value, "eventType")
                recorder.putValue(activity.videoId, "sourceId")
                recorder.putExtra("videoId", activity.videoId)
                recorder.setRequest(request, false)
                recorder.save()
                recorder.send()
                // The failure event is saved and sent before the error is posted to the UI thread.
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

    override fun onRequestSuccess(request: ApiRequest?, result: Any?) {
        when (type) {
            3 -> {
                val scheduleResult = result as ActivityScheduleResult?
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
     * A non-Int value throws ClassCastException here, before anything is posted.
     */
    override fun accept(value: Any?) {
        val number = value as Int?
        val activity = source as MainActivity
        activity.runOnUiThread(TaskRunnable(14, this, number))
    }

    /**
     * Stores the value before notifying, so each pending action sees it in onReady. onReady must
     * not add to the list, because changing a LinkedList during iteration makes the iterator throw
     * ConcurrentModificationException.
     */
    fun resolve(value: DeferredValue?) {
        val holder = source as androidx.compose.foundation.text.input.internal.n_2
        holder.a = value
        val iterator = (holder.e_3 as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as PendingAction).onReady()
        }
        (holder.e_3 as LinkedList<*>).clear()
        holder.d = null
    }

    /**
     * The flash message argument is not used. type alone picks which screen hides its message and
     * reloads.
     */
    override fun show(flashMessage: FlashMessage?) {
        when (type) {
            4 -> {
                val task = source as ResultDispatchTask
                val handler = task.target as ScheduleListHandler
                handler.activity.swipeRefreshLayout.isRefreshing = true
                handler.activity.loadData()
                handler.activity.flashMessage.hide(true)

            }

            6 -> {
                val resultDispatchTask = source as DispatchTask
                val task = resultDispatchTask.source as AwsCredentialsProvider
                try {
                    (task.target as BLMyBookingsViewActivity).flashMessage.hide(true)
                    (task.target as BLMyBookingsViewActivity).swipeRefreshLayout.setRefreshing(true)
                    (task.target as BLMyBookingsViewActivity).loadBookings(false)
                } catch (e: Exception) {
                }

                // This hide runs even when the try block above fails partway.
                val activity = task.target as BLMyBookingsViewActivity
                activity.flashMessage.hide(true)
            }

            7 -> {
                val activity = source as BLMyBookingsViewActivity
                activity.swipeRefreshLayout.setRefreshing(true)
                activity.loadBookings(true)
                activity.flashMessage.hide(true)
            }

            8 -> {
                val resultDispatchTask = source as DispatchTask
                val task = resultDispatchTask.source as AwsCredentialsProvider
                (task.target as ScreenFragment).swipeRefreshLayout.setRefreshing(true)
                (task.target as ScreenFragment).flashMessage.hide(true)
                ScreenFragment.reload(task.target as ScreenFragment)
            }

            9 -> {
                val task = (source as ResultDispatchTask).target as AwsCredentialsProvider
                (task.target as CompletedWorkoutsActivity).flashMessage.hide(true)
                (task.target as CompletedWorkoutsActivity).pageNumber = 1
                (task.target as CompletedWorkoutsActivity).clearResults = true
                CompletedWorkoutsActivity.loadData(task.target as CompletedWorkoutsActivity)
                (task.target as CompletedWorkoutsActivity).showLoading()
            }

            10 -> {
                val task = (source as ResultDispatchTask).target as AwsCredentialsProvider
                (task.target as FavListActivity).flashMessage.hide(true)
                (task.target as FavListActivity).pageNumber = 1
                (task.target as FavListActivity).clearResults = true
                FavListActivity.loadData(task.target as FavListActivity)
                (task.target as FavListActivity).showLoading()
            }

            11 -> {
                val task = (source as ResultDispatchTask).target as AwsCredentialsProvider
                (task.target as FilterSearchResultsActivity).flashMessage.hide(true)
                FilterSearchResultsActivity.loadData(task.target as FilterSearchResultsActivity)
                (task.target as FilterSearchResultsActivity).showLoading()
            }

            12 -> {
                val task = (source as ResultDispatchTask).target as CallbackDispatcher
                (task.owner as LiveStreamViewAllActivity).flashMessage.hide(true)
                (task.owner as LiveStreamViewAllActivity).loadData()
                (task.owner as LiveStreamViewAllActivity).showLoading()
            }

            13 -> {
                val task = (source as ResultDispatchTask).target as CallbackDispatcher
                (task.owner as PlayListFragment).flashMessage.hide(true)
                (task.owner as PlayListFragment).loadData()
            }

            15 -> {
                val task = (source as ResultDispatchTask).target as CallbackDispatcher
                (task.owner as ActivityCommand).flashMessage.hide(true)
                (task.owner as ActivityCommand).loadData()
            }

            16 -> {
                val task = (source as ResultDispatchTask).target as CallbackDispatcher
                (task.owner as PlayListViewAllActivity).flashMessage.hide(true)
                PlayListViewAllActivity.loadData(task.owner as PlayListViewAllActivity)
                (task.owner as PlayListViewAllActivity).showLoading()
            }

            17 -> {
                val task = (source as ResultDispatchTask).target as CallbackDispatcher
                (task.owner as RecentlyViewedActivity).flashMessage.hide(true)
                (task.owner as RecentlyViewedActivity).pageNumber = 1
                (task.owner as RecentlyViewedActivity).clearResults = true
                RecentlyViewedActivity.loadData(task.owner as RecentlyViewedActivity)
                (task.owner as RecentlyViewedActivity).showLoading()
            }

            20 -> {
                val task = (source as DeferredCallback).owner as CallbackDispatcher
                (task.owner as TagListActivity).flashMessage.hide(true)
                (task.owner as TagListActivity).loadData()
                (task.owner as TagListActivity).showLoading()
            }

            25 -> {
                val task = ((source as TaskRunnable).target as HomeRequestCallback)
                task.owner.swipeRefreshLayout.setRefreshing(true)
                task.owner.flashMessage.hide(true)
                HomeFragment.reload(task.owner)
            }

            else -> {
                val runnable = (source as TaskRunnable).target as ClubSearchCallbacks
                runnable.activity.swipeRefreshLayout.setRefreshing(true)
                val activity = runnable.activity
                activity.flashMessage.hide(true)
                ClubSearchActivity.loadData(activity)
            }
        }
    }

    override fun i(uri: Uri): com.bumptech.glide.load.data.e {
        return com.bumptech.glide.load.data.a_2(source as ContentResolver, uri, 1)
    }

    override fun s(factory: x_2): r_2 {
        return d0_2(this)
    }


    override fun onRefresh() {
        val activity = source as TagListActivity
        val requestCode = TagListActivity.requestCode
        activity.loadData()
    }

    override fun get(): Any {
        // A null package name throws instead of being returned, because the return type is
        // non-null.
        val packageName = (((source as nm.a_2).get()) as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return packageName
    }

    override fun getArgCount(): Int {
        // Counts every entry of the type array, including slot 0, which bindTo never binds.
        return w4.i_2.b(source as w4.i_2).size
    }

    override fun getSql(): String {
        return (source as w4.i_2).sql
    }

    override fun bindTo(statement: SupportSQLiteProgram) {
        val query = (source as w4.i_2)
        val length = w4.i_2.b(query).size

        // SQLite bind indices start at 1, so slot 0 of each array is skipped. A type array [_, 1,
        // 3] binds ?1 as a long from j and ?2 as a string from m.
        for (i in 1 until length) {
            // Codes: 1 long, 2 double, 3 string, 4 blob, 5 null. Any other code leaves the
            // parameter unbound.
            when (w4.i_2.b(query)[i]) {
                1 -> {
                    statement.bindLong(
                        i,
                        w4.i_2.j(query)[i]
                    )
                }
                2 -> {
                    statement.bindDouble(
                        i,
                        w4.i_2.f(query)[i]
                    )
                }
                3 -> {
                    statement.bindString(
                        i,
                        w4.i_2.m(query)[i]!!
                    )
                }
                4 -> {
                    statement.bindBlob(
                        i,
                        w4.i_2.e(query)[i]!!
                    )
                }
                5 -> {
                    statement.bindNull(
                        i
                    )
                }
            }
        }
    }
}
