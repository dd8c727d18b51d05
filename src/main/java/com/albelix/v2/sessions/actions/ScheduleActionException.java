/*
 * Unchecked exception that carries a failed action's title, description, optional numeric code, a
 * force-logout flag and a PermissionResponse, each exposed through a getter.
 */
package com.albelix.v2.sessions.actions;

import com.albelix.utils.PermissionResponse;

public final class ScheduleActionException extends RuntimeException {
    public static final int $stable = 8;
    /**
     * Boxed Integer, so null means no code was supplied.
     */
    private final Integer code;
    private final String description;
    private final PermissionResponse grantAction;
    private final boolean requiresForceLogout;
    private final String title;

    public ScheduleActionException(String title, String description, Integer code, boolean requiresForceLogout, PermissionResponse grantAction) {
        // The message prefers description, then title, then a fixed text: a title of "Full" with a
        // null description gives the message "Full", and when both are null the message is
        // "Schedule action failed".
        super(description != null ? description : title != null ? title : "Schedule action failed");
        this.title = title;
        this.description = description;
        this.code = code;
        this.requiresForceLogout = requiresForceLogout;
        this.grantAction = grantAction;
    }

    public final Integer getCode() {
        return this.code;
    }

    public final String getDescription() {
        return this.description;
    }

    public final PermissionResponse getGrantAction() {
        return this.grantAction;
    }

    public final boolean getRequiresForceLogout() {
        return this.requiresForceLogout;
    }

    public final String getTitle() {
        return this.title;
    }
}
