/*
 * Base fragment that gives subclasses a module read once from the fragment arguments, a single
 * progress wheel that can be moved between containers, and menu icons tinted with the app's icon
 * colour.
 */
package com.albelix.mfClass;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.welveTra.modal.AppCapabilities;
import org.parceler.Parcels;

public class MFBaseFragment extends androidx.fragment.app.Fragment {
    public com.albelix.module.Module module;
    public MFProgressWheel progressWheel;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        int i = 0;
        while (i < menu.size()) {
            try {
                Drawable icon = menu.getItem(i).getIcon();
                icon.setTint(AppCapabilities.getInstance().getIconTintColor());
                menu.getItem(i).setIcon(icon);
            } catch (Exception e) {
                // items without an icon are left as they are
            }
            i++;
        }

    }


    /**
     * Reads the Module_PARCEL_KEY argument the first time and reuses the cached module after that;
     * it needs arguments that contain that parcel.
     */
    public final com.albelix.module.Module getModule() {
        if (module == null) {
            module = (com.albelix.module.Module) Parcels.unwrap(getArguments().getParcelable("Module_PARCEL_KEY"));
        }
        return module;
    }

    /**
     * Created on first use with the host activity, so it needs the fragment to be attached.
     */
    public final MFProgressWheel getProgressWheel() {
        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(getActivity());
        }
        return progressWheel;
    }


    /**
     * The reference is dropped only when the wheel was in a parent; an unattached wheel is kept
     * for reuse.
     */
    public final void removeProgressWheel() {
        ViewGroup group = (ViewGroup) getProgressWheel().getParent();
        if (group != null) {
            group.removeView(getProgressWheel());
            this.progressWheel = null;
        }
    }

    /**
     * The wheel is first removed from any earlier parent, because Android throws
     * IllegalStateException when a view that already has a parent is added again.
     */
    public final void attachProgressWheel(ViewGroup viewGroup) {
        ViewGroup attachProgressWheel = (ViewGroup) getProgressWheel().getParent();
        if (attachProgressWheel != null) {
            attachProgressWheel.removeView(getProgressWheel());

        }

        FrameLayout layout = (FrameLayout) getActivity().findViewById(android.R.id.content);

        viewGroup.addView(getProgressWheel());
    }


}
