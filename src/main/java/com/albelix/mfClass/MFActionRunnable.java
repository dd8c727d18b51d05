/*
 * Dispatches one of many deferred UI updates by an integer task id. Each case casts the stored
 * receiver to a specific callback holder, reaches the screen it wraps, and applies the payload (a
 * response, list, boolean, string, or an ApiException or Apollo error) to that screen's views.
 * Success cases mostly stop the refresh spinner, bind data to an adapter, show a flash message for
 * empty results and hide progress. Error cases fill a flash message or dialog with the error's
 * title and description and install a retry listener that wraps this same runnable with a new id.
 * Because every case touches views, run() has to execute on the Android main thread. Ids without
 * their own case reach the default branch, which treats the payload as a video stream.
 */
package com.albelix.mfClass;

import app.listeners.CallbackHolder;
import app.listeners.ClickDispatcher;
import app.legend.ui.MultiTypeAdapter;
import app.api.ApiException;
import mf.UserStore;
import conversations.MessageListResponse;
import app.rewards.LoyaltyRequest;
import app.rewards.RewardListRequest;
import fonts.FontProvider;
import loyalty.AccountBalance;
import loyalty.LoyaltyDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.eventTypeList.DetailWebViewClient;
import com.albelix.info.CallbackAdapter;
import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.RewardsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.news.NewsListViewActivity;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardDetailListener;
import com.albelix.rewards.RewardsActivity;
import com.albelix.rewards.RewardsUpdateListener;
import com.albelix.rewards.model.RewardDetailModel;
import com.albelix.utils.ActivityCallbackHandler;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AuthCallback;
import com.albelix.utils.AuthRequestManager;
import com.albelix.utils.BaseActivity;
import com.albelix.videoPlayer.CommentCallback;
import com.albelix.videoPlayer.CommentItem;
import com.albelix.videoPlayer.LoadState;
import com.albelix.videoPlayer.StreamLoadCallback;
import com.albelix.videoPlayer.ReactionCallback;
import com.albelix.videoPlayer.Stream;
import com.albelix.videoPlayer.CommentPanel;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

// Runs one of several UI callbacks; taskId selects which one, target is its receiver and payload its result.
public final class MFActionRunnable implements Runnable {
    /**
     * Selects the switch case in run(). Values 0 to 28 have their own case, and every other value,
     * including negatives, is handled as a loaded video stream.
     */
    public final int taskId;
    /**
     * The callback object that was waiting for this result. Each case casts it to a different
     * holder type, such as MultiCallback, CallbackRouter, OneShotHandler or a listener, so an id
     * paired with the wrong kind of target fails with ClassCastException.
     */
    public final Object target;
    /**
     * The result handed to the case: a response, list, boolean, string or exception, cast to the
     * type that case expects.
     */
    public final Object payload;

    /**
     * Stores the three values as given; nothing is checked until run() casts them.
     */
    public MFActionRunnable(int taskId, Object target, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The fields are copied to locals once, and each case reads only these locals.
        int action = taskId; Object receiver = target; Object value = payload;
        switch (action) {
            // Case 0 handles a cart response for MFCartListActivity, reached through the
            // MultiCallback target. Progress and the pull-to-refresh spinner are cleared first, so
            // they stop even when the cart turns out to be null.
            case 0: {     final MFCartListActivity activity0 = (MFCartListActivity)((MultiCallback)receiver).target;
                          activity0.hideProgress();

                          activity0.refreshLayout.setRefreshing(false);
                          final var dto = (requests.CartRequest) value;
                          // A null cart skips all binding and falls to the break, leaving the
                          // previous cart data and views unchanged.
                          if (Objects.nonNull(dto.cart)) {
                              activity0.cartData = dto.cart;
                              activity0.cartItems = activity0.cartData.items;

                              // Result code 29 with an empty Intent is set when the returned item
                              // count differs from cartCount. For example, cartCount 3 with 2
                              // returned items sets it, while 3 and 3 does not. A null item list
                              // skips this check.
                              if (Objects.nonNull(activity0.cartItems) && activity0.cartCount != activity0.cartItems.size()) {
                                  activity0.setResult(29, new Intent());
                              }

                              // The cart's button definitions are kept in selectedItems and drive
                              // the button row built below.
                              activity0.selectedItems = dto.cart.buttons;
                              var mfCartListError = activity0.findViewById(R.id.empty_cart_container);
                              var cartImage = (ImageView) activity0.findViewById(R.id.cart_image);
                              // This branch handles a non-empty cart: it hides the empty-state
                              // views, shows the list and builds the action buttons. It returns
                              // from inside, so the empty-cart branch below runs only when the
                              // item list is null or empty.
                              if (Objects.nonNull(activity0.cartData) && Objects.nonNull(activity0.cartItems) && activity0.cartItems.size() > 0) {
                                  mfCartListError.setVisibility(View.GONE);
                                  cartImage.setVisibility(View.GONE);
                                  var recyclerView = (RecyclerView) activity0.findViewById(R.id.mf_cart_recycler_view);
                                  recyclerView.setVisibility(View.VISIBLE);
                                  // The adapter is created with type 7 and the activity as host.
                                  // Its items start as an empty list before the adapter is
                                  // attached, then are replaced by the cart items.
                                  var adapter = new MultiTypeAdapter(7);
                                  adapter.items = new ArrayList();
                                  adapter.host = activity0;
                                  recyclerView.setAdapter(adapter);
                                  // This local layout manager is never attached; a separate
                                  // LinearLayoutManager instance is passed to the RecyclerView
                                  // instead.
                                  var layoutManager = new LinearLayoutManager(activity0, LinearLayoutManager.VERTICAL, false);
                                  recyclerView.setLayoutManager(new LinearLayoutManager(activity0, LinearLayoutManager.VERTICAL, false));
                                  adapter.items = activity0.cartItems;
                                  // The button container is emptied before each rebuild, so
                                  // repeated responses do not stack duplicate buttons.
                                  final var scheduleItems = (ViewGroup) activity0.findViewById(R.id.linear);
                                  scheduleItems.removeAllViews();
                                  scheduleItems.invalidate();
                                  // With no button definitions the container is hidden and run()
                                  // returns at once.
                                  if (activity0.selectedItems.size() <= 0) { scheduleItems.setVisibility(View.GONE); return; }


                                  // The loop makes one button per definition. The container is
                                  // made visible inside the loop, so it is shown only when at
                                  // least one button exists.
                                  for(int i = 0; i < activity0.selectedItems.size(); ++i) {
                                      scheduleItems.setVisibility(View.VISIBLE);
                                      MFEventScheduleButtons button = activity0.selectedItems.get(i);
                                      LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                      // The button is created with a null attribute set, so its
                                      // look comes only from the calls that follow.
                                      RobotoButton event0 = new RobotoButton(activity0, null);
                                      // Each button's view id is its list index, so the third
                                      // definition gets id 2. All buttons share a ClickDispatcher
                                      // with id 4, bound to the activity and that button.
                                      event0.setId(i);
                                      event0.setOnClickListener(new ClickDispatcher(4, activity0, event0));
                                      event0.setMinHeight(48);
                                      event0.setTextSize(20.0F);
                                      event0.setText("");
                                      var drawable = new GradientDrawable();
                                      // Colors arrive as hex digits without the '#', so a value
                                      // like FF0000 becomes #FF0000. Color.parseColor throws
                                      // IllegalArgumentException on a malformed value, which ends
                                      // the loop with that exception.
                                      drawable.setColor(Color.parseColor("#" + button.getButtonBgColor()));
                                      drawable.setStroke(2, Color.parseColor("#" + button.getButtonBorderColor()));
                                      drawable.setCornerRadius(6.0F);
                                      event0.setBackgroundDrawable(drawable);
                                      event0.setTextColor(Color.parseColor("#" + button.getButtonTextColor()));
                                      event0.setText(button.getButtonName());
                                      params0.bottomMargin = 10;
                                      // The margins end up 10 on all four sides. LayoutParams
                                      // margins and padding are raw pixels, not
                                      // density-independent units.
                                      params0.setMargins(10, 10, 10, 10);
                                      scheduleItems.setPadding(10, 10, 10, 10);
                                      event0.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                      scheduleItems.addView(event0, params0);
                                      scheduleItems.invalidate();

                                  }


                                  return;
                              }

                              // This branch is reached only when the non-empty branch did not run.
                              // A non-null empty list shows the empty-cart title and message,
                              // while a null list shows nothing new.
                              if (Objects.nonNull(activity0.cartData) && Objects.nonNull(activity0.cartItems) && activity0.cartItems.size() == 0) {
                                  var title = activity0.getString(R.string.your_cart_is_empty);
                                  var subTitle = activity0.getString(R.string.mf_cart_empty_message);
                                  activity0.showEmptyCart(false, title, subTitle);
                              }

                              // Both cart branches return here, so the break after this block is
                              // reached only for a null cart.
                              return;
                          }



                          break; }
            // Case 1 applies a search query to the schedule fragment held by the SubscribeRunnable
            // target. searchApplied is set and the filter button refreshed before the query is
            // read.
            case 1: {     final CallbackAdapter adapter0 = (CallbackAdapter)receiver;
                          ((SubscribeRunnable)adapter0.target).screen.searchApplied = true;
                          ((SubscribeRunnable)adapter0.target).screen.updateFilterButton();
                          String text0 = (String)value;
                          // A null query sets searchQuery to null, which the filter below treats
                          // as no query, so every item is kept.
                          if (text0 != null && text0 != "") {
                              ((SubscribeRunnable)adapter0.target).screen.searchQuery = text0;
                          } else {
                              ((SubscribeRunnable)adapter0.target).screen.searchQuery = null;
                          }

                          // Outside filtered mode, the fragment's own applySearchFilter does the
                          // work. In filtered mode the matching is done inline below, and
                          // refreshAdapter runs after either path.
                          if (!((SubscribeRunnable)adapter0.target).screen.filtered) {
                              ((SubscribeRunnable)adapter0.target).screen.applySearchFilter();
                          } else {
                              ScheduleListFragment fragment0 = ((SubscribeRunnable)adapter0.target).screen;
                              // An empty allItems leaves filteredGroups and the flash message as
                              // they were.
                              if (fragment0.allItems.size() != 0) {
                                  fragment0.filteredGroups.clear();

                                  // Every item is kept when the query is null or empty. Otherwise
                                  // only items whose search index matches the pattern are added,
                                  // in allItems order.
                                  for(Object o0 : fragment0.allItems) {
                                      MFScheduleItem item = (MFScheduleItem)o0;
                                      if (fragment0.searchQuery != null && fragment0.searchQuery.length() > 0) {
                                          // The query is quoted and placed inside a
                                          // case-insensitive regex. For example, "yoga" gives
                                          // "(?i:.*\Qyoga\E.*)", so regex metacharacters in the
                                          // query are matched literally.
                                          String pattern0 = unnamed.ComposeHelpers.concatStrings("(?i:.*", Pattern.quote(fragment0.searchQuery), ".*)");

                                          // String.matches requires the whole index to match,
                                          // which is why the pattern is wrapped in .* on both
                                          // sides. For the index "Morning Yoga" and the query
                                          // "yoga", the match succeeds. The dot does not cross
                                          // line breaks, so an index with the term on a later line
                                          // does not match.
                                          if (!item.getSearchIndex().matches(pattern0)) {
                                              continue;
                                          }
                                      }

                                      fragment0.filteredGroups.add(item);
                                  }

                                  // When nothing matches, the empty message is shown, and its
                                  // subtitle depends on layoutStyle: 1 uses the calendar wording,
                                  // and any other value uses the list wording.
                                  if (fragment0.filteredGroups.size() == 0) {
                                      fragment0.flashMessage.setTitleText(fragment0.getString(R.string.mf_list_msg_title_empty));
                                      fragment0.flashMessage.setSubTitleText(fragment0.getString(fragment0.layoutStyle == 1 ? R.string.mf_list_calendar_msg_empty : R.string.mf_list_msg_empty_list));
                                      fragment0.flashMessage.hideButton();
                                      fragment0.flashMessage.show();
                                  } else {
                                      fragment0.flashMessage.hide(true);
                                  }
                              }
                          }

                          ((SubscribeRunnable)adapter0.target).screen.refreshAdapter();

                          break; }
            // Case 2 binds a news list to NewsListViewActivity through the CallbackRouter target.
            case 2: {     var itemList0 = (ArrayList)value;
                          final NewsListViewActivity activity1 = (NewsListViewActivity)((CallbackRouter)receiver).target;

                          // The steps run in order inside the try, so a null field stops the
                          // remaining steps. The NullPointerException is printed, and hideProgress
                          // below still runs.
                          try {
                              activity1.refreshLayout.setRefreshing(false);
                              activity1.adapter.items = itemList0;
                              activity1.adapter.notifyDataSetChanged();
                              NewsListViewActivity.applyLayout(activity1, false);
                              activity1.flashMessage.hide(false);
                              // A null or empty list hides the first menu item, when a menu
                              // exists, and shows the not-found subtitle.
                              if (Objects.nonNull(activity1.menu) && (Objects.isNull(itemList0) || itemList0.size() == 0)) {
                                  activity1.menu.getItem(0).setVisible(false);
                              }

                              if (Objects.isNull(itemList0) || itemList0.size() == 0) {
                                  activity1.flashMessage.setSubTitleText(activity1.getString(R.string.No_News_found_));
                                  activity1.flashMessage.show();
                              }
                          } catch (NullPointerException ignored) {
                              ignored.printStackTrace();
                          }

                          activity1.hideProgress();



                          break; }
            // Case 3 handles a news load failure: the list is emptied, and the error's title and
            // description fill the flash message.
            case 3: {     final ApiException e0 = (ApiException)value;
                          final NewsListViewActivity newsActivity = (NewsListViewActivity)((CallbackRouter)receiver).target;

                          try {
                              newsActivity.adapter.items = new ArrayList();
                              newsActivity.adapter.notifyDataSetChanged();
                              newsActivity.refreshLayout.setRefreshing(false);
                              newsActivity.flashMessage.setTitleText(e0.getErrorTitle());
                              newsActivity.flashMessage.setSubTitleText(e0.getDescription());
                              newsActivity.flashMessage.setReTryButtonText(newsActivity.getString(R.string.re_try));
                              // The retry button gets a MultiCallback that wraps this runnable
                              // with id 6.
                              newsActivity.flashMessage.setOnButtonClickListener(new MultiCallback(this, 6));
                              newsActivity.flashMessage.show();
                          } catch (NullPointerException ignored) {
                          }

                          // hideProgress sits outside the try, so it still runs when a null view
                          // stops the flash message setup.
                          newsActivity.hideProgress();



                          break; }
            // Case 4 logs a failed action on a personal message. The receiver carries both the
            // message and its MessageListActivity.
            case 4: {     ApiException e1 = (ApiException)value;

                          final actions.ActionCallback temp = (actions.ActionCallback) receiver;

                          final PCMessage m0 = temp.message;
                          final MessageListActivity messageActivity = temp.activity;
                          messageActivity.hideProgress();



                          String message0 = messageActivity.getString(R.string.mf_common_error_description);

                          try {
                              // The generic error text is sent under the key "text". If building
                              // the JSON object throws, the same event is logged with null
                              // parameters instead.
                              var params0 = new JSONObject();
                              params0.put("text", message0);
                              messageActivity.logActionEvent(AnalyticsEventType.PC_MESSAGE_ACTION_FAILED, m0, params0, e1);
                          } catch (JSONException jsonException) {
                              messageActivity.logActionEvent(AnalyticsEventType.PC_MESSAGE_ACTION_FAILED, m0, null, e1);
                          }


                          break; }
            // Case 5 runs after a page of messages arrives. It notifies the adapter for positions
            // 0 through the page size and clears isRefreshing, which lets another page be
            // requested.
            case 5: {     var page = (MessageListResponse)value;
                          final MessageListActivity activity = (MessageListActivity)((OneShotHandler)receiver).owner;

                          // The inserted range starts at position 0, so a page of 20 messages
                          // notifies positions 0 to 19, and an empty page notifies nothing.
                          activity.adapter.notifyItemRangeInserted(0, page.getData().size());
                          activity.isRefreshing = false;


                          break; }
            // Case 6 receives one incoming message. The OneShotHandler holds the conversation id
            // as target and the screen as owner.
            case 6: {     final PCMessage message = (PCMessage)value;
                          final String conversationId = (String)((OneShotHandler)receiver).target;
                          final MessageListActivity messageActivity = (MessageListActivity)((OneShotHandler)receiver).owner;



                          // Messages for other conversations change nothing in the list, but
                          // showEmptyState runs for every delivery.
                          if (message.conversationId.equals(conversationId)) {
                              messageActivity.flashMessage.hide(false);
                              // A message is added only if it is not already in the list and no
                              // existing entry has the same id. This keeps duplicate
                              // deliveries out.
                              if (!messageActivity.messages.contains(message)) {
                                  // Entries with a null id never count as matches in this id
                                  // check.
                                  List candidates = (List) messageActivity.messages.stream().filter(m -> m.id != null && m.id.equals(message.id)).collect(Collectors.toList());
                                  if (candidates.isEmpty()) {
                                      messageActivity.messages.add(message);
                                  }
                              }

                              // The whole list is rebound rather than one position inserted, so
                              // the call is correct whether or not the message was added.
                              messageActivity.adapter.notifyDataSetChanged();
                              // Scrolls to the last index: position 4 when five messages are held.
                              messageActivity.recyclerView.scrollToPosition(messageActivity.messages.toArray().length - 1);
                              // The message is logged as viewed and marked read even when it was a
                              // duplicate and not added.
                              messageActivity.logMessageViewed(message, true);
                              messageActivity.markMessageRead(message);
                          }
                          messageActivity.showEmptyState();



                          break; }
            // Case 7 binds the incentives list, following the news success path but using the
            // swipeRefresh field.
            case 7: {     ArrayList items0 = (ArrayList)value;
                          final IncentivesActivity activity2 = (IncentivesActivity)((CallbackRouter)receiver).target;

                          activity2.swipeRefresh.setRefreshing(false);
                          activity2.adapter.items = items0;
                          activity2.adapter.notifyDataSetChanged();
                          activity2.flashMessage.hide(false);
                          // A null or empty list shows the not-found subtitle, after the flash
                          // message was first hidden.
                          if (Objects.isNull(items0) || items0.size() == 0) {
                              activity2.flashMessage.setSubTitleText(activity2.getString(R.string.No_News_found_));
                              activity2.flashMessage.show();
                          }

                          activity2.hideProgress();



                          break; }
            // Case 8 shows an incentives load error, with a retry that wraps this runnable in a
            // MultiCallback with id 9. Unlike case 3, the list already shown is left in place.
            case 8: {     final IncentivesActivity activity3 = (IncentivesActivity)((CallbackRouter)receiver).target;

                          activity3.swipeRefresh.setRefreshing(false);
                          activity3.flashMessage.setTitleText(((ApiException) value).getErrorTitle());
                          activity3.flashMessage.setSubTitleText(((ApiException)value).getDescription());
                          activity3.flashMessage.setReTryButtonText(activity3.getString(R.string.re_try));
                          activity3.flashMessage.setOnButtonClickListener(new MultiCallback(this, 9));
                          activity3.flashMessage.show();

                          activity3.hideProgress();



                          break; }
            // Case 9 binds a reward detail model to RewardDetailActivity. The model is stored
            // before any view reads it.
            case 9: {     final RewardDetailActivity activity4 = (RewardDetailActivity)((CallbackAdapter)receiver).target;
                          activity4.model = (RewardDetailModel)value;
                          activity4.swipeRefresh.setRefreshing(false);
                          activity4.submitButton.setVisibility(View.VISIBLE);
                          activity4.submitButton.setText(activity4.model.redeemButtonTitle());
                          activity4.descriptionView.setText(activity4.model.getDescription());
                          activity4.eligibilityView.setText(activity4.model.getEligibilePoints());
                          // These colors go to parseColor as returned, so the model's values must
                          // already include the leading '#', unlike the cart button colors.
                          activity4.eligibilityView.setTextColor(Color.parseColor(activity4.model.eligibiltyTextColor()));
                          activity4.submitButton.setBackgroundColor(Color.parseColor(activity4.model.redeemButtonBgColor()));
                          // The rounded drawable replaces the plain color set just above. The cast
                          // requires that drawable to be a GradientDrawable, and its fill is then
                          // set again to the model's background color.
                          activity4.submitButton.setBackgroundResource(R.drawable.button_rounded_corners);
                          ((GradientDrawable)activity4.submitButton.getBackground()).setColor(Color.parseColor(activity4.model.redeemButtonBgColor()));

                          // A NullPointerException from the image or web content setup is caught,
                          // so the flash message and progress handling below still run.
                          try {
                              var url0 = Uri.parse(activity4.model.getImageUrl());
                              // Glide is skipped once the activity is finishing or destroyed,
                              // because Glide.with rejects a destroyed activity.
                              if (!activity4.isFinishing() && !activity4.isDestroyed()) {
                                  com.bumptech.glide.Glide.with(activity4).load(url0).into(activity4.rewardImage);
                              }

                              activity4.webView = (WebView) activity4.findViewById(R.id.content);

                              activity4.webView.getSettings().setJavaScriptEnabled(true);
                              activity4.webView.setWebViewClient(new DetailWebViewClient(activity4, 3));
                              // The raw HTML template has [CSS_FILE] and [BODY] placeholders. Each
                              // is replaced by the model's CSS path or long description, or by an
                              // empty string when that value is null.
                              String htmlTemplate0 = ActivityUtils.readStream(activity4.getResources().openRawResource(R.raw.news_detal));
                              var cssFile0 = activity4.model.getCssPath();
                              htmlTemplate0 = cssFile0 != null ? htmlTemplate0.replace("[CSS_FILE]", cssFile0) : htmlTemplate0.replace("[CSS_FILE]", "");
                              htmlTemplate0 = activity4.model.getLongDesc() != null ? htmlTemplate0.replace("[BODY]", activity4.model.getLongDesc()) : htmlTemplate0.replace("[BODY]", "");
                              // Relative paths in the page, including the CSS path, resolve
                              // against the base URL read from preferences.
                              activity4.webView.loadDataWithBaseURL(Preferences.getBaseUrl(App.instance), htmlTemplate0, "text/html", "utf8", null);
                          } catch (NullPointerException ignored) {
                          }

                          activity4.flashMessage.hide(false);
                          // A null model shows the not-found subtitle after the flash message has
                          // been hidden.
                          if (Objects.isNull(activity4.model)) {
                              activity4.flashMessage.setSubTitleText(activity4.getString(R.string.No_News_found_));
                              activity4.flashMessage.show();
                          }

                          activity4.hideProgress();



                          break; }
            // Case 10 shows a reward detail load error, with a retry that wraps this runnable in a
            // CallbackRouter with id 10.
            case 10: {    final RewardDetailActivity activity5 = (RewardDetailActivity)((CallbackAdapter)receiver).target;
                          activity5.swipeRefresh.setRefreshing(false);
                          activity5.flashMessage.setTitleText(((ApiException) value).getErrorTitle());
                          activity5.flashMessage.setSubTitleText(((ApiException)value).getDescription());
                          activity5.flashMessage.setReTryButtonText(activity5.getString(R.string.re_try));
                          activity5.flashMessage.setOnButtonClickListener(new CallbackRouter(this, 10));
                          activity5.flashMessage.show();




                          activity5.hideProgress();





                          break; }
            // Case 11 finishes a redemption. The redeem dialog reports success when the activity
            // holds a model, and otherwise reports failure with an empty title and message.
            case 11: {    var data0 = (LoyaltyDetail)value; final RewardDetailListener temp = (RewardDetailListener)receiver; final RewardDetailActivity activity6 = temp.activity; if (Objects.nonNull(activity6.model)) {
                              activity6.redeemDialog.setSuccess(true);
                          } else {
                              activity6.redeemDialog.failTitle = "";
                              activity6.redeemDialog.failMessage = "";
                              activity6.redeemDialog.setSuccess(false);
                          }



                          break; }
            // Case 12 shows a redemption failure, passing the error's title and description to the
            // redeem dialog before marking it failed.
            case 12: {    final RewardDetailListener temp = (RewardDetailListener)receiver;
                          temp.activity.redeemDialog.failTitle = ((ApiException) value).getErrorTitle();
                          temp.activity.redeemDialog.failMessage = ((ApiException)value).getDescription();
                          temp.activity.redeemDialog.setSuccess(false);





                          break; }
            // Case 13 binds point history to the rewards adapter, calls applyViewMode(false) and
            // hides both flash messages before checking for an empty result.
            case 13: {    ArrayList items1 = (ArrayList)value; final RewardsUpdateListener temp = (RewardsUpdateListener)receiver; final RewardsActivity activity7 = temp.activity; activity7.swipeRefresh.setRefreshing(false);
                          activity7.adapter.pointHistory = items1;
                          activity7.adapter.notifyDataSetChanged();
                          activity7.applyViewMode(false);
                          activity7.balanceFlashMessage.hide(false);
                          activity7.flashMessage.hide(false);
                          // A null or empty history shows the history not-found text in the list
                          // flash message, and the balance message stays hidden.
                          if (Objects.isNull(items1) || items1.size() == 0) {
                              activity7.flashMessage.setSubTitleText(activity7.getString(R.string.mf_reward_history_404_error_title));
                              activity7.flashMessage.show();
                          }

                          activity7.hideProgress();



                          break; }
            // Case 14 clears point history on error and offers a retry through a CallbackRouter
            // with id 11.
            case 14: {    final RewardsUpdateListener temp = (RewardsUpdateListener)receiver;   final RewardsActivity activity8 = temp.activity; activity8.adapter.pointHistory = new ArrayList();
                          activity8.adapter.notifyDataSetChanged();
                          activity8.swipeRefresh.setRefreshing(false);
                          activity8.flashMessage.setTitleText(((ApiException) value).getErrorTitle());
                          activity8.flashMessage.setSubTitleText(((ApiException)value).getDescription());
                          activity8.flashMessage.setReTryButtonText(activity8.getString(R.string.re_try));
                          activity8.flashMessage.setOnButtonClickListener(new CallbackRouter(this, 11));
                          activity8.flashMessage.show();

                          activity8.hideProgress();



                          break; }
            // Case 15 applies an account balance. The points value is stored in selectedTab, shown
            // in both point views, and later sent as the wallet balance of the reward list
            // request.
            case 15: {    var balance0 = (AccountBalance)value; final RewardsUpdateListener temp = (RewardsUpdateListener)receiver; final RewardsActivity activity9 = temp.activity; activity9.selectedTab = balance0.points;
                          activity9.pointsView.setText(balance0.points + "");
                          activity9.pointsViewCopy.setText(balance0.points + "");
                          // Only counts above 1 take the plural label, so 0 and 1 both use the
                          // singular one.
                          activity9.pointsLabelView.setText(balance0.points > 1 ? balance0.pluralLabel : balance0.singularLabel);
                          activity9.pointsLabelViewCopy.setText(balance0.points > 1 ? balance0.pluralLabel : balance0.singularLabel);
                          // A null image URL leaves the Uri null instead of parsing it.
                          var uri0 = balance0.imageUrl != null ? Uri.parse(balance0.imageUrl) : null;
                          if (!activity9.isFinishing() && !activity9.isDestroyed()) {
                              com.bumptech.glide.Glide.with(activity9).load(uri0).into(activity9.cardImage);
                          }

                          activity9.balanceFlashMessage.hide(false);
                          activity9.applyViewMode(true);
                          // The current view mode picks the follow-up request. Either request is
                          // made only when a user exists for the current account, and the spinner
                          // is turned on before it runs.
                          switch (activity9.viewMode) {
                              case GRID_VIEW:     var user0 = UserStore.getMFUserForCurrentAccount();

                                  if (Objects.nonNull(user0)) {
                                      activity9.swipeRefresh.setRefreshing(true);
                                      // GRID_VIEW requests the reward catalog, answering to a
                                      // CallbackRouter with id 13. It sends the program id, the
                                      // account id, and the points just stored in selectedTab as
                                      // the wallet balance.
                                      var rewardListRequest = new RewardListRequest(new CallbackRouter(activity9, 13)); rewardListRequest.programId = ((RewardsModule) activity9.getModule()).getProgramId();
                                      rewardListRequest.accountId = user0.getAccountId();
                                      rewardListRequest.walletBalance = activity9.selectedTab;
                                      rewardListRequest.execute();
                                  }

                                  break;
                              // LIST_VIEW requests loyalty history with the member id, program id
                              // and account id, answering to a RewardsUpdateListener with id 0.
                              case LIST_VIEW:     var user1 = UserStore.getMFUserForCurrentAccount();

                                  if (Objects.nonNull(user1)) {
                                      activity9.swipeRefresh.setRefreshing(true);
                                      var memberId0 = user1.getMemberId();
                                      var programId0 = ((RewardsModule) activity9.getModule()).getProgramId();
                                      var accountId0 = user1.getAccountId();
                                      var listener0 = new RewardsUpdateListener(activity9, 0);
                                      var loyaltyRequest= new LoyaltyRequest(listener0, 1); loyaltyRequest.userId = memberId0;
                                      loyaltyRequest.programId = programId0;
                                      loyaltyRequest.accountId = accountId0;
                                      loyaltyRequest.execute();
                                  }
                          }


                          // hideProgress runs whether or not a follow-up request was started.
                          activity9.hideProgress();



                          break; }
            // Case 16 reports a balance load failure in balanceFlashMessage rather than the list
            // message, with a retry through a CallbackRouter with id 12.
            case 16: {    final RewardsUpdateListener temp = (RewardsUpdateListener)receiver;  final RewardsActivity activity10 = temp.activity;
                          activity10.swipeRefresh.setRefreshing(false);
                          activity10.balanceFlashMessage.setTitleText(((ApiException) value).getErrorTitle());
                          activity10.balanceFlashMessage.setSubTitleText(((ApiException)value).getDescription());
                          activity10.balanceFlashMessage.setReTryButtonText(activity10.getString(R.string.re_try));
                          activity10.balanceFlashMessage.setOnButtonClickListener(new CallbackRouter(this, 12));
                          activity10.balanceFlashMessage.show();





                          activity10.hideProgress();





                          break; }
            // Case 17 binds the reward catalog to adapter.rewards. It follows the same steps as
            // case 13 but uses its own not-found text.
            case 17: {    ArrayList items2 = (ArrayList)value;
                          final RewardsActivity activity11 = (RewardsActivity)((CallbackRouter)receiver).target;

                          activity11.swipeRefresh.setRefreshing(false);
                          activity11.adapter.rewards = items2;
                          activity11.adapter.notifyDataSetChanged();
                          activity11.applyViewMode(false);
                          activity11.balanceFlashMessage.hide(false);
                          activity11.flashMessage.hide(false);
                          if (Objects.isNull(items2) || items2.size() == 0) {
                              activity11.flashMessage.setSubTitleText(activity11.getString(R.string.mf_rewards_404_error_title));
                              activity11.flashMessage.show();
                          }

                          activity11.hideProgress();



                          break; }
            // Case 18 clears the reward catalog on error, with a retry that wraps this runnable in
            // a MultiCallback with id 11.
            case 18: {    final RewardsActivity activity12 = (RewardsActivity)((CallbackRouter)receiver).target;
                          activity12.adapter.rewards = new ArrayList();
                          activity12.adapter.notifyDataSetChanged();
                          activity12.swipeRefresh.setRefreshing(false);
                          activity12.flashMessage.setTitleText(((ApiException) value).getErrorTitle());
                          activity12.flashMessage.setSubTitleText(((ApiException)value).getDescription());
                          activity12.flashMessage.setReTryButtonText(activity12.getString(R.string.re_try));
                          activity12.flashMessage.setOnButtonClickListener(new MultiCallback(this, 11));
                          activity12.flashMessage.show();

                          activity12.hideProgress();



                          break; }
            // Cases 19 and 20 forward an app-link failure to the activity. Case 19 reaches it
            // through an ActivityCallbackHandler, and case 20 through a OneShotHandler owner.
            case 19: ((ActivityCallbackHandler)receiver).activity.didFailedToOpenAppLink((ApiException)value);
                break;
            case 20: ((BaseActivity)((OneShotHandler)receiver).owner).didFailedToOpenAppLink((ApiException)value);
                break;
            // Case 21: error code 1005 opens the club search screen without hiding progress, and
            // any other code only hides the progress view.
            case 21: { final BaseActivity activity = ((ActivityCallbackHandler)receiver).activity;
                if (((ApiException)value).getCode() == 1005) {
                    activity.startActivity(new Intent(activity, ClubSearchActivity.class));
                } else {
                    activity.hideProgress();
                }

                break; }
            // Case 22 shows the payload string as a message in the request manager's context.
            case 22: ActivityUtils.showMessage((Context)((AuthRequestManager)receiver).context, (String)value);
                break;
            // Case 23 completes an auth check. True with the holder still running lets the manager
            // proceed, true with running false reports success with a null result, and false
            // reports failure.
            case 23: { final AuthRequestManager authRequestManager = (AuthRequestManager)((CallbackHolder)receiver).target;
                if ((Boolean)value) {
                    if (((CallbackHolder)receiver).running) {
                        authRequestManager.proceed();
                    } else {
                        ((AuthCallback)authRequestManager.callback).onSuccess(null);
                    }
                } else {
                    ((AuthCallback)authRequestManager.callback).onFailure();
                }

                break; }
            // The default strings are used unless the error carries both a title and a
            // description.
            case 24: { final ApiException e = (ApiException)value;{
                // Case 24 shows the forced-logout dialog on the activity held as the MultiCallback
                // target.
                final var activity_ = (Activity)((MultiCallback)receiver).target;

                var mfForceLogoutTitle0 = activity_.getString(R.string.mf_force_logged_out_title);
                var mfForceLogoutMessage0 = activity_.getString(R.string.mf_force_logged_out_message);

                if (Objects.nonNull(e) && Objects.nonNull(e.getErrorTitle()) && Objects.nonNull(e.getDescription())) {
                    mfForceLogoutTitle0 = e.getErrorTitle();
                    mfForceLogoutMessage0 = e.getDescription();
                }

                // The dialog is skipped for a finishing or destroyed activity, but
                // forceLogoutShowing is reset either way, so the flag is cleared even when no
                // dialog appears.
                if (!activity_.isFinishing() && !activity_.isDestroyed()) {
                    var dialog = new AlertDialogBuilder(activity_);
                    dialog.setTitleText(mfForceLogoutTitle0);
                    dialog.setMessageText(mfForceLogoutMessage0);
                    dialog.setIconResource(R.drawable.ic_error_black_18dp);
                    dialog.setIconTint(R.color.android_full_badge_red_color);
                    // The Ok button is wired to a OneShotHandler with id 17 that holds the
                    // activity and the dialog.
                    dialog.addButton("Ok", R.color.android_book_yes_color, new OneShotHandler(17, activity_, dialog, false));
                    dialog.show();
                }

                ActivityUtils.forceLogoutShowing = false;
            } break; }
            // Cases 25 and 26 record a failed reaction as an analytics event of type "reaction",
            // with the reaction key and the error text. Case 25 takes an ApolloException and case
            // 26 an ApolloHttpException. Each records the event and then calls flushEvents.
            case 25: { final ApolloException apiError = (ApolloException)value;
                final ReactionCallback callback_ = (ReactionCallback)receiver;

                final CommentPanel viewModel = callback_.owner;
                var errorAnalytics0 = viewModel.activity.createAnalyticsEvent();
                // putHeadParam takes the value first and the key second, so the event type value
                // is stored under "eventType" and the panel's current text under "sourceId".
                errorAnalytics0.putHeadParam(AnalyticsEventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                errorAnalytics0.putHeadParam(viewModel.currentText, "sourceId");
                errorAnalytics0.addParam("type", "reaction");
                errorAnalytics0.addParam("value", callback_.reaction.key);
                errorAnalytics0.addParam("errorDesc", apiError.getLocalizedMessage());
                errorAnalytics0.recordEvent();
                errorAnalytics0.flushEvents();


                break; }
            case 26: { final ApolloHttpException errorResponse0 = (ApolloHttpException)value;
                final ReactionCallback callback = (ReactionCallback)receiver;

                final CommentPanel viewModel0 = callback.owner;
                var errorAnalytics = viewModel0.activity.createAnalyticsEvent();
                errorAnalytics.putHeadParam(AnalyticsEventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                errorAnalytics.putHeadParam(viewModel0.currentText, "sourceId");
                errorAnalytics.addParam("type", "reaction");
                errorAnalytics.addParam("value", callback.reaction.key);
                errorAnalytics.addParam("errorDesc", errorResponse0.getLocalizedMessage());
                errorAnalytics.recordEvent();
                errorAnalytics.flushEvents();



                break; }
            // Case 27 handles a failed comment post. Only the first pending comment whose id
            // matches the callback's item id, ignoring case, loses its pending flag, followed by
            // one adapter refresh; with no match, nothing is refreshed.
            case 27: { CommentCallback callback_2 = (CommentCallback)receiver;

                CommentPanel viewModel1 = callback_2.owner;

                // Clear the pending flag of the first matching comment and refresh the list.
                for (Object o0 : viewModel1.reactions) {
                    CommentItem reaction0 = (CommentItem)o0;
                    String itemId = reaction0.id;
                    if (itemId != null && itemId.equalsIgnoreCase(callback_2.itemId) && reaction0.pending) {
                        reaction0.pending = false;
                        viewModel1.commentAdapter.notifyDataSetChanged();
                        break;
                    }
                }

                // The failure is then logged with type "message" and the comment text as the
                // value.
                var errorAnalytics1 = viewModel1.activity.createAnalyticsEvent();
                errorAnalytics1.putHeadParam(AnalyticsEventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                errorAnalytics1.putHeadParam(viewModel1.currentText, "sourceId");
                errorAnalytics1.addParam("type", "message");
                errorAnalytics1.addParam("value", callback_2.comment.text);
                errorAnalytics1.addParam("errorDesc", ((ApolloException)value).getLocalizedMessage());
                errorAnalytics1.recordEvent();
                errorAnalytics1.flushEvents();

                break; }
            // Case 28 logs a comment post HTTP failure the same way but leaves every pending flag
            // as it was.
            case 28: { CommentCallback callback_3 = (CommentCallback)receiver;
                CommentPanel viewModel2 = callback_3.owner;

                var errorAnalytics2 = viewModel2.activity.createAnalyticsEvent();
                errorAnalytics2.putHeadParam(AnalyticsEventType.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                errorAnalytics2.putHeadParam(viewModel2.currentText, "sourceId");
                errorAnalytics2.addParam("type", "message");
                errorAnalytics2.addParam("value", callback_3.comment.text);
                errorAnalytics2.addParam("errorDesc", ((ApolloHttpException)value).getLocalizedMessage());
                errorAnalytics2.recordEvent();
                errorAnalytics2.flushEvents();



                break; }
            // The default branch handles a loaded video stream for any id without its own case.
            // Progress is hidden before the access state is checked.
            default: { final Stream stream = (Stream)value;
                final VideoPlayerActivity playerActivity = ((StreamLoadCallback)receiver).activity;
                playerActivity.hideProgress();

                // Only LoadState.GRANTED binds the stream and its status; any other state shows
                // the access-denied view instead. Even when access is granted, playback starts
                // only when autoPlay is set.
                if (playerActivity.loadState == LoadState.GRANTED) {
                    VideoPlayerActivity.bindStream(playerActivity, stream);
                    VideoPlayerActivity.updateStatus(playerActivity, stream.getStatus());
                    if (playerActivity.autoPlay) {
                        playerActivity.startPlayback();
                    }
                } else {
                    playerActivity.showAccessDenied();
                }

                break; }
        }
    }
}
