/*
 * Empty abstract base with no members, so subclasses inherit nothing.
 */
package com.albelix.v2.sessions.viewmodel;

public abstract class SessionsViewModelBase {
}
