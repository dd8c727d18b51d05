package androidx.compose.ui.tooling.preview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for Compose's @Preview (androidx.compose.ui:ui-tooling-preview, not reachable from this
 * machine): marks a composable that an IDE draws as a preview; nothing reads it when the app runs.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface Preview {
    boolean showBackground() default false;
}
