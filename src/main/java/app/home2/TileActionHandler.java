/*
 * Routes web actions raised for one home tile to the host fragment or its activity. Most calls
 * cast the host's activity to BaseActivity, so they need the fragment attached to such an
 * activity. When a module is opened, the tile's id is passed along as a string.
 */
package app.home2;

import app.actions.IapSubscriptionService;
import app.session.AppSession;

import com.albelix.home.HomeTile;
import com.albelix.module.ClubSwitchModule;
import com.albelix.module.Module;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DeepLinkIntentFactory;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;

public final class TileActionHandler implements WebActionListener {

    
    public final BaseFragment host;

    
    public final HomeTile tile;

    
    public final Module module;

    public TileActionHandler(BaseFragment host, Module module, HomeTile tile) {
        this.host = host;
        this.module = module;
        this.tile = tile;
    }

    @Override
    public final void openWebUrl(String url) {
        ((BaseActivity) host.getActivity()).showLoading();
        // The pending subscription result may arrive on another thread. The kind-0 consumer
        // carries the tile and url and moves the work onto the activity's UI thread.
        IapSubscriptionService.getPendingSubscriptionAsync().thenAccept(new TileResultConsumer(this, tile, url, 0));
    }

    @Override
    public final void handleAction(PermissionResponse r) {
        // Club-switch modules open through the host fragment. Every other type goes through the
        // deep-link factory with the session's provider id and a natural event source.
        if (module.getType() == Module.ModuleType.CLUB_SWITCH) {
            host.openClubSwitchModule((ClubSwitchModule) module, String.valueOf(tile.getId()));
        } else {
            DeepLinkIntentFactory.openModule(
                    host.getActivity(),
                    module,
                    AppSession.getInstance().getConfig().providerId,
                    EventSourceType.NATURAL,
                    String.valueOf(tile.getId()));
        }
    }

    @Override
    public final void openPaywall() {
    }

    @Override
    public final void updateToken(String token) {
        DeepLinkInfo deeplink = new DeepLinkInfo(token);
        // Flags the deep link built from the token as a licence check before the activity handles
        // it.
        deeplink.isLicenceCheck = true;
        ((BaseActivity) host.getActivity()).handleDeepLink(deeplink, null);
    }

    @Override
    public final void openExternalUrl(String url, String callbackID) {
        ((BaseActivity) host.getActivity()).openUrlInBrowser(url, callbackID, null);
    }

    @Override
    public final void setLoading(boolean loading) {
        // Showing goes through the activity, but hiding goes through the host fragment's
        // hideProgress.
        if (loading) {
            ((BaseActivity) host.getActivity()).showLoading();
        } else {
            host.hideProgress();
        }
    }
}
