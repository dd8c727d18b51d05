/*
 * Shows one reward that arrives as a Parceler-wrapped Reward, with its image, description and
 * eligibility, and lets the member redeem it through a RedeemDialog. onCreate reads the reward,
 * themes the header, wires the close and submit buttons to ActionClickListener instances and posts
 * an ActionRunnable. requestRewardDetail sends a RewardDetailRequest in mode 0 and redeemReward
 * sends one in mode 1. The swipe listener is a RewardDetailListener, whose onRefresh calls
 * requestRewardDetail again. Without a parceled reward the screen shows a no-data flash message in
 * place of the details.
 */
package com.albelix.rewards;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.actions.ActionRunnable;
import com.bumptech.glide.Glide;
import com.albelix.utils.BaseActivity;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.info.CallbackAdapter;
import com.albelix.lambethcouncil.R;
import com.albelix.module.RewardsModule;
import com.albelix.rewards.model.Reward;
import com.albelix.rewards.model.RewardDetailModel;
import com.albelix.utils.ActivityEventType;
import com.albelix.utils.FlashMessage;

import org.parceler.Parcels;
import app.rewards.RewardDetailRequest;
import users.ExternalUser;

public class RewardDetailActivity extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;
    public SwipeRefreshLayout swipeRefresh;
    public String articleId;
    public FlashMessage flashMessage;
    public RedeemDialog redeemDialog;
    public Button submitButton;
    public ImageButton closeButton;
    public ImageView rewardImage;
    public TextView descriptionView;
    public TextView eligibilityView;
    /**
     * Null when the intent carries no reward. onCreate, both menu callbacks and
     * requestRewardDetail branch on this.
     */
    public Reward reward = null;
    /**
     * RedeemDialog reads the name from this model for its success message.
     */
    public RewardDetailModel model = null;
    /**
     * Starts as null. onPause, onResume and onDestroy call into it inside NullPointerException
     * catches, so while it is null those calls are simply skipped.
     */
    public WebView webView = null;

    public RewardDetailActivity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reward_detail_activity);
        setTitle(this.getModule().name);

        // Unlike the two list screens, eventType is set here after super.onCreate has already run.
        eventType = ActivityEventType.NEWS_ARTICLE_VIEW;
        reward = (Reward) Parcels.unwrap(getIntent().getParcelableExtra("Rewards_PARCEL_KEY"));

        try {
            articleId = getIntent().getStringExtra("detail_view_article_id");
        } catch (NullPointerException e) {

        }

        // Meta1 records the reward id when a reward was parceled, and the article id extra
        // otherwise. String.valueOf turns a missing article id into the text "null".
        getSourceInfo().setMeta1(String.valueOf(reward != null ? reward.getId() : articleId));

        getWindow().setStatusBarColor(AppCapabilities.getInstance().getPrimaryColor());

        LinearLayout subNavBar = (LinearLayout) findViewById(R.id.sub_nav_bar);
        subNavBar.setBackgroundColor(AppCapabilities.getInstance().getPrimaryColor());
        TextView subTitle = findViewById(R.id.sub_title);
        // The title is left empty when no parceled reward exists; the no-data branch below handles it.
        if (reward != null) {
            subTitle.setText(reward.getName());
        }
        subTitle.setTextColor(AppCapabilities.getInstance().getSecondaryColor());
        submitButton = findViewById(R.id.submit_button);
        rewardImage = findViewById(R.id.reward_image);
        descriptionView = findViewById(R.id.desc);
        eligibilityView = findViewById(R.id.elgibilty);
        closeButton = findViewById(R.id.reward_detail_close_button);
        // The close icon is tinted with the secondary colour so it matches the sub-title text on
        // the primary-coloured bar.
        closeButton.setColorFilter(AppCapabilities.getInstance().getSecondaryColor(), PorterDuff.Mode.SRC_ATOP);
        closeButton.setOnClickListener(new ActionClickListener(this, 0));
        // The submit button starts hidden; onCreate itself never makes it visible again.
        submitButton.setVisibility(View.GONE);
        submitButton.setOnClickListener(new ActionClickListener(this, 1));
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        setupSwipeRefresh(swipeRefresh);

        swipeRefresh
                .setOnRefreshListener(new RewardDetailListener(this));
        flashMessage = findViewById(R.id.flash_message);

        // Posted so the detail request starts after the refresh view is laid out.
        swipeRefresh.post(new ActionRunnable(this, 27));

        // Made visible first so the image slot shows while loading; the no-data branch below hides
        // it again.
        rewardImage.setVisibility(View.VISIBLE);

        // The image URL is parsed only when a reward exists; loading is skipped once the
        // activity is finishing or destroyed.
        if (reward != null && !this.isFinishing() && !this.isDestroyed()) {
            Uri articleImage = Uri.parse(reward.getImageUrl());
            Glide.with(this).load(articleImage).into(rewardImage);
        }

        if (reward == null) {
            String message = getString(R.string.default_error_title_no_data);
            flashMessage = findViewById(R.id.flash_message);
            flashMessage.setTitleText(message);
            flashMessage.show();
            rewardImage.setVisibility(View.GONE);


        } else {
            descriptionView.setText(reward.getDescription());
            eligibilityView.setText(reward.eligibilty());
        }

    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.news_detail_menu, menu);

        // Share is hidden at creation only when there is no reward. onPrepareOptionsMenu makes it
        // visible again each time the menu is prepared while a reward exists.
        if (reward == null) {
            menu.findItem(R.id.share_button).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (reward != null) {
            menu.findItem(R.id.share_button).setVisible(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            webView.onPause();
        } catch (NullPointerException e) {

        }

    }

    @Override
    public final void onDestroy() {
        try {
            webView.destroy();
        } catch (NullPointerException e) {

        }
        // The web view is torn down before super.onDestroy, while the activity is still fully
        // alive.
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            webView.onResume();
        } catch (NullPointerException e) {

        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.share_button) {
            // Returning true marks the share item as handled, and no further action is taken in
            // this method.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only stops the refresh spinner without a current user or reward; otherwise the member,
     * account, program and reward ids all go into one request.
     */
    public static void requestRewardDetail(RewardDetailActivity activity) {
        ExternalUser currentUser = mf.UserStore.getMFUserForCurrentAccount();
        if (currentUser == null || activity.reward == null) {
            // Turns the spinner off, so a pull-to-refresh that cannot send a request does not
            // leave it running.
            activity.swipeRefresh.setRefreshing(false);
        } else {
            activity.swipeRefresh.setRefreshing(true);
            String accountId = currentUser.getAccountId();
            String userId = currentUser.getMemberId();
            // The cast requires the module to be a RewardsModule, otherwise it throws
            // ClassCastException.
            String programId = ((RewardsModule) activity.getModule()).getProgramId();
            String rewardId = activity.reward.getId();
            // The detail reply goes to a CallbackAdapter bound to this activity, while
            // redeemReward sends its reply to a RewardDetailListener.
            CallbackAdapter listener = new CallbackAdapter(activity, 11);
            RewardDetailRequest request = new RewardDetailRequest(listener, 0);
            request.identityId = userId;
            request.programId = programId;
            request.accountId = accountId;
            request.rewardId = rewardId;
            request.execute();
        }
    }

    /**
     * Redeems the shown reward for the signed-in member (the redeem dialog's slider); the answer
     * goes to a RewardDetailListener, which tells the dialog how it went.
     */
    public static void redeemReward(RewardDetailActivity activity) {
        // redeemDialog must already exist. Without a user the dialog goes straight to Fail with an
        // empty title and message, and no request is sent.
        ExternalUser currentUser = mf.UserStore.getMFUserForCurrentAccount();
        if (currentUser == null) {
            activity.redeemDialog.failTitle = "";
            activity.redeemDialog.failMessage = "";
            activity.redeemDialog.setSuccess(false);
            return;
        }
        RewardDetailRequest request = new RewardDetailRequest(new RewardDetailListener(activity), 1);
        request.identityId = currentUser.getMemberId();
        request.programId = ((RewardsModule) activity.getModule()).getProgramId();
        request.accountId = currentUser.getAccountId();
        // The reward is not checked here, so this method must only be reached when a reward was
        // parceled; otherwise it throws NullPointerException.
        request.rewardId = activity.reward.getId();
        request.execute();
    }
}
