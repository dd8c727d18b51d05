package binding;

import android.view.LayoutInflater;
import android.view.View;

import com.albelix.lambethcouncil.R;

/**
 * Views of layout_user_profile_host: source is the root, target the back button above the
 * profile fragment's container.
 */
public final class LayoutUserProfileHostBinding {
    public final View source;
    public final View target;

    private LayoutUserProfileHostBinding(View root) {
        this.source = root;
        this.target = root.findViewById(R.id.back_button);
    }

    public static LayoutUserProfileHostBinding inflate(LayoutInflater inflater) {
        return new LayoutUserProfileHostBinding(inflater.inflate(R.layout.layout_user_profile_host, null, false));
    }
}
