/*
 * Navigation helpers for bookings. One restarts MainActivity as the root of a fresh task and
 * finishes the calling activity. The other declares this destination's single boolean argument.
 */
package com.albelix.v2.mybookings.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.albelix.home.MainActivity

fun navigateToMainActivity(context: Context) {
    val newIntent = Intent(context, MainActivity::class.java).apply {
        // CLEAR_TASK with NEW_TASK wipes the existing task, so back cannot return to bookings.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    }
    context.startActivity(newIntent)
    (context as? Activity)?.finish()
}

fun myBookingsNavArguments(): List<NamedNavArgument> {
    return listOf(
        navArgument("fromCartAfterPaymentSuccess") { type = NavType.BoolType; defaultValue = false }
    )
}
