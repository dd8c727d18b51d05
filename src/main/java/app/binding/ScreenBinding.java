/*
 * Maps the activity_profile layout onto typed, final view fields, so callers reach each view
 * without doing their own lookups. inflate creates the view tree and passes it to bind. bind looks
 * up each child by id and passes all of them to the constructor. getRoot then returns the top
 * RelativeLayout. The object holds no state beyond these references, and they are fixed at
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.albelix.lambethcouncil.R;
import com.albelix.v2.mfaui.button.MFAPrimaryButtonXML;
import com.albelix.views.CustomBottomNavigationBar;

/**
 * View binding of activity_profile: the header's logged-in panel (leftPanel) or logged-out panel
 * (rightPanel) in containerLayout, the menu list and the bottom navigation.
 */
public final class ScreenBinding
        implements ViewBinding {

    /**
     * Only stores the references. bind passes them in the same order as these parameters, so
     * reordering either side would silently swap views of matching types, such as the five
     * TextViews.
     */
    public ScreenBinding(final RelativeLayout rootLayout, final View contentView , final CustomBottomNavigationBar bottomNavigationBar , final LinearLayout leftPanel , final LinearLayout rightPanel , final MFAPrimaryButtonXML primaryButton , final TextView titleText , final TextView subtitleText , final FrameLayout containerLayout , final RecyclerView recyclerView , final TextView footerText , final TextView actionText , final TextView badgeText){
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.bottomNavigationBar = bottomNavigationBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.containerLayout = containerLayout;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
        this.actionText = actionText;
        this.badgeText = badgeText;
    }

    public static ScreenBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's own root comes back unattached,
        // so the caller must add getRoot() to a window or container itself.
        return bind(inflater.inflate(R.layout.activity_profile, (ViewGroup) null, false));
    }

    public static ScreenBinding bind(View view) {
        // The root must be a RelativeLayout and each id must name a view of the cast type, or a
        // ClassCastException is thrown. An id missing from the tree gives a null field rather than
        // an error, because findViewById returns null.
        return new ScreenBinding((RelativeLayout) view, view.findViewById(R.id.content_view),
                (CustomBottomNavigationBar) view.findViewById(R.id.bottom_navigation_bar),
                (LinearLayout) view.findViewById(R.id.left_panel), (LinearLayout) view.findViewById(R.id.right_panel),
                (MFAPrimaryButtonXML) view.findViewById(R.id.primary_button), (TextView) view.findViewById(R.id.title_text),
                (TextView) view.findViewById(R.id.subtitle_text), (FrameLayout) view.findViewById(R.id.container_layout),
                (RecyclerView) view.findViewById(R.id.recycler_view), (TextView) view.findViewById(R.id.footer_text),
                (TextView) view.findViewById(R.id.action_text), (TextView) view.findViewById(R.id.badge_text));
    }

    public final RelativeLayout rootLayout;

    public final View contentView;

    public final CustomBottomNavigationBar bottomNavigationBar;

    public final LinearLayout leftPanel;

    public final LinearLayout rightPanel;

    public final MFAPrimaryButtonXML primaryButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final FrameLayout containerLayout;

    public final RecyclerView recyclerView;

    public final TextView footerText;

    public final TextView actionText;

    public final TextView badgeText;

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
