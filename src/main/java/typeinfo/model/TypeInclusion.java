package typeinfo.model;

/**
 * Ways in which a type identifier can be included.
 */
public enum TypeInclusion
{
    WRAPPER_ARRAY,
    WRAPPER_OBJECT,
    METADATA_PROPERTY,
    PAYLOAD_PROPERTY,
    PARENT_PROPERTY;

    /** True for the property styles, which need an enclosing object. */
    public boolean requiresObjectContext() {
        return this==METADATA_PROPERTY || this==PAYLOAD_PROPERTY;
    }
}
