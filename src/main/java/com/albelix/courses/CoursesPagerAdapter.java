/*
 * Builds pager pages for one of two hosts, fixed by which constructor is used. Mode 0 serves
 * CoursesListActivity with seven CourseListFragment day tabs. Mode 1 serves MFActivityScheduleList
 * with one ScheduleListFragment per day, or a single page. Each page is a new fragment whose
 * arguments are copied from the host's fields when getItem runs, so the host must have its data in
 * place before a page is built or rebuilt.
 */
package com.albelix.courses;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.ScheduleListFragment;
import com.albelix.module.MFBookingModule;
import com.albelix.utils.BaseActivity;

import org.parceler.Parcels;

import share.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public final class CoursesPagerAdapter extends FragmentStatePagerAdapter {
    public final BaseActivity host;
    public final int mode;
    public CoursesPagerAdapter(CoursesListActivity a, FragmentManager fm) {
        // Behavior 0 keeps the older user-visible-hint handling, while behavior 1 in the other
        // constructor resumes only the current fragment.
        super(fm, 0);
        mode = 0;
        this.host = a;
    }

    public CoursesPagerAdapter(MFActivityScheduleList a, FragmentManager fm) {
        super(fm, 1);
        mode = 1;
        this.host = a;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Mode 0 returns POSITION_NONE, so every notifyDataSetChanged from setCourseItems destroys
        // and rebuilds all pages with the new dayLists. Mode 1 keeps its existing fragments.
        switch (this.mode) {
            case 0:
                return POSITION_NONE;
            default: return super.getItemPosition(object);
        }
    }


    @Override
    public final Fragment getItem(int position) {
        if (mode == 0)
            return CourseListFragment_mode1(position);
        return mode_2(position);
    }


    public Fragment CourseListFragment_mode1(int position) {

        ArrayList courseItems = null;
        ShareData share = null;

        // A host without a dayLists array throws here; the exception is caught and the fragment
        // gets no course list.
        try {
            CoursesListActivity a = (CoursesListActivity)this.host;
            courseItems = a.dayLists[position];
            share =  a.share;

        } catch (NullPointerException ex) {
        }


        Fragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        // The list is put only when present, because CourseListFragment returns early when
        // "courseList" is missing.
        if(courseItems!=null) args.putParcelable("courseList", Parcels.wrap(courseItems));

        if(share!=null) args.putParcelable("share", share);

        fragment.setArguments(args);

        return fragment;

    }


    public Fragment mode_2(int position) {


        ArrayList classArrayList = new ArrayList<>();
        HashMap<Integer, ArrayList> cache = null;
        MFActivityScheduleList a = (MFActivityScheduleList) this.host;
        cache = a.cache;

        // Only layout type 1 takes a per-position list from the cache, keyed by page position;
        // other types send no CLASS_LIST.
        if (a.layoutType == 1){
            if (cache.size() != 0) {
                classArrayList = cache.get(position);
            }

        }

        int style = a.layoutType;

        String eventTypeUrl = a.eventTypeUrl;

        String timezone = a.timezone;
        Boolean isFromEventTypeDetail = a.isFromEventTypeDetail;



        ScheduleListFragment fragment = new ScheduleListFragment();
        Bundle args = new Bundle();

        MFBookingModule module = (MFBookingModule) a.getModule();
        args.putParcelable("Module_PARCEL_KEY", Parcels.wrap(MFBookingModule.class, module));
        args.putInt("INDEX", position);
        if(timezone != null) args.putString("timezone", timezone);
        args.putInt("LAYOUT_STYLE", style);

        // The null check matters because cache.get returns null for a position with no entry.
        if (classArrayList != null && classArrayList.size() > 0) {
            args.putParcelable("CLASS_LIST", Parcels.wrap(classArrayList));;
        }
        args.putString("EVENT_TYPE_URL",eventTypeUrl);
        args.putBoolean("IS_FROM_EVENT_TYPE",isFromEventTypeDetail);
        fragment.setArguments(args);
        // The source type is copied only when the host has source info with a type set.
        if (a.getSourceInfo() != null && a.getSourceInfo().getSourceType() != null) {
            Integer sourceTypeId = a.getSourceInfo().getSourceType();
            if (null != sourceTypeId) fragment.sourceTypeId = sourceTypeId;
        }

        return fragment;

    }


    @Override
    public final int getCount() {

        if (mode == 0){
            try {

                // Mode 0 always has seven pages, one per day label.
                return CoursesListActivity.dayLabels.length;
            }
            catch(Exception ex)
            {
                return 0;
            }

        }

        if (mode == 1){
            MFActivityScheduleList a = (MFActivityScheduleList) this.host;
            // Layout type 2 shows everything on a single page; otherwise there is one page per
            // entry in days.
            if (a.layoutType == 2) {return 1;}
            else {return a.days.size();}

        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only mode 0 has titles, taken from the day labels by position.
        if (mode == 0)
            return ((CoursesListActivity)this.host).getString(CoursesListActivity.dayLabels[position]);

        return super.getPageTitle(position);
    }
}
