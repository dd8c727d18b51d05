package com.albelix.lambethcouncil.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.lambethcouncil.R;
import com.albelix.v2.mfaui.button.MFAPrimaryButtonXML;
import com.albelix.views.CustomBottomNavigationBar;

/**
 * View binding of activity_profile (the profile tab): the header's logged-in panel (leftPanel,
 * with initials, name, full name and email) or logged-out panel (rightPanel), the menu and the
 * bottom navigation.
 */
public final class ActivityProfileBinding {
    public final LinearLayout root;
    public final View contentView;
    public final LinearLayout containerLayout;
    public final LinearLayout leftPanel;
    public final TextView subtitleText;
    public final TextView badgeText;
    public final TextView actionText;
    public final TextView footerText;
    public final LinearLayout rightPanel;
    public final TextView titleText;
    public final MFAPrimaryButtonXML primaryButton;
    public final RecyclerView recyclerView;
    public final CustomBottomNavigationBar bottomNavigationBar;

    private ActivityProfileBinding(View view) {
        root = (LinearLayout) view;
        contentView = view.findViewById(R.id.content_view);
        containerLayout = view.findViewById(R.id.container_layout);
        leftPanel = view.findViewById(R.id.left_panel);
        subtitleText = view.findViewById(R.id.subtitle_text);
        badgeText = view.findViewById(R.id.badge_text);
        actionText = view.findViewById(R.id.action_text);
        footerText = view.findViewById(R.id.footer_text);
        rightPanel = view.findViewById(R.id.right_panel);
        titleText = view.findViewById(R.id.title_text);
        primaryButton = view.findViewById(R.id.primary_button);
        recyclerView = view.findViewById(R.id.recycler_view);
        bottomNavigationBar = view.findViewById(R.id.bottom_navigation_bar);
    }

    public static ActivityProfileBinding inflate(LayoutInflater inflater) {
        return new ActivityProfileBinding(inflater.inflate(R.layout.activity_profile, null, false));
    }
}
