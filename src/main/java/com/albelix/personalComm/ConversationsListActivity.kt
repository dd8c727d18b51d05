package com.albelix.personalComm

import android.os.Bundle
import android.widget.FrameLayout
import com.albelix.utils.BaseActivity

/**
 * The member's conversations on a screen of their own, as the home screen's message button opens
 * them: the conversation list fragment fills it.
 */
class ConversationsListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = CONTAINER_ID
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(CONTAINER_ID, ConversationListFragment()).commit()
        }
    }

    private companion object {
        const val CONTAINER_ID = 0x0c0a1
    }
}
