/*
 * Lists clubs in the same way as ClubListFragment, but rows are rendered by a LocationListAdapter
 * built with 1. That adapter receives the activity, the club list and the current theme. The
 * floating button gets a white icon tint, and there is no divider decoration or options menu.
 * onActivityResult reloads clubs from ClubService and swaps them into adapter.items, falling back
 * to an empty list on failure.
 */
package app.clubs;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.booking.callbacks.ItemClickListener;

import app.locations.ui.LocationListAdapter;

import club.Club;

import app.session.ClubService;

import app.theme.ThemeManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.utils.BaseFragment;

import java.util.ArrayList;

public class ClubListNewFragment extends BaseFragment {

  public RecyclerView recyclerView;
  public LocationListAdapter adapter;

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


    final View view = inflater.inflate(R.layout.club_list_fragment_new, container, false);

    return view;

  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    final FragmentActivity activity = getActivity();
    ArrayList<Club> clubs;

    try {
      clubs = ClubService.getAll();
    } catch (Exception e) {
      clubs = new ArrayList<>(0);
    }

    adapter = new LocationListAdapter(1);
    new ArrayList<>();
    // All three adapter fields are assigned before setAdapter so the first layout pass already
    // sees the club list and theme.
    adapter.context = activity;
    adapter.items = clubs;
    adapter.theme = ThemeManager.getTheme();
    recyclerView.setAdapter(adapter);
    recyclerView.setLongClickable(true);

    final FloatingActionButton fab = (FloatingActionButton)view.findViewById(R.id.floating_action_button);


    fab.setOnClickListener(new ItemClickListener(this,17));


    fab.setRippleColor(AppCapabilities.getInstance().getThemeColor());
    fab.setBackgroundTintList(ColorStateList.valueOf(AppCapabilities.getInstance().getThemeColor()));
    // The icon is forced to white so it stays visible on the theme-coloured background.
    fab.setImageTintList(ColorStateList.valueOf(Color.WHITE));
  }


  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    ArrayList<Club> clubs;
    try {
      clubs = ClubService.getAll();

    } catch (final Exception e) {
      clubs = new ArrayList<Club>(0);
    }
      // This relies on onViewCreated having created the adapter; the whole list is redrawn.
      adapter.items = clubs;
      adapter.notifyDataSetChanged();
  }

}
