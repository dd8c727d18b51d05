/*
 * Shows the signed-in member's linked accounts as a RecyclerView over the shared `rows` list and
 * drives the login, logout and delete-account flows around it. Loading runs through
 * loginWithExternalProvider, which starts at most one request per call: provider settings when a
 * stored external user has no module yet, else a credential-for-token exchange for legend, gs or
 * bl providers, else the linked-accounts request. rebuildRows turns accountData, the stored
 * trainer and trainerNotice into typed AccountSnapshot rows and sets which buttons and menu items
 * show. Account deletion goes from the menu to a bottom sheet, then to a confirmation activity
 * under request code 1080, then to an AccountApiRequest.
 */
package app.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.compose.runtime.AppHelpers;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AccountApiRequest;
import alerts.AlertDialogParams;
import com.albelix.views.AlertDialogBuilder;
import app.ralrilix.GSBaseRequest;
import app.ralrilix.GSTokenRequest;
import app.http.HttpRequest;
import app.legend.LegendLoginRequest;
import app.legend.ui.MultiTypeAdapter;
import app.listeners.AppStoreDialogListener;
import app.auth2.MfaApiRequest;
import app.session.AppSession;
import app.session.SessionRequest;
import app.config.AccountDeleteSetup;
import app.sso.ProviderSettingsRequest;
import mf.UserStore;
import users.ExternalUser;

import com.albelix.v2.userProfile.view.DeleteAccountConfirmationActivity;
import com.albelix.home.MainActivity;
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

import java.util.ArrayList;

public class AccountsFragment extends BaseFragment {
   public Menu menu;
   public RecyclerView recyclerView;
   public MultiTypeAdapter mAdapter;
   public Button logoutButton, loginButton;
   public boolean loadingInProgress = false;
   /**
    * Read by rebuildRows without a null check, so it must be set before any rebuild.
    */
   public UserAccountInfo accountData = null;
   public FlashMessage flashMessage;
   /**
    * The parent passed to onCreateView, kept as the anchor for the progress wheel during deletion.
    */
   public ViewGroup container = null;
   /**
    * Only its accountDeletionEnabled flag is read here: it shows the delete menu item and shrinks
    * the logout button's bottom margin.
    */
   public AccountDeleteSetup trainerNotice = null;
   /**
    * Final and cleared in place, so the adapter that holds this same list sees the current rows.
    */
   public final ArrayList<AccountSnapshot> rows = new ArrayList<>();
   public  Module module;
   /**
    * Empty until a provider token is held; a non-empty value skips the credential exchange in
    * loginWithExternalProvider.
    */
   public  String providerToken="";

   //-------------------------------------------------------------------------------------
   // MENU HANDLING
   @Override
   public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
      // Clearing first leaves only the account_menu items, whatever was inflated before.
      menu.clear();
      inflater.inflate(R.menu.account_menu, menu);
      setToolbarTitle(getString(R.string.SET_ACCOUNTS_SECTION_TITLE));
      // Kept so rebuildRows can show or hide the delete item; it stays null until the menu is
      // created, which rebuildRows checks.
      this.menu = menu;
   }

   @Override
   public final boolean onOptionsItemSelected(final MenuItem item) {
      if (item.getItemId() == R.id.delete_account) {
         DeleteAccountSheet bottomSheetDialog = new DeleteAccountSheet(new LoginClickListener(this, 0));
         bottomSheetDialog.show(getParentFragmentManager(), null);
      }
      // Returns false even after opening the sheet, so the selection is not reported as consumed.
      return false;
   }

   //-------------------------------------------------------------------------------------
   // FRAGMENT VIEW HANDLING
   @Override
   public final View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
   ) {
      setHasOptionsMenu(true);
      this.container = container;
      // Inflated without attaching, because the fragment manager attaches the returned view
      // itself.
      return inflater.inflate(R.layout.simple_list_frament, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      flashMessage = view.findViewById(R.id.flash_message);

      recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
      getActivity();
      LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
      mLayoutManager.setOrientation(RecyclerView.VERTICAL);
      recyclerView.setLayoutManager(mLayoutManager);

      getActivity();
      mAdapter = new MultiTypeAdapter(4);
      ArrayList<AccountSnapshot> iArray = new ArrayList<>();

      mAdapter.host = this;
      // The adapter shares the fragment's list rather than a copy, so rebuildRows only needs to
      // refill rows and notify.
      mAdapter.items = this.rows;
      recyclerView.setAdapter(mAdapter);

      logoutButton = (Button) view.findViewById(R.id.logout);
      loginButton = (Button) view.findViewById(R.id.login);
      logoutButton.setOnClickListener(new LoginClickListener(this, 1));
      loginButton.setOnClickListener(new LoginClickListener(this, 2));

      // The accounts load starts as soon as the view exists, and a session request follows.
      loginWithExternalProvider();

      new SessionRequest(new ModuleCallback(this, 0), AppSession.getAppId()).execute();
   }
   /** Loads the accounts again (a retry button's action). */
   public final void loadData() {
      loginWithExternalProvider();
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
         // The retry hides the message before reloading, so a second failure shows a fresh one.
         flashMessage.setOnButtonClickListener(message -> {
            flashMessage.hide(true);
            loadData();
         });
      }
      flashMessage.show();
   }

   public final void loginWithExternalProvider(){
      ExternalUser loginUser= AppSession.getInstance().getCurrentUser();
      // Without a signed-in user nothing loads and no progress is shown.
      if (loginUser==null){ return;}

      ExternalUser dbUser=UserStore.getFirstExternalUserForCurrentAccount();

      MainActivity activity = (MainActivity) getActivity();

      // The host must be a MainActivity for this cast to hold. Progress starts before any branch,
      // and each branch below returns after starting its one request.
      activity.showProgress();
      // Load up the required module if not loaded
      if (dbUser != null && module == null) {
         String externalProviderId = dbUser.getProviderId();
         final ModuleSelectionCallback moduleCallback = new ModuleSelectionCallback(this, 1);
         new ProviderSettingsRequest(externalProviderId, moduleCallback).execute();
         return;
      }

      // Load the external provider and exchange the credentials
      // ... for the provider token
      if(dbUser != null && dbUser.getProviderType()!= null &&  providerToken.isEmpty()){
         if( dbUser.getProviderType().equals("legend"))
         {
            LegendModule legendModule = (LegendModule)module;
            LegendLoginRequest loginRequest = new LegendLoginRequest(
                    AppSession.getInstance().getBaseUrl(),
                    new ModuleSelectionCallback(this, 0));
            loginRequest.addParam("username", dbUser.getUserName());
            loginRequest.addParam("password", dbUser.getPassword());
            loginRequest.providerId = dbUser.getProviderId();;
            loginRequest.execute();
            return;
         }
         else if (dbUser.getProviderType().equals("gs")) {
            GSActivityModule gsActivityModule = (GSActivityModule)module;
            // The gs exchange needs only the provider id; its response goes to ModuleCallback kind
            // 1.
            GSBaseRequest tokenRequest = new GSTokenRequest(new ModuleCallback(this, 1));
            tokenRequest.providerId = dbUser.getProviderId();
            tokenRequest.execute();
            return;
         }
         else if (dbUser.getProviderType().equals("bl")) {
            BLModule blModule = (BLModule) module;
            // Credentials go in the request fields, the module's provider id becomes
            // identityProviderId, and the API key is sent as an apikey header.
            HttpRequest httpRequest = new HttpRequest(blModule.getBaseUrl(), new LoginCallback(this, 2), 0);
            httpRequest.method = 1;
            httpRequest.userName = dbUser.getUserName();
            httpRequest.password = dbUser.getPassword();
            httpRequest.identityProviderId = blModule.getProviderIdAsString();
            httpRequest.addHeader("apikey", blModule.getApiKey());
            httpRequest.execute();
            return;
         }else if (dbUser.getProviderType().equals("ES")){

               // This provider needs no exchange: the token marks the step done, and the accounts
               // are asked for below.
               providerToken = "token";
         }
      }

      // If you got this far then just do the normal
      // MFA authentication and retrieve the linked accounts
      MfaApiRequest apiRequest = new AccountApiRequest(
              loginUser.getMemberId(),
              1,
              new LoginCallback(this, 1)
      );
      // When there is no stored external user, the exchange is skipped, providerToken is sent as
      // it stands, and no providertype header is added.
      apiRequest.putHeader("token", providerToken);
      if (dbUser != null)
      {
         apiRequest.putHeader("providertype", UserStore.getProviderName(dbUser));
      }

      apiRequest.execute();
   }


   //-------------------------------------------------------------------------------------
   // LOGOUT RESULT

   public final void handleLogoutResult(int outcome)
   {
      if (outcome == 2) {
         // Trainer.remove runs before rebuildRows, which reads the trainer from the local store
         // for the staff row.
         Trainer.remove();
         rebuildRows();
         clearSession();
         AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
         String message = getString(R.string.mf_trainer_logout_success_message);
         AlertDialogParams params = (AlertDialogParams) builder.params;
         params.message = message;
         params.title = getString(R.string.mf_trainer_logout_success_title);
         builder.setPositiveButton(
            R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new AppStoreDialogListener(27));
         builder.create().show();
      } else {
         // Any outcome other than 2 sends the user to the master login, with LoginCallback kind 0
         // taking the result.
         AuthRequestManager.getInstance().start(
            getActivity(), "master.login", null, null, new LoginCallback(this, 0));
      }
   }

   //-------------------------------------------------------------------------------------
   // BUILD UI
   public final void rebuildRows()
   {
      // At most one header case is chosen below, and then every account and the staff account
      // follow. Example: no master identity, preference off, no accounts and a stored trainer give
      // rows of type 5, 3 and 4.
      this.rows.clear();

      // Update master account section
      if (this.accountData.masterIdentity != null) {
         AccountSnapshot masterAcctRequest = new AccountSnapshot();
         // master account overview
         masterAcctRequest.type = 6;
         masterAcctRequest.group = accountData;
         this.rows.add(masterAcctRequest);
      } else if(AppHelpers.getBooleanPreference("SHARED_PREFERENCE_APP_ENABLED_MASTER_IDENNTITY", false)) {
         AccountSnapshot loadingRequest = new AccountSnapshot();
         // loading
         loadingRequest.type = 2;
         this.rows.add(loadingRequest);
      } else if (accountData.accounts.size() == 0) {
         AccountSnapshot noAccountSectionRequest = new AccountSnapshot();
         // no account section
         noAccountSectionRequest.type = 5;
         noAccountSectionRequest.title = getString(R.string.SET_ACCOUNTS_SECTION_TITLE);
         this.rows.add(noAccountSectionRequest);

         AccountSnapshot noServerAccountRequest = new AccountSnapshot();
         // no accounts from server
         noServerAccountRequest.type = 3;
         this.rows.add(noServerAccountRequest);
      }

      for (AccountSummary cellInfo : accountData.accounts) {
         AccountSnapshot ri = new AccountSnapshot();
         // single account overview
         ri.type = 1;
         // Each account's header is overwritten with the member label on every rebuild.
         cellInfo.header = getActivity().getString(R.string.member_account);
         ri.account = cellInfo;
         this.rows.add(ri);
      }

      ExternalUser trainerInfo = Trainer.getTrainerFromLocalStore();
      if (trainerInfo != null) {
         AccountSummary account = new AccountSummary();
         account.header = getActivity().getString(R.string.staff_account);
         account.primary = trainerInfo.getFullName();
         account.secondary = trainerInfo.getEmail();
         AccountSnapshot ri = new AccountSnapshot();
         // staff account
         ri.type = 4;
         ri.account = account;
         this.rows.add(ri);
      }

      try {
         this.mAdapter.items = this.rows;
         this.mAdapter.notifyDataSetChanged();
      } catch (IndexOutOfBoundsException e) {
         // the list is redrawn on the next update
      }

      //   update menum delete account menu button
      if (menu != null) {
         // The delete item is hidden first and shown again below only when accounts exist and
         // deletion is enabled.
         MenuItem item = menu.findItem(R.id.delete_account);
         if (item != null) {
            item.setVisible(false);
         }
      }
      // Either a master identity or at least one account counts as signed in for the buttons.
      if (accountData.masterIdentity != null || accountData.accounts.size() > 0) {
            logoutButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);

            ViewGroup.MarginLayoutParams logoutBtnParams = (ViewGroup.MarginLayoutParams) logoutButton.getLayoutParams();
            // The margin is in dp: 4 when the delete item is offered, else 16. applyDimension
            // turns it into pixels; for example, 16 dp at density 2.0 gives 32 px.
            int margin = 4;
            if (trainerNotice != null && trainerNotice.accountDeletionEnabled) {
            if (menu != null)
               {
                  MenuItem item = menu.findItem(R.id.delete_account);
                  if (item != null)
                  {
                     item.setVisible(true);
                  }
               }
            }
            else
            {
               margin = 16;
            }
            logoutBtnParams.bottomMargin = (int) TypedValue.applyDimension(
               TypedValue.COMPLEX_UNIT_DIP,
                  margin,
               getResources().getDisplayMetrics()
            );


      } else {
         // With no accounts, the login button shows only when the session allows login; otherwise
         // both buttons are hidden.
         if(AppSession.getInstance().isLoginAvailable()) {
            logoutButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
         }
         else
         {
            logoutButton.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);

         }
      }
   }
   public final void showDeleteAccountConfirmation(String message,String confirmMessage,String deletButtonTitle){

      Intent deleteAccountConfirmationActivity = new Intent(this.getActivity(), DeleteAccountConfirmationActivity.class);
      deleteAccountConfirmationActivity.putExtra("confirm_message", message);
      deleteAccountConfirmationActivity.putExtra("confirm_ack_message", confirmMessage);
      deleteAccountConfirmationActivity.putExtra("delete_button_title", deletButtonTitle);
      // Request code 1080 ties the result to onActivityResult below.
      startActivityForResult(deleteAccountConfirmationActivity, 1080);
   }
   @Override
   public final void onActivityResult(int requestCode, int responseCode, Intent intent) {
      super.onActivityResult(requestCode, responseCode, intent);
      // Deletion needs both RESULT_OK and a true confirmed extra; a cancelled screen or a missing
      // extra does nothing.
      if (requestCode == 1080 && responseCode == Activity.RESULT_OK) {
         boolean confirmdelete = intent.getBooleanExtra("confirmed", false);
         if (confirmdelete) {
            // The current user is dereferenced without a check, so a user must be signed in by the
            // time the confirmation returns.
            ExternalUser user = AppSession.getInstance().getCurrentUser();
            String memberId = user.getMemberId();
            String providerId = user.getProviderId();

            // Progress appears in the container from onCreateView, and DisplayBlock gets both ids
            // for the deletion result.
            showProgressWheel(container);
            new AccountApiRequest(memberId, providerId,
                    new DisplayBlock(this, providerId, memberId, 1)).execute();
         }
      }
   }

   @Override
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setHasOptionsMenu(true);
   }

}
