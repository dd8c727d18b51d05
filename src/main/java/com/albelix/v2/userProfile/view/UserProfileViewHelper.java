/*
 * Empty final class with no fields or methods.
 */
package com.albelix.v2.userProfile.view;

public final class UserProfileViewHelper {
}
