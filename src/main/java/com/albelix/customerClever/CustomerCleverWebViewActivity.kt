/*
 * Shows a CustomerCleverModule web page for an external user, with that user's details put into
 * the page address, and lets the page use the camera. onCreate sets up the layout and web view,
 * attaches a WebChromeDispatcher as its chrome client, and ends by calling the inherited
 * resolveLogin. onUserFound, given an ExternalUser, fills the address placeholders, records an
 * analytics event and loads the page. cameraTask either grants the pending permissionRequest or
 * asks for CAMERA through the EasyPermissions helper, and onRequestPermissionsResult passes system
 * results on so that a grant can lead back to cameraTask.
 */
package com.albelix.customerClever

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.WebSettings
import android.widget.ProgressBar
import users.ExternalUser
import app.actions.WebChromeDispatcher
import com.albelix.lambethcouncil.R
import com.albelix.module.CustomerCleverModule
import com.albelix.myfitapplib.CustomWebView
import com.albelix.utils.ActivityEventType
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.AppUtils
import com.albelix.utils.FlashMessage
import androidx.core.content.ContextCompat
import pub.devrel.easypermissions.helper.PermissionHelper
import pub.devrel.easypermissions.EasyPermissions
import app.login.ExternalLoginActivity
import pub.devrel.easypermissions.AppSettingsDialog
import permissions.CustomerCleverCallbacks
import pub.devrel.easypermissions.AfterPermissionGranted
import androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback

open class CustomerCleverWebViewActivity: ExternalLoginActivity(), CustomerCleverCallbacks, OnRequestPermissionsResultCallback {

    var webView: CustomWebView? = null
    var progressBar: ProgressBar? = null
    /**
     * Exposed as a plain Java field; cameraTask grants it once the app holds CAMERA, and nothing
     * in this class assigns it.
     */
    @JvmField var permissionRequest: PermissionRequest? = null

    override fun isReauthRequired(user: ExternalUser): Boolean {
        // These are exactly the four values onUserFound puts into the URL, so a missing one means
        // a new login is needed.
        return user.firstName == null || user.lastName == null || user.accessId == null || user.locationId == null
    }

    override fun onUserFound(user: ExternalUser) {
        // The screen's own module: the inherited "module" field holds the provider's module where
        // the provider came from the account (resolveLogin).
        val cwBaseUrl = (getModule() as CustomerCleverModule).customerCleverUrl
        // Each placeholder is replaced by the URL-encoded value, e.g. a template with
        // fn=[firstname] and a first name of Ann Lee gives fn=Ann%20Lee; a placeholder absent from
        // the template leaves the URL unchanged.
        val urlWithData = cwBaseUrl.replace("[firstname]", Uri.encode(user.firstName)).replace("[lastname]", Uri.encode(user.lastName)).replace("[membership_number]", Uri.encode(user.accessId)).replace("[location]", Uri.encode(user.locationId))

        // The logged detail is the full URL, user details included, recorded and then flushed
        // before the page starts loading.
        analytics.let {
            it.putHeadParam(AnalyticsEventType.CUSTOMER_CLEVER_WEB_SUCCESS.value, "eventType")
            it.putDetailParam("customerCleverUrl", urlWithData)
            it.recordEvent()
            it.flushEvents()
        }
        // Does nothing once onDestroy has set webView to null.
        webView?.loadUrl(urlWithData)
    }

    override fun showSettingsDialog(deniedPermissions: List<String>) {
        val helper = PermissionHelper.newInstance(this)
        for (perm in deniedPermissions) {
            // A denied permission for which no rationale should be shown sends the user to app
            // settings; the break below means at most one dialog appears.
            if (!helper.shouldShowRequestPermissionRationale(perm)) {
                // TextUtils.isEmpty(null) is true, so each of these four texts always comes from
                // the string resources.
                val rationale = if (TextUtils.isEmpty(null)) getString(R.string.rationale_ask_again) else null
                val title = if (TextUtils.isEmpty(null)) getString(R.string.title_settings_dialog) else null
                val positiveButtonText = if (TextUtils.isEmpty(null)) getString(android.R.string.ok) else null
                val negativeButtonText = if (TextUtils.isEmpty(null)) getString(android.R.string.cancel) else null
                // 16061 is the request code of the app settings screen
                val settingsDialog = AppSettingsDialog.Builder(this).setRationale(rationale).setTitle(title)
                    .setPositiveButton(positiveButtonText).setNegativeButton(negativeButtonText).setRequestCode(16061).build()
                // The request code 16061 is the one the settings screen's result comes back with.
                settingsDialog.show()
                break
            }
        }
        // Runs whether or not a dialog was shown, so every call closes this screen.
        finish()
    }

    @AfterPermissionGranted(2001)
    override fun cameraTask() {
        val perms = arrayOf(Manifest.permission.CAMERA)
        var index = 0
        // Only CAMERA is checked; if it is already held, the else branch grants the page's pending
        // request.
        if (ContextCompat.checkSelfPermission(this, perms[0]) != PackageManager.PERMISSION_GRANTED) {
            val cameraRationale: String? = getString(R.string.customer_clever_camera_permission)
            val requestedPerms = arrayOf(Manifest.permission.CAMERA)
            val helper = PermissionHelper.newInstance(this)
            val rationale = cameraRationale ?: helper.getContext().getString(R.string.rationale_ask)
            val positiveText = helper.getContext().getString(android.R.string.ok)
            val negativeText = helper.getContext().getString(android.R.string.cancel)
            val permsCopy = requestedPerms.clone()
            val context: Context? = helper.getContext()
            val permsToCheck = permsCopy.clone()
            if (context == null) {
                throw IllegalArgumentException("Can't check permissions for null context")
            }
            // The first permission still missing triggers a request for the whole array and ends
            // the method.
            for (perm in permsToCheck) {
                if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                    val permsToRequest = permsCopy.clone()
                    while (index < permsToRequest.size) {
                        // If any permission needs a rationale, the rationale dialog is shown
                        // instead of the system prompt.
                        if (helper.shouldShowRequestPermissionRationale(permsToRequest[index])) {
                            helper.showRequestPermissionRationale(rationale, positiveText, negativeText, -1, 2001, *permsToRequest)
                            return
                        }
                        index++
                    }
                    // 2001 matches the AfterPermissionGranted annotation on this method, so a later
                    // grant can lead back here.
                    helper.directRequestPermissions(2001, *permsToRequest)
                    return
                }
            }
            // All permissions are already granted: report them as granted to the host
            val host = helper.host
            val grantedPerms = permsCopy.clone()
            val grantResults = IntArray(grantedPerms.size)
            for (i in grantedPerms.indices) {
                // 0 is PackageManager.PERMISSION_GRANTED, so every permission is reported as
                // granted.
                grantResults[i] = 0
            }
            // With code 2001 this reaches the host's AfterPermissionGranted(2001) method, which
            // here is cameraTask itself.
            EasyPermissions.onRequestPermissionsResult(2001, grantedPerms, grantResults, host)
        } else {
            // Have permission, grant the pending web camera request
            if(null != permissionRequest) {
                // Only video capture is granted, whatever else the page asked for.
                permissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so it is already in place while the inherited onCreate runs.
        activityEventType = ActivityEventType.MODULE_OPEN
        super.onCreate(savedInstanceState)
        setContentView(R.layout.customer_clever_webview)
        AppUtils.setupWindow(this, true)
        title = getModule().name
        setupToolbar()
        flashMessage = findViewById<FlashMessage>(R.id.flash_message)
        progressBar = findViewById<ProgressBar>(R.id.prgrass_bar)
        webView = findViewById<CustomWebView>(R.id.webview)
        webView?.let {
            it.settings.javaScriptEnabled = true
            // Together with LOAD_NO_CACHE below, this makes each opening fetch the page from the
            // network rather than reuse stored content.
            it.clearCache(true)
            it.clearHistory()
            it.settings.setSupportZoom(false)
            it.settings.builtInZoomControls = false
            it.settings.displayZoomControls = false
            it.settings.allowFileAccess = true
            it.settings.loadWithOverviewMode = true
            it.settings.cacheMode = WebSettings.LOAD_NO_CACHE // load online by default
            it.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            it.isScrollbarFadingEnabled = false

            var webChrome = WebChromeDispatcher(this, 1);


            it.webChromeClient = webChrome
            val hasCameraFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA).toString()
        }

        // Called last because onUserFound loads its URL into webView, which must already be set
        // up.
        resolveLogin()
    }


    override fun onDestroy() {
        // Nulling the field after destroy turns later webView calls, such as the load in
        // onUserFound, into no-ops.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Handing the results to EasyPermissions with this activity as receiver runs the
        // AfterPermissionGranted method whose code matches once every permission is granted, here
        // cameraTask for 2001.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}
