/*
 * Shows the user's clubs in a vertical list with dividers and a floating action button tinted in
 * the theme colour. onViewCreated loads clubs from ClubService into a new ClubListAdapter.
 * onActivityResult reloads them and refreshes the whole list. If loading throws, an empty list is
 * shown instead. The toolbar title is set when the options menu is built, which
 * setHasOptionsMenu(true) enables.
 */
package app.clubs;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.callbacks.ItemClickListener;

import club.Club;

import app.session.ClubService;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.BaseFragment;
import com.albelix.views.ListDividerDecoration;

import java.util.ArrayList;

public class ClubListFragment extends BaseFragment {

  public RecyclerView recyclerView;
  public ClubListAdapter adapter;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    setHasOptionsMenu(true);

    final View view = inflater.inflate(R.layout.club_list_frament, container, false);

    return view;

  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    final FragmentActivity activity = this.getActivity();
    ArrayList<Club> clubs;

    try {
      // Any failure while loading falls back to an empty list, so the screen still renders with no
      // rows.
      clubs = ClubService.getAll();
    } catch (Exception e) {
      clubs = new ArrayList<>(0);
    }
    adapter = new ClubListAdapter();
    new ArrayList<>();
    // The adapter takes no constructor arguments, so its fields must be set before setAdapter
    // triggers the first getItemCount.
    adapter.activity = activity;
    adapter.clubs = clubs;
    recyclerView.setAdapter(adapter);
    recyclerView.setLongClickable(true);

    final FloatingActionButton fab = (FloatingActionButton)view.findViewById(R.id.floating_action_button);

    fab.setOnClickListener(new ItemClickListener(this,16));


    // Ripple and background tint both use the same theme colour.
    fab.setRippleColor(AppCapabilities.getInstance().getThemeColor());
    fab.setBackgroundTintList(ColorStateList.valueOf(AppCapabilities.getInstance().getThemeColor()));

    recyclerView.addItemDecoration(new ListDividerDecoration());
  }


  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
    // The title is set each time the options menu is created, so it is restored whenever the menu
    // is rebuilt.
    setToolbarTitle(getString(R.string.my_clubs));
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    ArrayList<Club> clubs;
    try {
      clubs = ClubService.getAll();

    } catch (final Exception e) {
      clubs = new ArrayList<Club>(0);
    }
      // This needs onViewCreated to have run first, since adapter is only assigned there.
      adapter.clubs = clubs;
      adapter.notifyDataSetChanged();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }
}
