package login;

import users.ExternalUser;

/**
 * Told when a provider login has loaded the member's profile.
 */
public interface LoginCallback {
    void onProfileLoaded(ExternalUser member);
}
