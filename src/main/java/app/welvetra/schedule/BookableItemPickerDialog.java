/*
 * Shows a list of bookable items, passed in through the fragment arguments, under a themed
 * toolbar. onCreateView inflates the layout, unwraps the Parceler-wrapped list stored under
 * "BookableItems" and styles the toolbar. onViewCreated then binds that list to the ListView
 * through a MixedArrayAdapter and attaches listeners for row taps and the close button. The order
 * matters: the adapter is built from the items field, so onCreateView must fill it first, as the
 * fragment lifecycle does.
 */
package app.welvetra.schedule;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import app.legend.ui.MixedArrayAdapter;

import app.listeners.ItemClickHandler;
import app.booking.callbacks.ItemClickListener;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.views.MFToolbar;

import org.parceler.Parcels;

import java.util.ArrayList;

public class BookableItemPickerDialog extends DialogFragment {


    public MixedArrayAdapter adapter;
    public ArrayList items;

    public ListView listView;

    public BookableItemPickerDialog() {

    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {


        // The title feature must be removed before the dialog gets any content, so it is requested
        // here on the newly created dialog rather than later in onCreateView.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.gs_bookable_item_picker_dialog, container, false);
        // The arguments must hold a Parcelable under "BookableItems". With no arguments set,
        // getArguments() is null and this line throws a NullPointerException. The cast also
        // expects the unwrapped value to be an ArrayList.
        items =  (ArrayList) Parcels.unwrap(getArguments().getParcelable("BookableItems"));
        MFToolbar toolbar = (MFToolbar) root.findViewById(R.id.toolbar);
        toolbar.setItemColor(AppCapabilities.getThemeConfig().getToolbarItemColor());
        toolbar.setBackgroundColor(AppCapabilities.getThemeConfig().getToolbarBackgroundColor());
        toolbar.setTitle(getString(R.string.pick_slot_page_title));


        return root;

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list_view);


        Activity activity = getActivity();
        // The adapter gets the list through its constructor and again through its public data
        // field. The source field is set to the host activity before the adapter is attached to
        // the ListView.
        adapter =  new MixedArrayAdapter(activity, 0, items, 3);

        final ArrayList selectedItems = new ArrayList<>();
        adapter.source =  activity;
        adapter.data = items;
        // Calling notifyDataSetChanged after data is assigned makes any attached view redraw from
        // the items just set.
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);


        listView.setOnItemClickListener(new ItemClickHandler(this, 6));

        Button closeButton = (Button)view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new ItemClickListener(this, 8));
     }

    public BookableItemPickerDialog(int i) {
    }

}
