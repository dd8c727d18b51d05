/*
 * Holds two nullable string references, in-centre and virtual, for a slot.
 */
package com.albelix.v2.sessions.model

data class SessionSlotReferences(
    val inCentre: String?,
    val virtual: String?
)
