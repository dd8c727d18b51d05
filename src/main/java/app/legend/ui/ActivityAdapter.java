/*
 * Backs an expandable list whose groups are the sections list and whose children are looked up in
 * itemsBySection under each section's ActivityEntity id. Group rows show the section's name in the
 * section_view layout. Child rows show the title of a LegendScheduleItem or GSScheduleItem, or the
 * child's string form otherwise, in simple_list_cell.
 */
package app.legend.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.albelix.gsActivity.entity.ActivityEntity;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.welveTra.modal.GSScheduleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Activities grouped into sections (a site or an activity type), for an expandable list: kind 0
 * is the Legend activity list (LegendScheduleItem children), kind 1 the GS one (GSScheduleItem
 * children). Sections are keyed in itemsBySection by their id.
 */
public final class ActivityAdapter extends BaseExpandableListAdapter {
    public final int kind;
    public Activity activity;
    public List sections = new ArrayList();
    public Map itemsBySection;
    public int groupCount;
    public int groupMode;
    public boolean expanded;
    public boolean refreshPending;

    public ActivityAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * Every section must be an ActivityEntity or the cast fails. A missing map, or a section with
     * no entry, yields a new empty list, so that group shows no children instead of failing on
     * null.
     */
    private List children(int groupPosition) {
        Object section = sections.get(groupPosition);
        Object children = itemsBySection == null ? null : itemsBySection.get(((ActivityEntity) section).id);
        return children == null ? new ArrayList() : (List) children;
    }

    @Override
    public int getGroupCount() {
        return sections == null ? 0 : sections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return sections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false: an id names a row
        // only until the lists change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses convertView when given; the root of section_view must itself be a TextView,
        // because it is cast directly to set the section name.
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.section_view, parent, false);
        ((TextView) view).setText(((ActivityEntity) getGroup(groupPosition)).name);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_cell, parent, false);
        Object child = getChild(groupPosition, childPosition);
        // Picks the title by the child's runtime type, so either kind of list can share this
        // adapter; any other child falls back to its string form.
        String title = child instanceof LegendScheduleItem ? ((LegendScheduleItem) child).getTitle()
                : child instanceof GSScheduleItem ? ((GSScheduleItem) child).getTitle() : String.valueOf(child);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
