/*
 * Empty final class with no members.
 */
package com.albelix.v2.sessions.ui;

public final class SessionsUiPlaceholder {}
