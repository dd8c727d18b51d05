/*
 * Adapts an MFMembershipActivity to the web-action and flash-message listener interfaces. Each
 * callback becomes a call on the activity: showing or hiding progress, submitting the membership
 * request, opening deep links, URLs or the module, or finishing the activity.
 */
package membership;

import com.albelix.membership.MFMembershipActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;

public final class MembershipCallbacks implements WebActionListener, FlashMessageListener {
    public final MFMembershipActivity activity;

    public MembershipCallbacks(MFMembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleAction(PermissionResponse permissionResponse) {
        // Progress is hidden before the membership request is submitted for the given activity.
        this.activity.hideProgress();
        MFMembershipActivity.submitMembershipRequest(this.activity);
    }

    @Override
    public final void openWebUrl(String url) {
    }

    @Override
    public final void show(FlashMessage flashMessage) {
        // Any exception from hiding or from openModule is swallowed, and the message is hidden
        // again afterward, so it ends hidden even when openModule fails.
        try {
            this.activity.flashMessage.hide(true);
            this.activity.openModule();
        } catch (Exception unused) {
        }
        this.activity.flashMessage.hide(true);
    }

    @Override
    public final void updateToken(String token) {
        // The token becomes a deep link marked as a licence check and is opened with the
        // activity's stored deep-link context.
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(token);
        deepLinkInfo.isLicenceCheck = true;
        this.activity.openDeepLink(deepLinkInfo, this.activity.deepLinkContext);
    }

    @Override
    public final void openExternalUrl(String url, String title) {
        this.activity.openUrl(url, title, null);
    }

    @Override
    public final void setLoading(boolean loading) {
        if (loading) {
            this.activity.showProgress();
        } else {
            this.activity.hideProgress();
        }
    }

    @Override
    public final void openPaywall() {
        // Finishing the activity is the only response to a paywall request here.
        this.activity.finish();
    }
}
