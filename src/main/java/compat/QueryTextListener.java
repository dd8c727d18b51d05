package compat;

import androidx.appcompat.widget.SearchView;

import com.albelix.legend.LegendActivityListActivity;

/**
 * The search field of a list screen; kind 4 is the Legend activity list, which filters its
 * activities by title as the text changes or is submitted.
 */
public class QueryTextListener implements SearchView.OnQueryTextListener {
    public final Object target;
    public final int kind;

    public QueryTextListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        apply(text);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        apply(text);
        if (target instanceof LegendActivityListActivity && ((LegendActivityListActivity) target).searchView != null) {
            ((LegendActivityListActivity) target).searchView.clearFocus();
        }
        return true;
    }

    private void apply(String text) {
        if (kind == 4) {
            LegendActivityListActivity activity = (LegendActivityListActivity) target;
            activity.searchFilter = text == null || text.isEmpty() ? null : text;
            LegendActivityListActivity.populateList(activity);
        }
    }
}
