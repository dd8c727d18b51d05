package app.mfa.navigation

import androidx.annotation.DrawableRes
import java.util.UUID

/**
 * The id comes from the caller or, through the secondary constructor, is a fresh random UUID on
 * every construction.
 */
data class MFANavigationBarIconItem(
    val id: String,
    @DrawableRes val iconResId: Int,
    val contentDescription: String,
    val testTag: String?,
    val onClick: () -> Unit
) {
    // Creates an item with a random id and no test tag
    constructor(@DrawableRes iconResId: Int, onClick: () -> Unit, contentDescription: String) :
        this(UUID.randomUUID().toString(), iconResId, contentDescription, null, onClick)
}
