package com.albelix.v2.nps.data

/** One answer to the survey: the 0-10 score, the optional comment, and whether it is anonymous. */
data class NPSRequest(
    val score: Int,
    val comment: String?,
    val isAnonymous: Boolean,
)
