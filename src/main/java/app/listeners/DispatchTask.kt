@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.listeners

import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import app.api.ApiException
import app.crash.CrashHandler
import app.crash.CrashReport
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
import app.conversations.data.ConversationEntity
import entity.MessageEntity
import java.util.Collections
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
                    fragment.recyclerView.scrollToPosition(0)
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
                    if (!ActivityUtils.isNetworkConnected(fragment.activity)) {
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
                            Toast.makeText(App.instance.applicationContext, error, Toast.LENGTH_LONG).let {
                                it.setGravity(Gravity.CENTER, 0, 0)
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
                    if (next.readTimeString == null) {
                        activity.logMessageViewed(next, false)
                    }
                    // Messages whose received and read times are both already synced are skipped;
                    // all others are marked read.
                    if (next.receivedTimeString != null && next.readTimeString != null) {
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
                    activity.recyclerView.scrollToPosition(mergedMessages.size - 1)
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
        }
    }
}
