/*
 * Loads the logged-in member's Legend contact with an auth request sent from onCreate, or, without
 * a login, shows a flash message asking them to log in. The fetching flag stops a second request
 * while one is running; reload and showContact clear it. showContact fills the title and
 * description from the stored user.
 */
package com.albelix.legend;

import android.os.Bundle;
import android.widget.TextView;

import app.cart.ui.EventDispatcher;
import app.legend.AnalyticsContext;
import app.legend.LegendAuthRequest;
import app.session.AppSession;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.FlashMessage;

import users.ExternalUser;

/**
 * The logged-in member's Legend membership: their contact details as Legend holds them.
 */
public class LegendMembershipActivity extends LegendScheduleBaseActivity {
    public FlashMessage flashMessage;
    public boolean fetching;
    public Boolean contactRequestPending = Boolean.FALSE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend_membership_activity);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        loadMembership();
    }

    /**
     * Loads the member's contact; without a login, the login is offered instead.
     */
    public final void loadMembership() {
        // The login check comes before the fetching guard, so a logged-out member always gets the
        // login message.
        if (!isUserLoggedIn()) {
            showNotLoggedIn();
            return;
        }
        if (fetching) {
            return;
        }
        fetching = true;
        contactRequestPending = Boolean.TRUE;
        showProgress();
        // The answer comes back through the event dispatcher, kind 12, with this screen.
        LegendAuthRequest request = new LegendAuthRequest(AppSession.getInstance().getBaseUrl(), new EventDispatcher(this, 12));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /**
     * Clears the guard first, so a new request is sent even if an earlier one never answered.
     */
    public final void reload() {
        fetching = false;
        loadMembership();
    }

    /**
     * Shows the member's name and membership number from their stored user.
     */
    public final void showContact() {
        fetching = false;
        ExternalUser user = getCurrentUser();
        // With no stored user, the title and description keep whatever text they had.
        if (user != null) {
            ((TextView) findViewById(R.id.title)).setText(user.getUserName());
            ((TextView) findViewById(R.id.description)).setText(user.getMemberId());
        }
    }

    public final void showNotLoggedIn() {
        hideProgress();
        flashMessage.setTitleText(getString(R.string.gs_activity_login_title));
        flashMessage.setSubTitleText(getString(R.string.legend_login_required_message));
        flashMessage.clearRetryText();
        flashMessage.show();
    }

    public final AnalyticsEventRecorder buildTrackingEvent(app.api.ApiRequest request) {
        // A request that is not an AnalyticsContext reaches the overload as null.
        return buildTrackingEvent(request instanceof AnalyticsContext ? (AnalyticsContext) request : null);
    }
}
