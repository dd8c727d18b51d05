/*
 * A bottom sheet that lists nearby Google Cast routes plus two fixed share rows, and switches
 * between a list panel and two detail panels. onViewCreated finds the views and builds the
 * MediaRouter and a route selector. onResume, which the fragment lifecycle runs after that,
 * registers discoveryCallback, filters the router's current routes into castDevices and rebuilds
 * the list; onPause removes the callback. populateDeviceList turns each cast route into a button
 * wired to CastClickListener, while the close and share buttons use ShareClickListener with
 * numeric codes. showScreen shows only the panel named by shareMethod, and logCastEvent records an
 * analytics event for the current stream.
 */
package com.albelix.videoPlayer;

import app.listeners.BottomSheetShowListener;
import sheets.BaseBottomSheet;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.cast.CastDevice;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.CastClickListener;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

import java.util.ArrayList;
import java.util.Iterator;

import fonts.FontProvider;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;
import androidx.mediarouter.media.MediaRouter.RouteInfo;

public class CastDeviceBottomSheet extends BaseBottomSheet {
    /**
     * Stream being shared; logCastEvent reads its id and video URL, so it must be set before that
     * call because the constructor leaves it null.
     */
    public Stream stream;
    public String selectedDeviceName;
    /**
     * Assigned in onViewCreated and used by onResume and onPause, so neither may run before the
     * view exists.
     */
    public MediaRouter castSessionManager;
    public MediaRouteSelector mediaRouteController;
    public ShareMethod shareMethod;
    public LinearLayout roundView;
    public LinearLayout shareOptionsLayout;
    public LinearLayout shareDesktopLayout;
    public LinearLayout shareViaCableLayout;
    public LinearLayout shareListContent;
    /**
     * Cast routes offered as buttons; cleared and refilled on every resume, then read by
     * populateDeviceList.
     */
    public final ArrayList<RouteInfo> castDevices = new ArrayList<>();
    /**
     * A single instance, so onPause removes exactly the registration that onResume added.
     */
    public final CastDiscoveryCallback discoveryCallback = new CastDiscoveryCallback();

    public CastDeviceBottomSheet() {
        this.shareMethod = ShareMethod.List;
        this.stream = null;
        this.selectedDeviceName = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the container's background so it does not show around the sheet's own content.
        View parentView = (View) getView().getParent();
        parentView.setBackgroundColor(Color.TRANSPARENT);

        updateLayoutParams();
        // showScreen rebuilds the list from castDevices before they are refreshed below, so this
        // pass shows the routes kept on the previous resume, or none on the first.
        showScreen();

        // Flag value 4 is MediaRouter's CALLBACK_FLAG_REQUEST_DISCOVERY, asking the router to
        // discover routes matching the selector while the sheet is resumed.
        castSessionManager.addCallback(mediaRouteController, discoveryCallback, 4);
        castSessionManager.getClass();
        // The router must be read on the main thread; getRoutes throws otherwise.
        ArrayList routes = new ArrayList(castSessionManager.getRoutes());
        castDevices.clear();

        // Keep one entry per cast device, skipping the selected route and unusable ones
        ArrayList ids = new ArrayList();
        for (Iterator it = routes.iterator(); it.hasNext();) {
            RouteInfo route = (RouteInfo) it.next();
            CastDevice castDevice = CastDevice.getFromBundle(route.getExtras());
            if (castDevice == null) {
                continue;
            }
            String deviceId = castDevice.getDeviceId();
            // Connection state 1 is RouteInfo.CONNECTION_STATE_CONNECTING. A repeated device id is
            // dropped, so for routes A, B, C where B has A's id, only A and C are kept.
            if (castSessionManager.getSelectedRoute() == route || route.getConnectionState() == 1 || !route.isEnabled() || ids.contains(deviceId)) {
                castDevice.toString();
            } else {
                ids.add(deviceId);
                castDevices.add(route);
                castDevice.toString();
            }
        }
        populateDeviceList();
    }


    @Override
    public void onPause() {
        // Paired with addCallback in onResume, so discovery stops while the sheet is paused.
        castSessionManager.removeCallback(discoveryCallback);

        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_share_bottom_sheet_modal, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        roundView = view.findViewById(R.id.roundView);
        shareOptionsLayout = view.findViewById(R.id.share_options);
        shareDesktopLayout = view.findViewById(R.id.share_desktop);
        shareViaCableLayout = view.findViewById(R.id.share_via_cable);
        shareListContent = view.findViewById(R.id.share_list_content);

        ImageButton closeButton1 = view.findViewById(R.id.closeButton1);
        // Each ShareClickListener gets this sheet and a code; codes 0 to 6 are each used by one
        // button in this class.
        closeButton1.setOnClickListener(new ShareClickListener(this, 1));

        ImageButton closeButton2 = view.findViewById(R.id.closeButton2);
        closeButton2.setOnClickListener(new ShareClickListener(this, 2));

        ImageButton closeButton3 = view.findViewById(R.id.closeButton3);
        closeButton3.setOnClickListener(new ShareClickListener(this, 3));

        Button shareToViaCable = view.findViewById(R.id.shareToViaCable);
        shareToViaCable.setOnClickListener(new ShareClickListener(this, 4));

        Button shareToDesktop = view.findViewById(R.id.shareToDesktop);
        shareToDesktop.setOnClickListener(new ShareClickListener(this, 5));

        castSessionManager = MediaRouter.getInstance(getActivity());
        ArrayList<String> supportedCategories = new ArrayList<>();
        String app_id = "YOUR_CAST_APP_ID";
        if (!supportedCategories.contains(app_id)) {
            supportedCategories.add(app_id);
        }

        Bundle criteriaBundle = new Bundle();

        criteriaBundle.putStringArrayList("controlCategories", supportedCategories);
        // The selector matches only routes supporting one of these control categories, here the
        // single app id added above.
        mediaRouteController = new MediaRouteSelector.Builder().addControlCategories(supportedCategories).build();


    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.setOnShowListener(new BottomSheetShowListener(3));
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateLayoutParams();
    }

    /**
     * Sizes roundView to 98% of the shorter screen side. Portrait 1080 px wide gives a 1058 px
     * view with 10 px margins all round. Landscape 2340 x 1080 uses 1080, so the view stays 1058
     * px and each side margin is (2340 - 1058) / 2 = 641 px, with 10 px top and bottom.
     */
    public final void updateLayoutParams() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        double screenWidth;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = displayMetrics.heightPixels;
        } else {
            screenWidth = displayMetrics.widthPixels;
        }
        int roundViewWidth = (int) (0.98 * screenWidth);
        int horizontalMargin;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            horizontalMargin = (displayMetrics.widthPixels - roundViewWidth) / 2;
        } else {
            horizontalMargin = (int) (0.01 * screenWidth);
        }

        int verticalMargin = (int) (0.01 * screenWidth);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(roundViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
        roundView.setLayoutParams(layoutParams);
    }

    /**
     * Converts value as sp units, so the result follows the user's font scale as well as density;
     * the fraction is truncated.
     */
    public final int dpToPx(float value, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }


    public final Button createDeviceButton(Context context, String deviceName, Drawable drawableStart) {
        Button button = new Button(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(64.0f, getContext()),
                1.0f
        );
        button.setLayoutParams(layoutParams);
        button.setIncludeFontPadding(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(Color.DKGRAY);
        button.setTypeface(FontProvider.getInstance().getTypeface());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        button.setTransformationMethod(null);
        button.setGravity(Gravity.CENTER_VERTICAL);
        button.setCompoundDrawablePadding(dpToPx(16.0f, getContext()));

        // Keeps the icon's aspect ratio: a 24 x 24 minimum size gives 1.0 and a 28-unit square,
        // while 48 wide by 24 high gives 0.5 and 28 x 14. A zero height gives 0, replaced by 1 so
        // the icon is square.
        double scaleFactor = drawableStart.getMinimumHeight() / (double) drawableStart.getMinimumWidth();

        int finalWidth = dpToPx(28.0f, context);

        int finalHeight = (int) (finalWidth * (scaleFactor == 0 ? 1 : scaleFactor));

        // Bounds must be set, because setCompoundDrawables, unlike its WithIntrinsicBounds
        // variant, draws the drawable at its current bounds.
        drawableStart.setBounds(0, 0, finalWidth, finalHeight);


        // populateDeviceList passes one Drawable to every cast row, so these bounds and this
        // filter are set on that shared object.
        drawableStart.setColorFilter(Color.DKGRAY, PorterDuff.Mode.SRC_ATOP);

        button.setCompoundDrawables(drawableStart, null, null, null);

        // If setText throws a NullPointerException the row is still returned, with empty text.
        try {
            button.setText(deviceName);
            return button;
        } catch (NullPointerException e) {
            button.setText("");
            return button;
        }
    }

    /**
     * Full-width separator one sp-scaled unit high, with 1 px side margins and topMargin above it.
     */
    public final LinearLayout createDivider(Context context, int topMargin) {
        LinearLayout divider = new LinearLayout(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPx(1.0f, getContext()),
                1.0f
        );
        layoutParams.leftMargin = 1;
        layoutParams.rightMargin = 1;
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = 0;
        divider.setLayoutParams(layoutParams);

        divider.setBackgroundColor(Color.parseColor("#efefef"));

        return divider;
    }

    public final void populateDeviceList() {
        // Removes old rows first, since this runs twice per onResume and would otherwise duplicate
        // them.
        shareListContent.removeAllViews();

        Drawable castDrawableStart = getContext().getResources().getDrawable(R.drawable.baseline_cast_white_24dp);
        Drawable shareToDesktopDrawableStart = getContext().getResources().getDrawable(R.drawable.share_desktop);
        Drawable shareViaCableDrawableStart = getContext().getResources().getDrawable(R.drawable.share_tv_call);


        // Each route becomes a row titled with the device's friendly name and followed by a
        // divider; CastClickListener gets the route, the device and code 1.
        for (RouteInfo routeInfo : castDevices) {
            CastDevice castDevice = CastDevice.getFromBundle(routeInfo.getExtras());
            if (castDevice == null) {
                continue;
            }
            String deviceName = castDevice.getFriendlyName();
            Button button = createDeviceButton(getContext(), deviceName, castDrawableStart);

            button.setOnClickListener(new CastClickListener(this, routeInfo, castDevice, 1));

            shareListContent.addView(button);

            LinearLayout divider = createDivider(getContext(), dpToPx(3.0f, getContext()));
            shareListContent.addView(divider);
        }

        // The two fixed rows always follow the cast rows, so an empty castDevices still leaves two
        // entries.
        Button lapButton = createDeviceButton(getContext(), App.instance.getString(R.string.LIVE_STREAM_SHARE_SHARE_TO_LAP_LABEL), shareToDesktopDrawableStart);
        lapButton.setOnClickListener(new ShareClickListener(this, 6));
        shareListContent.addView(lapButton);

        LinearLayout divider = createDivider(getContext(), dpToPx(3.0f, getContext()));
        shareListContent.addView(divider);

        Button button = createDeviceButton(getContext(), App.instance.getString(R.string.LIVE_STREAM_SHARE_SHARE_TO_TV_LABEL), shareViaCableDrawableStart);
        button.setOnClickListener(new ShareClickListener(this, 0));
        shareListContent.addView(button);

    }

    /**
     * Rebuilds the list, hides all three panels, then shows the one matching shareMethod; the
     * default branch leaves all hidden.
     */
    public final void showScreen() {
        populateDeviceList();
        shareOptionsLayout.setVisibility(View.GONE);
        shareDesktopLayout.setVisibility(View.GONE);
        shareViaCableLayout.setVisibility(View.GONE);

        switch (shareMethod) {
            case List:
                shareOptionsLayout.setVisibility(View.VISIBLE);
                break;
            case ShareToLap:
                shareDesktopLayout.setVisibility(View.VISIBLE);
                break;
            case ShareViaCable:
                shareViaCableLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one event tagged with castType, the stream id and video URL, then records and flushes
     * it at once.
     */
    public final void logCastEvent(String castType) {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.putHeadParam(AnalyticsEventType.MF_VIDEO_CAST_EVENT.getValue(), "eventType");
        recorder.putDetailParam("castType", castType);
        recorder.putDetailParam("streamId", this.stream.getId());
        recorder.putDetailParam("videoUrl", this.stream.getVideoUrl());

        recorder.recordEvent();
        recorder.flushEvents();
    }
}
