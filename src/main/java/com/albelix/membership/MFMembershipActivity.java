package com.albelix.membership;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.LoginFlowController;

import app.session.AppSession;
import app.sso.ActivityHolder;
import membership.MembershipCallbacks;
import membership.PartnerProfileRequest;

/**
 * The membership card of the club's booking system: after the login licence check, the member's
 * partner profile is fetched and shown as a card with its barcode, and fetched again every
 * lastTimestamp seconds when the server asks for it. The profile result is shown by the
 * UI-thread tasks of ActivityHolder.
 */
public class MFMembershipActivity extends BaseActivity {

    public FlashMessage flashMessage;
    public View legendMembershipFrame;
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());
    /** Seconds between profile refreshes; 0 means no refresh. */
    public Long lastTimestamp = 0L;
    public Boolean inProgress = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activityEventType = ActivityEventType.MODULE_OPEN;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mf_membership_activity);
        setupToolbar();
        AppUtils.enableHomeButton(this, true);
        getSupportActionBar().setTitle(getModule().getName());
        flashMessage = findViewById(R.id.flash_message);
        legendMembershipFrame = findViewById(R.id.legend_membership_frame);
        openModule();
        logScreenView();
    }

    /**
     * Runs the login licence check; the card is fetched once it passes.
     */
    public void openModule() {
        showProgress();
        LoginFlowController.getInstance().start(this, "unified.login", null, null, new MembershipCallbacks(this));
    }

    public static void submitMembershipRequest(MFMembershipActivity activity) {
        // A refresh that comes due while the activity is going away is dropped.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.inProgress = true;
        activity.showProgress();
        Module module = activity.getModule();
        PartnerProfileRequest request = new PartnerProfileRequest(module.getProviderIdAsString(),
                AppSession.getInstance().getClubId(), new ActivityHolder(activity, 0));
        request.execute();
    }

    public AnalyticsEvent createEvent() {
        return createAnalyticsEvent();
    }

    public int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDestroy() {
        callbackHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
