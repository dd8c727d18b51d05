/*
 * Holds a numeric kind and two untyped values, and when invoked either starts a club rename
 * through the repository or applies a captured two-argument function to a captured pair.
 */
package app.session

import club.Club
import com.albelix.config.repository.ClubRepository

/**
 * Runs one of several small deferred actions, chosen by [kind],
 * on the two captured values.
 */
class ClubCallDispatcher(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            // Kind 0 expects a Club and a String, and a wrong type throws ClassCastException. It
            // returns the rename future without waiting.
            0 -> {
                val club = first as Club
                val name = second as String
                ClubRepository.getInstance()
                    .updateClubNameAsync(club.toEntity(), name)
            }
            else -> {
                // For any other kind, a null pair skips the action. The action's result is
                // discarded and Unit is returned.
                val data = first as Pair<*, *>?
                val action = second as (Any?, Any?) -> Any?
                data?.let { pair ->
                    action.invoke(pair.first, pair.second)
                }
                Unit
            }
        }
    }
}
