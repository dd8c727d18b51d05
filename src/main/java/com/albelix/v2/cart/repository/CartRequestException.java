/*
 * Carries a failed cart request's title, description, optional numeric code, a force-logout flag
 * and a PermissionResponse, as an unchecked exception so callers need not declare it.
 */
package com.albelix.v2.cart.repository;

import com.albelix.utils.PermissionResponse;

public final class CartRequestException extends RuntimeException {
    public static final int $stable = 8;
    private final String title;
    private final String description;
    /**
     * Boxed, so a request with no code keeps null here instead of a number.
     */
    private final Integer code;
    private final boolean requiresForceLogout;
    private final PermissionResponse grantAction;

    public CartRequestException(String title, String description, Integer code, boolean requiresForceLogout,
            PermissionResponse grantAction) {
        // The message prefers description, then title, then a fixed text: title "Busy" with
        // description null gives "Busy", and both null gives "Cart request failed".
        super(description == null ? title == null ? "Cart request failed" : title : description);
        this.title = title;
        this.description = description;
        this.code = code;
        this.requiresForceLogout = requiresForceLogout;
        this.grantAction = grantAction;
    }

    public final boolean getRequiresForceLogout() {
        return requiresForceLogout;
    }

    public final Integer getCode() {
        return code;
    }

    public final String getDescription() {
        return description;
    }

    public final PermissionResponse getGrantAction() {
        return grantAction;
    }

    public final String getTitle() {
        return title;
    }
}
