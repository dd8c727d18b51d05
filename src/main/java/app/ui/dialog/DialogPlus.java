/*
 * Builds and controls a dialog overlay on an activity from a DialogBuilder's settings. The
 * constructor inflates an overlay layout, fills in defaults (a list holder, gravity-based
 * animations, margins), lets the holder create its content view, and then attaches the header, the
 * footer and the content. Views with ids in the header, the footer and view-holder content get a
 * click listener tied to this dialog. A touch listener is set on the overlay only when the builder
 * is cancelable. dismiss starts the out animation at most once, guarded by the dismissing flag.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import app.booking.callbacks.ItemClickListener;
import app.listeners.TouchDispatcher;
import com.albelix.views.AlertDialogBuilder;

import com.albelix.lambethcouncil.R;
import com.albelix.views.DismissAnimationListener;

import utils.MathUtils;

public final class DialogPlus {
    public final ViewGroup decorView;
    public final Animation outAnimation;
    public final ViewGroup outmostView;
    public final Animation inAnimation;
    public final boolean dismissOnOutsideTouch;
    public final AlertDialogBuilder dismissListener;
    public final ViewGroup contentContainer;
    public final DialogHolder holder;
    public final TouchDispatcher outsideTouchListener = new TouchDispatcher(this, 5);
    public boolean dismissing;

    public DialogPlus(DialogBuilder b) {
        Context context = b.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The context must be an Activity, because the window's content frame is looked up through
        // it; any other context throws ClassCastException here.
        Activity activity = (Activity) context;

        // The default holder is written back into the builder, so the builder and this dialog
        // share one holder.
        if (b.holder == null) {
            b.holder = new ListDialogHolder();
        }
        holder = b.holder;
        dismissListener = b.listener;
        dismissOnOutsideTouch = b.cancelable;
        decorView = ((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));

        // decorView is only the parent that gives the overlay its layout params here, because
        // attachToRoot is false.
        outmostView = (ViewGroup) inflater.inflate(R.layout.base_container, decorView, false);
        ViewGroup.MarginLayoutParams contentContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int[] outmostMargin = b.contentMargin;
        // contentMargin goes on the outermost view as left, top, right, bottom.
        contentContainerParams.setMargins(outmostMargin[0], outmostMargin[1], outmostMargin[2], outmostMargin[3]);
        outmostView.setLayoutParams(contentContainerParams);
        outmostView.findViewById(R.id.dialogplus_outmost_container).setBackgroundResource(b.overlayColor);
        contentContainer = (ViewGroup) outmostView.findViewById(R.id.dialogplus_content_container);
        // The builder's contentParams, full width, wrap height and bottom gravity by default,
        // replace the content container's params.
        this.contentContainer.setLayoutParams(b.contentParams);

        int outAnimationResId = b.outAnimationResId;
        // -1 means no custom animation; the resource then comes from the gravity, with false
        // asking for the out animation and true, below, for the in animation.
        outAnimation = AnimationUtils.loadAnimation(context, outAnimationResId == -1 ? MathUtils.getAnimationResId(b.gravity, false) : outAnimationResId);


        int inAnimationResId = b.inAnimationResId;
        inAnimation = AnimationUtils.loadAnimation(context, inAnimationResId == -1 ? MathUtils.getAnimationResId(b.gravity, true) : inAnimationResId);

        int gravity = b.gravity;
        // With a null parent, the root layout params in the header and footer XML are not applied.
        View headerView = b.headerResId == -1 ? null : LayoutInflater.from(context).inflate(b.headerResId, null);
        View footerView = b.footerResId == -1 ? null : LayoutInflater.from(context).inflate(b.footerResId, null);
        int[] padding = b.padding;
        int sizeEdge = context.getResources().getDimensionPixelSize(R.dimen.dialogplus_default_center_margin);
        int[] margin = b.margin;
        // Every margin side still at -1 becomes sizeEdge for CENTER gravity, otherwise 0. For
        // example, BOTTOM turns {-1,-1,-1,-1} into {0,0,0,0}, while a side set to 8 stays 8. The
        // writes go into the builder's own array.
        for (int i = 0; i < margin.length; i++) {
            int defaultValue;
            defaultValue = (gravity == Gravity.CENTER) ? sizeEdge : 0;
            if (margin[i] == -1) {
                margin[i] = defaultValue;
            }
        }

        // content view, on the builder's content background
        holder.setBackgroundResource(b.backgroundColor);
        // setBackgroundResource must come before createView, because both holders read
        // backgroundResId while inflating.
        View contentView = holder.createView(inflater, outmostView);
        // Only view-holder content is scanned for ids; list content is not.
        if (holder instanceof ViewDialogHolder) {
            bindDismissClicks(contentView);
        }

        // header view
        bindDismissClicks(headerView);
        // addHeader and addFooter need createView to have run, since they add to views it created;
        // both the binder and the holders skip a null header or footer.
        holder.addHeader(headerView);

        // footer view
        bindDismissClicks(footerView);
        holder.addFooter(footerView);

        ViewGroup.MarginLayoutParams contentViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentViewParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        // The defaulted margins go on the outer content view, while padding goes on the holder's
        // inner view (the ListView or the inflated content).
        contentView.setLayoutParams(contentViewParams);
        View holderView = holder.getView();
        holderView.setPadding(padding[0], padding[1], padding[2], padding[3]);

        // add content view to content container
        contentContainer.addView(contentView);

        // set the on touch listener for the outside view
        if (dismissOnOutsideTouch) {
            // This is the same overlay view that got overlayColor; a dialog that is not cancelable
            // sets no touch listener on it.
            outmostView.findViewById(R.id.dialogplus_outmost_container).setOnTouchListener(outsideTouchListener);
        }
    }

    /**
     * Walks the tree depth first, children in reverse index order before the view itself. A
     * ViewGroup without an id still has its children visited. Views with NO_ID and AdapterViews
     * get no listener, and each bound view gets its own ItemClickListener holding this dialog.
     */
    public void bindDismissClicks(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = vg.getChildCount() - 1; i >= 0; i--) {
                View child = vg.getChildAt(i);
                bindDismissClicks(child);
            }
        }
        if (view.getId() == View.NO_ID) {
            return;
        }
        if (view instanceof AdapterView) {
            return;
        }

        view.setOnClickListener(new ItemClickListener(this, 5));
    }

    /** A touch outside the content dismisses a cancelable dialog. */
    public void onTouchDown() {
        // The flag is checked again here, so a call from any caller still honours the builder's
        // cancelable setting.
        if (dismissOnOutsideTouch) {
            dismiss();
        }
    }

    public void dismiss() {
        // dismissing is never cleared in this class, so any later call returns here, during the
        // animation or after it.
        if (dismissing) {
            return;
        }

        // The listener is attached before the animation starts so that it receives its callbacks;
        // the animation runs on the content container, not on the overlay.
        DismissAnimationListener listener = new DismissAnimationListener(this, 1);
        outAnimation.setAnimationListener(listener);
        contentContainer.startAnimation(outAnimation);
        dismissing = true;
    }


}
