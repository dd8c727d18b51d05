package com.albelix.v2.appointments.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import java.util.ArrayList
import model.AppointmentType

/**
 * Builds lazy list rows for the appointment types; kind 0 selects one row variant and any other
 * value the second. Rows are keyed by item id, so ids must be unique, because LazyColumn rejects
 * duplicate keys. Keying by id also keeps row state attached to the right item when the list
 * changes.
 */
class AppointmentListContent(
    val items: ArrayList<AppointmentType>,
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
                { index: Int -> items[index].id },
                ListItemAccessor(items, 0),
                composableLambdaInstance(
                    802480018,
                    true,
                    MfaListItemContent(items, callback, tint, tintAlt, borderTint, 0)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )

            else -> scope.items(
                items.size,
                { index: Int -> items[index].id },
                ListItemAccessor(items, 1),
                composableLambdaInstance(
                    802480018,
                    true,
                    MfaListItemContent(items, callback, tint, tintAlt, borderTint, 1)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
        }
    }
}
