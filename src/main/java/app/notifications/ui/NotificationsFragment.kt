/*
 * Shows the push notification settings as a Compose screen inside a fragment. It also sets the
 * host's title unless the host is NotificationsActivity. The repository gets a weak reference to
 * the composition's context, and the view model is created through a factory lambda.
 */
package app.notifications.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.albelix.lambethcouncil.R
import com.albelix.notifications.NotificationsActivity
import com.albelix.utils.BaseFragment
import com.albelix.mfmodules.presentation.ui.PushSettingsScreen
import com.albelix.mfmodules.presentation.viewmodel.PushSettingsViewModel
import com.albelix.notifications.data.repository.PushSettingsRepository
import java.lang.ref.WeakReference

class NotificationsFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The push-settings screen (the content LambdaDispatch variant 3 also runs).
                val repository = PushSettingsRepository(WeakReference(LocalContext.current))
                // The factory runs only when the current ViewModelStoreOwner has no
                // PushSettingsViewModel yet. Repositories built on later recompositions are
                // therefore never handed to the existing model.
                PushSettingsScreen(viewModel = viewModel { PushSettingsViewModel(repository) })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any host other than NotificationsActivity, including a null activity, takes the else
        // branch.
        when (activity) {
            // Inside NotificationsActivity the title is left unchanged.
            is NotificationsActivity -> {}
            else -> setTitle(getString(R.string.DRAWER_PUSH_SETTING_TITLE))
        }
    }
}
