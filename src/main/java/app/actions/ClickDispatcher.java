/*
 * Routes many unrelated click behaviours through one View.OnClickListener. Each instance stores a
 * target object and an integer kind, and onClick switches on kind, casts target to the type that
 * kind expects and calls into it. A target and kind that don't match therefore fail with
 * ClassCastException only when the view is clicked. Most cases forward straight to one method on
 * the target. The longer cases rebuild the pending offer list from attendee rows, post a comment
 * through an AppSync mutation, or show an agreement cancellation confirmation. Any kind without
 * its own case, including gaps in the numbering, falls through to the default favourite-delete
 * path.
 */
package app.actions;

import app.listeners.LegendGuestBottomSheet;
import com.apollographql.apollo.api.Input;
import app.listeners.StrikeBottomSheet;
import app.listeners.MappingFunction;
import app.legend.ui.FavouriteListAdapter;
import app.legend.ui.ListRefresher;
import app.legend.ui.DeleteCallback;
import app.session.AppSession;
import app.schedule.ScheduleActionRunnable;
import app.locationfinder.LocationFinderFragment;
import app.accounts.AccountItemHolder;
import app.accounts.ChipViewHolder;
import app.accounts.AccountChipHolder;
import app.accounts.ChipActionHolder;
import app.accounts.AccountsFragment;
import app.accounts.LinkedAccountsFragment;
import login.BaseLoginActivity;
import com.albelix.views.AlertDialogBuilder;
import app.agreements.AgreementsListAdapter;
import app.graphqltypes.AddCommentInput;
import t6.OperationName;
import app.repository.ActivityRepository;
import favourites.ActivityItem;
import users.ExternalUser;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.amazonaws.amplify.generated.graphql.AddItemCommentMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.IAP.IapWebviewController;
import com.albelix.agreements.MFAgreement;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.courses.CoursesListActivity;
import com.albelix.eventTypeList.EventTypeDetailActivity;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.legend.modal.LegendOffer;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.locationFinder.LocationDetailView;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.ScheduleListFragment;
import com.albelix.mfClass.MFScheduleBaseActivity;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.ImagePreviewActivity;
import com.albelix.swipe.SwipeLayout;
import com.albelix.videoPlayer.CustomEditText;
import com.albelix.videoPlayer.CommentItem;
import com.albelix.videoPlayer.CommentCallback;
import com.albelix.videoPlayer.CommentPanel;
import com.albelix.videoPlayer.CommentAdapter;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.DialogClickHandler;
import com.albelix.views.ViewHolderHost;
import com.albelix.views.DialogButtonListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

/**
 * Its only state is the two final fields set at construction, which onClick reads on every click
 * and never changes.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the switch branch in onClick; a value with no case of its own runs the default branch.
     */
    public final int kind;
    /**
     * Receiver of the action, kept as Object; its runtime type must be the one the chosen kind
     * casts to.
     */
    public final Object target;

    /**
     * Nothing here checks that target suits kind, so a wrong pairing only shows up on the first
     * click.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // setResult must come before finish so that result code 44 with the empty Intent
                // reaches the launching activity.
                Intent localIntent = new Intent();
                ((IapWebviewController) target).setResult(44, localIntent);
                ((IapWebviewController) target).finish();
                return;

            case 1:
                // An unset guestCount is seeded from selectedCount, so the pricing loops below see
                // a count whenever selectedCount is non-null.
                if (((LegendGuestBottomSheet) target).adapter.guestCount == null) {
                    ((LegendGuestBottomSheet) target).adapter.guestCount = ((LegendGuestBottomSheet) target).adapter.selectedCount;
                }
                // With ticket types, every member takes the offer's space value. Only guest rows
                // of the offer's ticket type get the guest count and a recomputed total.
                if (((LegendGuestBottomSheet) target).adapter.useTicketTypes) {

                    for (LegendAttendee legendAttendee : ((LegendGuestBottomSheet) target).adapter.members) {
                        legendAttendee.setSpace(((LegendGuestBottomSheet) target).adapter.mOffer.getSpace());

                        if (legendAttendee.isGuest
                                && Objects.equals(legendAttendee.getTicketTypeId(), ((LegendGuestBottomSheet) target).adapter.mOffer.getTicketTypeId())
                                && ((LegendGuestBottomSheet) target).adapter.guestCount != null) {
                            legendAttendee.setSelectedCount(((LegendGuestBottomSheet) target).adapter.guestCount);
                            // Total is unit price times count, e.g. 7.5 × 3 = 22.5. A count of 0
                            // gives 0.0 and also clears the discount just below.
                            double totalPrice = legendAttendee.getUnitPrice() * ((LegendGuestBottomSheet) target).adapter.guestCount;
                            legendAttendee.setTotalPrice(totalPrice);
                            if (((LegendGuestBottomSheet) target).adapter.guestCount == 0) {
                                legendAttendee.setDiscount(null);
                            }
                        }
                    }
                } else {

                    // Without ticket types, each row's space is reset to 1, but only when members
                    // or guests can be selected; otherwise the rows are left unchanged.
                    if (((LegendGuestBottomSheet) target).adapter.canSelectMembers || ((LegendGuestBottomSheet) target).adapter.canSelectGuests) {
                        for (LegendAttendee legendAttendee : ((LegendGuestBottomSheet) target).adapter.members) {
                            legendAttendee.setSpace(1);
                            if (legendAttendee.isGuest && ((LegendGuestBottomSheet) target).adapter.guestCount != null) {
                                legendAttendee.setSelectedCount(((LegendGuestBottomSheet) target).adapter.guestCount);
                                double totalPrice = legendAttendee.getUnitPrice() * ((LegendGuestBottomSheet) target).adapter.guestCount;
                                legendAttendee.setTotalPrice(totalPrice);
                                // The member price is flagged as applied only for a non-zero guest
                                // count.
                                legendAttendee.setMemberPriceApplied((((LegendGuestBottomSheet) target).adapter.guestCount != 0));
                            }
                        }
                    }
                }
                // selectedTypeID stays null without a current offer, which sends control to the
                // guest-mode or default branch instead of the per-ticket-type splice.
                Integer selectedTypeID = null;
                if (((LegendGuestBottomSheet) target).adapter.mOffer != null) {
                    selectedTypeID = ((LegendGuestBottomSheet) target).adapter.mOffer.getTicketTypeId();
                }
                // pending is read from the shared state before refresh(), so the code below edits
                // whichever list the state held at that moment.
                LegendGuestBottomSheet state = ((LegendGuestBottomSheet) target).adapter.selectionState;
                ArrayList<LegendAttendee> members = ((LegendGuestBottomSheet) target).adapter.members;
                ArrayList<LegendOffer> pending = state.pendingAttendees;
                state.refresh();

                if (selectedTypeID != null) {
                    //existing refresh the list and apply the new list

                    for (int i = pending.size() - 1; i >= 0; i--) {
                        // Walking backwards lets rows be removed by index without skipping the row
                        // that shifts into the freed slot. Header rows of the type are kept as the
                        // anchor for reinsertion.
                        if (selectedTypeID.equals(pending.get(i).getTicketTypeId())
                                && !pending.get(i).isHeader) {
                            pending.remove(i);
                        }
                    }

                    // Sorting members by the key MappingFunction(1) extracts fixes the order in
                    // which their offers are reinserted.
                    Comparator<LegendAttendee> compareById = Comparator.comparing(new MappingFunction(1));
                    Collections.sort(members, compareById);

                    //add new
                    ArrayList<Integer> ticketTypes = new ArrayList<>();
                    // ticketTypes mirrors pending index for index, so indexOf gives the first
                    // remaining row of the selected type, or -1 if none is left.
                    for (int j = 0; j < pending.size(); j++) {
                        ticketTypes.add(pending.get(j).getTicketTypeId());
                    }

                    int targetIndex = ticketTypes.indexOf(selectedTypeID);
                    // Each offer is inserted at targetIndex + i + 1, and targetIndex drops by one
                    // for each non-matching member, so matches land one after another behind the
                    // anchor. Example: anchor 4, members [A other, B match, C match]: A lowers it
                    // to 3, B goes to 3+1+1=5, C to 3+2+1=6.
                    for (int i = 0; i < members.size(); i++) {
                        if ((members.get(i).getTicketTypeId() != null && members.get(i).getTicketTypeId().equals(selectedTypeID))) {
                            LegendOffer newOffer = new LegendOffer(members.get(i));
                            pending.add(targetIndex + i + 1, newOffer);
                        } else {
                            targetIndex--;
                        }
                    }

                    // A null activityListener skips publishing, leaving pending edited but not
                    // pushed to the screen. When set, it must be a
                    // LegendAttendeeSelectionActivity.
                    if (state.activityListener != null)
                        ((LegendAttendeeSelectionActivity) state.activityListener).updateOffers(pending, false);

                } else if (state.isGuestMode) {

                    // Guest mode appends an offer for each selected member. Guest offers are
                    // marked not to update the member price, and guests with a guest count of 0
                    // are left out.
                    Comparator<LegendAttendee> compareById = Comparator.comparing(new MappingFunction(1));
                    Collections.sort(members, compareById);
                    for (int i = 0; i < members.size(); i++) {
                        if (members.get(i).isSelected()) {
                            LegendOffer newOffer = new LegendOffer(members.get(i));
                            if (members.get(i).isGuest) {
                                newOffer.setUpdateMemberPrice(false);

                            }
                            // The empty branch is how zero-count guests are skipped; every other
                            // selected row is appended.
                            if (members.get(i).isGuest && members.get(i).getGuestCount() == 0) {

                            } else {
                                pending.add(newOffer);
                            }
                        }
                    }
                    // This branch hands the list to state.listener, cast to
                    // LegendActivityScheduleDetails, rather than to activityListener.
                    if (state.listener != null)
                        ((LegendActivityScheduleDetails) state.listener).onOffersSelected(pending);

                } else {

                    // Default mode appends every selected member. A member offer without a flag
                    // yet is set to update the member price.
                    Comparator<LegendAttendee> compareById = Comparator.comparing(new MappingFunction(1));
                    Collections.sort(members, compareById);
                    for (int i = 0; i < members.size(); i++) {
                        if (members.get(i).isSelected()) {
                            LegendOffer newOffer = new LegendOffer(members.get(i));
                            if (members.get(i).isGuest) {
                                newOffer.setUpdateMemberPrice(false);
                                // A guest offer's price is the first guest offer's price times the
                                // guest count, e.g. 5.0 × 2 = 10.0. getOffersForGuest() therefore
                                // needs at least one entry whenever a guest is selected.
                                newOffer.setPrice(((LegendOffer) state.scheduleItem.getOffersForGuest().get(0)).getPrice() * members.get(i).getGuestCount());
                            } else if (newOffer.getUpdateMemberPrice() == null)
                                newOffer.setUpdateMemberPrice(true);
                            pending.add(newOffer);
                        }
                    }
                    if (state.activityListener != null)
                        ((LegendAttendeeSelectionActivity) state.activityListener).updateOffers(pending, true);
                }

                return;

            case 2:
                final LegendScheduleBaseActivity activity = (LegendScheduleBaseActivity) target;
                activity.openCart(false);
                return;

            case 3:
                final StrikeBottomSheet sheet = (StrikeBottomSheet) target;
                sheet.dismissSheet();
                return;

            case 4:
                final MyBookingsListViewActivity activity2 = (MyBookingsListViewActivity) target;
                // Flipping the flag and redrawing makes repeated clicks alternate between the two
                // booking list views.
                activity2.showMyBookingsOnly = !activity2.showMyBookingsOnly;
                activity2.showBookingList();
                return;

            case 5:
                ((ListRefresher) target).dismiss();
                return;

            case 6:
                // The clicked view's tag must hold an Integer row index; a null tag fails on
                // unboxing here, before the try.
                final int position6 = (int) v.getTag();
                final FavouriteListAdapter adapter6 = (FavouriteListAdapter) target;
                try {
                    final ActivityItem item6 = (ActivityItem) adapter6.items.get(position6);
                    // Deletion runs asynchronously, and DeleteCallback runs with the same position
                    // once the future completes. An out-of-range index or null entry is swallowed,
                    // so a stale click does nothing.
                    ActivityRepository.deleteByIdAndTypeAsync(item6.getId(), item6.type).thenRun(new DeleteCallback(adapter6, position6, 0));
                } catch (IndexOutOfBoundsException | NullPointerException ignored) {
                }
                Integer.toString(position6);
                return;

            case 7:
                SwipeLayout swipeLayout = (SwipeLayout) this.target;
                // Only a closed swipe row turns the tap into an item click, so tapping an open row
                // doesn't also select it.
                if (swipeLayout.getOpenStatus() == SwipeLayout.OpenStatus.Close) {
                    ViewParent parent = swipeLayout.getParent();
                    if (parent instanceof AdapterView) {
                        AdapterView adapterView = (AdapterView) parent;
                        int position7 = adapterView.getPositionForView(swipeLayout);
                        // -1 means the swipe layout is not currently a row of this AdapterView.
                        if (position7 != -1) {
                            // getChildAt counts only visible children, hence the subtraction, e.g.
                            // position 12 with first visible 10 is child 2.
                            adapterView.performItemClick(adapterView.getChildAt(position7
                                    - adapterView.getFirstVisiblePosition()), position7,
                                    adapterView.getAdapter().getItemId(position7));
                        }
                    }
                }
                return;

            case 9:
                final CoursesListActivity activity9 = (CoursesListActivity) target;
                activity9.refresh();
                activity9.openLink(activity9.bannerLink);
                return;

            case 10:
                // Timezone is added only when non-null, so the receiver sees the extra missing
                // rather than null.
                final Intent intent10 = new Intent(v.getContext(), MFActivityScheduleList.class);
                final EventTypeDetailActivity activity10 = (EventTypeDetailActivity) target;
                String timezone = activity10.event.timezone;
                intent10.putExtra("isFromEventTypeDetail", true);
                if (timezone != null) {
                    intent10.putExtra("timezone", timezone);
                }
                intent10.putExtra("isShowFavourite", activity10.event.getShowFavourite());
                intent10.putExtra("eventTypeUrl", activity10.event.getEventTypeUrl());
                activity10.startActivity(intent10);
                return;

            case 11:
                final MFActivityScheduleList target11 = (MFActivityScheduleList) target;
                // Only sets searchRequested; no search starts inside this handler.
                target11.searchRequested = true;
                return;

            case 12:
                MFScheduleBaseActivity scheduleActivity = (MFScheduleBaseActivity) target;
                scheduleActivity.openCart();
                return;

            case 13:
                final ScheduleListFragment scheduleListFragment = (ScheduleListFragment) target;
                // Ignored while the filter is already shown. With no schedules loaded yet, a load
                // is started with fromFilter set instead of opening the filter dialog on an empty
                // list.
                if (!scheduleListFragment.filterShown) {
                    if (scheduleListFragment.allItems.isEmpty()) {
                        scheduleListFragment.fromFilter = true;
                        scheduleListFragment.loadSchedules(true);
                    } else {
                        scheduleListFragment.showFilterDialog();
                    }
                }
                return;

            case 14:
                target0:
                {
                    // The target is held as a Context and cast to ImagePreviewActivity only to
                    // finish it.
                    final Context context0 = (Context) target;
                    ((ImagePreviewActivity) context0).finish();
                    return;
                }

            case 15:
                // new Handler() binds to the current thread's Looper, the UI thread inside
                // onClick, so DispatchRunnable kind 1 for this dispatcher runs there 500 ms later.
                new Handler().postDelayed(new DispatchRunnable(this, 1), 500);
                return;

            case 16:
                final CommentPanel overlay16 = (CommentPanel) target;

                CustomEditText editText = overlay16.messageInput;
                // Runs of CR/LF collapse to one newline after trimming, e.g. "hi\r\n\r\nthere"
                // becomes "hi\nthere".
                String message = editText.getText().toString().trim().replaceAll("[\r\n]+", "\n");
                // Empty text posts nothing, but the clearing and keyboard hiding below still run.
                if (message.length() != 0 && !message.equalsIgnoreCase("\n")) {
                    final CommentItem comment16 = new CommentItem();
                    comment16.own = false;
                    comment16.text = message;
                    comment16.timestamp = new Date();
                    comment16.userName = App.instance.getString(R.string.COMMENT_STREAM_SELF_USERNAME);
                    comment16.own = true;
                    final ExternalUser externalUser16 = AppSession.current().getUser();
                    // A random UUID ties the locally shown comment to the request: it is sent in
                    // the mutation and also handed to CommentCallback.
                    final String commentId16 = UUID.randomUUID().toString();
                    comment16.id = commentId16;

                    final CommentAdapter commentAdapter = overlay16.commentAdapter;
                    // The comment is added to the list and scrolled into view before the mutation
                    // is sent.
                    commentAdapter.comments.add(comment16);
                    commentAdapter.notifyDataSetChanged();
                    overlay16.timerLabel.setVisibility(View.GONE);
                    commentAdapter.notifyDataSetChanged();
                    // The scroll position comes from the comments list that was just changed.
                    overlay16.commentList.scrollToPosition(commentAdapter.comments.size() - 1);

                    // Without a signed-in user or an AppSync client, the comment stays only in the
                    // local list.
                    if (externalUser16 != null) {
                        final Context context16 = App.instance;
                        AppInstallationManager appInstallationManager = AppInstallationManager.getInstance();
                        final AWSAppSyncClient client16 = AppSyncClientHolder.getOrCreateClient(context16);
                        if (client16 != null) {
                            itemId:
                            {
                                final Input<String> itemType = Input.absent();
                                // Item type is Input.absent, so it is left out of the request
                                // rather than sent as null, while the first field is the fixed
                                // string "live".
                                final Input<String> liveHolder = Input.fromNullable("live");
                                final String itemId = overlay16.currentText;
                                final String userId16 = externalUser16.getMemberId();
                                final String commentId12 = commentId16;
                                final Input<String> commentCallbkHolder = Input.fromNullable(commentId12);
                                // Language is the default Locale's toString, e.g. en_GB.
                                final Input<String> languageHolder = Input.fromNullable(String
                                        .valueOf(Locale.getDefault()));
                                // A missing currentText or member id throws here, before any
                                // request, and the exception leaves onClick, so the clearing below
                                // is skipped.
                                java.util.Objects.requireNonNull(itemId, "itemId == null");
                                java.util.Objects.requireNonNull(userId16, "userId == null");
                                AddCommentInput ee = new AddCommentInput(liveHolder, itemType, itemId, message, userId16, commentCallbkHolder, languageHolder);
                                OperationName extension = AddItemCommentMutation.OPERATION_NAME;
                                AddItemCommentMutation.Builder builder = new AddItemCommentMutation.Builder();
                                builder.input = ee;

                                final AddItemCommentMutation mutation = new AddItemCommentMutation(builder.input);
                                // enqueue sends asynchronously; CommentCallback gets the panel,
                                // the local comment and its id to handle the reply.
                                client16.mutate(mutation).enqueue(new CommentCallback(overlay16, comment16, commentId16));
                            }
                        }
                    }
                }
                // Input is cleared and unfocused after every send attempt that gets this far, then
                // the soft keyboard is hidden using the edit text's window token.
                editText.getText().clear();
                editText.clearFocus();

                final Context context = v.getContext();
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                final IBinder iBinder16a = editText.getWindowToken();
                inputMethodManager.hideSoftInputFromWindow(iBinder16a, 0);
                return;

            case 17:
                // Only when the holder's listener is set does DispatchRunnable kind 5 run, 150 ms
                // later through the clicked view's message queue.
                if (((DialogButtonListener) ((ViewHolderHost) target).listener) != null) {
                    DispatchRunnable r = new DispatchRunnable(this, 5);
                    v.postDelayed(r, 150L);
                }
                return;

            case 18:
                ((Dialog) target).dismiss();
                return;

            case 19:
                final LocationFinderFragment finderFragment = (LocationFinderFragment) target;
                // A click with no selected location does nothing.
                if (finderFragment.selectedLocation != null) {
                    LocationDetailView.launch(finderFragment.getActivity(), finderFragment.selectedLocation);
                }
                return;

            case 20:
                // Cases 20 and 21 pass 2 and 1 to handleLogoutResult, cases 22 and 23 pass 2 and 1
                // to handleLogout, and each skips a null host.
                final AccountsFragment fragment = ((AccountItemHolder) target).fragment;
                if (fragment != null) {
                    fragment.handleLogoutResult(2);
                }
                return;

            case 21:
                AccountsFragment fragment21 = ((ChipViewHolder) target).host;
                if (fragment21 != null) {
                    fragment21.handleLogoutResult(1);
                }
                return;

            case 22:
                final LinkedAccountsFragment listener = ((AccountChipHolder) target).listener;
                if (listener != null) {
                    listener.handleLogout(2);
                }
                return;

            case 23:
                final LinkedAccountsFragment linkedAccountsFragment = ((ChipActionHolder) target).listener;
                if (linkedAccountsFragment != null) {
                    linkedAccountsFragment.handleLogout(1);
                }
                return;

            case 25:
                final BaseLoginActivity activity25c = (BaseLoginActivity) target;
                // submitLogin is static and takes the activity as its argument.
                BaseLoginActivity.submitLogin(activity25c);
                return;

            case 28:
                // The agreement comes from the clicked view's tag. A missing tag or a null
                // activity ends the click without a dialog.
                final MFAgreement a28 = (MFAgreement) v.getTag();
                if (a28 == null) return;

                Context context28c;
                final AgreementsListAdapter adapter28 = (AgreementsListAdapter) target;
                // holder.activity is cast to MFAgreementsListActivity outside the try, so any
                // other type there throws ClassCastException.
                context28c = (MFAgreementsListActivity) adapter28.holder.activity;
                if (context28c == null) return;

                String name = a28.getExternalAgreementId();
                // Any exception while building or showing the dialog is swallowed, and the click
                // then has no visible effect.
                try {
                    AlertDialogBuilder builder = new AlertDialogBuilder(context28c);
                    builder.setMessage(context28c.getString(R.string.mf_agreement_cancellation_confirm_message));
                    builder.setTitle(context28c.getString(R.string.mf_agreement_cancellation_confirm_title));
                    // The confirm button gets DialogClickHandler kind 3 with the context and the
                    // agreement's external id.
                    builder.setPositiveButton(R.string.mf_agreement_cancellation_confirm_button_title, new DialogClickHandler(3, context28c, name));
                    builder.setNegativeButton(R.string.gs_activity_login_cancel, null);
                    builder.create().show();

                } catch (Exception ignored28) {
                }
                return;

            default:
                // Every kind without its own case lands here. It is the same guarded delete as
                // kind 6, but completion runs ScheduleActionRunnable instead of DeleteCallback.
                final int position = (int) v.getTag();
                final FavouriteListAdapter adapter = (FavouriteListAdapter) target;
                try {
                    final ActivityItem entry = (ActivityItem) adapter.items.get(position);
                    final CompletableFuture<Void> future = ActivityRepository.deleteByIdAndTypeAsync(entry.getId(), entry.type);
                    final ScheduleActionRunnable callback = new ScheduleActionRunnable(adapter, position, 0);
                    future.thenRun(callback);
                } catch (IndexOutOfBoundsException | NullPointerException ignored) {
                }
                Integer.toString(position);
                return;


        }
    }
}
