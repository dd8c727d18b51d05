package com.albelix.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.listeners.DispatchTask;
import app.session.AppSession;
import com.albelix.utils.AppSyncSubscriptionManager;
import io.reactivex.disposables.Disposable;

/**
 * The app's bottom bar: one tab per entry of the account's "bottomNavigation" setting (saved from
 * the home screen response under bottomNavigation_&lt;accountId&gt;: {"items":[{"title", "type",
 * "moduleId"}]}); type "home", "profile", "messages" or "module". A tab press tells the listener
 * the tab's position and its entry; the messages tab carries the unread badge.
 */
public class CustomBottomNavigationBar extends LinearLayout {

    /** Told which tab was pressed, with the tab's settings entry (a JSONObject). */
    public interface OnTabSelectedListener {
        void onTabSelected(int position, Object data);
    }

    public int defaultTab;
    public Activity activity;
    private int selectedTab;
    private int unreadCount;
    private OnTabSelectedListener listener;
    private final ArrayList<JSONObject> items = new ArrayList<>();
    private final ArrayList<TextView> tabViews = new ArrayList<>();
    private TextView badgeView;
    private Disposable unreadCounts;

    public CustomBottomNavigationBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public CustomBottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initWithActivity(Activity activity) {
        this.activity = activity;
        refreshItems();
    }

    /** While shown, the messages tab counts the unread messages: the count known now, then each new one. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new DispatchTask(21, this, AppSyncSubscriptionManager.getInstance()));
        unreadCounts = AppSyncSubscriptionManager.getInstance().unreadCountSubject.subscribe(count -> post(new DispatchTask(22, this, count)));
    }

    @Override
    protected void onDetachedFromWindow() {
        unreadCounts.dispose();
        super.onDetachedFromWindow();
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Marks the tab as the current one (the listener is not told). */
    public void selectTab(int position) {
        selectedTab = position;
        for (int i = 0; i < tabViews.size(); i++) {
            TextView tab = tabViews.get(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
        }
    }

    /** Selects the default tab again after the tabs are rebuilt. */
    public void refreshTabs() {
        refreshItems();
        selectTab(defaultTab);
    }

    public static void refreshItems(CustomBottomNavigationBar bar) {
        bar.refreshItems();
    }

    /** Rebuilds the tabs from the account's saved bottom navigation setting. */
    public void refreshItems() {
        items.clear();
        String stored = AppSession.getInstance().getPreferences()
                .getString("bottomNavigation_" + AppSession.getInstance().getAccountId(), null);
        if (stored != null) {
            try {
                JSONArray array = new JSONObject(stored).optJSONArray("items");
                for (int i = 0; array != null && i < array.length(); i++) {
                    items.add(array.getJSONObject(i));
                }
            } catch (JSONException ignored) {
                items.clear();
            }
        }
        removeAllViews();
        tabViews.clear();
        badgeView = null;
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.get(i);
            FrameLayout cell = new FrameLayout(getContext());
            TextView tab = new TextView(getContext());
            tab.setText(item.optString("title"));
            tab.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            tab.setPadding(0, padding, 0, padding);
            final int position = i;
            tab.setOnClickListener(view -> onTabPressed(position));
            cell.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            if ("messages".equals(item.optString("type"))) {
                badgeView = new TextView(getContext());
                badgeView.setTextColor(Color.WHITE);
                badgeView.setBackgroundColor(Color.RED);
                cell.addView(badgeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            tabViews.add(tab);
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        }
        setUnreadCount(unreadCount);
        selectTab(selectedTab);
    }

    /** Shows the count on the messages tab: nothing for 0, "99+" above 99. */
    public void setUnreadCount(int count) {
        unreadCount = count;
        if (badgeView == null) {
            return;
        }
        if (count == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setText(count > 99 ? "99+" : String.valueOf(count));
            badgeView.setVisibility(View.VISIBLE);
        }
    }

    private void onTabPressed(int position) {
        if (listener != null) {
            listener.onTabSelected(position, items.get(position));
        }
    }
}
