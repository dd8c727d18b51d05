package com.albelix.v2.appointments.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.graphics.Color
import app.mfa.ui.MFAListCard
import app.welvanor.WelvaNorServiceItem
import model.AppointmentType

/**
 * The rows of the types list: one list card a type (variant 0, AppointmentType) or trial service
 * (any other variant, WelvaNorServiceItem), keyed by id, each reporting its item when tapped.
 */
class LegendBookingDialog(
    private val items: List<Any>,
    private val onItemClick: (Any) -> Unit,
    private val backgroundColor: Color,
    private val borderColor: Color,
    private val titleColor: Color,
    private val variant: Int
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(items, key = { index, item -> idOf(item) ?: index }) { _, item ->
            MFAListCard(
                title = if (variant == 0) (item as AppointmentType).displayName.orEmpty() else (item as WelvaNorServiceItem).displayName,
                onClick = { onItemClick(item) },
                backgroundColor = backgroundColor,
                borderColor = borderColor,
                titleColor = titleColor
            )
        }
    }

    private fun idOf(item: Any): String? = if (variant == 0) (item as AppointmentType).id else (item as WelvaNorServiceItem).id
}
