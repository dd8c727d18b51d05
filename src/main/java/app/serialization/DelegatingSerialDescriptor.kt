package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * Delegates everything to [original] except the [serialName].
 */
@OptIn(kotlinx.serialization.SealedSerializationApi::class)
class DelegatingSerialDescriptor(
    override val serialName: String,
    val original:SerialDescriptor,
) : SerialDescriptor by original
