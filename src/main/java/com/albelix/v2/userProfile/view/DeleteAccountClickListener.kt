/*
 * Handles both clicks on the delete confirmation screen: actionType 0 confirms and finishes the
 * activity, and any other value matches the confirm button to the checkbox.
 */
package com.albelix.v2.userProfile.view

import android.view.View

class DeleteAccountClickListener(val activity: DeleteAccountConfirmationActivity,val actionType: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(actionType){
            0->{
                DeleteAccountConfirmationActivity.finishWithConfirmation(activity)
            }
            else->{
                val checked = activity.checkBox.isChecked
                activity.btnConfirm.isEnabled = checked
                // Checked gives an enabled button at full opacity; unchecked gives a disabled one
                // at 0.5.
                activity.btnConfirm.alpha = if (checked) 1f else 0.5f
            }
        }

    }

}
