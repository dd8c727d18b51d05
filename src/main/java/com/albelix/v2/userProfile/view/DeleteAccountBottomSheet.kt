/*
 * Shows a bottom sheet with delete and cancel choices. onCreateDialog attaches
 * DeleteAccountSheetShowListener so the sheet opens fully expanded, onStart clears the container
 * background, and onViewCreated wires the two rows. Confirm dismisses the sheet and then calls
 * confirmListener with the tapped view; cancel only dismisses.
 */
package com.albelix.v2.userProfile.view

import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet offering delete or cancel; the confirm listener runs only after the sheet is
 * dismissed. A sheet that the framework recreates has none until its host sets it again.
 */
class DeleteAccountBottomSheet(var confirmListener: View.OnClickListener? = null) : BottomSheetDialogFragment() {

    /**
     * Set in onViewCreated; reading it before the view exists throws.
     */
    lateinit var confirmElement:LinearLayout;
    lateinit var cancelElement:LinearLayout
    override fun onStart() {
        super.onStart()
        // The inflated view's parent is the sheet container from the dialog, and making it
        // transparent leaves only the layout's own background visible.
        val sheetContainer = view?.parent as? View
        sheetContainer?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The listener runs once the dialog appears, when the sheet frame it looks up exists.
        dialog.setOnShowListener( DeleteAccountSheetShowListener())

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater?.inflate(com.albelix.lambethcouncil.R.layout.delete_account_bottom_sheet, container,false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val round = view!!.findViewById<LinearLayout>(com.albelix.lambethcouncil.R.id.roundView)

        confirmElement= view!!.findViewById<LinearLayout>(com.albelix.lambethcouncil.R.id.bottom_sheet_delete)
        cancelElement= view!!.findViewById<LinearLayout>(com.albelix.lambethcouncil.R.id.bottom_sheet_cancel)

        confirmElement.setOnClickListener { onConfirmClicked(it) }
        cancelElement.setOnClickListener { dismiss() }
    }
    /**
     * Passes the fragment's own tag, which stays null until the fragment has been added, so the
     * first show adds it without a tag.
     */
    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, tag)
    }

    /**
     * Dismissal comes first, so the listener runs while the sheet is already closing and receives
     * the confirm row as its view.
     */
    fun onConfirmClicked(view: View){
        this?.let {
            dismiss()
            this?.confirmListener?.onClick(view)
        }

    }
}
