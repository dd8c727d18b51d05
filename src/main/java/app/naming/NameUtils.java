/*
 * Returns a Kotlin class's qualified name, or null for a null class reference.
 */
package app.naming;

import kotlin.reflect.KClass;

public abstract class NameUtils {

    public static final String getCanonicalName(KClass converterType) {
        if (converterType == null) return null;

        final String qualifiedName = converterType.getQualifiedName();
        return qualifiedName;
    }
}
