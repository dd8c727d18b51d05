package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.albelix.lambethcouncil.R

/**
 * A button's content of the app, as a composable lambda of (RowScope, Composer, changed flags).
 * Kind 10: the OK of the one-time-code log in's "no account found" dialog.
 */
class ContentFactory(private val kind: Int) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val content: @Composable () -> Unit = { Text(stringResource(R.string.ok)) }
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
        return Unit
    }
}
