package fitnessroutes

/** The fitness graphs: the tabs' landing graph and an explore widget's full list. */
enum class ExploreDestination(val key: String) {
    LANDING("fitness_landing"),
    SEE_ALL("see_all"),
}

/** A challenge's details, by its id. */
enum class ChallengeDestination(val key: String) {
    CHALLENGE_DETAIL("challenge_detail/{id}");

    fun route(id: String) = key.replace("{id}", id)
}
