package app.serialization

/**
 * Returns an [Iterable] of nested [SerialDescriptor] elements.
 */
fun SerialDescriptor.getElementDescriptors(): Iterable<SerialDescriptor> = DescriptorIterable(this, 0)

/**
 * Returns an [Iterable] of the element names.
 */
fun SerialDescriptor.getElementNames(): Iterable<String> = DescriptorIterable(this, 1)
