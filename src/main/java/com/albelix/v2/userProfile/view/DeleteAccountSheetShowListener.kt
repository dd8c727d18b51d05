/*
 * Opens the delete-account sheet fully expanded: when the dialog shows, it finds the sheet frame
 * by the Material id and sets its behaviour state to expanded.
 */
package com.albelix.v2.userProfile.view

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.albelix.lambethcouncil.R

class DeleteAccountSheetShowListener : DialogInterface.OnShowListener{
    override fun onShow(dialogInterface: DialogInterface?) {
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet =
            dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Expects a BottomSheetDialog that holds that frame; any other dialog fails the cast or
        // the null check and throws.
        val behavor = BottomSheetBehavior.from(bottomSheet!!)
        behavor.state = BottomSheetBehavior.STATE_EXPANDED
    }

}
