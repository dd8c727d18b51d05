package app.cart2

import activityresult.ActivityResultData
import activityresult.ResultCallback
import android.support.v4.media.session.q_2
import android.text.TextUtils
import android.view.KeyEvent
import androidx.compose.animation.core.p0_2
import androidx.compose.animation.core.s0_2
import androidx.compose.animation.core.w_2
import androidx.compose.animation.core.y_2
import androidx.compose.foundation.l3_2
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.v1_2
import androidx.compose.foundation.lazy.t0_2
import androidx.compose.foundation.text.d3_2
import androidx.compose.foundation.text.f2_2
import androidx.compose.foundation.text.h2_2
import androidx.compose.runtime.snapshots.k
import androidx.compose.ui.graphics.drawscope.j_2
import androidx.compose.ui.graphics.g2_2
import androidx.compose.ui.graphics.w2_2
import androidx.compose.ui.layout.d2_2
import androidx.compose.ui.node.a1_2
import androidx.compose.ui.node.a4_2
import androidx.compose.ui.node.v3_2
import androidx.compose.ui.text.input.v_2
import androidx.compose.ui.text.input.y0_2
import androidx.fragment.app.q0_2
import users.ExternalUser as LoginResult
import app.sso.ActivityHolder
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.fasterxml.jackson.databind.introspect.u0_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.location.o_2
import com.albelix.IAP.IapWebviewController
import com.albelix.courses.CoursesListActivity
import com.albelix.legend.AttendeeErrorTask
import com.albelix.legend.AttendeeSuccessTask
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.LegendAttendeeSelectionActivity
import com.albelix.legend.LegendBaseActivity
import com.albelix.legend.LegendCartListActivity
import com.albelix.legend.LegendLoginActivity
import com.albelix.legend.LegendMembershipActivity
import com.albelix.legend.ModalResultTask
import com.albelix.legend.modal.ModalResult
import com.albelix.utils.AppUtils
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import fragments.BaseListFragment
import fragments.RefreshCallback
import fragments.ScheduleRefreshCallback
import fragments.ServiceUiTask
import functions.ObserverFunction
import helpers.IapMessage
import helpers.IapWebClient
import helpers.IapWebListener
import helpers.ServiceResultTask
import helpers.UiAction
import helpers.UiTask
import keyinput.KeyEventUtils
import keyinput.KeyMatcher
import listeners.SuccessListener
import models.AttendeeResult
import models.ListResult
import search.QueryListener
import tasks.CompleteListener
import tasks.CompletionSource
import tasks.TaskState
import webservice.BaseService
import webservice.ServiceError
import webservice.ServiceListener
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.HashSet
import java.util.Objects

class CallbackAdapter : IapWebListener, QueryListener, ServiceListener, FlashMessageListener {
    // Selects which of the callback behaviours this instance provides.
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }
    override fun onDismissed() {
        val client = this.target as IapWebClient
        // The loading state is cleared only when a request is still active.
        if (client.activeRequest != null) {
            client.loadingState.update(false)
        }
        val callback = client.listener
        if (callback != null) {
            val controller = callback.controller as IapWebviewController
            controller.loading = false
            // The result is set before the optional finish, so it is in place whenever the
            // controller finishes.
            controller.setResult(45)
            // The controller is finished only when AppUtils.canFinish() allows it. Otherwise it
            // stays open with loading cleared.
            if (AppUtils.canFinish()) {
                controller.finish()
            }
        }
    }

    override fun onMessage(message: IapMessage) {
        (this.target as IapWebClient).listener?.onMessage(message)

    }
    override fun show(message: FlashMessage) {
        when (kind) {
            // Kind 8 reloads before resetting pagination, while kind 12 resets before reloading.
            // Keep each order as it is when editing.
            8 -> {
                val callback: RefreshCallback =
                    (target as ServiceUiTask).owner as RefreshCallback
                val refreshLayout = callback.host.swipeRefreshLayout
                refreshLayout.isRefreshing = true
                callback.host.reload()
                callback.host.pagination.reset(true)
            }
            11 -> {
                // Any exception thrown by the reload is swallowed, so a failed retry leaves the
                // screen unchanged.
                try {
                    (target as LegendMembershipActivity).reload()
                } catch (e: Exception) {
                }
            }
            12 -> {
                val callback: ScheduleRefreshCallback =
                    (target as ServiceUiTask).owner as ScheduleRefreshCallback
                callback.host.swipeRefreshLayout.isRefreshing = true
                callback.host.pagination.reset(true)
                callback.host.reload()

            }
            else -> {
                // The default branch expects the task's source to be a holder whose activity is a
                // CoursesListActivity.
                val holder: ActivityHolder = (target as UiTask)
                    .source as ActivityHolder
                (holder.activity as
                        CoursesListActivity).swipeRefreshLayout.isRefreshing = true
                (holder.activity as
                        CoursesListActivity).pagination.reset(true)
                (holder.activity as
                        CoursesListActivity).reload()
            }
        }
    }
    // WEBSERVICES
    override fun onErrorResponse(service: BaseService?, ex: ServiceError?) {
        // The kind chosen at construction decides both the target type and the thread used. Kind 9
        // posts through ThreadUtils, and the others post through the activity's runOnUiThread.
        when (kind) {
            5 -> {
                (target as LegendAttendeeSelectionActivity).runOnUiThread(
                    AttendeeErrorTask(this, ex, service)
                );
            }
            // Kind 6 ignores errors and only reacts to success.
            6 -> {
            }
            7 -> {
                (target as LegendCartListActivity).runOnUiThread(
                    ServiceResultTask(this, ex, service, 27)
                );
            }
            9 -> {
                ThreadUtils.a(
                    ServiceUiTask(this, ex, service, 4)
                );
            }
            10 -> {
                (target as LegendLoginActivity).runOnUiThread(
                    ServiceUiTask(this, ex, service, 7)
                );
            }
            else -> {
                val fragment = target as BaseListFragment
                // If the fragment's g() returns null, the response is dropped without any
                // callback.
                if (fragment.g() != null) {
                    fragment.g().runOnUiThread(
                        UiTask(18, this, ex)
                    );
                }
            }
        }
    }
    override fun onSuccessResponse(service: BaseService?, result: Any?) {
        when (kind) {
            5 -> {
                (target as LegendAttendeeSelectionActivity).runOnUiThread(
                    AttendeeSuccessTask(
                        this,
                        (result as AttendeeResult?),
                        service
                    )
                );
            }
            6 -> {
                (target as LegendBaseActivity).runOnUiThread(
                    UiAction(this, 4)
                );
            }
            7 -> {
                (target as LegendCartListActivity).runOnUiThread(
                    UiTask(
                        5,
                        this,
                        service
                    )
                );
            }
            9 -> {
                ThreadUtils.a(
                    ModalResultTask(
                        this,
                        (result as ModalResult?),
                        service
                    )
                );
            }
            10 -> {
                (target as LegendLoginActivity).runOnUiThread(
                    ServiceUiTask(
                        this,
                        (result as LoginResult?),
                        service,
                        6
                    )
                );
            }
            else -> {
                val listResult = result as ListResult?
                val fragment = target as BaseListFragment
                // As with errors, a success is dropped if g() returns null.
                if (fragment.g() != null) {
                    fragment.g().runOnUiThread(
                        UiTask(17, this, listResult)
                    );
                }
            }
        }
    }
    override fun onQueryChanged(query: String?) {
        // A null or empty query is stored as null, so an empty search box counts as no filter.
        if(TextUtils.isEmpty(query)){
            (this.target as LegendActivityListActivity).searchQuery=null
        }else{
            (this.target as LegendActivityListActivity).searchQuery=query
        }
        (this.target as LegendActivityListActivity).queryChanged=true
        LegendActivityListActivity.populateList(this.target as LegendActivityListActivity)
    }
    /**
     * Unlike a change, a submitted query is stored as given, even if empty.
     */
    override fun onQuerySubmitted(query: String?) {
        (this.target as LegendActivityListActivity).searchQuery=query
        (this.target as LegendActivityListActivity).queryChanged=true
        LegendActivityListActivity.populateList(this.target as LegendActivityListActivity)
    }
}
