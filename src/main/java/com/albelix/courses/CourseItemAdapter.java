/*
 * Binds each CourseItem to a row of the course_list_item layout. Rows are inflated only when the
 * list has none to reuse, and each new row keeps a CourseItemViewHolder in its tag, so the view
 * lookups happen once per row. Every bind refills the title, description, start time and duration,
 * and builds one line from the location and categories.
 */
package com.albelix.courses;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.albelix.lambethcouncil.R;

import java.util.ArrayList;
import java.util.List;

public final class CourseItemAdapter extends ArrayAdapter<CourseItem> {

    /**
     * Kept so getView can reach the LayoutInflater system service when it builds a new row.
     */
    public final Activity activity;

    public CourseItemAdapter(FragmentActivity context, List<CourseItem> mobileArrayList) {
        // Passes 0 as the layout resource because getView is overridden and inflates its own
        // layout.
        super(context, 0, mobileArrayList);
        activity = context;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CourseItem mobile = getItem(position);
        View mobileRow = convertView;
        // A recycled convertView already carries its holder in the tag, so only a fresh row is
        // inflated and wired up here.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mobileRow = inflater.inflate(R.layout.course_list_item, null);
            CourseItemViewHolder viewHolder = new CourseItemViewHolder();

            viewHolder.title = (TextView) mobileRow.findViewById(R.id.course_list_item_title);
            viewHolder.description = (TextView) mobileRow.findViewById(R.id.course_list_item_desc);
            viewHolder.startTime = (TextView) mobileRow.findViewById(R.id.start_time);
            // The text colours are set once, at inflation, because a recycled row keeps them.
            viewHolder.startTime.setTextColor(Color.BLACK);
            viewHolder.duration = (TextView) mobileRow.findViewById(R.id.duration);
            viewHolder.duration.setTextColor(Color.BLACK);
            viewHolder.location = (TextView) mobileRow.findViewById(R.id.course_list_item_loc);

            mobileRow.setTag(viewHolder);
        }

        CourseItemViewHolder holder = (CourseItemViewHolder) mobileRow.getTag();

        holder.title.setText(mobile.getName());
        holder.description.setText(mobile.shortDesc);
        holder.startTime.setText(mobile.startTime);
        holder.duration.setText(mobile.getDuration());

        ArrayList<String> locAndCategories = new ArrayList<>();

        // Location and categories are each dropped when null, empty or the literal text "null".
        // For example, "Hall A" and "Yoga" give "Hall A, Yoga", categories alone give "Yoga", and
        // neither gives empty text.
        if (mobile.location != null && !"null".equals(mobile.location) && mobile.location.length() > 0) {
            locAndCategories.add(mobile.location);
        }
        if (mobile.categories != null && mobile.categories.length() > 0 && !"null".equals(mobile.categories)) {
            locAndCategories.add(mobile.categories);
        }
        holder.location.setText(TextUtils.join(", ", locAndCategories));


        return mobileRow;
    }
}
