/*
 * Declares providing saved state for keyed content and removing a key's state.
 */
package app.lambdas;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public interface SaveableStateHolder {
    void SaveableStateProvider(Object key, Function2 content, Composer composer, int changed);

    void removeState(Object key);
}
