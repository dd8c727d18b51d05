package callbacks;

import com.albelix.utils.ResultListener;

import app.accounts.AccountsFragment;
import app.api.ApiException;

/**
 * Result of the accounts tab's logout (kind 8): on the UI thread the loading state ends, and the
 * rows are built again once the logout went through.
 */
public final class FragmentCallback implements ResultListener {
    public final int kind;
    public final AccountsFragment fragment;
    public final Boolean flag;

    public FragmentCallback(int kind, AccountsFragment fragment, Boolean flag) {
        this.kind = kind;
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void onResult(Boolean result, ApiException exception) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            fragment.loadingInProgress = false;
            fragment.hideProgressWheel(true);
            if (Boolean.TRUE.equals(result)) {
                fragment.loginWithExternalProvider();
            } else if (exception != null) {
                fragment.flashMessage.setTitleText(exception.getErrorTitle());
                fragment.flashMessage.setSubTitleText(exception.getDescription());
                fragment.flashMessage.show();
            }
        });
    }
}
