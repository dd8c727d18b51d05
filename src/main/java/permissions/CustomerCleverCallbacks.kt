package permissions

/**
 * What the customer clever screen's web page and permission results call back into: ask for the
 * camera (then grant the page's pending capture request), or offer the app settings for
 * permanently denied permissions.
 */
interface CustomerCleverCallbacks {
    fun cameraTask()

    fun showSettingsDialog(deniedPermissions: List<String>)
}
