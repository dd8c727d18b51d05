package app.ui.profile

import app.navigation3.SectionItem

/** Told when a row of the profile menu is tapped. */
interface ProfileItemClickListener {
    fun onProfileItemClick(item: SectionItem, position: Int)
}
