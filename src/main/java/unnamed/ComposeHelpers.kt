/*
 * Small helpers for Compose UI code: the hash, string-builder and inspector helpers each do one
 * step of a data-class-style hashCode, a toString or a debug-inspector listing, and the node
 * helpers push a modifier, measure policy and composition locals into the node being emitted.
 * `initComposeNode` and `setModifierAndReturn` write through `Updater` on the current node, and
 * the setter that `initComposeNode` returns can then be passed as `block` to `rememberAndApplyInt`
 * or `rememberAndApplyLayoutInt`. The file-level suppressions let this code reach declarations
 * Kotlin normally keeps inside their own module. `closeQuietly` and `recordEvent` stand apart as
 * resource-closing and event-sending helpers.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
@file:JvmName("ComposeHelpers")

package unnamed

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

import com.albelix.utils.EventTracker


import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Intrinsics

/**
 * Calls next() once, so the iterator moves forward by one element; a null element makes `!!` throw
 * a NullPointerException first. The new exception is returned, not thrown.
 */
fun nextClassCastException(iterator: Iterator<*>): ClassCastException {
    iterator.next()!!.javaClass
    return ClassCastException()
}

fun newClassCastException(value: Any): ClassCastException {
    value.javaClass
    return ClassCastException()
}

/**
 * Restores the canvas to its last saved state, so a matching save must come earlier. It then sets
 * the size from the packed Long: the high 32 bits are the width's float bits and the low 32 bits
 * are the height's, so 0x42C8000042480000 gives Size(100f, 50f).
 */
fun DrawContext.resetCanvas(
    color: Long
) {
    canvas.restore()
    this.size = Size(Float.fromBits((color shr 32).toInt()), Float.fromBits(color.toInt()))
}

/**
 * Calls setEvent, build and send on the same tracker, in that order.
 */
fun <T: EventTracker> T.recordEvent(eventName: String, value: String){
    setEvent(eventName, value)
    build()
    send()
}

/**
 * The block runs first, then `skipping` and then `force` go to composer.changed. That call
 * compares each value against the next slot in order, so swapping these two calls shifts which
 * slot each value is checked against.
 */
inline fun invokeAndToggle(
    value: Int,
    block: (Composer, Int) -> Unit,
    composer: Composer,
    skipping: Boolean,
    force: Boolean
) {
    block.invoke(composer, value)
    composer.changed(skipping)
    composer.changed(force)
}

/**
 * Writes `modifier` into the current node through SetModifier and returns `dispatchedValue`
 * unchanged, so a caller can chain this into a running value.
 */
internal inline fun setModifierAndReturn(
    node: ComposeUiNode.Companion,
    composer: Composer,
    modifier: Modifier,
    dispatchedValue: Int
): Int {
    Updater<ComposeUiNode>(composer).set(modifier, node.SetModifier)
    return dispatchedValue
}

/**
 * Stores `value` in the current remembered slot, then has the composer run `block` with
 * `applyValue` on the node being built. The body is the same as rememberAndApplyInt.
 */
internal fun rememberAndApplyLayoutInt(
    value: Int,
    composer: Composer,
    applyValue: Int,
    block: ComposeUiNode.(Int) -> Unit
) {
    composer.updateRememberedValue(value)
    composer.apply(applyValue, block)
}

internal fun rememberAndApplyInt(
    value: Int,
    composer: Composer,
    applyValue: Int,
    block: ComposeUiNode.(Int) -> Unit
) {
    composer.updateRememberedValue(value)
    composer.apply(applyValue, block)
}

/**
 * The value is written in decimal after the prefix, e.g. (42, "id=") gives "id=42".
 */
inline fun concatLong(value: Long, prefix: String): String {
    return "$prefix${value}"
}

inline fun concatStrings(prefix: String, middle: String, suffix: String): String {
    return "$prefix$middle$suffix"
}

/**
 * One step of a running hash: (hash + previous) * multiplier, wrapping on Int overflow.
 * Long.hashCode folds the high and low 32 bits together with XOR.
 */
inline fun combineLongHash(value: Long, prevHashDispatched: Int, hashMultiplier: Int): Int {
    val hash = value.hashCode()
    return (hash + prevHashDispatched) * hashMultiplier
}

/**
 * An Int hashes to itself, so (5, 3, 31) gives (5 + 3) * 31 = 248.
 */
inline fun combineIntHash(value: Int, prevHashDispatched: Int, hashMultiplier: Int): Int {
    val hash = value.hashCode()
    return (hash + prevHashDispatched) * hashMultiplier
}

/**
 * Appends to the caller's builder, so the additions stay in it, and returns the whole text built
 * so far.
 */
inline fun appendBooleanAndChar(builder: StringBuilder, value1: Boolean, value2: Char): String {
    builder.append(value1)
    builder.append(value2)
    return builder.toString()
}

inline fun appendIntAndChar(builder: StringBuilder, value1: Int, value2: Char): String {
    builder.append(value1)
    builder.append(value2)
    return builder.toString()
}

/**
 * Checks the receiver and `function` for null, using `name` and `functionName` as the parameter
 * names in the failure. Neither is used after that. The result is a fresh builder that holds only
 * `value`.
 */
inline fun CharSequence.buildCheckedString(
    name: String,
    noinline function: Function1<*, *>,
    functionName: String,
    value: CharSequence
): StringBuilder {
    Intrinsics.checkNotNullParameter(this, name)
    Intrinsics.checkNotNullParameter(function, functionName)
    return StringBuilder().append(value)
}

fun CharSequence.buildCheckedEntityString(
    name: String,
    function: Function2<*, *, *>,
    functionName: String,
    value: CharSequence
): StringBuilder {
    Intrinsics.checkNotNullParameter(this, name)
    Intrinsics.checkNotNullParameter(function, functionName)
    return StringBuilder().append(value)
}

/**
 * Wrapping the float in Dp uses Dp's text form, so 12f with suffix ")" appends "12.0.dp)".
 */
inline fun appendFloatString(value: Float, builder: StringBuilder, suffix: String) {
    builder.append(Dp(value).toString())
    builder.append(suffix)
}

/**
 * For example (3, 4, "P(", ", ", ")") builds "P(3, 4)".
 */
inline fun buildIntStrings(
    first: Int,
    second: Int,
    prefix: String,
    middle: String,
    suffix: String
): StringBuilder {
    return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
}

inline fun buildIntString(value: Int, prefix: String, suffix: String): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

inline fun combineObjectHash(prevHashDispatched: Int, hashMultiplier: Int, value: TextStyle): Int {
    val hash = value.hashCode()
    return (hash + prevHashDispatched) * hashMultiplier
}

/**
 * Boolean hashCode is 1231 for true and 1237 for false, as in Java.
 */
inline fun combineBooleanHash(prevHashDispatched: Int, hashMultiplier: Int, value: Boolean): Int {
    val hash = value.hashCode()
    return (hash + prevHashDispatched) * hashMultiplier
}

/**
 * Float hashCode is the value's raw IEEE bit pattern.
 */
inline fun combineFloatHash(value: Float, prevHashDispatched: Int, hashMultiplier: Int): Int {
    val hash = value.hashCode()
    return (hash + prevHashDispatched) * hashMultiplier
}

inline fun appendFloatAndChar(builder: StringBuilder, value1: Float, value2: Char): String {
    builder.append(value1)
    builder.append(value2)
    return builder.toString()
}

/**
 * Sets the measure policy through `composer` and the resolved composition locals through
 * `localsComposer`. It returns the composite-key-hash setter for the caller to apply afterwards,
 * for example through rememberAndApplyInt.
 */
internal inline fun initComposeNode(
    node: ComposeUiNode.Companion,
    composer: Composer,
    measurePolicy: MeasurePolicy,
    localsComposer: Composer,
    localMap: CompositionLocalMap
): ComposeUiNode.(Int) -> Unit {
    Updater<ComposeUiNode>(composer).set(measurePolicy, node.SetMeasurePolicy)
    Updater<ComposeUiNode>(localsComposer).set(localMap, node.SetResolvedCompositionLocals)
    return node.SetCompositeKeyHash
}

inline fun provideColorLocal(value: Long, provider: ProvidableCompositionLocal<Color>): ProvidedValue<Color> {
    // value is the packed color value, not an ARGB int
    return provider.provides(Color(value.toULong()))
}

inline fun putFloatProperty(
    value: Float,
    properties: ValueElementSequence,
    name: String,
    inspectorInfo: InspectorInfo
): ValueElementSequence {
    // Records the float under `name` as a Dp. The sequence returned is the one held by
    // `inspectorInfo`, not necessarily `properties`.
    properties.set(name, Dp(value))
    return inspectorInfo.properties
}

inline fun putBooleanProperty(
    value: Boolean,
    properties: ValueElementSequence,
    name: String,
    inspectorInfo: InspectorInfo
): ValueElementSequence {
    properties.set(name, value)
    return inspectorInfo.properties
}

inline fun appendColorString(value: Long, builder: StringBuilder, suffix: String) {
    builder.append(Color(value.toULong()).toString())
    builder.append(suffix)
}

inline fun closeQuietly(any: AutoCloseable) {
    // For any AutoCloseable
    if (any is AutoCloseable) {
        // Closes the resource and returns at once.
        any.close()
        return
    }

    // Types with their own shutdown or release APIs
    when (any) {
        is ExecutorService -> {
            if (any !== ForkJoinPool.commonPool() && !any.isTerminated) {
                any.shutdown()
                var wasInterrupted = false
                while (true) {
                    try {
                        if (any.awaitTermination(1, TimeUnit.DAYS)) break
                    } catch (_: InterruptedException) {
                        if (!wasInterrupted) {
                            any.shutdownNow()
                            wasInterrupted = true
                        }
                    }
                }
                if (wasInterrupted) Thread.currentThread().interrupt()
            }
        }
        is TypedArray -> {
            any.recycle()
        }
        is MediaDrm -> {
            any.release()
        }
        is MediaMetadataRetriever -> {
            any.release()
        }
        else -> throw IllegalArgumentException()
    }
}

/** "prefix<first>separator<second>suffix": the start of a data class's toString with two int fields. */
fun appendIntFields(first: Int, second: Int, prefix: String, separator: String, suffix: String): String =
    prefix + first + separator + second + suffix
