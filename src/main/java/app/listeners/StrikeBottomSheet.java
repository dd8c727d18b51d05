/*
 * Shows a bottom sheet listing strikes and, depending on the model, either a ban notice or the
 * counts of active and remaining strikes. strikeModel and timeZone are public fields that must be
 * set before the view is created, because onViewCreated reads both without checks. onViewCreated
 * wires the list to a new adapter over strikeModel.strikes, fills the labels and hooks the close
 * button. onStart and onCreateDialog adjust the hosting dialog around it.
 */
package app.listeners;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import app.legend.ui.MultiTypeAdapter;
import sheets.BaseBottomSheet;
import app.actions.ClickDispatcher;
import com.albelix.utils.DateUtils;

public class StrikeBottomSheet extends BaseBottomSheet{

    public TextView activeLabel;
    public TextView leftLabel;
    public RecyclerView strikeList;
    public TextView untilLabel;
    public MultiTypeAdapter strikeAdapter;
    public com.albelix.legend.modal.StrikeInfo strikeModel;
    public TimeZone timeZone;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to its
        // container itself.
        return inflater.inflate(com.albelix.lambethcouncil.R.layout.legend_strike_bottom_sheet_modal, viewGroup, false);
    }

    @Override
    public final void onViewCreated( View view ,  Bundle arg2){

        LinearLayout entaire_layout = view.findViewById(com.albelix.lambethcouncil.R.id.roundView);
        TextView strikeBottomSheetTitle = view.findViewById(com.albelix.lambethcouncil.R.id.strikeBottomSheetTitle);
        activeLabel = view.findViewById(com.albelix.lambethcouncil.R.id.activeStrikeLabel);
        untilLabel = view.findViewById(com.albelix.lambethcouncil.R.id.untilTextLabel);
        leftLabel = view.findViewById(com.albelix.lambethcouncil.R.id.leftStrikeLabel);
        strikeList = view.findViewById(com.albelix.lambethcouncil.R.id.strikeScrollView);

        strikeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // strikeAdapter can still be null on the first pass; the adapter set below replaces
        // whatever is attached here.
        strikeList.setAdapter(strikeAdapter);
        requireActivity();

        MultiTypeAdapter adapter = new MultiTypeAdapter(1);
        adapter.items = new ArrayList<>();
        // timeZone is handed to the adapter as host and is read as it stands at this moment.
        adapter.host = timeZone;
        strikeAdapter = adapter;
        // The empty list above is replaced at once by strikeModel.strikes. A null strikeModel
        // throws here, outside the try that guards the labels.
        adapter.items = (ArrayList) strikeModel.strikes;
        adapter.notifyDataSetChanged();
        strikeList.setAdapter(strikeAdapter);
        strikeList.setVisibility(View.VISIBLE);


        // Any failure while filling the labels is swallowed and leaves the labels partly set.
        try {
            // Boolean.TRUE.equals treats a null banned flag as not banned.
            if (Boolean.TRUE.equals(strikeModel.banned))    {
                activeLabel.setText( getString( com.albelix.lambethcouncil.R.string.legend_active_strikes_Banned ) );
                if (((Date) strikeModel.bannedUntil) != null) {
                    String until = null;
                    try {
                        // Medium date with short time, rendered in timeZone. If formatting throws,
                        // until stays null and the label reads "until null".
                        until = DateUtils.format(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), timeZone, (Date) strikeModel.bannedUntil);
                    } catch (Exception ignored) {
                    }
                    untilLabel.setText("until " + until);
                    untilLabel.setVisibility(View.VISIBLE);
                } else {
                    // With no end date the until line is hidden entirely.
                    untilLabel.setVisibility(View.GONE);
                }
                activeLabel.setTextSize(18);
                leftLabel.setText((String) strikeModel.bannedMessage);
            }
            else {
                activeLabel.setTypeface(activeLabel.getTypeface(), Typeface.BOLD);
                // A null activeStrikes count leaves the label with just the prefix text.
                activeLabel.setText(getString(com.albelix.lambethcouncil.R.string.active_strikes) + (strikeModel.activeStrikes != null ? (( Integer ) strikeModel.activeStrikes).toString() : ""));
                leftLabel.setText(getString(com.albelix.lambethcouncil.R.string.left_until_banned) + ( Integer ) strikeModel.strikesLeft);
            }
        }catch ( Exception e) {
        }

        ImageButton imageButton = view.findViewById(com.albelix.lambethcouncil.R.id.closeButton1);

        imageButton.setOnClickListener(new ClickDispatcher(this, 3));

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig){
        // The layout is not rebuilt here.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // transparent container so the sheet's own rounded background shows
        View view = ( View ) getView().getParent();
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final Dialog onCreateDialog( Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The listener runs each time the dialog is shown, not once at creation.
        dialog.setOnShowListener(new BottomSheetShowListener(1));
        return dialog;
    }

}
