package app.naming;

import app.types.ConverterType;

public abstract class NameUtils {

    /**
     * Returns null for a null type instead of throwing.
     */
    public static final String getCanonicalName(ConverterType converterType) {
        if (converterType == null) return null;

        final String qualifiedName = converterType.getQualifiedName();
        return qualifiedName;
    }
}
