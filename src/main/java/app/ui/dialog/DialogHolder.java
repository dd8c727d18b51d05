package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import input.DialogKeyListener;

/**
 * Base interface of all the object who holds the data for dialog
 */
public interface DialogHolder {
    /**
     * Must run before addHeader and addFooter, which use the views created here.
     */
    View createView(LayoutInflater inflater, ViewGroup parent);

    void addHeader(View header);

    void addFooter(View footer);

    void setBackgroundResource(int backgroundResId);

    View getView();

    void setKeyListener(DialogKeyListener keyListener);
}
