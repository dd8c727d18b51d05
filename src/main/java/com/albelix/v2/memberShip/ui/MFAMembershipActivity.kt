package com.albelix.v2.memberShip.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.albelix.module.MembershipCardModule
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.ActivityEventType
import com.albelix.utils.BaseActivity
import com.albelix.utils.LoginFlowController
import com.albelix.utils.PermissionResponse
import com.albelix.utils.WebActionListener
import com.albelix.v2.memberShip.repository.MembershipCardSource
import com.albelix.v2.memberShip.viewmodel.MembershipViewModel
import kotlinx.coroutines.launch

/**
 * The membership card in Compose: after the log-in licence check, the card of the module's
 * provider, fetched through MembershipCardSource.
 */
class MFAMembershipActivity : BaseActivity(), WebActionListener {

    val viewModel: MembershipViewModel by viewModels {
        viewModelFactory { initializer { MembershipViewModel(module as MembershipCardModule, MembershipCardSource()) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activityEventType = ActivityEventType.MODULE_OPEN
        super.onCreate(savedInstanceState)
        setContent { MembershipScreen(viewModel) }
        LoginFlowController.getInstance().start(this, "unified.login", null, null, this)
        logScreenView()
    }

    /** The licence check passed: the card is fetched. */
    override fun handleAction(response: PermissionResponse?) {
        lifecycleScope.launch { FetchMembershipCardEffect(viewModel) }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) showProgress() else hideProgress()
    }

    /** The licence check refused: its message shows, and the card ends loading (it is not asked for). */
    override fun openExternalUrl(url: String?, title: String?) {
        viewModel.endLoading()
        openUrl(url, title, null)
    }

    override fun openWebUrl(url: String?) {
    }

    override fun updateToken(token: String?) {
        val deepLinkInfo = DeepLinkInfo(token)
        deepLinkInfo.isLicenceCheck = true
        openDeepLink(deepLinkInfo, deepLinkContext)
    }

    override fun openPaywall() {
        finish()
    }
}
