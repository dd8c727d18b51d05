package app.legend.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.module.Module;

import favourites.ActivityItem;

import org.parceler.Parcels;

/**
 * A tap on a favourite: kind 2 opens the Legend slot picker of that activity at its site, the
 * other kinds (9, 14) the BL class it stands for.
 */
public final class FavouriteItemClickListener implements View.OnClickListener {
    public final int kind;
    public final FavouriteListAdapter adapter;
    public final ActivityItem item;

    public FavouriteItemClickListener(int kind, FavouriteListAdapter adapter, ActivityItem item) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item == null || !(adapter.host instanceof Activity)) {
            return;
        }
        Activity host = (Activity) adapter.host;
        Intent intent;
        if (kind == 2) {
            intent = new Intent(host, LegendSlotPickerActivity.class);
            intent.putExtra("locationId", item.getMeta2());
        } else {
            intent = new Intent(host, BLActivityScheduleDetails.class);
        }
        intent.putExtra("detail_view_article_id", item.getId());
        if (adapter.module != null) {
            intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(Module.class, adapter.module));
        }
        host.startActivityForResult(intent, 23);
    }
}
