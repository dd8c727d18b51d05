/*
 * Shows a bottom sheet with a delete row and a cancel row: delete dismisses the sheet and then
 * forwards the click to the listener given to the constructor, while cancel only dismisses. The
 * dialog gets its show listener when it is created, the layout is inflated in onCreateView, and
 * the rows are wired in onViewCreated, so the click handling relies on that lifecycle order.
 */
package app.accounts;

import app.listeners.BottomSheetShowListener;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.albelix.lambethcouncil.R;

import sheets.BaseBottomSheet;

public final class DeleteAccountSheet extends BaseBottomSheet {
    /**
     * Gets the delete click only after the sheet has been dismissed; it is never called for
     * cancel.
     */
    public final View.OnClickListener clickListener;
    public LinearLayout deleteButton;
    public LinearLayout cancelButton;

    public DeleteAccountSheet(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so getView() is set here; colour 0 is fully
        // transparent, so the parent container draws no background behind the sheet's view.
        ViewParent parent = getView().getParent();
        View view = (View) parent;
        view.setBackgroundColor(0);
    }


    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new BottomSheetShowListener(4));
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.delete_account_bottom_sheet, container, false);
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout roundView = (LinearLayout) view.findViewById(R.id.roundView);

        deleteButton = (LinearLayout) view.findViewById(R.id.bottom_sheet_delete);
        cancelButton = (LinearLayout) view.findViewById(R.id.bottom_sheet_cancel);

        // Mode 0 dismisses and then calls clickListener; mode 1 only dismisses.
        deleteButton.setOnClickListener(new SheetButtonListener(this, 0));
        cancelButton.setOnClickListener(new SheetButtonListener(this, 1));

    }

}
