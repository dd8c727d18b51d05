/*
 * Runs one of many deferred operations behind a single Function0, chosen by kind, with target,
 * payload and extra cast to whatever types that branch expects. A cast that does not match the
 * chosen kind throws ClassCastException when invoke runs, not when the object is built. The
 * branches share no state: each reads its three values and either returns a computed result or,
 * after side effects such as navigation, intent launches, view-model calls or a database
 * transaction, returns Unit, null or TRUE. Kinds 0 to 21 have their own branches, and every other
 * value falls through to the stack-trace builder.
 */
package app.actions

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.material3.qb_2
import androidx.compose.material3.rb_2
import androidx.compose.material3.w7_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.o5_2
import androidx.lifecycle.u1_2
import androidx.room.BaseRoomConnectionManager
import com.albelix.IAP.repository.SubscriptionRepository
import com.albelix.mfClass.model.MFPaymentTemplate
import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.v2.cart.ui.CartScreenKt
import com.albelix.v2.fitness.explore.vm.ExploreViewModel
import com.albelix.v2.fitness.see_all.vm.SeeAllViewModel
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessions.ui.RefreshSessionsEffect
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import functions.PageContent
import functions.PageKey
import items.SelectedItem
import java.util.Objects
import java.util.UUID
import androidx.navigation.NavHostController as NavigationController
import nav.RouteController
import net.PinningConfig
import net.ServerAddress
import net.TlsHandshake
import org.parceler.Parcels
import payments.PaymentRequest
import fonts.FontProvider
import app.subscriptions.PurchaseRecord
import richtext.AnnotatedText
import richtext.ClickableLink
import richtext.UrlLink
import stacks.StackTraceSource
import tracing.TraceBuilder
import tracing.TraceFrame

// Deferred callback whose behaviour is selected by [kind].
class DeferredAction(val target: Any?, val payload: Any?, val extra: Any?, val kind: Int) : Function0<Any?> {
/**
 * The secondary constructor takes extra before payload and swaps them into the primary order, so
 * its third argument becomes payload.
 */
constructor(target: Any?, extra: Any?, payload: String?, kind: Int) : this(target, payload, extra, kind)
override fun invoke(): Any? {
when (kind) {
0 -> {
                val rec = target as PurchaseRecord
                val productId = payload as String
                val purchaseToken = extra as String
               // Converts the record to an entity and returns the repository's async update result
               // unchanged.
               return SubscriptionRepository.getInstance().updateSubscriptionAsync(rec.toEntity(), productId, purchaseToken)
            }
1 -> {
                val coordinator = target as androidx.compose.foundation.gestures.i_2
                val middle = payload as androidx.compose.foundation.gestures.e6_2
                val pivot = extra as androidx.compose.foundation.gestures.f_2
                val queue = androidx.compose.foundation.gestures.i_2.g0(coordinator)
                run stop@ {
                    while (true) {
                        // The loop ends when c_2.b(queue).a reaches zero, and also as soon as an
                        // entry's bounds are non-null and coordinator.j0 with v rejects them.
                        if (androidx.compose.foundation.gestures.c_2.b(queue).a == 0) return@stop
                        val entr = androidx.compose.foundation.gestures.c_2.b(queue).g() as androidx.compose.foundation.gestures.i_2.a_2
                        val bounds = entr.currentBounds.invoke()
                        if (bounds != null && !coordinator.j0(coordinator.v, bounds)) return@stop
                        // The element at the last index (a - 1) is removed, and its continuation
                        // is resumed with Unit.
                        val removed = androidx.compose.foundation.gestures.c_2.b(queue)
                            .i(androidx.compose.foundation.gestures.c_2.b(queue).a - 1) as androidx.compose.foundation.gestures.i_2.a_2
                        removed.continuation.resumeWith(Result.success(Unit))
                    }
                }
                // t is cleared only when i0 yields non-null bounds that j0 accepts against v;
                // otherwise it stays set.
                if (coordinator.t) {
                    val bnd = coordinator.i0()
                    if (bnd != null && (coordinator.j0(coordinator.v, bnd))) {
                        coordinator.t = false
                    }
                }
                middle.c = androidx.compose.foundation.gestures.i_2.f0(coordinator, pivot)
                return Unit
            }
2 -> {
                val sub = target as State<*>
                val st = payload as androidx.compose.foundation.lazy.LazyListState
                val pr = extra as androidx.compose.foundation.lazy.m_2
                val layoutState = sub.value as androidx.compose.foundation.lazy.x_2
                // The index map is built from the state's nearestRange and the current layout
                // value, and then returned inside b0_2 together with the state and pr.
                val indexMap = androidx.compose.foundation.lazy.layout.t2_2(st.nearestRange, layoutState)
                return androidx.compose.foundation.lazy.b0_2(st, layoutState, pr, indexMap)
            }
3 -> {
                val src = target as State<Any?>
                val scope = payload as State<Any?>
                val idx = extra as Function0<*>
                // idx is invoked on every call, and its result must be a Number, which is
                // truncated to Int.
                return androidx.compose.foundation.pager.c0_2(src.value as PageContent, scope.value as PageKey, (idx.invoke() as Number).toInt())
            }
4 -> {
                val responder = target as androidx.compose.foundation.relocation.m_2
                val rect = payload as androidx.compose.ui.layout.r0_2
                val bringinto = extra as Function0<*>
               return androidx.compose.foundation.relocation.m_2.f0(responder, rect, bringinto)
            }
5 -> {
                val action = target as androidx.compose.foundation.text.a5_2
                val link = payload as AnnotatedText.Span
                val handler = extra as androidx.compose.ui.platform.d8
                // A link with an interaction listener hands the click to it; URL links without one
                // open their address, any other span does nothing, and all branches return Unit.
                return when (val l = link.item) {
                    is UrlLink -> {
                        // If the handler rejects the address with IllegalArgumentException, the
                        // exception is swallowed, so the click does nothing instead of throwing.
                        l.linkInteractionListener?.onClick(l) ?: try {
                            handler.openUri(l.url)
                        } catch (ignored: IllegalArgumentException) {
                        }
                        Unit
                    }
                    is ClickableLink -> {
                        l.linkInteractionListener?.onClick(l)
                       Unit
                    }
                   else -> Unit
                }
            }
6 -> {
                val sheet = target as qb_2
                val scope = payload as kotlinx.coroutines.p0_2
                val sheetToShow = extra as qb_2
                // The block is started only if the sheet's confirmValueChange accepts Expanded,
                // but TRUE is returned either way.
                if ((sheet.anchoredDraggableState.confirmValueChange.invoke(rb_2.Expanded) as Boolean)) {
                    kotlinx.coroutines.i_2.b(scope, null, null, w7_2(sheetToShow, null), 3)
                }
               return java.lang.Boolean.TRUE
            }
7 -> {
                val info = target as BaseRoomConnectionManager
                val drv = extra as BaseRoomConnectionManager.DriverWrapper
               return BaseRoomConnectionManager.DriverWrapper.a(info, drv, payload as String)
            }
8 -> {
                val mgr = target as androidx.work.impl.utils.q0_2
                val id = payload as UUID
                // The progress value p may be null and is still stored as given.
                val p = extra as androidx.work.u_2?
                val s = id.toString()
                androidx.work.o0_2.a()
               id.toString()
                Objects.toString(p)
                val database = mgr.a
                // The lookup and the insert run in one transaction, so progress is written only if
                // the spec exists and is RUNNING when it is read.
                database.beginTransaction()
                try {
                    // A missing work spec raises IllegalStateException, which rolls back the
                    // transaction and is rethrown to the caller.
                    val spec = (database.workSpecDao() as androidx.work.impl.model.p0_2).getWorkSpec(s) ?: throw java.lang.IllegalStateException(
                        "Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
                    )
                    // Progress for a spec in any state other than RUNNING is dropped, and the
                    // transaction still commits.
                    if (spec.state === androidx.work.j1_2.a_2.RUNNING) {
                        val pr2 = androidx.work.impl.model.t_2(s, p)
                        (database.workProgressDao() as FontProvider).insert(pr2)
                    } else {
                        androidx.work.o0_2.a()
                    }
                    database.setTransactionSuccessful()
                } catch (throwable: Throwable) {
                    androidx.work.o0_2.a()
                    throw throwable
                } finally {
                    // endTransaction runs in finally, so the transaction closes on success and on
                    // failure; it commits only if setTransactionSuccessful was reached.
                    database.endTransaction()
                }
               return null as Any?
            }
9 -> {
                val ctx = target as PinningConfig
                val chain = extra as List<*>
               return PinningConfig.verifyPins(ctx, chain, payload as String)
            }
10 -> {
                val item = target as SelectedItem
                val ts = payload as MutableState<Any?>
                val tc = extra as MutableState<Any?>
                // The selected item is stored before the flag is set to TRUE, so a reader that
                // reacts to the flag already sees the new item.
                ts.value = item
                tc.value = java.lang.Boolean.TRUE
               return Unit
            }
11 -> {
                val last = target as Function0<*>
                val next = payload as Function0<*>
                // last runs first only when the boolean state is true; next runs in every case.
                if ((extra as State<*>).value as Boolean) {
                    last.invoke()
                }
                next.invoke()
               return Unit
            }
12 -> {
                val activity = target as Context
                val pt = payload as PaymentRequest
                val launcher = extra as androidx.activity.compose.q_2<Intent, *>
                val intent = CartScreenKt.createPaymentIntent(activity, pt)
                // No launch happens when createPaymentIntent returns null.
                if (intent != null) {
                    launcher.launch(intent, null)
                }
               return Unit
            }
13 -> {
                val vm = target as ExploreViewModel
                val category = payload as String
                val sportId = extra as String
                vm.load(category, sportId)
               return Unit
            }
14 -> {
                val vm = target as SeeAllViewModel
                val category = payload as String
                val sportId = extra as String
                vm.load(category, sportId)
               return Unit
            }
15 -> {
                val clip = target as androidx.compose.ui.platform.w7_2?
                val vm = payload as OtpViewModel
                val otpState = extra as MutableState<String>
                if (clip != null) {
                    (clip as o5_2).a()
                }
                // Validation uses the OTP text held at the moment of the call.
                vm.validateOTP(otpState.value)
               return Unit
            }
16 -> {
                val ctx = target as NavigationController
                val act = payload as Activity?
                val needRefresh = extra as State<Boolean>
                val current = ctx.currentBackStackEntry
                if ((current != null)) {
                    val life = current.lifecycle
                    if (life == null) return Unit
                    val stateOrNull = life.currentState
                    if (stateOrNull == null) return Unit
                    // Nothing happens unless the current back-stack entry is at least RESUMED, so
                    // clicks that arrive while it is not resumed are ignored.
                    if (!stateOrNull.isAtLeast(androidx.lifecycle.u_2.RESUMED)) return Unit
                    if (needRefresh.value as Boolean) {
                        // The reload flag is written to the previous entry before the pop, so it
                        // is in place when that entry becomes current.
                        ctx.previousBackStackEntry?.savedStateHandle?.set("sessions_should_reload", true)
                    }
                    // When there is nothing to pop, the activity is finished if one was given.
                    if (!ctx.popBackStack()) {
                        act?.finish()
                    }
                }
               return Unit
            }
17 -> {
                val ctx = target as Context
                val result = payload as androidx.activity.compose.q_2<Intent, *>
                val template = extra as MFPaymentTemplate
                // The intent carries the wrapped payment template, isFromPayment set to true, and
                // the template's web module wrapped as WebModule; branch 20 builds the same intent
                // from an Activity.
                val dynamic = Intent(ctx, SSOActivityWebView::class.java)
                dynamic.putExtra("paymentTemplate", Parcels.wrap(template))
                dynamic.putExtra("isFromPayment", true)
                dynamic.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule::class.java, template.webModule))
                result.launch(dynamic, null)
               return Unit
            }
18 -> {
                val owner = target as u1_2
                val nav = payload as NavigationController
                val state = extra as State<*>
                val savedUi = state.value as SessionDetailsUiState
                val programId = savedUi.session.programId
                // The program id is stored before navigating to the cart route, so it is already
                // set when that route opens.
                owner.set("cart_program_id", programId)
                RouteController.navigate(nav, "cart", null, 6)
               return Unit
            }
19 -> {
                val sc = target as kotlinx.coroutines.p0_2
                val actions = payload as SessionsViewModelActions
                val observer = extra as MutableState<Int>
                // RefreshSessionsEffect is built from the actions and the observer state and
                // handed to i_2.b with scope sc.
                kotlinx.coroutines.i_2.b(sc, null, null, RefreshSessionsEffect(actions, observer, null), 3)
               return Unit
            }
20 -> {
                val activity = target as Activity
                val result = payload as androidx.activity.compose.q_2<Intent, *>
                val template = extra as MFPaymentTemplate
                val dynamic = Intent(activity, SSOActivityWebView::class.java)
                dynamic.putExtra("paymentTemplate", Parcels.wrap(template))
                dynamic.putExtra("isFromPayment", true)
                dynamic.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule::class.java, template.webModule))
                result.launch(dynamic, null)
               return Unit
            }
21 -> {
                val host = target as PinningConfig
                val peer = payload as TlsHandshake
                val addr = extra as ServerAddress
                // A null certificateChainCleaner throws NullPointerException here.
                val cleaner = host.certificateChainCleaner!!
               // The peer's certificates are cleaned against the host name taken from the server
               // address.
               return cleaner.clean(peer.peerCertificates(), addr.url().host())
            }
else -> {
                val cause = target as androidx.compose.runtime.c_2?
                val listener = payload as androidx.compose.runtime.q5_2
                val layoutResult = extra as StackTraceSource
                if (cause != null) {
                    // The listener is moved to cause only when cause is present; otherwise its
                    // current position is used.
                    listener.seek(cause)
                }
                val trace = listener.j
                val onlySpan = TraceBuilder.buildTrace(listener, null, trace, null)
                val lastId = onlySpan.lastOrNull()?.groupOffset
                val layoutTrace = layoutResult.buildStackTrace(lastId)
                // The first layout frame takes the last span's group offset. For example, spans
                // [A, B at offset 7] with layout frames [X, Y] give [A, B, X at 7, Y]. If there is
                // no offset or no layout frame, the two lists are joined unchanged.
                if (lastId != null) {
                    layoutTrace.takeIf { it.isNotEmpty() }?.let {
                       val linkTrace = it.drop(1)
                        return onlySpan + listOf(TraceFrame.withGroupOffset(it.first(), lastId)) + linkTrace
                    }
                }
                return onlySpan + layoutTrace
            }
}
}
}
