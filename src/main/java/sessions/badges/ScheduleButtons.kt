/*
 * Helpers that classify schedule buttons and pick the single action shown on a list card.
 */
package sessions.badges

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.viewmodel.SessionCategory

fun MFEventScheduleButtons.isSecondaryScheduleButton(): Boolean {
    // buttonType is matched case-insensitively, and a null buttonType counts as primary.
    return buttonType?.equals("secondary", true) == true
}

fun List<MFEventScheduleButtons>?.resolveListCardActionButton(): MFEventScheduleButtons? {
    // Titles are matched exactly and case-sensitively. A waitlist button wins over a book button,
    // and a null list or no match gives null.
    return this?.firstOrNull { it.title == "ADD TO WAITLIST" }
        ?: this?.firstOrNull { it.title == "BOOK" }
}

fun MFEventScheduleButtons.toSessionListScheduleButtonStyle(): SessionCategory =
    if (isSecondaryScheduleButton()) SessionCategory.Secondary else SessionCategory.Primary
