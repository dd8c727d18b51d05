/*
 * Hosts the profile screen: it applies the current theme, inflates the host layout, sets up window
 * and status bar through the base class, and places one UserProfileFragment in the container.
 */
package com.albelix.v2.userProfile

import android.os.Bundle
import binding.LayoutUserProfileHostBinding
import com.albelix.lambethcouncil.R
import com.albelix.utils.BaseActivity
import com.albelix.v2.userProfile.view.UserProfileFragment
import app.account.AccountRepositoryImpl
import app.theme.ThemeManager

class UserProfileActivity : BaseActivity() {
    lateinit var binding : LayoutUserProfileHostBinding
    val userProfileRepository by lazy {  AccountRepositoryImpl() }
    companion object{
        const val defaultMode = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before inflation so the inflated views pick up its attributes.
        setTheme(ThemeManager.getThemeStyleId())
        binding = LayoutUserProfileHostBinding.inflate(layoutInflater)
        setContentView(binding.source)
        setupWindow()
        setupStatusBar()
        binding.target.setOnClickListener { finish() }

        // After recreation the fragment manager restores the existing fragment, and adding again
        // here would stack a second one on top.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, UserProfileFragment())
                .commit()
        }


    }
}
