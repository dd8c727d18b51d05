/*
 * Lists, in a bottom sheet, the profiles a member can book for, and on dismissal tells the host
 * whether the profile was switched. The list comes from the constructor or, when the framework
 * makes the sheet again with an empty list, from the host fragment or activity in onAttach.
 * onViewCreated then gives that list to a BookForOtherAdapter owned by this sheet. A host that
 * implements Reloadable becomes the listener and gets profileSwitched, which starts false, from
 * onDismiss.
 */
package app.welvetra.schedule;

import app.booking2.BookingFragment;
import app.booking2.CallbackHandler;
import app.listeners.BottomSheetShowListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;
import com.albelix.views.ListDividerDecoration;

import java.util.ArrayList;

public final class BottomSheetFragment extends sheets.BaseBottomSheet {
    public BookForOtherAdapter adapter;
    /**
     * Final, so the same list object is filled in place by onAttach and then handed to the
     * adapter.
     */
    public final ArrayList profiles;
    public boolean profileSwitched;
    public RecyclerView recyclerView;
    /**
     * Stays null when the host does not implement Reloadable, and onDismiss then reports nothing.
     */
    public Reloadable listener;

    public BottomSheetFragment(ArrayList profiles) {
        new ArrayList();
        this.profileSwitched = false;
        // The caller's list itself is kept, not a copy, so later changes to either one are seen by
        // both.
        this.profiles = profiles;
    }

    /** The framework's, for a sheet it makes again (a turned screen); onAttach fills in the profiles. */
    public BottomSheetFragment() {
        this(new ArrayList());
    }

    @Override
    public final void onStart() {
        // Colour 0 is fully transparent, so the sheet container behind the inflated layout shows
        // no background of its own.
        super.onStart();
        ((View) getView().getParent()).setBackgroundColor(0);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // The show listener is set before the dialog is returned, so it is in place for the first
        // show.
        onCreateDialog.setOnShowListener(new BottomSheetShowListener(5));
        return onCreateDialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewGroup viewGroup2 = viewGroup;
        View inflate = layoutInflater.inflate(R.layout.gs_switch_profile_bottom_sheet, viewGroup2, false);
        return inflate;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        Reloadable reloadable = this.listener;
        if (reloadable != null) {
            reloadable.onSwitchResult(this.profileSwitched);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        RecyclerView recyclerView2 = (RecyclerView) view.findViewById(R.id.bookForOtherRecyclerView);
        this.recyclerView = recyclerView2;
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        this.recyclerView.setAdapter(this.adapter);
        BookForOtherAdapter bookForOtherAdapter = new BookForOtherAdapter(
                getContext(),
                this
        );
        this.adapter = bookForOtherAdapter;
        // onAttach runs before onViewCreated, so a sheet made again already holds its host's
        // profiles here.
        bookForOtherAdapter.setData(this.profiles);
        RecyclerView recyclerView3 = this.recyclerView;
        recyclerView3.setAdapter(this.adapter);
        recyclerView3.setVisibility(View.VISIBLE);
        recyclerView3.addItemDecoration(new ListDividerDecoration());
        recyclerView3.setHasFixedSize(true);
        this.adapter.setOnItemClickListener(new CallbackHandler(this, 18));

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.recyclerLayout);

        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.view_container);

    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // A sheet made again lists the profiles of the fragment or screen that it is shown over.
        Object host = getParentFragment() != null ? getParentFragment() : context;
        if (profiles.isEmpty()) {
            // A host that is not a BookingFragment must be a HostActivity, or the cast throws
            // ClassCastException out of onAttach.
            profiles.addAll(host instanceof BookingFragment ? ((BookingFragment) host).loadLinkedMembers() : ((HostActivity) host).loadLinkedMembers());
        }
        try {
            // The same host is tried as the listener; if it is not Reloadable the cast fails, the
            // exception is swallowed and listener keeps its value.
            this.listener = (Reloadable) host;
        } catch (ClassCastException unused) {
        }
    }
}
