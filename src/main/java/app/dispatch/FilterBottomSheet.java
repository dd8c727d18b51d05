/*
 * Shows a tag filter as a dialog pinned to the bottom of the screen at 80% of its height, with a
 * coloured header, a title, a result count, Cancel and Go buttons, and a child
 * FilterResultsFragment that holds the sections being picked. The caller must set filterModel
 * before the view is created, because onViewCreated reads its videos and title at once; module,
 * query and initialSections are passed on to the child fragment. On first creation the sheet
 * copies initialSections into selectedSections, so FilterActionListener can put the copies back on
 * Cancel or apply initialSections on Go.
 */
package app.dispatch;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.modal.TagGroupSection;

import app.media.TagGroup;

import java.util.ArrayList;

/**
 * The fields are public so the opening screen and the listeners can fill in or read the sheet's
 * state directly.
 */
public class FilterBottomSheet extends DialogFragment {
    public RobotoButton cancelButton;
    public TagGroup filterModel;
    public RobotoButton goButton;
    /**
     * The child fragment gets this same list object, so picks made there change these sections in
     * place.
     */
    public ArrayList initialSections;
    public TextView infoView;
    public BradaLorModule module;
    public String query = "";
    /**
     * Set from the filter model's video count when the view is created; updateResultText reads it.
     */
    public int resultCount;
    /**
     * Per-section copies of initialSections, taken on first creation; it stays unset when
     * initialSections is null.
     */
    public ArrayList selectedSections;
    public TextView titleView;

    /**
     * Picks the text by count: 3 formats found_n_items with 3, 1 formats found_n_item with 1, and
     * 0 or less shows the no-results label. infoView must already be bound, so this only works
     * after onViewCreated.
     */
    public final void updateResultText() {
        int count = this.resultCount;
        String text = count > 0 ? String.format(App.instance.getString(count > 1 ? com.albelix.lambethcouncil.R.string.found_n_items : com.albelix.lambethcouncil.R.string.found_n_item), Integer.valueOf(this.resultCount)) : App.instance.getString(com.albelix.lambethcouncil.R.string.search_no_results_title_label);
        this.infoView.setText(text);
    }

    // Sizes the dialog to 80% of the screen height, anchored at the bottom.
    @Override
    public final void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point point = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(point);
        // The height is truncated to an int: a display 2,000 px high gives a 1,600 px window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (point.y * 0.8));
        window.setGravity(Gravity.BOTTOM);
    }

    /**
     * Sets the background of the view's parent to colour 0, so only the inflated layout is drawn.
     */
    @Override
    public final void onStart() {
        super.onStart();
        ((View) getView().getParent()).setBackgroundColor(0);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Leaves the window size from onResume as it was.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(com.albelix.lambethcouncil.R.layout.filter_bottom_sheet_model, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The count is read before the views are bound, and updateResultText at the end shows it.
        this.resultCount = this.filterModel.videos.size();
        this.cancelButton = (RobotoButton) view.findViewById(com.albelix.lambethcouncil.R.id.cancel_button);
        this.goButton = (RobotoButton) view.findViewById(com.albelix.lambethcouncil.R.id.go_button);
        this.titleView = (TextView) view.findViewById(com.albelix.lambethcouncil.R.id.titleTxtView);
        this.infoView = (TextView) view.findViewById(com.albelix.lambethcouncil.R.id.infoTxtView);
        LinearLayout topBar = (LinearLayout) view.findViewById(com.albelix.lambethcouncil.R.id.headerView);
        topBar.setBackgroundColor(AppCapabilities.getInstance().getHeaderColor());
        this.cancelButton.setTextColor(AppCapabilities.getInstance().getTextColor());
        this.goButton.setTextColor(AppCapabilities.getInstance().getTextColor());
        this.titleView.setTextColor(AppCapabilities.getInstance().getTextColor());
        this.infoView.setTextColor(AppCapabilities.getInstance().getTextColor());
        this.titleView.setText(this.filterModel.title);
        // Kind 0 runs the Cancel branch of FilterActionListener and kind 1 runs the Go branch.
        this.cancelButton.setOnClickListener(new FilterActionListener(this, 0));
        this.goButton.setOnClickListener(new FilterActionListener(this, 1));
        // On a restore the child fragment manager brings back the earlier child fragment, so a new
        // one is added only on first creation; selectedSections is not rebuilt on that path.
        if (savedInstanceState == null) {
            if (this.initialSections != null) {
                // Each section is copied so picking tags in initialSections leaves the copy
                // unchanged, which the cancel path restores.
                this.selectedSections = new ArrayList<>();
                for (Object item : this.initialSections) {
                    TagGroupSection section = (TagGroupSection) item;
                    this.selectedSections.add(section.copy());
                }
            }
            // autoApply false and listener = this let the child report to the sheet, and the
            // sheet's buttons decide whether the picks are applied.
            FilterResultsFragment resultsFragment = FilterResultsFragment.newInstance(this.module, this.query);
            resultsFragment.autoApply = false;
            resultsFragment.filterModel = this.filterModel;
            resultsFragment.initialSections = this.initialSections;
            resultsFragment.listener = this;
            FragmentManager fragmentManager = getChildFragmentManager();
            fragmentManager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace puts the results fragment into the sheet's filter_content_fragment
            // container.
            transaction.replace(com.albelix.lambethcouncil.R.id.filter_content_fragment, resultsFragment, null);
            transaction.commit();
        }
        // Runs last, after infoView is bound and resultCount is set.
        updateResultText();
    }
}
