/*
 * Shows bookable items in a title-less dialog with a themed toolbar, a list and a close button.
 * The items arrive as a Parceler-wrapped list under the "BookableItems" argument. onCreateView
 * unwraps them into bookableItems, and onViewCreated, which the fragment lifecycle runs
 * afterwards, hands that list to a MixedArrayAdapter. Row clicks and the close button go to
 * handlers built with this fragment.
 */
package app.legend.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.views.MFToolbar;

import org.parceler.Parcels;

import java.util.ArrayList;

import app.actions.ClickDispatcher;
import app.listeners.ItemClickHandler;

public class ListRefresher extends DialogFragment {

    public ArrayList bookableItems;

    public ListView listView;
    public MixedArrayAdapter adapter;

    @Override
    public final Dialog onCreateDialog (Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature must be requested before the dialog window receives its content,
        // which is why it is set here rather than once the view exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    
    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gs_bookable_item_picker_dialog, container, false);
        // getArguments returns null when no arguments were set, and this line then throws.
        Bundle bundle = getArguments();
        bookableItems = (ArrayList) Parcels.unwrap(bundle.getParcelable("BookableItems"));

        MFToolbar mfToolbar = (MFToolbar) view.findViewById(R.id.toolbar);
        mfToolbar.setItemColor(AppCapabilities.getInstance().getItemColor());
        mfToolbar.setBackgroundColor(AppCapabilities.getInstance().getBackgroundColor());
        mfToolbar.setTitle(getString(R.string.pick_slot_page_title));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Find the list view within the layout
        listView = (ListView) view.findViewById(R.id.list_view);

        FragmentActivity activity = getActivity();
        adapter = new MixedArrayAdapter(activity, 0, bookableItems, 0);
        ArrayList<String> selections = new ArrayList<String>();
        adapter.source = activity;
        adapter.data = bookableItems;
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickHandler(this, 1));

        Button closeButton = (Button) view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(new ClickDispatcher(this, 5));

    }
}
