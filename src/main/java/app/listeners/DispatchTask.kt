@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.listeners

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.StrictMode
import android.util.LongSparseArray
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.room.TransactionExecutor
import androidx.work.impl.WorkDatabase
import app.api.ApiException
import app.crash.CrashHandler
import app.crash.CrashReport
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import com.albelix.home.MainActivity
import com.albelix.lambethcouncil.R
import com.albelix.legend.LegendFavouritesListActivity
import com.albelix.mfClass.MFActivityScheduleFavouriteList
import com.albelix.myfitapplib.App
import com.albelix.personalComm.ConversationListFragment
import com.albelix.personalComm.ConversationRefreshListener
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCConversation
import com.albelix.personalComm.PCMessage
import com.albelix.personalComm.SameMessagePredicate
import com.albelix.utils.ActivityUtils
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.AppSyncSubscriptionManager
import com.albelix.utils.BaseActivity
import com.albelix.utils.ConversationUpdateCallback
import com.albelix.utils.PCUserConversation
import com.albelix.views.CustomBottomNavigationBar
import com.journeyapps.barcodescanner.CaptureActivity
import app.conversations.data.ConversationEntity
import entity.MessageEntity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable
import java.util.stream.Collectors

/** Runs one of several queued actions, chosen by [kind], on [target] with [arg]. */
class DispatchTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as LegendFavouritesListActivity
                // A null list empties the favourites instead of failing, and the empty state is
                // then updated from the cleared list.
                val items = arg as ArrayList<Nothing>?
                activity.favourites.clear()
                if (items != null) activity.favourites.addAll(items)
                activity.adapter.items = activity.favourites
                activity.adapter.notifyDataSetChanged()
                activity.updateEmptyState()
                return
            }
            1 -> {
                val menu = target as Menu?
                val item = arg
                // The icon changes only if the menu has a favourite item; a null or other menu is
                // left as it is.
                if (menu != null && menu.findItem(R.id.menu_fav) != null) {
                    // The icon depends on whether an item was passed at all, not on what it holds.
                    val resId = if (item != null) 2131231393 else 2131231391
                    menu.findItem(R.id.menu_fav).setIcon(resId)
                }
                return
            }
            2 -> {
                val manager = target as androidx.compose.ui.contentcapture.b_2
                val responses = arg as LongSparseArray<*>
                androidx.compose.ui.contentcapture.c_2.a(manager, responses)
                return
            }
            3 -> {
                val controller: SpecialEffectsController = target as DefaultSpecialEffectsController
                val operation = arg as SpecialEffectsController.Operation
                controller.applyContainerChangesToOperation(operation)
                return
            }
            4 -> {
                val effect = target as DefaultSpecialEffectsController.TransitionEffect
                val container = arg as ViewGroup
                // Fragments whose view is gone are skipped; the others get their operation's final
                // state applied within the container.
                for (transitionInfo in effect.transitionInfos) {
                    val operation = transitionInfo.operation
                    val view = operation.fragment.view
                    if (view != null) {
                        operation.finalState.applyState(view, container)
                    }
                }
                return
            }
            5 -> {
                (target as androidx.lifecycle.j_2).b(arg as Runnable)
                return
            }
            6 -> {
                TransactionExecutor.a(target as Runnable, arg as TransactionExecutor)
                return
            }
            7 -> {
                val processor = target as androidx.work.impl.q_2
                val workSpec = arg as androidx.work.impl.model.q_2
                // Listeners are walked while holding the processor's lock, so the listener
                // collection cannot change during the walk; each listener gets this work spec with
                // a false flag.
                synchronized(processor.k) {
                    for (listener in processor.j) {
                        (listener as androidx.work.impl.e).b(workSpec, false)
                    }
                }
                return
            }
            8 -> {
                val workDatabase = target as WorkDatabase
                val workManagerImpl = arg as androidx.work.impl.q0_2
                // Every unfinished work id is cancelled first, and only then is the cancel-all
                // time stored, so the stored time is never earlier than a cancellation it covers.
                for (id in workDatabase.workSpecDao().getAllUnfinishedWork()) {
                    androidx.work.impl.utils.g_2.a(id as String, workManagerImpl)
                }
                val currentTimeMillis = System.currentTimeMillis()
                // The preference key is the name under which the last cancel-all moment is stored,
                // in epoch milliseconds.
                val preference = androidx.work.impl.model.d_2("last_cancel_all_time_ms", currentTimeMillis)
                workDatabase.preferenceDao().insertPreference(preference)
                return
            }
            9 -> {
                val workManagerImpl = target as androidx.work.impl.q0_2
                val id = (arg as UUID).toString()
                androidx.work.impl.utils.g_2.a(id, workManagerImpl)
                return
            }
            10 -> {
                val optionalProvider = target as bd.r_2
                val provider = arg as md.a_2
                if (optionalProvider.b !== bd.r_2.d) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val handler = synchronized(optionalProvider) {
                    val current = optionalProvider.a
                    optionalProvider.a = null
                    optionalProvider.b = provider
                    current
                }
                handler.javaClass
                return
            }
            11 -> {
                val lazySet = target as bd.p_2
                val provider = arg as md.a_2
                // While the set is still being built (its result is null), providers are queued
                // rather than resolved; after that, each new provider is resolved with get()
                // straight away and its value is added.
                synchronized(lazySet) {
                    if (lazySet.b == null) {
                        lazySet.a.add(provider)
                    } else {
                        lazySet.b.add(provider.get())
                    }
                }
                return
            }
            12 -> {
                val threadFactory = target as cd.a_2
                val runnable = arg as Runnable
                // Priority and the optional StrictMode policy are applied on the current thread
                // before the runnable runs, so the runnable's whole body runs under them; a null
                // policy leaves the thread's current policy in place.
                android.os.Process.setThreadPriority(threadFactory.c)
                val threadPolicy = threadFactory.d
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
                return
            }
            13 -> {
                val callable = target as Callable<*>
                val future = (arg as wd.c_2).d as cd.h_2
                // The callable's result completes the future; any Exception it throws completes
                // the future with that error instead, so the future is settled in both cases.
                try {
                    future.j(callable.call())
                } catch (e: Exception) {
                    future.k(e)
                }
                return
            }
            14 -> {
                val activity = target as MFActivityScheduleFavouriteList
                // A null list empties the favourite items instead of failing.
                val items = arg as ArrayList<Nothing>?
                activity.favouriteItems.clear()
                if (items != null) activity.favouriteItems.addAll(items)
                activity.adapter.items = activity.favouriteItems
                activity.adapter.notifyDataSetChanged()
                activity.updateEmptyState()
                return
            }
            15 -> {
                val fragment = target as ConversationListFragment
                val entities = arg as List<ConversationEntity>
                fragment.swipeRefreshLayout.isRefreshing = false
                fragment.updateUi()
                entities.size
                val conversations = ArrayList<PCConversation>()
                for (entity in entities) {
                    conversations.add(PCConversation(entity))
                }
                fragment.adapter.items = conversations
                // The adapter receives this same list, so sorting it afterwards still changes the
                // order shown.
                Collections.sort(conversations, SortComparator(13))
                fragment.adapter.notifyDataSetChanged()
                fragment.conversations = conversations
                // A jump back to the top happens only once per refresh request, and then the flag
                // is cleared.
                if (fragment.isRefreshEnabled) {
                    fragment.recyclerView.e0(0)
                    fragment.isRefreshEnabled = false
                }
                // When the list cannot scroll further down, the next page is fetched, but only if
                // some conversations are already loaded.
                if (!fragment.recyclerView.canScrollVertically(1)) {
                    fragment.isFetching = true
                    if (!fragment.conversations.isEmpty()) {
                        fragment.loadNextPage()
                    }
                }
                // The empty-list handling runs only when no conversations are loaded: offline it
                // reports and records a failure, online it shows a plain no-data message with no
                // retry button.
                if (fragment.conversations.size <= 0) {
                    if (!ActivityUtils.isNetworkConnected(fragment.g())) {
                        val error = fragment.getString(R.string.conversation_list_unknown_error_title)
                        val description = fragment.getString(R.string.conversation_list_unknown_error_message)
                        val apiException = ApiException()
                        apiException.setError(error)
                        apiException.setDescription(description)
                        val analyticsRecorder = fragment.analyticsRecorder()
                        analyticsRecorder.putHeadParam(AnalyticsEventType.PC_CONVERSATION_LIST_FAILURE.getValue(), "eventType")
                        analyticsRecorder.putErrorParams(apiException)
                        analyticsRecorder.recordEvent()
                        analyticsRecorder.flushEvents()
                        // This branch sits inside the empty-list case, so the count here is zero
                        // and the flash message with retry is the one that shows.
                        if (fragment.conversations.toTypedArray().size > 0) {
                            Toast.makeText(App.instance.applicationContext, error, 1).let {
                                it.setGravity(17, 0, 0)
                                it.show()
                            }
                        } else {
                            fragment.flashMessage.setTitleText(error)
                            fragment.flashMessage.setSubTitleText(description)
                            fragment.flashMessage.setReTryButtonText(fragment.getString(R.string.re_try))
                            fragment.flashMessage.setOnButtonClickListener(ConversationRefreshListener(fragment))
                            fragment.flashMessage.show()
                        }
                    } else {
                        fragment.flashMessage.setTitleText("")
                        fragment.flashMessage.setSubTitleText(fragment.getString(R.string.conversation_list_no_data))
                        fragment.flashMessage.clearButton()
                        fragment.flashMessage.show()
                    }
                }
                return
            }
            16 -> {
                val activity = target as MessageListActivity
                val entities = arg as List<MessageEntity>
                val pcMessages = ArrayList<PCMessage>(entities.size)
                for (entity in entities) {
                    pcMessages.add(PCMessage(entity))
                }
                val mergedMessages = activity.messages
                activity.hideProgress()
                val iterator = pcMessages.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // A message is added only if it is neither equal to an existing entry nor
                    // matched by SameMessagePredicate, so repeated deliveries of the same message
                    // do not show twice.
                    if (!mergedMessages.contains(next) && mergedMessages.stream().filter(SameMessagePredicate(next, 0)).collect(Collectors.toList()).isEmpty()) {
                        mergedMessages.add(next)
                    }
                    if (!next.syncReadTime) {
                        activity.logMessageViewed(next, false)
                    }
                    // Messages whose received and read times are both already synced are skipped;
                    // all others are marked read.
                    if (next.syncReceivedTime && next.syncReadTime) {
                        continue
                    }
                    activity.markMessageRead(next)
                }
                val adapter = activity.adapter
                adapter.items = mergedMessages
                // The adapter holds the same list object, so sorting after assigning it still
                // reorders what the adapter shows before the notify call.
                Collections.sort(mergedMessages, SortComparator(14))
                adapter.notifyDataSetChanged()
                if (activity.enabledFlag) {
                    // The jump to the last message happens only once per raise of the flag. With
                    // 10 merged messages it scrolls to position 9.
                    activity.recyclerView.e0(mergedMessages.size - 1)
                    activity.enabledFlag = false
                }
                activity.refreshConversation()
                activity.showEmptyState()
                return
            }
            17 -> {
                val activity = target as MessageListActivity
                val conversationId = arg as String
                // The unread count for this conversation and member is reset to 0 locally before
                // the total is fetched again.
                activity.conversationRepository.updateUnreadCountAsync(conversationId, activity.memberId, 0)
                AppSyncSubscriptionManager.getInstance().fetchUnreadCount()
                return
            }
            18 -> {
                val manager = target as AppSyncSubscriptionManager
                // A null count is ignored, so the stored total and its subscribers keep their last
                // value.
                val count = arg as Int?
                if (count != null) {
                    manager.lastUpdatedTotalUnreadCount = count
                    manager.unreadCountSubject.onNext(count)
                }
                return
            }
            19 -> {
                val callback = target as ConversationUpdateCallback
                val userConversation = arg as PCUserConversation
                callback.service.messageReceivedSubject.onNext(userConversation)
                return
            }
            20 -> {
                val activity: BaseActivity = target as MainActivity
                val exception = arg as ApiException
                activity.hideProgress()
                activity.showError(exception.getErrorTitle(), exception.message, null)
                return
            }
            21 -> {
                val bar = target as CustomBottomNavigationBar
                val manager = arg as AppSyncSubscriptionManager
                val count: Number = manager.lastUpdatedTotalUnreadCount
                bar.setUnreadCount(count.toInt())
                return
            }
            22 -> {
                (target as CustomBottomNavigationBar).setUnreadCount(arg as Int)
                return
            }
            23 -> {
                val handler = target as CrashHandler
                val report = arg as CrashReport
                // Failures while saving the crash report are dropped, so saving cannot throw out
                // of this task.
                try {
                    handler.database.crashDao().insertCrash(report)
                } catch (_: Exception) {
                }
                return
            }
            24 -> {
                val callback = target as g4.a_2
                val barcodeResult = arg as gl.b_2
                val result: Result = barcodeResult.a
                val captureManager = callback.d as gl.i_2
                val activity: CaptureActivity = captureManager.a
                var imagePath: String? = null
                // The captured frame is saved only when the capture manager's flag is set. A
                // 1280x720 frame is compressed to JPEG at quality 90, decoded at a sample size of
                // 2 to about 640x360, then rotated if needed.
                if (captureManager.d) {
                    val sourceData = barcodeResult.b
                    val imageData = sourceData.a
                    val rotation = sourceData.c
                    val rect = Rect(0, 0, imageData.b, imageData.c)
                    val image = YuvImage(imageData.a, sourceData.b, imageData.b, imageData.c, null)
                    val stream = ByteArrayOutputStream()
                    image.compressToJpeg(rect, 90, stream)
                    val bytes = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                    // With rotation 90, the 640x360 bitmap becomes 360x640.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val outputStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.close()
                        imagePath = file.absolutePath
                    } catch (e: IOException) {
                        e.toString()
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra("SCAN_RESULT", result.text)
                intent.putExtra("SCAN_RESULT_FORMAT", result.barcodeFormat.toString())
                val rawBytes = result.rawBytes
                // Raw bytes are attached only when there are some; null or empty arrays are left
                // out.
                if (rawBytes != null && rawBytes.size > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = result.resultMetadata
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", metadata[ResultMetadataType.UPC_EAN_EXTENSION]!!.toString())
                    }
                    val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val errorCorrectionLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (errorCorrectionLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", errorCorrectionLevel)
                    }
                    // Each byte segment goes in its own extra with an index suffix starting at 0,
                    // so three segments give the suffixes _0, _1 and _2.
                    val byteSegments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<*>?
                    if (byteSegments != null) {
                        var index = 0
                        for (segment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$index", segment as ByteArray)
                            index++
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                }
                activity.setResult(-1, intent)
                captureManager.a()
                return
            }
            25 -> {
                i5.d_2.a(target as i5.d_2, arg as androidx.work.impl.w_2)
                return
            }
            26 -> {
                val executor = target as androidx.work.impl.utils.c0_2
                val task = arg as Runnable
                // finally makes the executor's follow-up step run even when the task throws, so
                // one failing task does not stop the queue from moving on.
                try {
                    task.run()
                } finally {
                    executor.a()
                }
                return
            }
            27 -> {
                (target as kotlinx.coroutines.selects.o_2)
                    .trySelect(arg as kotlinx.coroutines.selects.b_2, Unit)
                return
            }
            28 -> {
                l5.g_2.a(target as List<*>, arg as l5.g_2)
            }
            else -> {
                val owner = target as n2.a0_2
                val views = arg as Array<View>
                // A tag key of -1 means that pass is turned off; otherwise the first key is set to
                // the current nanoTime on each view and the second key is cleared on each view.
                if (owner.p != -1) {
                    for (view in views) {
                        view.setTag(owner.p, System.nanoTime())
                    }
                }
                if (owner.q != -1) {
                    for (view in views) {
                        view.setTag(owner.q, null)
                    }
                }
            }
        }
    }
}
