package membership;

import com.albelix.membership.MFMembershipActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;

/**
 * Routes web and flash-message events back to the membership activity it was built with.
 */
public final class MembershipCallbacks implements WebActionListener, FlashMessageListener {
    public final MFMembershipActivity activity;

    public MembershipCallbacks(MFMembershipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleAction(PermissionResponse permissionResponse) {
        MFMembershipActivity mFMembershipActivity = this.activity;
        mFMembershipActivity.hideProgress();
        // Progress is hidden before the membership request is resubmitted, so the spinner does not
        // stay up behind it.
        MFMembershipActivity.submitMembershipRequest(mFMembershipActivity);
    }

    @Override
    public final void openWebUrl(String url) {
    }

    @Override
    public final void show(FlashMessage flashMessage) {
        MFMembershipActivity mFMembershipActivity = this.activity;
        // Any failure while opening the module is swallowed; the flash message is then hidden a
        // second time, so it is dismissed whether or not opening succeeded.
        try {
            mFMembershipActivity.flashMessage.hide(true);
            mFMembershipActivity.openModule();
        } catch (Exception unused) {
        }
        mFMembershipActivity.flashMessage.hide(true);
    }

    @Override
    public final void updateToken(String token) {
        BaseActivity baseActivity = this.activity;
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(token);
        // Marked as a licence check before the token is handed on as a deep link in the activity's
        // existing deep-link context.
        deepLinkInfo.isLicenceCheck = true;
        baseActivity.openDeepLink(deepLinkInfo, baseActivity.deepLinkContext);
    }

    @Override
    public final void openExternalUrl(String url, String title) {
        this.activity.openUrl(url, title, null);
    }

    @Override
    public final void setLoading(boolean loading) {
        BaseActivity baseActivity = this.activity;
        if (loading) {
            baseActivity.showProgress();
        } else {
            baseActivity.hideProgress();
        }
    }

    @Override
    public final void openPaywall() {
        // Opening the paywall only closes the membership activity.
        this.activity.finish();
    }
}
