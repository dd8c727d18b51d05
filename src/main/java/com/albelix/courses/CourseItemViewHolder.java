package com.albelix.courses;

import android.widget.TextView;

/**
 * The views of one course row, kept in the row's tag.
 */
public final class CourseItemViewHolder {
    public TextView title;
    public TextView description;
    public TextView startTime;
    public TextView duration;
    public TextView location;
}
