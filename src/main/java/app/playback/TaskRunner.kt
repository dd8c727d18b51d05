/*
 * Runs one background or UI task per kind against target, which is cast to the type that kind
 * expects. Kinds not listed do nothing. The branches share no state. Several of them guard on
 * current state before acting, so repeated runs leave a screen consistent.
 */
package app.playback

import mf.UserStore
import android.content.Context
import app.actions.ActionHandler
import app.actions.ActionRunnable
import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.personalComm.MessageListActivity
import com.albelix.utils.AnalyticsEvent
import com.albelix.v2.nps.NPSActivity
import com.albelix.views.CustomBottomNavigationBar
import kotlin.jvm.internal.Ref

// Runs the task selected by [kind] against [target].
class TaskRunner(val target: Any?, val kind: Int) : Runnable { override fun run() {
when (kind) {
2 -> (target as AnalyticsEvent).dispatch()
3 -> (target as ActionHandler).handle()
13 -> {
                val holder = target as Ref.ObjectRef<Function0<*>?>
                // A null function in the holder means nothing runs.
                holder.element?.invoke()
            }
22 -> {
                val act = target as ActionRunnable
                val m_act = act.target as MessageListActivity
                // The four calls run in this order, and only when the activity has a conversation.
                if (m_act.conversation != null) {
                    m_act.refreshConversation()
                    m_act.fetchMessages()
                    m_act.updateToolbar()
                    m_act.subscribeToUpdates()
                }
            }
23 -> {
                val fragment = target as NPSActivity
                // Once an NPS screen is in ConfigurationError it stays there. Otherwise a blank
                // trimmed member id, or an empty survey id, moves it to ConfigurationError, and
                // only when both are present is the id stored and the survey shown.
                if(fragment.contentState.value != NPSActivity.ContentState.ConfigurationError) {
                    val memberId = UserStore.getMFUserForCurrentAccount()?.memberId?.trim().orEmpty()

                    if (memberId.isEmpty()) {
                        fragment.contentState.value =
                            NPSActivity.ContentState.ConfigurationError
                    } else if (fragment.npsSurveyId.isEmpty()) {
                        fragment.contentState.value =
                            NPSActivity.ContentState.ConfigurationError
                    } else {
                        fragment.npsMemberId = memberId
                        fragment.contentState.value =
                            NPSActivity.ContentState.ShowNPS
                    }
                }
            }
24 -> (target as CustomBottomNavigationBar).refreshItems()
25 -> {
                val context: Context = target as App
                // The database is warmed with the application context.
                MFADatabase.warmUp(context.applicationContext)
            }
}
}
}
