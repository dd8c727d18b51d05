/*
 * Supplies the required converter classes; getRequiredConverters always returns an empty list.
 */
package app.crash;

import java.util.List;

import kotlin.reflect.KClass;

public final class CrashTypeConverters {

    public final List<KClass<?>> getRequiredConverters() {
        return java.util.Collections.emptyList();
    }
}
