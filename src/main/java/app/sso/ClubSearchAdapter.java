/*
 * Shows a list of clubs as rows of the platform's two-line layout. The caller sets the clubs list,
 * and each entry is cast to Club when it is read. getView reuses a recycled row when one is given
 * and inflates a new one otherwise. It puts the club's name on the first line and its place on the
 * second.
 */
package app.sso;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albelix.clubsearch.ClubSearchActivity;

import java.util.ArrayList;

import club.Club;

/**
 * Rows of ClubSearchActivity's result list: each club's name, with its city and street below.
 */
public final class ClubSearchAdapter extends BaseAdapter {
    public ClubSearchActivity activity;
    public ArrayList clubs;

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before any clubs are assigned.
        return clubs == null ? 0 : clubs.size();
    }

    @Override
    public Object getItem(int position) {
        return clubs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the club's own id. An entry that is not a Club fails the cast here and in
        // getView.
        return ((Club) clubs.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        Club club = (Club) clubs.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(club.getName());
        StringBuilder place = new StringBuilder();
        if (club.getCity() != null) {
            place.append(club.getCity());
        }
        if (club.getStreet() != null) {
            // The comma goes in only when a city came first. City "Leeds" with street "High St"
            // gives "Leeds, High St". A street alone gives "High St", and with neither the second
            // line is empty.
            place.append(place.length() > 0 ? ", " : "").append(club.getStreet());
        }
        ((TextView) row.findViewById(android.R.id.text2)).setText(place);
        return row;
    }
}
