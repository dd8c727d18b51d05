/*
 * Click handling for the filter sheet's three controls, chosen by action: 0 applies, 1 closes, and
 * any other value clears every filter. The apply and clear paths both read and change the dialog's
 * public selection state, then pass its selectedItems and allItems back to the parent fragment.
 */
package com.albelix.mfClass;

import android.view.View;

import app.actions.ListActionConsumer;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final int action;
    public final FilterDialogFragment filterDialog;

    public FilterDialogClickListener( FilterDialogFragment filterDialog, int action) {
        this.action = action;
        this.filterDialog = filterDialog;
    }

    @Override
    public final void onClick(View view) {
        FilterDialogFragment aer;
        switch(this.action) {
            case 0:

                aer = this.filterDialog;
                // Filters were applied earlier but the user has deselected everything, so an empty
                // selection is sent back.
                if (aer.filtersActive && !aer.hasSelection) {
                    aer.selectedItems.clear();
                }

                ((ScheduleListFragment) aer.callback).applyFilterResults(aer.selectedItems, aer.allItems);
                aer.dismiss();
                break;
            case 1:

                aer = this.filterDialog;
                aer.dismiss();
                break;
            default:

                aer = this.filterDialog;
                boolean filtersActive = aer.filtersActive;
                // With nothing selected and nothing applied there is nothing to clear, so the
                // sheet stays as it is.
                if (!aer.hasSelection && !filtersActive) {
                    return;
                }

                aer.activeFilters.clear();
                aer.allItems.forEach(new ListActionConsumer( 7));
                aer.selectedItems.clear();
                // If filters were applied before, the cleared state is pushed to the list and the
                // sheet closes. Otherwise only the count and the rows inside the sheet are
                // recomputed and redrawn.
                if (filtersActive) {
                    ((ScheduleListFragment) aer.callback).applyFilterResults(aer.selectedItems, aer.allItems);
                    aer.dismiss();
                } else {
                    aer.applyFilters();
                    aer.filterAdapter.refreshItems();
                }
        }

    }
}
