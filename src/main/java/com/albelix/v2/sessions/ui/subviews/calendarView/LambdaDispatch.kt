/*
 * Implements one two-argument function whose behaviour is picked by the integer variant given at
 * construction. Each call casts its untyped arguments to the types that branch expects and returns
 * an untyped result, so a wrong argument type throws ClassCastException. The branches read list
 * scroll positions, pull ids and fields, fold coroutine context elements, and build lists of saved
 * parts for packed values, sizes, locales and padding. Branch 3 runs the private composable
 * pushSettingsContent, which builds a repository from the current context and a remembered
 * initializer, obtains a view model and shows the push settings screen.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView

import app.lambdas.a0_2
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.d1_2
import androidx.compose.ui.graphics.u3_2
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.viewModel

import c2.i0_2
import c2.l0_2
import c2.p_2
import c2.s_2
import c2.u_2

import com.albelix.mfmodules.presentation.ui.PushSettingsScreen
import com.albelix.mfmodules.presentation.viewmodel.PushSettingsViewModel
import com.albelix.notifications.data.repository.PushSettingsRepository
import com.albelix.v2.cart.ui.CartUiLambdas

import f2.d0_2
import f2.g0_2

import java.lang.ref.WeakReference

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ThreadContextElement

import rn.r0_2

import t1.r1_2
import t1.v_2
import t1.y0_2

/**
 * variant stays fixed for the instance, and invoke never changes it. Any value other than 0
 * through 28, negatives included, goes to the final else branch.
 */
class LambdaDispatch(val variant: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (variant) {
            0 -> {
                val lazyState = p2 as LazyListState
                // Returns the first visible index followed by its pixel scroll offset. For
                // example, item 12 scrolled by 40 px gives [12, 40].
                listOf(lazyState.firstVisibleItemIndex, lazyState.firstVisibleItemScrollOffset)
            }
            1 -> (p2 as CalendarDayUi).id
            // Uses the id when it is non-null and otherwise falls back to p1. If p1 is null or not
            // an Int at that point, the cast throws.
            2 -> (p2 as al.h_2).id ?: p1 as Int
            3 -> {
                // Composable lambdas compile to (Composer, Int) functions; run the content with the caller's composer.
                @Suppress("UNCHECKED_CAST")
                (pushSettingsContent as (Composer, Int) -> Unit)(p1 as Composer, p2 as Int)
                // The composable returns nothing, so Unit is yielded explicitly as the branch's
                // value.
                Unit
            }
            // Branches 4 and 5 build the same Pair, and null arguments are kept as they are.
            4 -> p1 to p2
            5 -> p1 to p2
            6 -> p1 as Boolean
            // plus merges the element into the context and replaces any element with the same key,
            // as do branch 8 and the CoroutineContext rules.
            7 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            8 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            9 -> p1 == p2
            // Adds one to the running count passed in p1, so folding over n items from 0 yields n.
            10 -> (p1 as Int) + 1
            11 -> {
                val element = p2 as CoroutineContext.Element
                // For a ThreadContextElement, a p1 of 0 returns the element itself. A non-Int p1
                // is treated as 1 and gives 2, and a p1 of 3 gives 4. Any other element passes p1
                // through unchanged.
                if (element is ThreadContextElement<*>) {
                    ((p1 as? Int) ?: 1).let { if (it == 0) element else it + 1 }
                } else {
                    p1
                }
            }
            // Keeps the first ThreadContextElement seen. That is p1 when it is set, else p2 when
            // it is one, else null.
            12 -> (p1 as ThreadContextElement<*>?) ?: p2 as? ThreadContextElement<*>
            13 -> {
                val state = p1 as r0_2
                val element = p2 as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    // Records the element together with the value that updateThreadContext
                    // returns. Other elements leave state untouched.
                    state.append(element, element.updateThreadContext(state.context))
                }
                state
            }
            14 -> y0_2.b(p1 as a0_2, p2 as t1.e)
            15 -> (p2 as c2.a0_2).a
            16 -> {
                val offset = p2 as i0_2
                arrayListOf(offset.a, offset.b)
            }
            17 -> {
                val scope = p1 as a0_2
                val size = p2 as l0_2
                arrayListOf(
                    y0_2.save(d0_2(size.a), y0_2.getSaver(d0_2.Companion), scope),
                    y0_2.save(d0_2(size.b), y0_2.getSaver(d0_2.Companion), scope),
                )
            }
            18 -> (p2 as FontWeight).weight
            19 -> y0_2.g(p1 as a0_2, p2 as v_2)
            20 -> (p2 as c2.b_2).a
            21 -> y0_2.a(p1 as a0_2, p2 as List<t1.e.b_2>)
            22 -> {
                val placeable = p2 as r1_2
                // Splits the packed Long into its high and low 32 bits. For example,
                // 0x0000000500000003 saves 5 and then 3.
                val packed = placeable.a
                arrayListOf(
                    y0_2.save((packed shr 32).toInt()),
                    y0_2.save((packed and 0xFFFFFFFFL).toInt()),
                )
            }
            23 -> {
                val scope = p1 as a0_2
                val size = p2 as u3_2
                val packed = size.a
                arrayListOf(
                    y0_2.save(d1_2(packed), y0_2.getSaver(d1_2.Companion), scope),
                    y0_2.save(d1.g_2(size.b), y0_2.getSaver(d1.g_2.Companion), scope),
                    y0_2.save(size.c),
                )
            }
            24 -> {
                val value = p2 as d0_2?
                if (value != null && d0_2.b(value.a, d0_2.b)) false else {
                    arrayListOf(
                        y0_2.save(d0_2.d(value!!.a)),
                        y0_2.save(g0_2(d0_2.c(value.a))),
                    )
                }
            }
            // Returns false when the check against the constant matches. Otherwise the high and
            // low 32 bits are read back as Float bit patterns.
            25 -> {
                val packedValue = p2 as d1.g_2?
                if (packedValue != null && d1.g_2.b(packedValue.a, 9205357640488583168L)) false else {
                    arrayListOf(
                        y0_2.save(java.lang.Float.intBitsToFloat((packedValue!!.a shr 32).toInt())),
                        y0_2.save(java.lang.Float.intBitsToFloat((packedValue.a and 0xFFFFFFFFL).toInt())),
                    )
                }
            }
            26 -> {
                val scope = p1 as a0_2
                val locales = p2 as y1.f_2
                // Saves one entry per locale in list order, so an empty locale list yields an
                // empty list.
                locales.localeList.map {
                    y0_2.save(it, y0_2.getSaver(y1.d_2.Companion), scope)
                }
            }
            27 -> (p2 as y1.d_2).toLanguageTag()
            28 -> {
                val paddingValues = p2 as c2.v_2
                arrayListOf(
                    y0_2.save(p_2(paddingValues.a)),
                    y0_2.save(u_2(paddingValues.b)),
                    y0_2.save(s_2(paddingValues.c)),
                )
            }
            else -> y0_2.e(p1 as a0_2, p2 as t1.e.b_2)
        }
}

/**
 * viewModel reuses an existing view model from the current ViewModelStoreOwner. The initializer is
 * only invoked when none exists yet.
 */
private val pushSettingsContent: @Composable () -> Unit = {
    val repository = PushSettingsRepository(WeakReference(LocalContext.current))
    val initializer = remember(repository) { CartUiLambdas(repository, 7) }
    @Suppress("UNCHECKED_CAST")
    val vm: PushSettingsViewModel =
        viewModel(initializer = initializer as CreationExtras.() -> PushSettingsViewModel)
    PushSettingsScreen(vm = vm)
}
