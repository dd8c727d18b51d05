package app.serialization

/**
 * Delegates everything to [original] except the [serialName].
 */
class DelegatingSerialDescriptor(
    override val serialName: String,
    val original:SerialDescriptor,
) : SerialDescriptor by original
