package com.albelix.v2.nps.vm

/** What the survey screen tells its view model. ScoreSelected (Java) is one of them. */
abstract class NpsEvent

/** The feedback button was pressed: the answer is sent. */
object ActionClicked : NpsEvent()

data class CommentChanged(val comment: String) : NpsEvent()

data class AnonymousChanged(val isAnonymous: Boolean) : NpsEvent()

/** The eligibility check is asked again after it failed. */
object RetryClicked : NpsEvent()
