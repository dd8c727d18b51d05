/*
 * Shows either a logged-out or a logged-in trainer profile section, and opens the trainer login
 * screen when no trainer is stored locally. onCreate inflates the binding, gives each of three
 * buttons a shared listener type with its own code, then either launches login or binds the
 * profile. The login result callback always calls bindTrainerProfile, which re-reads the local
 * store on every call, so the screen reflects whatever state the login screen left behind.
 */
package com.albelix.v2.trainerLogin.view

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.albelix.lambethcouncil.databinding.ActivityTrainerBinding
import com.albelix.module.Module
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.trainer.model.Trainer
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import contract.LoginResultContract
import listener.StaffLoginClickListener
import org.parceler.Parcels
import app.theme.ThemeManager

class StaffLoginActivity : BaseActivity() {

    //region -------------------| Binding |-------------------

    lateinit var binding: ActivityTrainerBinding

    //endregion

    //region -------------------| Launcher |-------------------

    private val loginLauncher = registerForActivityResult(LoginResultContract(0)) {
        // The result value is ignored, so a cancelled login also rebinds and then shows the
        // logged-out section.
        bindTrainerProfile()
    }

    //endregion

    //region -------------------| Navigation |-------------------

    fun launchTrainerLogin() {
        val loginIntent = Intent(this@StaffLoginActivity, TrainerLoginActivity::class.java).apply {
            // A new, empty Module is wrapped under the same key that TrialOffersActivity.getModule
            // unwraps.
            putExtra("Module_PARCEL_KEY", Parcels.wrap(Module()))
        }
        // Routes the result back to the callback registered on loginLauncher.
        loginLauncher.launch(loginIntent)
    }

    //endregion

    //region -------------------| UI |-------------------

    fun bindTrainerProfile() {
        val trainer = Trainer.getTrainerFromLocalStore()
        // With no stored trainer, only visibility changes, so the name, e-mail and initials texts
        // keep their earlier values.
        if (trainer == null) {
            binding.loggedOutSection.visibility = View.VISIBLE
            binding.loggedInSection.visibility = View.GONE
            return
        }

        binding.loggedOutSection.visibility = View.GONE
        binding.loggedInSection.visibility = View.VISIBLE

        // Null or blank name parts become empty strings, so they drop out of the display name and
        // the initials.
        val firstName = trainer.firstName?.trim().orEmpty()
        val lastName = trainer.lastName?.trim().orEmpty()
        val email = trainer.email?.trim().orEmpty()
        // For example, first "  Ann " and last null give "Ann", while "Ann" and "Lee" give "Ann
        // Lee" with no stray space.
        val displayName = listOf(firstName, lastName).filter { it.isNotEmpty() }.joinToString(" ")
        binding.userName.text = displayName
        binding.userEmail.text = email

        val initials = buildString {
            if (firstName.isNotEmpty()) append(firstName[0].uppercaseChar())
            if (lastName.isNotEmpty()) append(lastName[0].uppercaseChar())
        }
        // The names "ann" and "lee" give "AL", and no usable name parts give "?".
        binding.profileInitial.text = if (initials.isEmpty()) "?" else initials

        // Tint the avatar background with a colour derived from the e-mail address
        (binding.profileInitial.parent as? FrameLayout)
            ?.background
            ?.let { drawable ->
                if (drawable is GradientDrawable) {
                    // The colour depends only on the e-mail, so an equal e-mail yields an equal
                    // colour. Nothing is tinted unless the parent is a FrameLayout whose
                    // background is a GradientDrawable.
                    drawable.setColor(AppUtils.colorForText(email))
                }
            }
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before inflation so the inflated views use this theme.
        setTheme(ThemeManager.getThemeStyleId())
        binding = ActivityTrainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        establishToolBar()
        setBackButton()

        // Codes 0, 1 and 2 tell the back button, the staff login button and the sign-out container
        // apart.
        binding.backButton.setOnClickListener(StaffLoginClickListener(this@StaffLoginActivity, 0))
        binding.staffLogin.setOnClickListener(StaffLoginClickListener(this@StaffLoginActivity, 1))
        binding.signOutButtonContainer.setOnClickListener(StaffLoginClickListener(this@StaffLoginActivity, 2))

        // With no trainer, login opens at once and the sections keep their layout visibility until
        // the result callback rebinds.
        val trainer = Trainer.getTrainerFromLocalStore()
        if (trainer == null) {
            launchTrainerLogin()
        } else {
            bindTrainerProfile()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
