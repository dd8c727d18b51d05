/*
 * Lists the member's linked accounts and lets them log out, log in or delete the account.
 * onViewCreated builds the adapter and buttons, then starts loginToExternalProvider and a separate
 * ApiRequest for the session's account id. loginToExternalProvider moves one step per call: it
 * fetches provider settings, or logs in to the provider named by the stored external user, or
 * requests the account with the token. rebuildItems turns accountsData into typed rows and sets
 * which buttons show. Deletion goes through showDeleteConfirmation, and its activity result sends
 * the delete request.
 */
package app.accounts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.auth2.MfaApiRequest;
import app.account2.AccountApiRequest;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.legend.LegendLoginRequest;
import app.legend.ui.MultiTypeAdapter;
import api.ApiRequest;
import app.session.AppSession;
import app.sso.ProviderSettingsRequest;
import app.config.AccountDeleteSetup;
import bl.BackButtonListener;
import com.albelix.accounts.AccountsActivity;
import com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.Module;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;
import app.api.ApiException;
import com.albelix.views.AlertDialogBuilder;
import app.listeners.AppStoreDialogListener;
import mf.UserStore;
import users.ExternalUser;
import app.http.HttpRequest;

import android.widget.Toast;

import java.util.ArrayList;

public class LinkedAccountsFragment extends BaseFragment {
    public RecyclerView recyclerView;
    /**
     * Container passed to onCreateView, kept so the progress view can be shown over it when the
     * delete request starts.
     */
    public ViewGroup parentContainer=null;
    public boolean hasPendingLoad=false;
    public FlashMessage flashMessage;
    /**
     * rebuildItems reads this without a null check, so it must be set before that method runs.
     */
    public UserAccountInfo accountsData=null;
    public Button logoutButton;
    public Button loginButton;
    /**
     * When non-null with accountDeletionEnabled, rebuildItems shows the delete icon and uses the
     * smaller logout bottom margin.
     */
    public AccountDeleteSetup memberState = null;
    /**
     * While null and an external user is stored, loginToExternalProvider fetches provider settings
     * instead of logging in.
     */
    public Module module;
    public MultiTypeAdapter adapter;
    
    /**
     * Sent as the "token" header of the account request; while it is empty and an external user is
     * stored, loginToExternalProvider runs the provider login first (for ES it is set directly).
     */
    public String authToken = "";

    /** Set once the account deletion succeeded, so a repeated success is handled once. */
    public boolean accountDeleted = false;
    public String deletedMessage;

    /**
     * Does nothing once the fragment is detached, since getActivity() then returns null.
     */
    public final void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentContainer = container;
        View view =  inflater.inflate(R.layout.simple_list_frament, container, false);

        return view;
    }

    /**
     * Looks the icon up in the hosting activity's layout, not the fragment's, and skips silently
     * when the activity or the icon is missing; the cast throws if the host is not an
     * AccountsActivity.
     */
    public final void setDeleteButtonVisible(Boolean visibility) {
     AccountsActivity act = (AccountsActivity)getActivity();
     if(act != null) {
         ImageView deleteBtn = act.findViewById(R.id.deleteButton);
         if(deleteBtn != null) {
             deleteBtn.setVisibility(visibility?View.VISIBLE:View.GONE);
         }
     }
    }
    /**
     * The same list instance is assigned to adapter.items, so clearing it in rebuildItems also
     * empties what the adapter holds until the rows are added back.
     */
    public final ArrayList<AccountSnapshot> listItems = new ArrayList<>();
    /**
     * Row order: at most one of a master-identity row (6), an empty master-identity row (2) when
     * the preference enables it, or a section title (5) plus a no-linked-account row (3); then one
     * row (1) per linked account, then a staff row (4) if a trainer is stored locally. Example: a
     * master identity, two accounts and a trainer give 6, 1, 1, 4.
     */
    public final void rebuildItems() {
        listItems.clear();
        if (accountsData.masterIdentity != null) {
            AccountSnapshot accountItem = new AccountSnapshot();
            accountItem.type = 6; // master identity
            accountItem.group = accountsData;
            listItems.add(accountItem);
        }else if(androidx.compose.runtime.AppHelpers.getBooleanPreference("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY", false)){
            AccountSnapshot emptyAccount = new AccountSnapshot();
            emptyAccount.type = 2; // empty master identity
            listItems.add(emptyAccount);
        }else if (accountsData.accounts.size() == 0) {
            AccountSnapshot heading = new AccountSnapshot();
            heading.type = 5; // section title
            heading.title = getString(R.string.SET_ACCOUNTS_SECTION_TITLE);
            listItems.add(heading);
            AccountSnapshot emptyAccount = new AccountSnapshot();
            emptyAccount.type = 3; // no linked account
            listItems.add(emptyAccount);
        }
        for(AccountSummary summary : accountsData.accounts) {
            AccountSnapshot accountItem = new AccountSnapshot();
            accountItem.type = 1; // member account
            // The header is written onto the AccountSummary from accountsData itself, so it stays
            // on that object across rebuilds.
            summary.header = getActivity().getString(R.string.member_account);
            accountItem.account = summary;
            listItems.add(accountItem);
        }
        // if there is a trainer logged in
        ExternalUser trainer = Trainer.getTrainerFromLocalStore();
        if(trainer != null){
            AccountSummary summary = new AccountSummary();
            summary.header = getActivity().getString(R.string.staff_account);
            summary.primary = trainer.getFullName();
            summary.secondary = trainer.getEmail();
            AccountSnapshot accountItem = new AccountSnapshot();
            accountItem.type = 4; // staff account
            accountItem.account = summary;
            listItems.add(accountItem);
        }

        adapter.items = listItems;
        adapter.notifyDataSetChanged();
        // Hidden first, then shown again below only when there is a master identity or an account
        // and deletion is enabled.
        setDeleteButtonVisible(false);
        // With no master identity and no accounts, logout is hidden and login shows only while the
        // session counts as logged in.
        if(accountsData.masterIdentity == null && accountsData.accounts.size() <= 0){
            if(AppSession.getState().isLoggedIn()) {
                logoutButton.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);
            }else{
                logoutButton.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
            }
        } else {
            logoutButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) logoutButton.getLayoutParams();
            // Margin in dp, 4 when the delete icon shows and 16 otherwise, converted to pixels for
            // the display density; e.g. 16 dp becomes 32 px at density 2.0.
            int bottomMargin = 4;
            if (memberState != null && memberState.accountDeletionEnabled) {
                setDeleteButtonVisible(true);
            } else {
                bottomMargin = 16;
            }
            params.bottomMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,bottomMargin, getResources().getDisplayMetrics());

        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        flashMessage = view.findViewById(R.id.flash_message);
        deletedMessage = getString(R.string.account_delete_message);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
         layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        getActivity();
        // The adapter must exist before loginToExternalProvider and the account request, because
        // their callbacks end in rebuildItems, which sets adapter.items.
        adapter = new MultiTypeAdapter(5);
        new ArrayList<>();

        adapter.host = this;
        adapter.items = listItems;

        recyclerView.setAdapter(adapter);

        logoutButton = view.findViewById(R.id.logout);
        loginButton = view.findViewById(R.id.login);

        // Mode 1 is the logout action and mode 2 the login action; both handlers get this
        // fragment.
        logoutButton.setOnClickListener(new AccountClickHandler(this, 1));
        loginButton.setOnClickListener(new AccountClickHandler(this, 2));

        // Starts the provider chain first, then separately requests the account by the session's
        // account id; the code does not order their callbacks.
        loginToExternalProvider();

        new ApiRequest(new AccountCallbacksTwo(this, 0), AppSession.getAccountId()).execute();

        AccountsActivity act = (AccountsActivity) getActivity();
        if(act != null) {
            // The activity's deleteButton view is also given a BackButtonListener in mode 5 with
            // this fragment.
            ImageView back = act.findViewById(R.id.deleteButton);

            back.setOnClickListener(new BackButtonListener(this, 5));
        }

    }

    /**
     * Status 2 logs the trainer out locally: the stored trainer is removed before rebuildItems so
     * the staff row disappears, clearSession runs, and a success alert is shown. Any other status
     * starts a "master.login" request through AuthRequestManager, with AccountCallbacks mode 0 as
     * its callback.
     */
    public final void handleLogout(int statusCode) {
        if(statusCode == 2){ // trainer
            Trainer.remove();
            rebuildItems();
            clearSession();
            AlertDialogBuilder alertBuilder = new AlertDialogBuilder(getActivity());
            String alertMessage = getString(R.string.mf_trainer_logout_success_message);
            alertBuilder.setMessage(alertMessage);
            alertBuilder.setTitle(getString(R.string.mf_trainer_logout_success_title));
            alertBuilder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new AppStoreDialogListener(29));
            Dialog dialog = alertBuilder.create();
            dialog.show();
            return;
        }
        AuthRequestManager.getInstance().start(getActivity(), "master.login", null, null, new AccountCallbacks(this, 0));
    }

    /** Loads the accounts again (a retry button's action). */
    public final void loadData() {
        loginToExternalProvider();
    }

    /**
     * A load that failed: progress goes, the error shows in the flash message, with a retry that
     * loads again unless the code is 1005 (no data).
     */
    public final void showLoadError(ApiException error) {
        hideProgress();
        flashMessage.setTitleText(error.getErrorTitle());
        flashMessage.setSubTitleText(error.getDescription());
        if (error.getCode() != 1005) {
            flashMessage.setReTryButtonText(getString(R.string.re_try));
            // The retry hides the message before loading again, so a second failure shows freshly.
            flashMessage.setOnButtonClickListener(message -> {
                flashMessage.hide(true);
                loadData();
            });
        }
        flashMessage.show();
    }

    /**
     * With no active user nothing happens, not even the loading indicator. A provider type other
     * than legend, gs, bl or ES, or no stored external user, falls through straight to the account
     * request.
     */
    public final void loginToExternalProvider() {
        ExternalUser user =  AppSession.getState().getActiveUser();
        if (user == null) {
            return;
        }
        ExternalUser birProfile = UserStore.getFirstExternalUserForCurrentAccount();
        ((AccountsActivity)getActivity()).showLoading();

        // Provider settings come first; this call returns, and its callback is
        // AccountLoadCallbacks mode 1.
        if(birProfile != null && this.module ==  null) {
            ProviderSettingsRequest req = new ProviderSettingsRequest(birProfile.getProviderId(), new AccountLoadCallbacks(this, 1));
            req.execute();
            return;
        }
        if(birProfile != null && birProfile.getProviderType() != null  && authToken.isEmpty()){
            if(birProfile.getProviderType().equals("legend")) {
                LegendModule legendModule = (LegendModule) module;
                LegendLoginRequest req = new LegendLoginRequest(AppSession.getState().getBaseUrl(), new AccountLoadCallbacks(this, 0));
                req.putParam("username", birProfile.getUserName());
                req.putParam("password", birProfile.getPassword());
                req.providerId = birProfile.getProviderId();
                req.execute();
                return;
            }
            if(birProfile.getProviderType().equals("gs")) {
                GSActivityModule gsActivityModule = (GSActivityModule) module;
                GSBaseRequest req = new GSTokenRequest(new  AccountCallbacksTwo(this, 1));
                req.providerId = birProfile.getProviderId();
                req.execute();
                return;
            }
            if(birProfile.getProviderType().equals("bl")) {
                BLModule blModule = (BLModule) module;
                // Credentials come from the stored external user; the base URL, identity provider
                // id and apikey header come from the BL module.
                HttpRequest req = new HttpRequest(blModule.getBaseUrl(), new  AccountCallbacks(this, 2), 0);
                req.method = 1;
                req.userName = birProfile.getUserName();
                req.password = birProfile.getPassword();
                req.identityProviderId = blModule.getProviderIdAsString();
                req.addHeader("apikey",blModule.getApiKey());
                req.execute();
                return;
            }
            if(birProfile.getProviderType().equals("ES")) {
                // ES needs no login call; a non-empty token marks the step done, and the account
                // is asked for below.
                authToken = "token";
            }
        }

        // The "token" header carries whatever authToken holds, empty included; the providertype
        // header is added only when an external user is stored.
        MfaApiRequest req = new AccountApiRequest(user.getMemberId(), 1, new AccountCallbacks(this, 1));
        req.putHeader("token",authToken);
        if(birProfile != null) {
            String providerName = UserStore.getProviderName(birProfile);
            req.putHeader("providertype",providerName);
        }
        req.execute();

    }

    /**
     * The extras carry the confirmation texts; the result returns to onActivityResult with request
     * code 1080.
     */
    public final void showDeleteConfirmation(String title,String message,String btnTitle) {
        Intent intent = new Intent(getActivity(), DeleteAccountConfirmationActivity.class);
        intent.putExtra("confirm_message", title);
        intent.putExtra("confirm_ack_message", message);
        intent.putExtra("delete_button_title",btnTitle);
        startActivityForResult(intent, 1080);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1080) { // (delete confirmation request)
            if (resultCode == Activity.RESULT_OK) {
                // Only an OK result with confirmed set to true deletes; a false or absent extra
                // leaves the account alone.
                boolean confirmationResult = data.getBooleanExtra("confirmed", false);
                if (confirmationResult) {
                    ExternalUser user =  AppSession.getState().getActiveUser();
                    String memberId = user.getMemberId();
                    String providerId = user.getProviderId();

                    // Progress is shown over the container kept from onCreateView, and
                    // DisplayBlock mode 0 gets both ids along with the request's result.
                    showProgress(this.parentContainer);
                    AccountApiRequest req = new AccountApiRequest(memberId, providerId, new DisplayBlock(this, providerId, memberId, 0));
                    req.execute();
                }
            }
        }
    }
}
