/*
 * Contract giving a module name, a StateFlow of state and a Continuation-based membership card
 * fetch with a force-refresh flag.
 */
package com.albelix.v2.memberShip.viewmodel;

import kotlinx.coroutines.flow.StateFlow;

public interface MembershipStateHolder {
  String getModuleName();

  StateFlow getState();

  Object fetchMembershipCard(boolean forceRefresh, kotlin.coroutines.Continuation $completion);
}
