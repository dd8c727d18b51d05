package com.albelix.videoPlayer;

import java.util.Objects;

import media.RouteCallback;
import media.RouteInfo;
import media.RouteManager;

/**
 * Route callback that only stringifies the route, so adding or removing a route changes no state
 * here.
 */
public final class CastDiscoveryCallback extends RouteCallback {
    @Override
    public final void onRouteAdded(RouteManager sessionManager, RouteInfo route) {
        Objects.toString(route);
    }

    @Override
    public final void onRouteRemoved(RouteInfo route) {
        Objects.toString(route);
    }
}
