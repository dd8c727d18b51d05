package app.profilecategories

/** One category of the member's profile, as the profile categories request answers it. */
class ProfileCategory
