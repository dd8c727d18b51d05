package com.albelix.notifications

import android.os.Bundle
import app.notifications.ui.NotificationsFragment
import com.albelix.utils.BaseActivity

/**
 * The push-notification settings on a screen of their own; NotificationsFragment keeps this
 * screen's title when hosted here.
 */
class NotificationsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, NotificationsFragment())
                .commit()
        }
    }
}
