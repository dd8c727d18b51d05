package fitnesstabs

/** A tab of the fitness screen's bottom bar: the graph route it opens and its label. */
sealed class FitnessTab(val route: String, val title: String)

object ClassesTab : FitnessTab("classes", "Classes")

object ExploreTab : FitnessTab("explore", "Explore")

object ChallengesTab : FitnessTab("challenges", "Challenges")

object ActivitiesTab : FitnessTab("activities", "Activities")
