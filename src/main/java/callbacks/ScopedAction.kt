package callbacks

import androidx.compose.runtime.MutableState
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An action run in a composition's scope; [kind] picks it. Kind 19: the sessions list is pulled to
 * refresh, so its sessions are loaded again (the filter state is kept).
 */
class ScopedAction(
    private val scope: CoroutineScope,
    private val viewModel: SessionsViewModelActions,
    private val hasFilter: MutableState<Boolean>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            else -> scope.launch { viewModel.getSessions(true, false) }
        }
    }
}
