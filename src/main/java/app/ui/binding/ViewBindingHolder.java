/*
 * Acts as one object with many roles, chosen by the integer kind fixed at construction: a view
 * binding over either the inflated accounts layout or a toolbar, and a listener for API, MFA and
 * boolean results. Each callback casts the untyped target to the screen class that kind expects
 * and posts a task to that screen's UI thread instead of touching views itself. Those tasks later
 * call back into onUiResult, which reads the same target. The kind must therefore match what
 * source and target hold, or the cast fails when the callback fires.
 */
package app.ui.binding;

import account.DeleteAccountAction;
import app.accounts.AccountsFragment;
import app.accounts.CallbackTask;
import app.actions.MultiWebViewClient;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.navigation.LogoutTask;
import app.navigation.SessionExpiredTask;
import app.navigation.WebFragment;
import app.navigation.WebFragmentAlt;
import app.result.ApiResultTask;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.MFAnimationHolder;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.ResultListener;
import com.albelix.videoPlayer.UiDispatchTask;
import com.albelix.views.MFToolbar;

public final class ViewBindingHolder implements ResultListener, ApiCallback, RequestListener, ViewBinding, ApiResultTask.Step {

    /**
     * Selects the branch of every switch below; it is final, so a holder keeps one role for its
     * whole life.
     */
    public final int viewType;

    /**
     * Root view returned by getRoot: a LinearLayout for kind 9, an MFToolbar for every other kind.
     */
    public Object source;

    /**
     * Object that results are posted to; its class depends on the kind, e.g. SSOActivityWebView
     * for kind 4 or AccountsFragment for boolean results outside kind 1.
     */
    public Object target;

    public ViewBindingHolder(int type) {
        this.viewType = type;
    }

    /**
     * Used by inflate: the layout root becomes source and the back button becomes target.
     */
    public ViewBindingHolder(LinearLayout linearLayout, ImageView imageView, ImageView imageView2) {
        this.viewType = 9;
        this.source = linearLayout;
        this.target = imageView;
    }

    /**
     * bind uses this overload, passing the same toolbar as both source and target.
     */
    public ViewBindingHolder(int type, Object source, Object target, boolean flag) {
        this.viewType = type;
        this.source = source;
        this.target = target;
    }

    /**
     * This constructor takes target before source, the reverse of the four-argument
     * constructor; callers must pass arguments in this order.
     */
    public ViewBindingHolder(int type, Object target, Object source) {
        this.viewType = type;
        this.target = target;
        this.source = source;
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        ((SSOActivityWebView) this.target).runOnUiThread(new UiDispatchTask(19, this, apiException));
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object obj) {
        ((SSOActivityWebView) this.target).runOnUiThread(new UiDispatchTask(18, this, obj));
    }

    @Override
    public void onError(MfaApiRequest mfaApiRequest, ApiException apiException) {
        // Only kinds 2, 4, 11 and 12 are listed; any other kind reaches the default branch, so its
        // target must be a WebFragmentAlt.
        switch (this.viewType) {
            // Kind 2 holds a MultiWebViewClient, and the activity that runs the task is that
            // client's own target field.
            case 2:
                ((ActivityWebView) ((MultiWebViewClient) this.target).target).runOnUiThread(new UiDispatchTask(12, this, apiException));
                return;
            case 4:
                ((SSOActivityWebView) this.target).runOnUiThread(new UiDispatchTask(14, this, apiException));
                return;
            case 11:
                ((CockpitWebViewActivity) this.target).runOnUiThread(new ApiResultTask(this, apiException, mfaApiRequest, 11));
                return;
            // LogoutTask gets 1 here and 0 in onSuccess, so one task class serves both outcomes;
            // SessionExpiredTask below follows the same pattern.
            case 12:
                ((WebFragment) this.target).getActivity().runOnUiThread(new LogoutTask(this, 1));
                return;
            default:
                ((WebFragmentAlt) this.target).getActivity().runOnUiThread(new SessionExpiredTask(this, 1));
                return;
        }
    }

    @Override
    public void onSuccess(MfaApiRequest mfaApiRequest, Object obj) {
        // Uses the same target class per kind as the MFA onError, so one holder answers both
        // outcomes.
        switch (this.viewType) {
            case 2:
                ((ActivityWebView) ((MultiWebViewClient) this.target).target).runOnUiThread(new DispatchRunnable(this, 9));
                return;
            case 4:
                ((SSOActivityWebView) this.target).runOnUiThread(new UiDispatchTask(13, this, obj));
                return;
            case 11:
                ((CockpitWebViewActivity) this.target).runOnUiThread(new CallbackTask(18, this, mfaApiRequest));
                return;
            case 12:
                ((WebFragment) this.target).getActivity().runOnUiThread(new LogoutTask(this, 0));
                return;
            default:
                ((WebFragmentAlt) this.target).getActivity().runOnUiThread(new SessionExpiredTask(this, 0));
                return;
        }
    }

    @Override
    public View getRoot() {
        // Kind 9 comes from inflate; every other kind, including kind 10 from bind, must hold an
        // MFToolbar as source.
        switch (this.viewType) {
            case 9:
                return (LinearLayout) this.source;
            default:
                return (MFToolbar) this.source;
        }
    }

    @Override
    public void onResult(Boolean bool, ApiException apiException) {
        // Kind 1 reaches its activity through two hops, the target's owner and then that owner's
        // activity. Other kinds post an ApiResultTask tagged 4, which comes back through
        // onUiResult.
        switch (this.viewType) {
            case 1:
                ((ActivityWebView) ((DeleteAccountAction) ((MFAnimationHolder) this.target).owner).activity).runOnUiThread(new DispatchRunnable(this, 7));
                return;
            default:
                ((AccountsFragment) this.target).getActivity().runOnUiThread(new ApiResultTask(this, bool, apiException, 4));
                return;
        }
    }

    /**
     * The UI-thread half of the results posted above: kind 4 reloads the accounts once a provider
     * has been logged out, kind 11 shows the cockpit login's error.
     */
    @Override
    public void onUiResult(int kind, Object data, Object request) {
        switch (kind) {
            case 4: {
                AccountsFragment fragment = (AccountsFragment) this.target;
                // The flag is cleared and the wheel hidden before loadData runs, so the fragment
                // reads as idle when the reload starts.
                fragment.loadingInProgress = false;
                fragment.hideProgressWheel(true);
                fragment.loadData();
                return;
            }
            // Every kind other than 4 lands here and expects data to be an ApiException; the
            // cockpit MFA error tagged 11 is the result that arrives this way.
            default: {
                CockpitWebViewActivity activity = (CockpitWebViewActivity) this.target;
                ApiException error = (ApiException) data;
                activity.hideProgress();
                activity.showError(error.getErrorTitle(), error.getDescription(), null);
                return;
            }
        }
    }

    public static ViewBindingHolder inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent, so the view is not attached and no container layout params
        // apply.
        View viewInflate = layoutInflater.inflate(R.layout.activity_accounts, (ViewGroup) null, false);
        // id always names the child about to be checked, so a failure reports the first missing
        // one; e.g. if backButton exists but backButtonContainer does not, id is
        // backButtonContainer at the throw.
        int id = R.id.backButton;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.backButton);
        if (imageView != null) {
            id = R.id.backButtonContainer;
            if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, R.id.backButtonContainer)) != null) {
                id = R.id.deleteButton;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.deleteButton);
                if (imageView2 != null) {
                    id = R.id.fragment_container;
                    if (((FrameLayout) ViewBindings.findChildViewById(viewInflate, R.id.fragment_container)) != null) {
                        id = R.id.header;
                        if (((TextView) ViewBindings.findChildViewById(viewInflate, R.id.header)) != null) {
                            return new ViewBindingHolder((LinearLayout) viewInflate, imageView, imageView2);
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent; the resource name tells which one.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
    }

    public static ViewBindingHolder bind(View view) {
        // Same missing-view reporting as inflate, over the two spinner children.
        int id = R.id.spinner_nav;
        if (((Spinner) ViewBindings.findChildViewById(view, R.id.spinner_nav)) != null) {
            id = R.id.spinner_wrapper;
            if (((RelativeLayout) ViewBindings.findChildViewById(view, R.id.spinner_wrapper)) != null) {
                // The view passed in must itself be the toolbar; any other root class fails this
                // cast.
                MFToolbar mFToolbar = (MFToolbar) view;
                return new ViewBindingHolder(10, mFToolbar, mFToolbar, false);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
