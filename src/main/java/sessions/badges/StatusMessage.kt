/*
 * Display text for a status: the variant's label, or an empty string for NoSessionStatus.
 */
package sessions.badges

val SessionStatus.message: String
  get() = when (this) {
    NoSessionStatus -> ""
    is BookedStatus -> label
    is AvailableStatus -> label
    is InCartStatus -> label
    is FullStatus -> label
    is OnAlertListStatus -> label
    is ChangedStatus -> label
    is UnpaidStatus -> label
    is CustomStatus -> label
  }
