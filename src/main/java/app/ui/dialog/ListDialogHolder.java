/*
 * Dialog content backed by a ListView. createView inflates the list layout with the stored
 * background and registers item-click and key listeners. The header and footer become list header
 * and footer views.
 */
package app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albelix.lambethcouncil.R;

import input.DialogKeyListener;

public final class ListDialogHolder implements AdapterView.OnItemClickListener, DialogHolder {
    public ListView listView;
    public int backgroundResId;
    public DialogKeyListener keyListener;
    public View headerView;
    public View footerView;

    @Override
    public View getView() {
        return listView;
    }

    @Override
    public void setBackgroundResource(int backgroundResId) {
        // Must be called before createView to take effect; if it never is, backgroundResId stays
        // 0.
        this.backgroundResId = backgroundResId;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void addFooter(View v) {
        // A null view is skipped; otherwise listView must already exist, so createView has to run
        // first.
        if (v == null) {
            return;
        }

        listView.addFooterView(v);
        this.footerView = v;
    }

    @Override
    public void setKeyListener(DialogKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_list, parent, false);
        // The background is applied to the inflated layout's outer container, not to the list.
        view.findViewById(R.id.dialogplus_outmost_container).setBackgroundResource(this.backgroundResId);
        // getView returns this list, so DialogPlus applies the builder's padding to the ListView
        // itself.
        this.listView = view.findViewById(R.id.dialogplus_list);
        this.listView.setOnItemClickListener(this);
        this.listView.setOnKeyListener(new DialogKeyListener(this, 2));
        return view;
    }

    @Override
    public void addHeader(View v) {
        if (v == null) {
            return;
        }

        // addHeaderView is called on the list created by createView.
        listView.addHeaderView(v);
        headerView = v;
    }
}
