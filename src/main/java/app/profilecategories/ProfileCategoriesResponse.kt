package app.profilecategories

/** The answer of the profile categories request: the member's categories and the section's UI settings. */
class ProfileCategoriesResponse(val categories: List<ProfileCategory>?, val uiSettings: ProfileUiSettings?)
