/*
 * Base fragment that holds the module a screen belongs to and provides small shared UI helpers.
 * The module is read lazily from the fragment arguments and cached, and menu icons are tinted with
 * the app's tint color. The helpers remove the progress wheel, set the action bar title and color
 * the pull-to-refresh spinner.
 */
package app.booking2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import actionbar.ActionBarController;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

import org.parceler.Parcels;

public class ModuleFragment extends Fragment {
    public MFProgressWheel progressWheel;
    /**
     * Cached by getModule; null until the first read.
     */
    public Module module;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Only tints the items already in the menu; nothing is inflated here.
        tintMenuIcons(menu);
    }

    /**
     * Clears the menu, so that a subclass inflates only its own items.
     */
    public final void resetMenu(Menu menu) {
        menu.clear();
    }

    /**
     * The arguments must hold the module under "Module_PARCEL_KEY"; it is unwrapped once and then
     * reused.
     */
    public Module getModule(){
        if(module == null) {
            module = (Module) Parcels.unwrap(getArguments().getParcelable("Module_PARCEL_KEY"));
        }
        return module ;
    }

    public final void removeProgressWheel(){
        // With no wheel, a new unattached one is made; its parent is null, so nothing is removed
        // and the new wheel stays in the field.
        if(this.progressWheel == null){
            this.progressWheel = new MFProgressWheel(getActivity());
        }
        ViewGroup vg = (ViewGroup)this.progressWheel.getParent();
        if (vg != null )
        {
            if(this.progressWheel == null){
                this.progressWheel = new MFProgressWheel(getActivity());
            }
            // Once the wheel is removed from its parent, the reference is dropped.
            vg.removeView(this.progressWheel);
            this.progressWheel = null ;
        }
    }

    public final void setActionBarTitle(String string) {
        // The host activity must be a BaseActivity; without an action bar controller nothing
        // changes.
        ActionBarController bar = ((BaseActivity) getActivity()).getActionBarController();
        if (bar == null) {
            return;
        }
        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        bar.setTitle(string);
    }


    public final void tintMenuIcons(Menu menu) {
        for(int  i = 0 ; i < menu.size() ; i++) {
            try {
                Drawable newIcon = menu.getItem(i).getIcon();
                // An item with no icon has a null drawable, so setTint throws and the catch skips
                // that item.
                newIcon.setTint(AppCapabilities.getInstance().getTintColor());
                menu.getItem(i).setIcon(newIcon);
            } catch(Exception e) {
            }
        }
    }

    public final void applySwipeColors(SwipeRefreshLayout swipeRefreshLayout) {
        // Applying colors to the progress bar
        swipeRefreshLayout.setColorSchemeResources(R.color.android_violet_dark,
                R.color.android_red,
                R.color.android_green_dark);
    }




}
