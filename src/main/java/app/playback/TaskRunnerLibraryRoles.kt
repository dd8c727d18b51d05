// Library code that R8 merged into TaskRunner (app/playback/TaskRunner.kt) in the first commit:
// runnables of AndroidX Activity, Compose (ripple, content capture, AndroidComposeView, text input),
// Fragment (transitions, state restore, pending operations), Lifecycle, Room's LiveData observer,
// coroutines, Material's time picker and zxing-embedded's BarcodeView, and ones whose targets are
// library internals no app code starts (a stream close, a billing-client result under a semaphore,
// three task objects). The libraries run these themselves, so this file stays out of the build
// (build/excluded/video.txt); TaskRunner keeps the app's kinds.
package app.playback

import mf.UserStore
import android.content.Context
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.b1_2
import androidx.compose.ui.text.input.y0_2
import androidx.fragment.app.f1_2
import androidx.lifecycle.h1_2
import androidx.room.RoomTrackingLiveData
import androidx.room.`RoomTrackingLiveData$observer$1`
import app.actions.ActionHandler
import app.actions.ContextHolder
import app.sso.ActivityHolder
import barcode.BarcodeUtils
import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.personalComm.MessageListActivity
import com.albelix.v2.nps.NPSActivity
import com.albelix.views.CustomBottomNavigationBar
import com.journeyapps.barcodescanner.BarcodeView
import java.io.ByteArrayInputStream
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import streams.StreamHelper
import tasks.RefreshTask
import tasks.SelectionState
import tasks.UpdateTask
import unnamed.Failures

class TaskRunnerLibraryRoles(val target: Any?, val kind: Int) : Runnable { override fun run() {
when (kind) {
0 -> StreamHelper.consume(target as ByteArrayInputStream)
1 -> {
                val mgr = target as BillingManager
                val semaphore = mgr.semaphore
                val cb = mgr.callback
                // With no callback registered the semaphore is never touched.
                if (cb != null) {
                    try {
                        // The callback runs only while holding a permit, so concurrent results are
                        // serialised; the permit is released even if the callback throws.
                        semaphore.acquire()
                        try {
                            cb.onResult(mgr.userStore.current())
                        } finally {
                            semaphore.release()
                        }
                    } catch (e: InterruptedException) {
                    }
                }
            }
4 -> (target as androidx.activity.m_2).`invalidateOptionsMenu`()
5 -> {
                val host = target as androidx.activity.l_2
                // Clears the stored runnable after running it so a second run of this task does
                // nothing.
                host.d?.run()
                host.d = null
            }
6 -> androidx.activity.n_2.a(target as androidx.activity.n_2)
7 -> androidx.activity.o_2.a(target as androidx.activity.o_2)
8 -> androidx.compose.material.ripple.o_2.a(target as androidx.compose.material.ripple.o_2)
9 -> androidx.compose.ui.contentcapture.b_2.a(target as androidx.compose.ui.contentcapture.b_2)
10 -> AndroidComposeView.c(target as AndroidComposeView)
11 -> b1_2.j(target as b1_2)
12 -> y0_2.e(target as y0_2)
// 4 is View.INVISIBLE.
14 -> f1_2.setViewVisibility(target as ArrayList<View>, 4)
15 -> {
                val eff = target as androidx.fragment.app.e.e_2
                androidx.fragment.app.FragmentManager.L(2)
                for (i in eff.transitionInfos.iterator()) {
                    val op = i.operation
                    op.completeEffect(eff)
                }
            }
16 -> {
                val frag = target as androidx.fragment.app.Fragment
                frag.d0.q.performRestore(frag.g)
                // The saved state is dropped after restoring so it is applied only once.
                frag.g = null
            }
17 -> {
                val manager = target as androidx.fragment.app.FragmentManager
                val iterator = manager.n.iterator()
                // Any pending entry is treated as a failure; an empty collection returns normally.
                if (iterator.hasNext()) {
                    throw Failures.fromIterator(iterator)
                }
            }
18 -> h1_2.a(target as h1_2)
19 -> `RoomTrackingLiveData$observer$1`.a(target as RoomTrackingLiveData<*>)
// A null target is tolerated and skips the cancel.
20 -> (target as kotlinx.coroutines.m2_2?)?.cancel(null)
21 -> (target as com.google.android.material.timepicker.e).i()
26 -> (target as RefreshTask).execute()
27 -> (target as SelectionState).selectedIndex = -1
28 -> (target as UpdateTask).perform()
else -> {
                val act = target as ActivityHolder
               BarcodeUtils.refresh(act.view as BarcodeView)
            }
}
}
}
