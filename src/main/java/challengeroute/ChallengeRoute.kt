package challengeroute

/**
 * The routes of the challenge screens; a key's {placeholders} take the values of withArgs.
 */
enum class ChallengeRoute(val key: String) {
    CHALLENGE_DETAIL("challenge_detail/{id}"),
    SEE_ALL_CHALLENGE("see_all_challenge");

    /** The route with each placeholder replaced, in order, by a value: challenge_detail/42. */
    fun withArgs(vararg args: String): String {
        var route = key
        for (arg in args) {
            val start = route.indexOf('{')
            route = if (start < 0) "$route/$arg" else route.substring(0, start) + arg + route.substring(route.indexOf('}', start) + 1)
        }
        return route
    }
}
