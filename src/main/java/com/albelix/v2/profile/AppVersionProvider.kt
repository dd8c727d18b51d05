/*
 * Formats the installed package's version name and long version code through the app_version
 * string resource, and forwards plain resource lookups to the same Context.
 */
package com.albelix.v2.profile

import android.content.Context
import android.content.pm.PackageManager
import com.albelix.lambethcouncil.R

class AppVersionProvider(private val context: Context) {
    fun getAppVersionText(): String {
        return try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            String.format(context.getString(R.string.app_version), packageInfo.versionName, packageInfo.longVersionCode)
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package lookup fails, the caller gets an empty string instead of an
            // exception.
            e.printStackTrace()
            ""
        }
    }

    fun getString(resId: Int): String = context.getString(resId)
}
