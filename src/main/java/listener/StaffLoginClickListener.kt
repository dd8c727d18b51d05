package listener

import android.view.View
import com.albelix.trainer.model.Trainer
import com.albelix.v2.trainerLogin.view.StaffLoginActivity

/**
 * Clicks of the staff log-in screen: 0 the back button closes it, 1 opens the trainer log-in,
 * 2 signs the trainer out and shows the logged-out section.
 */
class StaffLoginClickListener(private val activity: StaffLoginActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.launchTrainerLogin()
            else -> {
                Trainer.remove()
                activity.bindTrainerProfile()
            }
        }
    }
}
