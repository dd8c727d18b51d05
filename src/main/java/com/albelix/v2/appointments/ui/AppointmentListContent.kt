package com.albelix.v2.appointments.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import java.util.ArrayList
import app.welvanor.WelvaNorServiceItem
import model.AppointmentType

/**
 * Builds lazy list rows for the appointment types (kind 0) or a trial offer's services (any other
 * value). Rows are keyed by item id, so ids must be unique, because LazyColumn rejects
 * duplicate keys. Keying by id also keeps row state attached to the right item when the list
 * changes.
 */
class AppointmentListContent(
    val items: ArrayList<Any>,
    val callback: (AppointmentType) -> Unit,
    val tint: Long,
    val tintAlt: Long,
    val borderTint: Long,
    val kind: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> scope.items(
                items.size,
                { index: Int -> (items[index] as AppointmentType).id ?: index },
                { null },
                composableLambdaInstance(
                    802480018,
                    true,
                    MfaListItemContent(items, callback, tint, tintAlt, borderTint, 0)
                ).asRowContent()
            )

            else -> scope.items(
                items.size,
                { index: Int -> (items[index] as WelvaNorServiceItem).id ?: index },
                { null },
                composableLambdaInstance(
                    802480018,
                    true,
                    MfaListItemContent(items, callback, tint, tintAlt, borderTint, 1)
                ).asRowContent()
            )
        }
    }
}

/**
 * The compiler's lambda form of a row (a ComposableLambda) as the composable row it stands for; a
 * plain cast would check it as the first function type it implements (two arguments).
 */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asRowContent(): T = this as T
