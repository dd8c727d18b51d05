/*
 * Dialog content backed by plain views. createView inflates a frame with header, content and
 * footer containers, applies the stored background, and places a fixed inner layout in the content
 * container. Headers and footers are added to their containers. Because it is this holder type,
 * DialogPlus binds click handling to views with ids in the content.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelix.lambethcouncil.R;

import input.DialogKeyListener;

/**
 * The holder implementation for view which holds a view
 */
public final class ViewDialogHolder implements DialogHolder {
    public int backgroundResId;
    public View viewContent;
    public View headerView;
    public View footerView;
    public ViewGroup headerContainer;
    public ViewGroup footerContainer;
    public DialogKeyListener keyListener;

    @Override
    public View getView() {
        return viewContent;
    }

    @Override
    public void setBackgroundResource(int backgroundResId) {
        // Read only by createView, so it must be set before createView is called.
        this.backgroundResId = backgroundResId;
    }

    @Override
    public void addFooter(View v) {
        if (v == null) {
            return;
        }

        // footerContainer is found in createView, so this needs createView to have run first; a
        // null view is skipped.
        footerContainer.addView(v);
        this.footerView = v;
    }


    @Override
    public void setKeyListener(DialogKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_view, parent, false);
        // backgroundResId is applied to the frame's outer container; it stays 0 unless set
        // earlier.
        view.findViewById(R.id.dialogplus_outmost_container).setBackgroundResource(this.backgroundResId);
        ViewGroup viewContainer = (ViewGroup) view.findViewById(R.id.dialogplus_view_container);
        // The key listener goes on the content container, not on the inflated inner view.
        viewContainer.setOnKeyListener(new DialogKeyListener(this, 3));
        // The inner content always comes from the fixed add_to_club_list_dialog layout. It is also
        // what getView returns, so DialogPlus pads this inner view.
        this.viewContent = inflater.inflate(R.layout.add_to_club_list_dialog, parent, false);
        viewContainer.addView(viewContent);
        // Both containers come from the same inflated frame; addHeader and addFooter add into them
        // later.
        headerContainer = view.findViewById(R.id.dialogplus_header_container);
        footerContainer = view.findViewById(R.id.dialogplus_footer_container);

        return view;
    }

    @Override
    public void addHeader(View v) {
        if (v == null) {
            return;
        }

        // headerContainer is set in createView, so this needs createView first; a null view is
        // skipped.
        headerContainer.addView(v);
        headerView = v;
    }
}
