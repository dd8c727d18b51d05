package app.dispatch;

import android.view.View;

import com.albelix.bradaLor.TagListActivity;

/**
 * Id 0 (Cancel) restores the sections as they were when the sheet opened and id 1 (Filter) applies
 * the picks made in the initial sections; both reload the tags and close the sheet.
 */
public final class FilterActionListener implements View.OnClickListener {
    public final int kind;
    public final FilterBottomSheet sheet;

    public FilterActionListener(FilterBottomSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TagListActivity activity = (TagListActivity) this.sheet.getActivity();
                // The activity takes this list itself, so later edits to the selection also change
                // the activity's filters.
                activity.tagGroups = this.sheet.selectedSections;
                activity.updateFilterButton();
                activity.clearResults();
                activity.loadTags();
                ((TagListActivity) this.sheet.getActivity()).updateHeader();
                ((TagListActivity) this.sheet.getActivity()).updateFilterButton();
                this.sheet.dismiss();
                return;
            default:
                TagListActivity activity2 = (TagListActivity) this.sheet.getActivity();
                activity2.tagGroups = this.sheet.initialSections;
                activity2.updateFilterButton();
                activity2.clearResults();
                activity2.loadTags();
                this.sheet.dismiss();
                return;
        }
    }
}
