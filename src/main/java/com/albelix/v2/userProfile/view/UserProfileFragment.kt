/*
 * Shows the user's account screen, driven by UserProfileViewModel: a list of account rows, a flash
 * message for errors and a unified login button. onViewCreated wires up the views and starts two
 * collectors on the view lifecycle. One turns each ui state into progress, error and list updates;
 * the other turns one-off events into dialogs, navigation or profile reloads. It then asks the
 * view model to load the profile. Row actions arrive through handleAction, and a confirmed
 * deletion comes back through deleteConfirmLauncher, which closes the activity after a second.
 */
package com.albelix.v2.userProfile.view

import account.CancelAction
import account.ConfirmAction
import account.DeleteAction
import account.ListRow
import account.LogoutAction
import account.LogoutFailed as LogoutFailedRow
import account.ShowDeleteConfirmation as ShowDeleteConfirmationRow
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.albelix.lambethcouncil.R
import com.albelix.utils.AuthRequestManager
import com.albelix.utils.BaseFragment
import com.albelix.utils.FlashMessage
import com.albelix.utils.WebActionListenerAdapter
import com.albelix.v2.userProfile.UserProfileActivity
import com.albelix.v2.userProfile.viewmodel.UserProfileViewModel
import com.albelix.v2.userProfile.viewmodel.UserProfileViewModelApi
import com.albelix.v2.userProfile.viewmodel.UserProfileViewModelFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class UserProfileFragment : BaseFragment(), UserProfileView {

    /**
     * Created lazily on first access. The factory casts the host to UserProfileActivity, so any
     * other host activity throws ClassCastException the first time the view model is read.
     */
    private val viewModel:UserProfileViewModel by viewModels {
        UserProfileViewModelFactory((requireActivity() as UserProfileActivity).userProfileRepository)
    }
    /**
     * Exposes the same instance through the UserProfileView interface.
     */
    override fun getViewModel(): UserProfileViewModelApi = viewModel

    /**
     * These are set in onViewCreated; reading them before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flashMessage: FlashMessage
    lateinit var unifiedLoginButton: Button
    lateinit var adapter: AccountsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.account_list_fragment, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        flashMessage = view.findViewById<FlashMessage>(R.id.flash_message)
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            // The qualifier is needed because inside apply a bare adapter means the RecyclerView's
            // own property. The fragment field is created first, with no rows, and then shared
            // with the list.
            this@UserProfileFragment.adapter = AccountsAdapter(requireActivity(), this@UserProfileFragment, emptyList())
            adapter = this@UserProfileFragment.adapter
        }

        unifiedLoginButton = view.findViewById<Button>(R.id.login).apply {
            setOnClickListener {
                navigate("unified.login")
            }
        }

        // launchWhenStarted suspends collection while the view is below STARTED, and collectLatest
        // drops work on a state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.ui.collectLatest { state ->
                if (state.loading) {
                    (activity as? UserProfileActivity)?.showProgress()

                } else {
                    (activity as? UserProfileActivity)?.hideProgress()

                }

                // A null or empty title hides the flash message; for example, an errorTitle of ""
                // takes the else branch.
                if (state.errorTitle?.isNotEmpty() == true) {
                    flashMessage.setTitleText(state.errorTitle)
                    flashMessage.setSubTitleText(state.errorDescription.orEmpty())
                    if (state.canRetry) {
                        flashMessage.setReTryButtonText(getString(R.string.re_try))
                        flashMessage.setOnButtonClickListener {
                            // Retry re-runs the full profile load.
                            viewModel.initProfile()
                        }
                    }
                    flashMessage.show()
                } else {
                    flashMessage.hide(false)
                }


                var rows:List<ListRow> = state.rows
                // An empty list hides the RecyclerView, and the adapter keeps its previous rows.
                if(rows.isEmpty()){
                    this@UserProfileFragment.view?.findViewById<RecyclerView>(R.id.recycler_view)
                        ?.visibility = View.GONE
                }else{
                    this@UserProfileFragment.view?.findViewById<RecyclerView>(R.id.recycler_view)
                        ?.visibility = View.VISIBLE
                    val safeRows:MutableList<ListRow> = mutableListOf()
                    for(listRow in rows){
                        // rows of type 4 are not shown in the list
                        if(listRow.rowType == 4){
                            continue
                        }
                        safeRows.add(listRow)
                    }

                    // The filtered rows replace the adapter data together with the state's
                    // profile; for example, rows of types 1, 4, 3 arrive here as 1, 3.
                    adapter.reloadData(safeRows, state.profile)
                    unifiedLoginButton.visibility = if(state.showUnifiedLoginButton) View.VISIBLE else View.GONE

                }

            }
        }

        // A second collector, also paused below STARTED, reacts to one-off events rather than to
        // state.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.events.collectLatest { event ->
                when (event) {
                    // The log-out (or deletion) is done: the profile shows it, and OK only closes the dialog.
                    is DeleteAction -> { viewModel.reloadProfile(); showConfirmDialog(getString(R.string.BOOKING_LOGOUT_MSG_TITLE), getString(R.string.BOOKING_LOGOUT_MSG), {}) }
                    is ConfirmAction -> { viewModel.reloadProfile(); showConfirmDialog(getString(R.string.accounts_logout), getString(R.string.account_delete_message), {}) }
                    is LogoutFailedRow -> showConfirmDialog(event.title, event.description, {})

                    is ShowDeleteConfirmationRow -> {
                        // The three texts travel as extras under the companion keys, and the
                        // result comes back to deleteConfirmLauncher.
                        var intent = Intent(requireActivity(), DeleteAccountConfirmationActivity::class.java)
                        intent.putExtra(kMessageKey, event.message)
                        intent.putExtra(kAckMessageKey, event.acknowledgement)
                        intent.putExtra(kDeleteButtonTitleKey, event.buttonTitle)
                        deleteConfirmLauncher.launch(intent)
                    }

                    // Singleton events are matched by equality against their INSTANCE.
                    CancelAction.INSTANCE -> {
                        navigate("unified.login")
                    }

                    LogoutAction.INSTANCE -> {
                        viewModel.reloadProfile()
                    }
                }
            }
        }
        // A delete sheet restored with the screen (a rotation) gets its confirm listener again.
        (parentFragmentManager.findFragmentByTag(DeleteAccountBottomSheet::class.java.name) as? DeleteAccountBottomSheet)
            ?.confirmListener = View.OnClickListener { viewModel.checkDeleteAccount() }
        // Called after both collectors are launched, though they only begin collecting once the
        // view reaches STARTED.
        viewModel.initProfile()
    }

    private fun showConfirmDialog(
        title: String,
        message: String,
        callback: () -> Unit,
    ) {
        // Every caller in this fragment passes an empty callback, so the OK button only dismisses
        // the dialog.
        AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message)
            .setPositiveButton(
                com.albelix.lambethcouncil.R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN,
                { _, _ -> callback() }
            ).create().show()
    }


    /**
     * Action codes: 1 opens the master login, 3 deletes the account with false, and 4 asks first
     * through a bottom sheet. Any other value does nothing.
     */
    fun handleAction(actionType: Int) {
        when (actionType) {
            1 -> navigate("master.login")
            3 -> viewModel.deleteAccount(false)
            4 -> {
                // The sheet is tagged with its class name so that onViewCreated can find it after
                // recreation and rebind its listener.
                var bottomSheet = DeleteAccountBottomSheet {
                    viewModel.checkDeleteAccount()
                }
                bottomSheet.show(parentFragmentManager, DeleteAccountBottomSheet::class.java.name)
            }

        }
    }

    fun navigate(loginPath: String) {
        // Starts the login flow for the given path with both middle arguments null; the listener
        // returns false from onComplete whether or not the login succeeded.
        AuthRequestManager.getInstance().start(
            activity,
            loginPath,
            null,
            null,
            object : WebActionListenerAdapter() {
                override fun onComplete(successful: Boolean): Boolean {
                    return false
                }
            }
        )

    }


    /**
     * Waits one second, then finishes the host activity if the fragment is still attached.
     */
    private suspend fun delayedFinish() {

        delay(1000)
        activity?.finish()
    }

    /**
     * Registered as a field initializer so that registration happens before the fragment is
     * created, as the Activity Result API requires.
     */
    private val deleteConfirmLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Uses the fragment's scope, not the view's, so the finish still runs if the view is
            // destroyed during the delay.
            lifecycleScope.launch {
                delayedFinish()
            }
        }
    }

    /**
     * Intent extra keys for the delete confirmation screen's message, acknowledgement and button
     * title.
     */
    companion object {
        const val kMessageKey: String = "confirm_message"
        const val kAckMessageKey: String = "confirm_ack_message"
        const val kDeleteButtonTitleKey: String = "delete_button_title"
    }



}
