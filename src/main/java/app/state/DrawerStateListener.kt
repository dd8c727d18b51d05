package app.state

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.albelix.home.MainActivity

/**
 * Listens to the main screen's navigation drawer: kind 1 rebuilds the drawer menu each time the
 * drawer opens, so its clubs and entries follow the session.
 */
class DrawerStateListener(private val activity: MainActivity, private val kind: Int) : DrawerLayout.DrawerListener {

    override fun onDrawerOpened(drawerView: View) {
        if (kind == 1) {
            activity.updateDrawerMenu()
        }
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }
}
