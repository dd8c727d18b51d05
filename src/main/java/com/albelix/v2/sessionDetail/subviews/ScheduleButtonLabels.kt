package com.albelix.v2.sessionDetail.subviews

import com.albelix.mfClass.model.MFEventScheduleButtons

/** The label of a schedule button: its title. */
val MFEventScheduleButtons.resolvedActionButtonLabel: String?
    get() = title
