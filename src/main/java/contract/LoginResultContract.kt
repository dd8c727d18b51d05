package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts a log-in screen from the intent it is given and reports whether it ended with
 * RESULT_OK. The mode is kept for the callers that tell log-in screens apart; 0 is the trainer
 * log-in.
 */
class LoginResultContract(val mode: Int) : ActivityResultContract<Intent, Boolean>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
