/*
 * Holds the state of the video player's comment and reaction area: the owning activity, an AppSync
 * client with two subscription calls, the comment list and adapter, the reaction scroller, the
 * input field and a floating hearts view. dpToPx converts sizes by screen density, and emitHeart
 * turns a reaction's drawable into a bitmap, pairs it with the reaction id and sends it to
 * heartsView.
 */
package com.albelix.videoPlayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.utils.floatingHearts.HeartsView;

import java.util.ArrayList;

public final class CommentPanel {

    public VideoPlayerActivity activity;
    public AWSAppSyncClient apolloClient;
    public boolean isPlaying;
    public ArrayList<Reaction> comments;
    public CommentAdapter commentAdapter;
    public RecyclerView commentList;
    public HorizontalScrollView reactionScroll;
    public ArrayList<CommentItem> reactions;
    public HeartsView heartsView;

    public TextView timerLabel;
    public boolean isMuted;

    public AppSyncSubscriptionCall commentSubscription;
    public AppSyncSubscriptionCall reactionSubscription;
    public LinearLayout commentLayout;
    public CustomEditText messageInput;
    public String currentText;

    public CommentSubscriptionListener listener;

    /**
     * Scales by the screen's logical density, so 10 dp at density 2 gives 20 px.
     */
    public final int dpToPx(int dp) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    /**
     * Needs heartsView set; it is made visible before each emission, so a hidden view reappears on
     * the first heart.
     */
    public final void emitHeart(Reaction item) {
        HeartsView heartsView = this.heartsView;
        int id = item.id;
        Drawable drawable = item.drawable;
        Bitmap bitmap;
        // Use the drawable's own bitmap when it has one, otherwise render it into a new bitmap
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A drawable with no intrinsic size, such as one reporting -1, is drawn into a 1 x 1
            // bitmap; a 48 x 48 one gets a 48 x 48 ARGB bitmap.
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds span the whole canvas so the drawable fills the new bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        HeartsView.HeartModel heart = new HeartsView.HeartModel(id, bitmap);
        heartsView.setVisibility(View.VISIBLE);
        heartsView.emitHeart(heart);
    }


    public int heartCount;
}
