// Library code that R8 merged into CallbackAdapter (app/cart2/CallbackAdapter.kt) in the first
// commit (AppCompat, Compose and Play services roles among them), library lines only (the app's
// roles that nothing reaches are in CallbackAdapterAppRoles.kt), out of the build
// (build/excluded/cart-payment-membership.txt).
// The blocks below are the first commit's lines, unchanged, each headed by its line number in
// the first-commit file (CallbackAdapter.kt); this file stays out of the build.
package app.cart2

// ---- first commit, from line 3 ----
import activityresult.ActivityResultData
import activityresult.ResultCallback
import android.support.v4.media.session.AppCallbacks

// ---- first commit, from line 7 ----
import android.view.KeyEvent
import androidx.compose.animation.core.p0_2
import androidx.compose.animation.core.s0_2
import androidx.compose.animation.core.w_2
import androidx.compose.animation.core.y_2
import androidx.compose.foundation.l3_2
import androidx.compose.foundation.lazy.i1_2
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
import auth.LoginResult
import bridge.ActivityHolder

// ---- first commit, from line 33 ----
import com.fasterxml.jackson.databind.introspect.u0_2
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.location.o_2

// ---- first commit, from line 61 ----
import helpers.UiTask
import keyinput.KeyEventUtils
import keyinput.KeyMatcher
import listeners.SuccessListener

// ---- first commit, from line 90 ----
    }
    constructor(kind: Int) {
        this.kind = kind

        // Kind 24 holds a map, every other kind a set.
        when (kind) {
            24 -> {
                this.target = HashMap<Any?, Any?>()
            }
            else -> {
                this.target = HashSet<Any?>()
            }
        }
    }
    /**
     * One spring is created per dimension reported by the visibility threshold, each using that
     * dimension's own threshold.
     */
    constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: w_2) {
        this.kind = 14
        val size = visibilityThreshold.b()
        val springs = Array(size) { i -> s0_2(dampingRatio, stiffness, visibilityThreshold.a(i)) }
        this.target = springs
    }
    companion object {
        @JvmField
        @Volatile
        var sInstance: CallbackAdapter? = null
    }

    /**
     * This is intentionally empty, so failures passed here have no effect.
     */
    private fun onServiceFailure(service: BaseService?, error: ServiceError?) {}

    override fun map_ZmokQxo(event: KeyEvent): f2_2? {

        // Shift+Ctrl must be tested before Ctrl alone. Otherwise the Ctrl branch would match first
        // and return the non-selecting action.
        return if (KeyEventUtils.isShiftPressed_ZmokQxo(event) && KeyEventUtils.isCtrlPressed_ZmokQxo(event)) {
            val key = KeyEventUtils.getKey_ZmokQxo(event)
            when {
                (KeyMatcher.matches(key, d3_2.i)) -> f2_2.SELECT_LEFT_WORD
                (KeyMatcher.matches(key, d3_2.j)) -> f2_2.SELECT_RIGHT_WORD
                (KeyMatcher.matches(key, d3_2.k)) -> f2_2.SELECT_PREV_PARAGRAPH
                (KeyMatcher.matches(key, d3_2.l)) -> f2_2.SELECT_NEXT_PARAGRAPH
                else -> null
            }
        } else if (KeyEventUtils.isCtrlPressed_ZmokQxo(event)) {
            val key = KeyEventUtils.getKey_ZmokQxo(event)
            when {
                (KeyMatcher.matches(key, d3_2.i)) -> f2_2.LEFT_WORD
                (KeyMatcher.matches(key, d3_2.j)) -> f2_2.RIGHT_WORD
                (KeyMatcher.matches(key, d3_2.k)) -> f2_2.PREV_PARAGRAPH
                (KeyMatcher.matches(key, d3_2.l)) -> f2_2.NEXT_PARAGRAPH
                (KeyMatcher.matches(key, d3_2.c)) -> f2_2.DELETE_PREV_CHAR
                (KeyMatcher.matches(key, d3_2.v)) -> f2_2.DELETE_NEXT_WORD
                (KeyMatcher.matches(key, d3_2.u)) -> f2_2.DELETE_PREV_WORD
                (KeyMatcher.matches(key, d3_2.h)) -> f2_2.DESELECT
                else -> null
            }
        } else if (KeyEventUtils.isShiftPressed_ZmokQxo(event)) {
            val key = KeyEventUtils.getKey_ZmokQxo(event)
            when {
                (KeyMatcher.matches(key, d3_2.p)) -> f2_2.SELECT_LINE_START
                (KeyMatcher.matches(key, d3_2.q)) -> f2_2.SELECT_LINE_END
                else -> null
            }
        } else if (KeyEventUtils.isAltPressed_ZmokQxo(event)) {
            val key = KeyEventUtils.getKey_ZmokQxo(event)
            when {
                (KeyMatcher.matches(key, d3_2.u)) -> f2_2.DELETE_FROM_LINE_START
                (KeyMatcher.matches(key, d3_2.v)) -> f2_2.DELETE_TO_LINE_END
                else -> null
            }
        } else {
            // Any combination not matched here, including no modifier, falls through to the
            // target's own mapping.
            null
        } ?: (this.target as h2_2).map_ZmokQxo(event)
    }
    override fun onSuccess(result: Any?) {
        (target as o_2).d.c()
    }
    override fun clipPath_mtrdD_E(path: w2_2, clipOp: Int) {
        (this.target as AppCallbacks).canvas.clipPath_mtrdD_E(path, clipOp)
    }
    override fun onComplete(task: TaskState) {
        // For kind 26 the order of checks matters. Success is reported first, then cancellation,
        // then an error carrying its own status, and finally a generic status.
        when (this.kind) {
            26 -> {
                val taskSource = this.target as com.google.android.gms.internal.location.c_2
                if (task.isSuccessful()) {
                    taskSource.O(Status.p)
                    return
                }
                if (task.canceled) {
                    taskSource.U(Status.s)
                    return
                }
                val error = task.getError()
                if (error is com.google.android.gms.common.api.f_2) {
                    taskSource.U(error.a())
                    return
                }

                taskSource.U(Status.q)
            }
            else -> {
                // For other kinds only failures are forwarded. A successful task leaves the source
                // untouched.
                if (!task.isSuccessful()) {
                    val source = this.target as CompletionSource
                    val error = task.getError()
                    // A failed task without an error throws a NullPointerException here instead of
                    // passing null on.
                    Objects.requireNonNull(error)
                    source.setError(error)
                }
            }
        }

// ---- first commit, from line 238 ----
    override fun schedulePrefetch(
        index: Int,
        state: ObserverFunction
    ): v1_2 {
        val companion = k.Companion
        val listState = target as i1_2
        val currentThreadSnapshot = companion.currentThreadSnapshot
        val readObserver = currentThreadSnapshot?.readObserver
        // The snapshot is made non-observable so that reading the layout info does not record a
        // read dependency for the caller.
        val previousSnapshot = companion.makeCurrentNonObservable(currentThreadSnapshot)
        val layoutInfo: androidx.compose.foundation.lazy.p0_2
        // Reads the layout info without registering a snapshot read.
        try {
            layoutInfo = i1_2.h(listState).getValue_3() as androidx.compose.foundation.lazy.p0_2
        } finally {
            // The previous snapshot and read observer are restored in finally, so observation
            // resumes even if the read throws.
            companion.restoreNonObservable(currentThreadSnapshot, previousSnapshot, readObserver)
        }
        // Prefetch uses the layout info captured above, not a fresh read.
        return listState.`getPrefetchState$foundation_release`()
            .`schedulePrecompositionAndPremeasure__EkL__Y$foundation_release`(
                index, layoutInfo.f, listState.b,
                l3_2(state, index, layoutInfo, 1)
            )
    }
    @Suppress("UNCHECKED_CAST")
    override fun get(index: Int): p0_2 = (target as Array<s0_2>)[index]

// ---- first commit, from line 309 ----
    override fun measure_3p2s80s_2(
        scope: androidx.compose.ui.layout.h2_2,
        measurable: d2_2,
        constraints: Long
    ): androidx.compose.ui.layout.f2_2 = (target as a1_2).measure_3p2s80s(scope, measurable, constraints)
    override fun onEditCommands(commands: List<Any>) {
        y0_2.i(target as y0_2).invoke(commands)

    }
    override fun onKeyEvent(event: KeyEvent) {
        y0_2.f(target as y0_2).sendKeyEvent(event)

    }
    override fun onConnectionClosed(connection: androidx.compose.ui.text.input.q0_2) {
        // The first entry whose referent equals the closed connection is removed. The loop stops
        // right after removing it, so the list is never iterated after it changes.
        for ((i, v) in y0_2.h(target as y0_2).withIndex()) {
            if ((v as WeakReference<*>).get() == connection) {
                y0_2.h(target as y0_2).removeAt(i)
                break
            }
        }
    }

    fun drawRectInset(left: Float, top: Float, right: Float, bottom: Float) {
        val drawContext = target as AppCallbacks
        val canvas = drawContext.canvas
        // The inset width is the context width minus both horizontal insets. For example, a width
        // of 100 with left 10 and right 10 gives 80. A height of 50 with top 5 and bottom 5 gives
        // 40.
        val width = Float.fromBits((drawContext.j() shr 32).toInt()) - (right + left)
        val height = Float.fromBits((drawContext.j() and 0xffffffffL).toInt()) - (bottom + top)
        // Width goes into the high 32 bits, height into the low 32 bits.
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        // Both packed halves are unpacked again and checked. Insets larger than the current size
        // give a negative dimension, which throws here before anything is changed.
        if (!(Float.fromBits((size shr 32).toInt()) >= 0.0f)
            || !(Float.fromBits((size and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            g2_2.throwIllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        // The size is applied before the translate, so the reduced area starts at (left, top) in
        // the new origin.
        drawContext.x(size)
        canvas.h(left, top)
    }

    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: Int) {
        (target as AppCallbacks).canvas.g(left, top, right, bottom, paint)
    }

    fun translateCanvas(dx: Float, dy: Float) {
        (target as AppCallbacks).canvas.h(dx, dy)
    }

    fun applyScale(scaleX: Float, scaleY: Float, center: Long) {
        val canvas = (target as AppCallbacks).canvas
        // The center is packed with x in the high 32 bits and y in the low 32 bits, each stored as
        // raw float bits.
        val piv1 = Float.fromBits((center shr 32).toInt())
        val piv2 = Float.fromBits((center and 0xffffffffL).toInt())
        // This translates to the pivot, scales, then translates back, so the pivot point stays
        // fixed on screen. With center (50, 20) and scale 2, the point (50, 20) maps to itself.
        // The three steps must stay in this order.
        canvas.h(piv1, piv2)
        canvas.a(scaleX, scaleY)
        canvas.h(-piv1, -piv2)
    }

    fun applyRotation(degrees: Float, center: Long) {
        val canvas = (target as AppCallbacks).canvas
        val piv1 = Float.fromBits((center shr 32).toInt())
        val piv2 = Float.fromBits((center and 0xffffffffL).toInt())
        // This uses the same translate, rotate and translate-back sequence as the scale, so the
        // rotation happens about the unpacked center rather than the origin.
        canvas.h(piv1, piv2)
        canvas.b(degrees)
        canvas.h(-piv1, -piv2)
    }

    override fun measure_3p2s80s(
        scope: androidx.compose.ui.layout.m_2,
        measurable: d2_2,
        constraints: Long
    ): androidx.compose.ui.layout.f2_2 =
        (target as androidx.compose.ui.layout.k).approachMeasure_3p2s80s(scope, measurable, constraints)

    override fun h(member: com.fasterxml.jackson.databind.introspect.j_2): Any? {
        return (target as com.fasterxml.jackson.databind.introspect.v0_2).g
            .D(member)
    }
    override fun transform_58bKbWc(matrix: FloatArray) {
        (target as AppCallbacks).canvas.concat_58bKbWc(matrix)

    }

    override fun onFragmentResult(result: Any?) {
        val activityResult = result as ActivityResultData?
        val manager = (target as androidx.fragment.app.u0_2)

        // The last pending entry is taken off the queue. If the queue is empty, nothing happens.
        val front = manager.F.pollLast() as q0_2? ?: return

        // If no fragment matches the entry's key, the entry has already been removed and the
        // result is dropped.
        val fragment = manager.c.l(front.a) ?: return
        // The result must be non-null here, or this throws.
        fragment.w(front.d, activityResult!!.resultCode, activityResult.data)
    }
