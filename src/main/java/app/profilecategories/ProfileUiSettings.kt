package app.profilecategories

/** The profile section's UI settings that come with the profile categories. */
class ProfileUiSettings
