package app.notifications.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.albelix.lambethcouncil.R
import com.albelix.notifications.NotificationsActivity
import com.albelix.utils.BaseFragment

class NotificationsFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                app.notifications.ui.NotificationsFragment()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only outside NotificationsActivity is the push-settings title set.
        when (activity) {
            // Inside NotificationsActivity the title is left unchanged.
            is NotificationsActivity -> {}
            else -> setTitle(getString(R.string.DRAWER_PUSH_SETTING_TITLE))
        }
    }
}
