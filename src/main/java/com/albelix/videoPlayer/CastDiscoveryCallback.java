/*
 * Callback registered with MediaRouter for discovery; route-added and route-removed events are
 * received and ignored, so the list is not rebuilt on change.
 */
package com.albelix.videoPlayer;

import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaRouter.RouteInfo;

public final class CastDiscoveryCallback extends MediaRouter.Callback {
    @Override
    public final void onRouteAdded(MediaRouter sessionManager, RouteInfo route) {
    }

    @Override
    public final void onRouteRemoved(MediaRouter sessionManager, RouteInfo route) {
    }
}
