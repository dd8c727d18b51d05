package com.albelix.v2.sessionDetail.viewmodel

/** The action chain finished: the screen shows its success overlay. */
object DismissEvent : SessionDetailState()

/** The session was put in the cart: the screen opens the cart. */
object CartCheckoutEvent : SessionDetailState()
