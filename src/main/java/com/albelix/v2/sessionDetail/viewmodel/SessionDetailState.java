/*
 * Abstract base type with no fields or methods of its own.
 */
package com.albelix.v2.sessionDetail.viewmodel;

public abstract class SessionDetailState {
}
