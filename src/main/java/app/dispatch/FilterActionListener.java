package app.dispatch;

import android.view.View;

import com.albelix.bradaLor.TagListActivity;

/**
 * Id 0 (Cancel) restores the sections as they were when the sheet opened and id 1 (Filter) applies
 * the picks made in the initial sections; both reload the tags and close the sheet.
 */
public final class FilterActionListener implements View.OnClickListener {
    public final int $r8$classId;
    public final FilterBottomSheet f$0;

    public FilterActionListener(FilterBottomSheet filterBottomSheet, int i) {
        this.$r8$classId = i;
        this.f$0 = filterBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                FilterBottomSheet this$0 = this.f$0;
                TagListActivity activity = (TagListActivity) this$0.getActivity();
                // The activity takes this list itself, so later edits to the selection also change
                // the activity's filters.
                activity.tagGroups = this$0.selectedSections;
                activity.updateFilterButton();
                activity.clearResults();
                activity.loadTags();
                ((TagListActivity) this$0.getActivity()).updateHeader();
                ((TagListActivity) this$0.getActivity()).updateFilterButton();
                this$0.dismiss();
                return;
            default:
                FilterBottomSheet this$02 = this.f$0;
                TagListActivity activity2 = (TagListActivity) this$02.getActivity();
                activity2.tagGroups = this$02.initialSections;
                activity2.updateFilterButton();
                activity2.clearResults();
                activity2.loadTags();
                this$02.dismiss();
                return;
        }
    }
}
