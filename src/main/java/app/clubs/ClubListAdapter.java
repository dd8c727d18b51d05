/*
 * Binds a list of Club objects to RecyclerView rows. onCreateViewHolder inflates club_list_item
 * and caches its child views in a ClubListViewHolder. onBindViewHolder then fills in the name, a
 * city and street summary and the tick, and attaches click handlers for the trash button and the
 * row. The owner must assign clubs (and activity) before the adapter is attached, since
 * getItemCount reads clubs directly.
 */
package app.clubs;

import app.listeners.ClickDispatcher;

import app.legend.ui.ActionClickListener;

import club.Club;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.selection.SelectionHolder;

import app.session.AppSession;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.albelix.lambethcouncil.R;

import java.util.ArrayList;

public final class ClubListAdapter extends SelectionHolder {
  public FragmentActivity activity;
  public ArrayList clubs;


  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = androidx.compose.runtime.AppHelpers.inflate(parent,R.layout.club_list_item, parent, false);
    ClubListViewHolder holder = new ClubListViewHolder(itemView );
    // Views are looked up once per holder here and reused on every later bind of that holder.
    holder.title = itemView.findViewById(R.id.club_list_item_title);
    holder.description = itemView.findViewById(R.id.club_list_item_desc);
    holder.container = itemView.findViewById(R.id.item_container);
    holder.trashButton = itemView.findViewById(R.id.trash);
    holder.tickIcon = itemView.findViewById(R.id.tick_icon);
    return holder;
  }

  @Override
  public long getItemId(int position) {
    // Ids are simply the row position, so an id follows the slot, not the club, when items are
    // removed or reordered.
    return position;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder1, int position) {
    ClubListViewHolder holder = (ClubListViewHolder) holder1;

    ImageView tickIcon = holder.tickIcon;
    Club club = null;
    try{
      club = (Club)clubs.get(position);
    }catch(Exception e){}

    // The tick marks the club currently selected in the session
    if (club.clubId==AppSession.getInstance().getClubId()){
      tickIcon.setVisibility(View.VISIBLE);
    }else{
      tickIcon.setVisibility(View.GONE);
    }

    try{
      holder.title.setText(club.getName());


      ArrayList<String> items = new ArrayList<>();


      // City comes before street and null parts are dropped, e.g. city "Leeds" with no street
      // gives "Leeds", and both null gives an empty summary.
      if(club.getCity() != null){
        items.add(club.getCity());
      }
      if(club.getStreet()!= null) {
        items.add(club.getStreet());
      }


      String cardSummaryStr = TextUtils.join(", ", items);
      holder.description.setText(cardSummaryStr);
    }catch (NullPointerException e){

    }


    // The listener keeps the position captured at bind time, not the holder's current adapter
    // position.
    holder.trashButton.setOnClickListener(new ActionClickListener(position, 6, this));
    // The row click carries the Club object itself rather than its position.
    holder.container.setOnClickListener(new ClickDispatcher(22,this,club));

    selection.bindSwipe(position,holder.itemView);
  }

  @Override
  public int getItemCount() {
    try {
      return clubs.size();
    }catch(NullPointerException e){
      return 0;
    }
  }
}
