/*
 * A single ArrayAdapter that serves four kinds of list, chosen by the fixed mode: facilities,
 * themed spinner labels, a dialog choice list, and slots. The public untyped fields source and
 * data hold different objects in each mode, and getView, getItem and getDropDownView cast them to
 * match. The dialog constructor sets both fields itself. The other two constructors leave the
 * fields null, so the caller must set them before any row is requested. Modes 0 and 3 reuse
 * recycled rows through a tag holder, while modes 1 and 2 build their rows through the base
 * adapter or a layout inflater.
 */
package app.legend.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;

import com.albelix.gsActivity.entity.SlotItem;
import slots.SlotViewHolder;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendFacility;
import com.albelix.locationFinder.TabActivity;

import alerts.AlertDialogParams;

import java.util.ArrayList;
import java.util.List;

public final class MixedArrayAdapter extends ArrayAdapter {
    // 0: facilities, 1: spinner labels, 2: dialog choice list, 3: slots
    public final int mode;
    /**
     * Mode 0 holds the FragmentActivity used to inflate rows; mode 1 holds the String[] of labels;
     * mode 2 holds the AlertDialogParams; mode 3 holds the Activity used to inflate rows.
     */
    public Object source;
    /**
     * Mode 0 holds an ArrayList of LegendFacility; mode 1 holds the TabActivity; mode 2 holds the
     * dialog's ListView; mode 3 holds an ArrayList of SlotItem.
     */
    public Object data;

    /**
     * Used for modes 0 and 3, whose rows are read from data rather than from the list passed to
     * super.
     */
    public MixedArrayAdapter(Context context, int id, List list, int type) {
        super(context, id, list);
        this.mode = type;
    }

    /**
     * Dialog list: the base adapter writes each string into android.R.id.text1 of the given row
     * layout, and getView then re-applies the checked state from the params.
     */
    public MixedArrayAdapter(AlertDialogParams alertDialogParams, ContextThemeWrapper contextThemeWrapper, int id, CharSequence[] str, ListView recycleListObj) {
        super(contextThemeWrapper, id, android.R.id.text1, str);
        this.mode = 2;
        this.source = alertDialogParams;
        this.data = recycleListObj;
    }

    /**
     * Spinner mode: the labels shown actually come from source, so source must be a String[] at
     * least as long as obj.
     */
    public MixedArrayAdapter(Context context, int id, Object[] obj) {
        super(context, id, obj);
        this.mode = 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Only spinner mode restyles its drop-down rows; every other mode uses the base adapter's
        // drop-down rows unchanged.
        if(this.mode != 1) {
            return super.getDropDownView(position, convertView, parent);
        }

        // The base adapter inflates or reuses the row, which must be a bare TextView; this code
        // then applies the app's background and text colours and overrides the text with the label
        // from source.
        TextView v = (TextView) super.getView(position, convertView, parent);
        if(v == null) {
            v = new TextView((TabActivity) this.data);
        }

        v.setBackgroundColor(AppCapabilities.getInstance().getBackgroundColor());
        v.setTextColor(AppCapabilities.getInstance().getTextColor());
        v.setText(((String[])this.source)[position]);

        return v;
    }

    @Override
    public Object getItem(int position) {
        // Mode 0 returns a facility and mode 3 a slot, both from data; mode 1 returns a label from
        // source; mode 2 uses the base list. In modes 0 and 3 a bad index or a wrong list type is
        // swallowed and the result is null.
        if(this.mode != 0) {
            if(this.mode != 1) {
                if(this.mode != 3) {
                    return super.getItem(position);
                }

                SlotItem slotItem = null;
                try {
                    slotItem = ((ArrayList<SlotItem>) this.data).get(position);
                }
                catch(Exception ignored) {
                }

                return slotItem;
            }

            return ((String[])this.source)[position];
        }

        LegendFacility item = null;
        try {
            item = ((ArrayList<LegendFacility>) this.data).get(position);
        }
        catch(Exception ignored) {
        }

        return item;
    }

   	@Override
    public final View getView(int position, View v, ViewGroup parent) {
        View view = null;
        if(this.mode != 0) {
            if(this.mode != 1) {
                if(this.mode != 2) {
                    SlotItem slotItem = null;
                    try {
                        slotItem = ((ArrayList<SlotItem>)this.data).get(position);
                    } catch(Exception e) {}
                    if(v == null) {
                        // First use of a row: inflates the bookable-item layout and tags the row
                        // with a holder caching its title view, so recycled rows skip the lookup.
                        v = ((LayoutInflater)((Activity)this.source).getSystemService("layout_inflater")).inflate(R.layout.gs_activity_details_bookableitem, null);
                        SlotViewHolder slotsViewHolder = new SlotViewHolder();
                        slotsViewHolder.titleView = (TextView)v.findViewById(R.id.title_view);
                        v.setTag(slotsViewHolder);
                    }

                    (((SlotViewHolder)v.getTag())).titleView.setText(slotItem.name);
                }
                else {
                    view = super.getView(position, v, parent);
                    // Copies the dialog's initial checked flags into the ListView each time a row
                    // is drawn. A null array, or a false entry, leaves the row's check state as it
                    // is.
                    boolean[] state = ((AlertDialogParams)this.source).checkedItems;
                    if(state != null && state[position]) {
                        ((ListView)this.data).setItemChecked(position, true);
                    }
                }
            }
            else {
                if(v == null) {
                    // Spinner rows use the TabActivity held in data to inflate view_spinner_item,
                    // and the label is written into its text1 view with the app colours.
                    view = ((TabActivity)this.data).getLayoutInflater().inflate(R.layout.view_spinner_item, null);
                }
                else {
                    view = v;
                }

                TextView textView = (TextView)view.findViewById(R.id.text1);
                textView.setBackgroundColor(AppCapabilities.getInstance().getBackgroundColor());
                textView.setTextColor(AppCapabilities.getInstance().getTextColor());
                textView.setText(((String[])this.source)[position]);
            }
        }
        else {
            LegendFacility facility = null;
            try {
                facility = ((ArrayList<LegendFacility>)this.data).get(position);
            }
            catch(Exception e) {
            }

            if(v == null) {
                // Same layout and tag scheme as the slot rows, but facility rows inflate through
                // the FragmentActivity held in source.
                v = ((LayoutInflater)((FragmentActivity)this.source).getSystemService("layout_inflater")).inflate(R.layout.gs_activity_details_bookableitem, null);
                TitleViewHolder titleViewHolder = new TitleViewHolder();
                titleViewHolder.titleView = (TextView)v.findViewById(R.id.title_view);
                v.setTag(titleViewHolder);
            }

            (((TitleViewHolder)v.getTag())).titleView.setText(facility.getName());
        }

        // Modes 0 and 3 put their row in v, while modes 1 and 2 put it in view; this line joins
        // the two paths into one return value.
        if(view == null) view = v;
        return view;
    }

}
