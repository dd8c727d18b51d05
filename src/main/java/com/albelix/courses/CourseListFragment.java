/*
 * Shows one day's courses. It reads the course list and share data from its arguments, binds the
 * list to a ListView through CourseItemAdapter, and shows a flash message when the day is empty. A
 * click handler and a scroll listener are also attached; the scroll listener toggles the host
 * activity's pull-to-refresh.
 */
package com.albelix.courses;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.albelix.lambethcouncil.R;
import com.albelix.utils.FlashMessage;

import org.parceler.Parcels;

import app.listeners.ItemClickHandler;

import share.ShareData;

import java.util.ArrayList;

public class CourseListFragment extends Fragment {

        public ArrayList courseItems;
        public ShareData share;
        public CourseItemAdapter courseAdapter;
        public ListView listView;



        @Override
        public final View onCreateView (LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState){

            // Inflate the layout for this fragment
            return inflater.inflate(R.layout.activity_course_list, container, false);


        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState)
        {
            Bundle args = getArguments();

            // CoursesPagerAdapter puts "courseList" only when the day's list exists. Without it,
            // unwrap gives null and the fragment returns before setting up the list.
            courseItems = (ArrayList) Parcels.unwrap(args.getParcelable("courseList"));
            share = (ShareData) args.getParcelable("share");

            if(courseItems == null) return;

            // An empty list still gets an adapter below; the message is only an extra hint.
            if(courseItems.size() == 0) {
                FlashMessage flashMessage = (FlashMessage) view.findViewById(R.id.flash_message);
                flashMessage.setSubTitleText(getString(R.string.No_Course_found));
                flashMessage.show();
            }
            listView = (ListView) view.findViewById(R.id.list_view);

            courseAdapter = new CourseItemAdapter(getActivity(), courseItems);

            listView.setAdapter(courseAdapter);
            listView.setOnItemClickListener(new ItemClickHandler(this, 2));
            // Kind 0 needs the host activity to be a CoursesListActivity, because the listener
            // casts it to reach its swipeRefresh.
            listView.setOnScrollListener(new ListScrollListener(this,0));
        }

}
