/*
 * A single RecyclerView adapter serves one of several lists, chosen once by the viewType passed to
 * the constructor: schedule rows (0 and 4), payment cards (1), conversations (2), filter chip
 * groups (3), video banner cells (5), playlist cells (6), and tag chip groups for any other value.
 * onCreateViewHolder inflates the layout and holder for that viewType, and onBindViewHolder fills
 * the holder from the element at the same position in the shared items list. The untyped host and
 * extra fields are cast differently in each branch, so the caller must set them to what that
 * branch expects before the first bind. The sticky-header methods group rows by the section id of
 * a Legend or GS schedule item. For viewType 5, the attach and detach callbacks restart and stop
 * each cell's video work as rows scroll in and out.
 */
package app.legend.ui;

import app.decoration.StickyHeaderAdapter;
import app.dispatch.NoOpInfoListener;
import app.listeners.ClickDispatcher;
import app.media.BackgroundStyle;
import app.media.CellType;
import app.media.ImageShape;
import app.media.StripSection;
import app.media.VideoItem;
import app.media.ViewOptions;
import app.schedule.ChipGroupHolder;

import app.bradalor.holders.PlaylistViewAllHolder;
import app.bradalor.holders.TagGroupHeaderHolder;
import app.bradalor.holders.VideoHolder;
import app.bradalor.holders.VideoPreparedListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.PaymentCardItem;
import com.albelix.legend.modal.WaitListMethod;
import com.albelix.mfClass.model.ClassItem;
import com.albelix.mfClass.model.FilterGroup;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.ConversationViewHolder;
import com.albelix.personalComm.PCConversation;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.videoPlayer.CompletionListener;
import com.albelix.videoPlayer.MFVideoView;
import com.albelix.videoPlayer.MediaErrorListener;
import com.albelix.videoPlayer.SeekOrPreviewTouchListener;

import java.util.ArrayList;
import java.util.Timer;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Also acts as a StickyHeaderAdapter: getHeaderId decides which rows share a header, and
 * onCreateHeaderViewHolder and onBindHeaderViewHolder build and label that header.
 */
public final class MultiTypeListAdapter extends Adapter implements StickyHeaderAdapter {
    // Selects which list this adapter serves; each value binds its own holder and layout
    public final int viewType;
    /**
     * Raw list whose element type depends on viewType: LegendScheduleItem (0), PaymentCardItem
     * (1), PCConversation (2), FilterGroup (3), GSScheduleItem (4), VideoItem (5 and 6),
     * TagGroupSection (any other value). Binding checks the type with instanceof, or catches the
     * cast, before using an element.
     */
    public ArrayList items;
    /**
     * Cast per branch: LegendActivityScheduleList (0), LegendPaymentActivity (1), FragmentActivity
     * (2), a Context that is also an Activity (3), GSActivityScheduleList (4), ViewOptions (5),
     * StripSection (6); in most branches it is read through the adapter reference that the holder
     * keeps.
     */
    public Object host;
    /**
     * Cast per branch: a Boolean that selects the availability wording (0 and 4), a Context for
     * loading images (5), and the PlayListViewAllActivity used for images and resources (6).
     */
    public Object extra;
    /** Legend lists: whether waiting-list places are shown, and the screen rows report to. */
    public Boolean showWaitListDetail = Boolean.TRUE;
    public Object listener;

    /**
     * Redraws every row after items was replaced.
     */
    public final void refreshItems() {
        notifyDataSetChanged();
    }

    /**
     * viewType is final, so one adapter instance serves one kind of list for its whole life; a
     * different list needs a new adapter.
     */
    public MultiTypeListAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        // With viewType 2 a null items list throws from here; every other viewType catches the
        // NullPointerException and reports 0 rows, so the list shows empty until items is set and
        // refreshItems is called.
        switch (this.viewType) {
            case 2:
                return this.items.size();
            default:
                try {
                    return this.items.size();
                } catch (NullPointerException e) {
                    return 0;
                }
        }
    }

    /**
     * Every viewType uses the same section_view layout for its header; onBindHeaderViewHolder
     * casts itemView to TextView, so the root of that layout has to be a TextView.
     */
    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup recyclerView) {
        switch (this.viewType) {
            default:
                return new EmptyViewHolder(LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.section_view, recyclerView, false));
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that return the same id share one sticky header; viewType 0 reads the id from a
        // LegendScheduleItem, and every other viewType reads it from a GSScheduleItem.
        switch (this.viewType) {
            case 0:
                LegendScheduleItem legendScheduleItem = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof LegendScheduleItem) {
                        legendScheduleItem = (LegendScheduleItem) entry;
                    }
                } catch (Exception ignored) {
                }
                return legendScheduleItem.getListSectionId();
            default:
                GSScheduleItem gsScheduleItem = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof GSScheduleItem) {
                        gsScheduleItem = (GSScheduleItem) entry;
                    }
                } catch (Exception ignored) {
                }
                return gsScheduleItem.getListSectionId();
        }
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder holder, int position) {
        // Writes the section title of the row's schedule item into the header TextView, with the
        // same type split as getHeaderId: Legend items for viewType 0, GS items otherwise.
        switch (this.viewType) {
            case 0:
                LegendScheduleItem legendScheduleItem = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof LegendScheduleItem) {
                        legendScheduleItem = (LegendScheduleItem) entry;
                    }
                } catch (Exception ignored) {
                }
                ((TextView) holder.itemView).setText(legendScheduleItem.getSectionTitle());
                return;
            default:
                GSScheduleItem gsScheduleItem = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof GSScheduleItem) {
                        gsScheduleItem = (GSScheduleItem) entry;
                    }
                } catch (Exception ignored) {
                }
                ((TextView) holder.itemView).setText(gsScheduleItem.getSectionTitle());
                return;
        }
    }

    @Override
    public long getItemId(int position) {
        // Most viewTypes use the position as the id, so an id stays tied to a row only while the
        // order of items does not change; viewType 3 and values of 8 or more fall back to
        // RecyclerView's default, which returns NO_ID.
        switch (this.viewType) {
            case 0:
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is the type passed to onCreateViewHolder; only viewType 1
        // branches on it there.
        switch (this.viewType) {
            case 1:
                PaymentCardItem paymentCard = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof PaymentCardItem) {
                        paymentCard = (PaymentCardItem) entry;
                    }
                } catch (Exception ignored) {
                }
                // The card with id "-1" is shown as the add-new-card row
                return paymentCard.id == "-1" ? 1 : 0;
            // Each conversation row gets its own view type equal to its position, so a recycled
            // holder is only reused for the same position; onCreateViewHolder ignores the type and
            // inflates the same layout for each of them.
            case 2:
                return position;
            case 5:
                return 0;
            // Whatever the element at this position is, the result is 0, so every tag row shares
            // one holder pool.
            case 7:
                try {
                    TagGroupSection section = (TagGroupSection) this.items.get(position);
                } catch (Exception ignored) {
                }
                return 0;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        // For viewType 5 only, when a cell comes back on screen its preview video is restarted.
        switch (this.viewType) {
            case 5:
                VideoHolder videoHolder = (VideoHolder) holder;
                // Nothing happens for cells that are not slider previews, that have no video view,
                // or whose video is already playing, so a playing video is never restarted.
                if (videoHolder.section.cellType != CellType.video_slider_preview || videoHolder.video == null || videoHolder.video.isPlaying()) {
                    return;
                }
                // The thumbnail image is shown again while resumeOrSeek prepares or seeks the
                // video.
                videoHolder.image.setVisibility(View.VISIBLE);
                videoHolder.resumeOrSeek();
                return;
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        // For viewType 5, when a cell leaves the screen its holder's queued refreshTask is removed
        // and its timer is cancelled, so neither keeps firing for a cell that is no longer
        // visible.
        switch (this.viewType) {
            case 5:
                VideoHolder videoHolder = (VideoHolder) holder;
                videoHolder.handler.removeCallbacks(videoHolder.refreshTask);
                Timer timer = videoHolder.timer;
                // The timer can be null for a cell that never started one; cancel is called only
                // when one exists.
                if (timer != null) {
                    timer.cancel();
                    return;
                }
                return;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        // Each branch casts the holder to the class that onCreateViewHolder built for the same
        // viewType, so those two switches must stay in step.
        switch (this.viewType) {
            case 0:
                LegendScheduleViewHolder legendScheduleViewHolder = (LegendScheduleViewHolder) holder;
                LegendScheduleItem legendScheduleItem = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof LegendScheduleItem) {
                        legendScheduleItem = (LegendScheduleItem) entry;
                    }
                } catch (Exception ignored) {
                }
                // The holder's adapter reference supplies the host activity and the extra flag
                // used for the availability badge.
                MultiTypeListAdapter scheduleOwner = legendScheduleViewHolder.owner;
                TextView statusBadgeView = legendScheduleViewHolder.bookingStatusView;
                TextView meridiemView = legendScheduleViewHolder.meridiemView;
                TextView slotsView = legendScheduleViewHolder.waitStatusView;
                // The item is kept on the holder, and the status checks below read it back from
                // there as well as from the local variable.
                legendScheduleViewHolder.scheduleItem = legendScheduleItem;
                // Each text field is set inside its own catch, so a missing value leaves that
                // TextView with whatever a previously bound row put in it, because recycled
                // holders are not cleared first.
                try {
                    legendScheduleViewHolder.titleView.setText(legendScheduleItem.getTitle());
                } catch (NullPointerException ignored) {
                }
                try {
                    legendScheduleViewHolder.timeView.setText(legendScheduleItem.getTimeForList(legendScheduleViewHolder.timeView.getContext()));
                } catch (NullPointerException ignored) {
                }
                try {
                    legendScheduleViewHolder.descView.setText(legendScheduleItem.getSite().getName());
                } catch (NullPointerException ignored) {
                }
                try {
                    if (legendScheduleItem.getActivity() != null) {
                        legendScheduleViewHolder.locationView.setText(legendScheduleItem.getActivity().getName());
                    }
                } catch (NullPointerException ignored) {
                }
                // In 24-hour format the AM/PM label is removed from layout (GONE); otherwise it
                // shows the item's meridiem text.
                if (DateFormat.is24HourFormat(meridiemView.getContext())) {
                    meridiemView.setVisibility(View.GONE);
                } else {
                    meridiemView.setVisibility(View.VISIBLE);
                    meridiemView.setText(legendScheduleItem.getMeridiem());
                }
                // The availability badge is shown only for rows that are not BOOKED, NOT_ATTENDED
                // or ATTENDED; for those three it is hidden but keeps its space (INVISIBLE).
                if (legendScheduleItem.getBookingStatus() != BookingStatus.BOOKED && legendScheduleViewHolder.scheduleItem.getBookingStatus() != BookingStatus.NOT_ATTENDED && legendScheduleViewHolder.scheduleItem.getBookingStatus() != BookingStatus.ATTENDED) {
                    Boolean isWaitingListAddFirstMethod = (Boolean) scheduleOwner.extra;
                    LegendActivityScheduleList scheduleActivity = (LegendActivityScheduleList) scheduleOwner.host;
                    // A null availability text for the current extra flag also hides the badge.
                    if (legendScheduleItem.getAvailabilityText(isWaitingListAddFirstMethod) != null) {
                        Boolean isFull = Boolean.FALSE;
                        Integer maximumWaitingListCapacity = legendScheduleItem.maximumWaitingListCapacity;
                        // The class counts as full when its waiting list has a positive maximum
                        // and no places left, or when it has no waiting-list method and no
                        // attendee places left; for example max 5 and remaining 0 is full.
                        if ((maximumWaitingListCapacity != null && legendScheduleItem.remainingWaitingListCapacity != null && maximumWaitingListCapacity.intValue() > 0 && legendScheduleItem.remainingWaitingListCapacity.intValue() == 0) || (legendScheduleItem.waitListProcessMethod == WaitListMethod.NONE && legendScheduleItem.getRemainingAttendeeCapacity() == 0)) {
                            isFull = Boolean.TRUE;
                        }
                        // Red when full, green when attendee places exceed waiting-list places
                        // already used, orange otherwise. Example: 2 attendee places, waiting max
                        // 5 with 2 remaining gives 3 used, and 2 - 3 = -1, so orange; with 4
                        // remaining, 2 - 1 = 1, so green. It is also orange when both waiting
                        // capacities are null, the method is not NONE and no attendee places are
                        // left.
                        slotsView.setBackgroundResource(((legendScheduleItem.maximumWaitingListCapacity != null || legendScheduleItem.remainingWaitingListCapacity != null || legendScheduleItem.waitListProcessMethod == WaitListMethod.NONE || legendScheduleItem.getRemainingAttendeeCapacity() != 0) && (legendScheduleItem.remainingWaitingListCapacity == null || legendScheduleItem.maximumWaitingListCapacity == null || legendScheduleItem.getRemainingAttendeeCapacity() - (legendScheduleItem.maximumWaitingListCapacity.intValue() - legendScheduleItem.remainingWaitingListCapacity.intValue()) > 0 || isFull.booleanValue())) ? isFull.booleanValue() ? R.drawable.legend_list_slots_bordered_red_bg : R.drawable.legend_list_slots_bordered_green_bg : R.drawable.legend_list_slots_bordered_orange_bg);
                        Boolean isFullForColor = Boolean.FALSE;
                        Integer maximumCapacity = legendScheduleItem.maximumWaitingListCapacity;
                        // The same full test as above, computed again for the text colour.
                        if ((maximumCapacity != null && legendScheduleItem.remainingWaitingListCapacity != null && maximumCapacity.intValue() > 0 && legendScheduleItem.remainingWaitingListCapacity.intValue() == 0) || (legendScheduleItem.waitListProcessMethod == WaitListMethod.NONE && legendScheduleItem.getRemainingAttendeeCapacity() == 0)) {
                            isFullForColor = Boolean.TRUE;
                        }
                        // The text colour follows the background choice: the waitlist colour where
                        // the background is orange, the full colour where it is red, and the
                        // booked-paid colour where it is green.
                        slotsView.setTextColor(legendScheduleItem.maximumWaitingListCapacity == null && legendScheduleItem.remainingWaitingListCapacity == null && legendScheduleItem.waitListProcessMethod != WaitListMethod.NONE && legendScheduleItem.getRemainingAttendeeCapacity() == 0 ? scheduleActivity.getResources().getColor(R.color.legend_status_slots_waitlist_bg) : (legendScheduleItem.remainingWaitingListCapacity == null || legendScheduleItem.maximumWaitingListCapacity == null || legendScheduleItem.getRemainingAttendeeCapacity() - (legendScheduleItem.maximumWaitingListCapacity.intValue() - legendScheduleItem.remainingWaitingListCapacity.intValue()) > 0 || isFullForColor.booleanValue()) ? (isFullForColor.booleanValue() ? scheduleActivity.getResources().getColor(R.color.legend_status_slots_full_bg) : scheduleActivity.getResources().getColor(R.color.booking_status_bg_booked_paid)) : scheduleActivity.getResources().getColor(R.color.legend_status_slots_waitlist_bg));
                        // The same extra flag that was tested above selects the wording, so the
                        // text matches the non-null check.
                        slotsView.setText(legendScheduleItem.getAvailabilityText((Boolean) scheduleOwner.extra));
                        slotsView.setVisibility(View.VISIBLE);
                    } else {
                        slotsView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    slotsView.setVisibility(View.INVISIBLE);
                }
                // A status badge is shown only for BOOKED, RESERVED, ON_WAITING, CANCELLED,
                // NOT_ATTENDED and ATTENDED; every other status hides it but keeps its space.
                if (legendScheduleItem.getBookingStatus() != BookingStatus.BOOKED && legendScheduleItem.getBookingStatus() != BookingStatus.RESERVED && legendScheduleItem.getBookingStatus() != BookingStatus.ON_WAITING && legendScheduleItem.getBookingStatus() != BookingStatus.CANCELLED && legendScheduleItem.getBookingStatus() != BookingStatus.NOT_ATTENDED && legendScheduleItem.getBookingStatus() != BookingStatus.ATTENDED) {
                    statusBadgeView.setVisibility(View.INVISIBLE);
                } else {
                    statusBadgeView.setText(legendScheduleItem.getBookingStatusDisplayShortName());
                    // mutate() gives this row its own copy of the drawable's state, so setting the
                    // status colour does not recolour other views that use the same drawable.
                    GradientDrawable gradientDrawable = (GradientDrawable) App.instance.getDrawable(R.drawable.gs_list_slots_blue_bg).mutate();
                    gradientDrawable.setColor(legendScheduleItem.getBookingStatusBgColor());
                    statusBadgeView.setBackground(gradientDrawable);
                    statusBadgeView.setVisibility(View.VISIBLE);
                }
                return;
            case 1:
                PaymentCardItem paymentCard = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof PaymentCardItem) {
                        paymentCard = (PaymentCardItem) entry;
                    }
                } catch (Exception ignored) {
                }
                PaymentCardItem cardAtPosition = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof PaymentCardItem) {
                        cardAtPosition = (PaymentCardItem) entry;
                    }
                } catch (Exception ignored) {
                }
                // The add-new-card row only carries its card as a tag, and shows whether it is the
                // one chosen; none of the card fields are bound.
                if (cardAtPosition.id == "-1") {
                    ((AddCardViewHolder) holder).wrapper.setTag(paymentCard);
                    ((AddCardViewHolder) holder).wrapper.setChecked(paymentCard.selected);
                    return;
                }
                // Only cards not marked with id "-1" reach this point, and their holder is the
                // PaymentHolder built for view type 0.
                PaymentHolder cardSelectViewHolder = (PaymentHolder) holder;
                TextView accountNoView = cardSelectViewHolder.accountNo;
                TextView cvvCodeView = cardSelectViewHolder.cvvCode;
                try {
                    cardSelectViewHolder.itemName.setText(paymentCard.name);
                } catch (NullPointerException ignored) {
                }
                try {
                    // A card number of exactly four characters is put into the
                    // legend_payment_card_number format string; any other length is shown as it
                    // is. Example: "1234" goes through the format.
                    if (paymentCard.number.length() == 4) {
                        accountNoView.setText(String.format(((LegendPaymentActivity) cardSelectViewHolder.adapter.host).getString(R.string.legend_payment_card_number), paymentCard.number));
                    } else {
                        accountNoView.setText(paymentCard.number);
                    }
                } catch (NullPointerException ignored) {
                }
                // Every bind clears the CVV on screen and on the card object, so a CVV typed into
                // a card that scrolls off and back has to be entered again.
                cvvCodeView.setText("");
                paymentCard.cvv = null;
                // The card object travels as a view tag, so code that only has the CVV, wrapper or
                // card view can reach the card it belongs to.
                cvvCodeView.setTag(paymentCard);
                cardSelectViewHolder.selectButton.setChecked(paymentCard.selected);
                // The CVV field is shown only for the selected card; other cards hide it but keep
                // its space, so rows do not change height on selection.
                if (paymentCard.selected) {
                    cvvCodeView.setVisibility(View.VISIBLE);
                } else {
                    cvvCodeView.setVisibility(View.INVISIBLE);
                }
                cardSelectViewHolder.wrapperView.setTag(paymentCard);
                cardSelectViewHolder.cardLayout.setTag(paymentCard);
                // The listener captures the position and holder at bind time; a
                // notifyDataSetChanged after the list changes rebinds rows, which keeps that
                // position current.
                cardSelectViewHolder.trashButton.setOnClickListener(new ActionClickListener(position, 1, cardSelectViewHolder));
                return;
            case 2:
                ConversationViewHolder conversationViewHolder = (ConversationViewHolder) holder;
                PCConversation conversation = null;
                try {
                    // The list is copied to an array to read one element; a bad index or an
                    // element of another type leaves the conversation null, and the catches below
                    // then blank each field instead of leaving old text.
                    conversation = (PCConversation) this.items.toArray()[position];
                } catch (Exception ignored) {
                }
                TextView conversationTitleView = conversationViewHolder.titleView;
                TextView conversationDescriptionView = conversationViewHolder.descriptionView;
                View unreadBadgeView = conversationViewHolder.outerView;
                TextView unreadCountView = conversationViewHolder.countView;
                TextView conversationTimeView = conversationViewHolder.timeView;
                try {
                    conversationTitleView.setText(conversation.name);
                } catch (NullPointerException e) {
                    conversationTitleView.setText("");
                }
                try {
                    Integer unreadCount = conversation.unreadCount;
                    // A positive unread count shows the badge and tints the time with the ios_tint
                    // colour; zero or a null count hides the badge and uses the h2 colour.
                    if (unreadCount.intValue() > 0) {
                        unreadCountView.setText(unreadCount.toString());
                        unreadBadgeView.setVisibility(View.VISIBLE);
                        conversationTimeView.setTextColor(App.instance.getResources().getColor(R.color.ios_tint));
                    } else {
                        unreadCountView.setText("");
                        conversationTimeView.setTextColor(App.instance.getResources().getColor(R.color.h2));
                        unreadBadgeView.setVisibility(View.INVISIBLE);
                    }
                } catch (NullPointerException e) {
                    unreadCountView.setText("");
                    conversationTimeView.setTextColor(App.instance.getResources().getColor(R.color.h2));
                    unreadBadgeView.setVisibility(View.INVISIBLE);
                }
                try {
                    // The description uses the fontawesome-webfont typeface so that the <<Image>>
                    // and <<File>> markers, replaced below, render as icons from that font.
                    conversationDescriptionView.setTypeface(App.instance.loadTypeface("fontawesome-webfont"));
                    String lastMessage = conversation.lastMessage;
                    // An empty or missing last message falls back to the conversation's
                    // description.
                    if (lastMessage == null || lastMessage.length() <= 0) {
                        lastMessage = conversation.description;
                    }
                    conversationDescriptionView.setText(lastMessage.replaceAll("<<Image>>", "\uf030").replaceAll("<<File>>", "\uf016"));
                } catch (NullPointerException e) {
                    conversationDescriptionView.setText("");
                }
                try {
                    conversationTimeView.setText(conversation.getLastMessageTimeToDisplay());
                } catch (NullPointerException e) {
                    conversationTimeView.setText("");
                }
                try {
                    // Glide loads the picture through the host activity, centre-crops it and then
                    // crops it to a circle.
                    Uri uri = Uri.parse(conversation.displayPictureUrl);
                    ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with((FragmentActivity) conversationViewHolder.adapter.host).load(uri).centerCrop()).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(conversationViewHolder.imageView);
                } catch (NullPointerException ignored) {
                }
                try {
                    // The mute icon is shown when notificationStatus is false and hidden when it
                    // is true; a null status leaves it as it was.
                    conversationViewHolder.muteImageView.setVisibility(conversation.notificationStatus.booleanValue() ? View.INVISIBLE : View.VISIBLE);
                } catch (NullPointerException ignored) {
                }
                return;
            case 3:
                FilterGroup classSection = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof FilterGroup) {
                        classSection = (FilterGroup) entry;
                    }
                } catch (Exception ignored) {
                }
                // The holder's callback adapter supplies the host, which is used both as a Context
                // for strings and as an Activity for display metrics.
                ChipGroupHolder chipGroupHolder = (ChipGroupHolder) holder;
                ChipGroup chipGroup = chipGroupHolder.chipGroup;
                MultiTypeListAdapter chipAdapter = chipGroupHolder.callback;
                TextView viewAllView = chipGroupHolder.viewAllView;
                LinearLayout.LayoutParams marginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels (35 px on each side), not dp, so they look smaller on
                // denser screens.
                marginLayoutParams.setMargins(35, 35, 35, 35);
                chipGroupHolder.container.setLayoutParams(marginLayoutParams);
                // The view-all toggle is hidden when every item fits within the limit or the limit
                // is 0 or less. Example: 8 items with limit 5 shows it, reading view-less while
                // the group is open and view-all while it is closed.
                if (classSection.items.size() <= classSection.limit.intValue() || classSection.limit.intValue() <= 0) {
                    viewAllView.setVisibility(View.GONE);
                } else {
                    viewAllView.setVisibility(View.VISIBLE);
                    viewAllView.setText(classSection.isOpen ? ((Context) chipAdapter.host).getResources().getString(R.string.bradalor_view_less) : ((Context) chipAdapter.host).getResources().getString(R.string.bradalor_view_all));
                }
                // The click is routed through ClickDispatcher with code 10 and the section, which
                // is where isOpen is expected to change before the row is bound again.
                viewAllView.setOnClickListener(new ClickDispatcher(10, chipGroupHolder, classSection));
                try {
                    chipGroupHolder.titleView.setText(classSection.titleLabel.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // All chips are removed and rebuilt on every bind, so chips left over from a
                // recycled row never remain.
                chipGroup.removeAllViews();
                int chipCount = 0;
                for (ClassItem classItem : classSection.items) {
                    chipCount++;
                    // chipCount is 1-based, so with limit 5 and the group closed only the first
                    // five chips are added; an open group or a limit of 0 or less adds every chip.
                    if (classSection.isOpen || classSection.limit.intValue() <= 0 || classSection.limit.intValue() >= chipCount) {
                        // Inflating with a null parent leaves the chip without layout params,
                        // which is why they are created below when ratio is set.
                        View chipView = LayoutInflater.from(chipGroup.getContext()).inflate(R.layout.item_filter_chip, null, false);
                        LinearLayout chipContainer = (LinearLayout) chipView.findViewById(R.id.item_container);
                        TextView chipTitleView = (TextView) chipView.findViewById(R.id.title);
                        ImageView chipImageView = (ImageView) chipView.findViewById(R.id.tag_image);
                        float density = ((Context) chipAdapter.host).getResources().getDisplayMetrics().density;
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        ((Activity) (Context) chipAdapter.host).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int widthPixels = displayMetrics.widthPixels;
                        if (classSection.style.ratio > 0) {
                            ViewGroup.LayoutParams layoutParams = chipView.getLayoutParams();
                            if (layoutParams == null) {
                                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            int ratio = classSection.style.ratio;
                            // The screen width minus 13 dp gaps between ratio chips and a fixed 70
                            // px is split evenly. Example: 1080 px wide, density 3, ratio 3 gives
                            // (1080 - (78 + 70)) / 3 = 310 px, and the height is 36 dp = 108 px.
                            layoutParams.width = (int) ((widthPixels - (13.0f * density * (ratio - 1) + 70.0f)) / ratio);
                            layoutParams.height = (int) (36.0f * density);
                            chipContainer.setLayoutParams(layoutParams);
                        }
                        GradientDrawable chipBackground = new GradientDrawable();
                        chipBackground.setColor(classItem.bgColor());
                        // A corner radius of 18 dp is half the 36 dp chip height, giving
                        // pill-shaped ends; the 3 px stroke uses the item's border colour.
                        chipBackground.setCornerRadius(18.0f * density);
                        chipBackground.setStroke(3, classItem.borderColor());
                        chipContainer.setBackground(chipBackground);
                        chipTitleView.setText(classItem.titleText());
                        chipTitleView.setTextColor(classItem.textColor());
                        // Filter chips never show an image, unlike tag chips whose image depends
                        // on the style type.
                        chipImageView.setVisibility(View.GONE);
                        chipView.setOnClickListener(new ClickDispatcher(11, chipGroupHolder, classItem));
                        chipGroup.addView(chipView);
                    }
                }
                return;
            case 4:
                GsScheduleViewHolder gsScheduleViewHolder = (GsScheduleViewHolder) holder;
                GSScheduleItem gsScheduleItem = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof GSScheduleItem) {
                        gsScheduleItem = (GSScheduleItem) entry;
                    }
                } catch (Exception ignored) {
                }
                // The holder's adapter supplies the GS schedule activity for strings and the
                // Boolean extra that selects how waiting counts are worded.
                MultiTypeListAdapter gsAdapter = gsScheduleViewHolder.adapter;
                GSActivityScheduleList gsActivity = (GSActivityScheduleList) gsAdapter.host;
                TextView gsMeridiemView = gsScheduleViewHolder.meridiemView;
                TextView gsSlotsView = gsScheduleViewHolder.waitStatusView;
                TextView gsStatusView = gsScheduleViewHolder.bookingStatusView;
                try {
                    gsScheduleViewHolder.titleView.setText(gsScheduleItem.getTitle());
                } catch (NullPointerException ignored) {
                }
                try {
                    gsScheduleViewHolder.timeView.setText(gsScheduleItem.getTimeForList(gsScheduleViewHolder.timeView.getContext()));
                } catch (NullPointerException ignored) {
                }
                try {
                    gsScheduleViewHolder.descView.setText(gsScheduleItem.getType().name);
                } catch (NullPointerException ignored) {
                }
                try {
                    gsScheduleViewHolder.locationView.setText(gsScheduleItem.getResourceName());
                } catch (NullPointerException ignored) {
                }
                // As for Legend rows, the AM/PM label is removed in 24-hour format.
                if (DateFormat.is24HourFormat(gsMeridiemView.getContext())) {
                    gsMeridiemView.setVisibility(View.GONE);
                } else {
                    gsMeridiemView.setVisibility(View.VISIBLE);
                    gsMeridiemView.setText(gsScheduleItem.getMeridiem());
                }
                // The availability badge is hidden for BOOKED_PAID, BOOKED_UNPAID and
                // BOOKED_WAITLIST, since those rows show a booking status instead.
                if (gsScheduleItem.getBookingStatus() == com.albelix.myfitapplib.model.gs.BookingStatus.BOOKED_PAID || gsScheduleItem.getBookingStatus() == com.albelix.myfitapplib.model.gs.BookingStatus.BOOKED_UNPAID || gsScheduleItem.getBookingStatus() == com.albelix.myfitapplib.model.gs.BookingStatus.BOOKED_WAITLIST) {
                    gsSlotsView.setVisibility(View.INVISIBLE);
                } else {
                    int slotsAvailable = gsScheduleItem.slotsAvailable;
                    // The background is available when places remain, waiting-list when none
                    // remain and waitListCount is anything but -1, and full when none remain and
                    // waitListCount is -1.
                    gsSlotsView.setBackgroundResource(slotsAvailable > 0 ? R.drawable.gs_list_slots_availability_available_bg : (slotsAvailable >= 1 || gsScheduleItem.waitListCount != -1) ? R.drawable.gs_list_slots_availability_waitinglist_bg : R.drawable.gs_list_slots_availability_full_bg);
                    Boolean isEvoenter = (Boolean) gsAdapter.extra;
                    int slotsForText = gsScheduleItem.slotsAvailable;
                    // Text cases: no places and waitListCount -1 reads full; 2 places reads "2"
                    // plus the plural word and 1 reads the singular; 0 places with a count below
                    // -1 reads "0" plus the plural; 0 places with a count of 0 or more shows
                    // "count waiting" when extra is true, otherwise a fixed waiting text.
                    if (slotsForText < 1 && gsScheduleItem.waitListCount == -1) {
                        gsSlotsView.setText(gsActivity.getResources().getString(R.string.GS_LIST_AVAILBADGE_FULL));
                    } else if (slotsForText >= 1 || gsScheduleItem.waitListCount < 0) {
                        if (slotsForText > 1) {
                            gsSlotsView.setText(gsScheduleItem.slotsAvailable + " " + gsActivity.getResources().getString(R.string.GS_LIST_AVAILBADGE_SPACES));
                        } else if (slotsForText == 1) {
                            gsSlotsView.setText(gsScheduleItem.slotsAvailable + " " + gsActivity.getResources().getString(R.string.GS_LIST_AVAILBADGE_SPACE));
                        } else {
                            gsSlotsView.setText(gsScheduleItem.slotsAvailable + " " + gsActivity.getResources().getString(R.string.GS_LIST_AVAILBADGE_SPACES));
                        }
                    } else if (isEvoenter.booleanValue()) {
                        gsSlotsView.setText(gsScheduleItem.waitListCount + " " + gsActivity.getResources().getString(R.string.GS_LIST_AVAILBADGE_WAITING));
                    } else {
                        gsSlotsView.setText(gsActivity.getResources().getString(R.string.legend_availability_waiting_without_wait_detail_status_in_list));
                    }
                    int slotsForColor = gsScheduleItem.slotsAvailable;
                    // The text colour uses the same three-way split as the background, so each
                    // colour matches its badge.
                    gsSlotsView.setTextColor(slotsForColor > 0 ? App.instance.getColor(R.color.gs_slots_availability_available) : (slotsForColor >= 1 || gsScheduleItem.waitListCount != -1) ? App.instance.getColor(R.color.mf_booking_status_bg_booked_waiting) : App.instance.getColor(R.color.gs_slots_availability_full));
                    gsSlotsView.setVisibility(View.VISIBLE);
                }
                // For booked statuses the badge text and background are set and the text is white,
                // since -1 is the ARGB value of opaque white; each case returns early.
                if (gsScheduleItem.getBookingStatus() == com.albelix.myfitapplib.model.gs.BookingStatus.BOOKED_PAID) {
                    gsStatusView.setText(R.string.GS_STATUS_LISTDISPLAYNAME_BOOKED_PAID);
                    gsStatusView.setBackgroundResource(R.drawable.gs_list_status_booked_bg);
                    gsStatusView.setTextColor(-1);
                    gsStatusView.setVisibility(View.VISIBLE);
                    return;
                }
                if (gsScheduleItem.getBookingStatus() == com.albelix.myfitapplib.model.gs.BookingStatus.BOOKED_UNPAID) {
                    gsStatusView.setText(R.string.GS_STATUS_LISTDISPLAYNAME_BOOKED_UNPAID);
                    gsStatusView.setBackgroundResource(R.drawable.gs_list_status_unpaid_bg);
                    gsStatusView.setTextColor(-1);
                    gsStatusView.setVisibility(View.VISIBLE);
                    return;
                }
                if (gsScheduleItem.getBookingStatus() != com.albelix.myfitapplib.model.gs.BookingStatus.BOOKED_WAITLIST) {
                    gsStatusView.setVisibility(View.INVISIBLE);
                    return;
                }
                // A waiting-list position of 0 shows the on-waiting-list text with no number; any
                // other position is appended after a space, for example "… 3".
                if (gsScheduleItem.getWaitListPos() == 0) {
                    gsStatusView.setText(gsActivity.getResources().getString(R.string.GS_STATUS_LISTDISPLAYNAME_BOOKED_ON_WAITING_LIST));
                } else {
                    gsStatusView.setText(gsActivity.getResources().getString(R.string.GS_STATUS_LISTDISPLAYNAME_BOOKED_WAITING_LIST) + " " + gsScheduleItem.getWaitListPos());
                }
                gsStatusView.setBackgroundResource(R.drawable.gs_list_status_waitinglist_bg);
                gsStatusView.setTextColor(-1);
                gsStatusView.setVisibility(View.VISIBLE);
                return;
            case 5:
                VideoItem videoItem = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof VideoItem) {
                        videoItem = (VideoItem) entry;
                    }
                } catch (Exception ignored) {
                }
                VideoHolder videoHolder = (VideoHolder) holder;
                // The host is the ViewOptions of this strip, and it is stored on each holder as
                // section, which onViewAttachedToWindow reads to decide whether to restart the
                // video.
                ViewOptions viewOptions = (ViewOptions) this.host;
                TextView videoTitleView = videoHolder.title;
                MFVideoView videoView = videoHolder.video;
                videoHolder.item = videoItem;
                videoHolder.section = viewOptions;
                try {
                    videoTitleView.setText(videoItem.title);
                    videoTitleView.setVisibility(View.VISIBLE);
                    // The thumbnail loads through the Context in the holder's adapter extra; a
                    // null image URL passes null to Glide instead of parsing it.
                    com.bumptech.glide.Glide.with((Context) videoHolder.host.extra).load(videoItem.imageUrl != null ? Uri.parse(videoItem.imageUrl) : null).into(videoHolder.image);
                    // The video view starts hidden and only slider-preview cells show it and
                    // attach listeners, so other cells display just the thumbnail.
                    videoView.setVisibility(View.GONE);
                    if (viewOptions.cellType == CellType.video_slider_preview) {
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setOnPreparedListener(new VideoPreparedListener(videoHolder, videoItem));
                        videoView.setOnCompletionListener(new CompletionListener(videoHolder, 2));
                        videoView.setOnInfoListener(new NoOpInfoListener(1));
                        videoView.setOnErrorListener(new MediaErrorListener(videoHolder, 2));
                        videoView.setOnTouchListener(new SeekOrPreviewTouchListener(7));
                        // loadVideo runs before resumeOrSeek, so the cell's video is set up before
                        // playback is resumed or seeked.
                        videoHolder.loadVideo();
                        videoHolder.resumeOrSeek();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 6:
                VideoItem playlistItem = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof VideoItem) {
                        playlistItem = (VideoItem) entry;
                    }
                } catch (Exception ignored) {
                }
                PlaylistViewAllHolder playlistViewAllHolder = (PlaylistViewAllHolder) holder;
                // The holder's adapter supplies a StripSection host, whose list shape decides
                // cropping and size, and a PlayListViewAllActivity extra used for Glide and
                // display density.
                MultiTypeListAdapter playlistAdapter = playlistViewAllHolder.host;
                ImageView playlistImageView = playlistViewAllHolder.image;
                PlayListViewAllActivity playListViewAllActivity = (PlayListViewAllActivity) playlistAdapter.extra;
                TextView subTitleView = playlistViewAllHolder.subTitle;
                playlistViewAllHolder.item = playlistItem;
                try {
                    playlistViewAllHolder.title.setText(playlistItem.title);
                    subTitleView.setText(playlistItem.subTitle);
                    playlistViewAllHolder.duration.setText(playlistItem.durationText);
                    // A missing or empty subtitle is hidden but keeps its space, so titles line up
                    // across rows.
                    if (playlistItem.subTitle == null || playlistItem.subTitle.isEmpty()) {
                        subTitleView.setVisibility(View.INVISIBLE);
                    } else {
                        subTitleView.setVisibility(View.VISIBLE);
                    }
                    Uri uri = playlistItem.imageUrl != null ? Uri.parse(playlistItem.imageUrl) : null;
                    // ROUND shapes are centre-cropped and then cropped to a circle; other shapes
                    // load the image unchanged.
                    if (((StripSection) playlistAdapter.host).options.listShape == ImageShape.ROUND) {
                        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(playListViewAllActivity).load(uri).centerCrop()).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(playlistImageView);
                    } else {
                        com.bumptech.glide.Glide.with(playListViewAllActivity).load(uri).into(playlistImageView);
                    }
                    // Sizes in dp scaled by density. Example: density 2 gives rectangles
                    // 250 x 140 and other shapes 140 x 140.
                    int width = Math.round((((StripSection) playlistAdapter.host).options.listShape == ImageShape.RECTANGLE ? 125 : 70) * ((PlayListViewAllActivity) playlistAdapter.extra).getResources().getDisplayMetrics().density);
                    // The height is always 70 dp; only the width depends on the shape.
                    int height = Math.round((70) * ((PlayListViewAllActivity) playlistAdapter.extra).getResources().getDisplayMetrics().density);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    playlistViewAllHolder.cardView.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
                TagGroupSection tagGroupSection = null;
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof TagGroupSection) {
                        tagGroupSection = (TagGroupSection) entry;
                    }
                } catch (Exception ignored) {
                }
                try {
                    Object entry = this.items.get(position);
                    if (entry instanceof TagGroupSection) {
                        tagGroupSection = (TagGroupSection) entry;
                    }
                } catch (Exception ignored) {
                }
                // This branch handles viewType 7 and every value not listed above; it mirrors the
                // filter-chip branch but reads TagGroupSection fields and may show an image in
                // each chip.
                TagGroupHeaderHolder tagGroupHeaderHolder = (TagGroupHeaderHolder) holder;
                ChipGroup tagChipGroup = tagGroupHeaderHolder.chips;
                TextView tagViewAllView = tagGroupHeaderHolder.viewAll;
                // The activity comes from the host of the holder's adapter and is cast to
                // FragmentActivity for Glide, strings and display metrics.
                FragmentActivity tagActivity = (FragmentActivity) tagGroupHeaderHolder.host.host;
                LinearLayout.LayoutParams tagMarginLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagMarginLayoutParams.setMargins(35, 35, 35, 35);
                tagGroupHeaderHolder.container.setLayoutParams(tagMarginLayoutParams);
                // The same limit rule as filter groups: the toggle is hidden when items fit within
                // rowLimit or rowLimit is 0 or less.
                if (tagGroupSection.items.size() <= tagGroupSection.rowLimit || tagGroupSection.rowLimit <= 0) {
                    tagViewAllView.setVisibility(View.GONE);
                } else {
                    tagViewAllView.setVisibility(View.VISIBLE);
                    tagViewAllView.setText(tagGroupSection.isOpen ? tagActivity.getResources().getString(R.string.bradalor_view_less) : tagActivity.getResources().getString(R.string.bradalor_view_all));
                }
                // Code 18 is dispatched with the section so the toggle can open or close it.
                tagViewAllView.setOnClickListener(new ClickDispatcher(18, tagGroupHeaderHolder, tagGroupSection));
                try {
                    tagGroupHeaderHolder.title.setText(tagGroupSection.title.trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tagChipGroup.removeAllViews();
                int tagCount = 0;
                for (TagGroupListItem tagGroupListItem : tagGroupSection.items) {
                    tagCount++;
                    // tagCount is 1-based, so a closed group with rowLimit 4 adds chips 1 to 4
                    // only.
                    if (tagGroupSection.isOpen || tagGroupSection.rowLimit <= 0 || tagGroupSection.rowLimit >= tagCount) {
                        View chipView = LayoutInflater.from(tagChipGroup.getContext()).inflate(R.layout.item_filter_chip, null, false);
                        LinearLayout chipContainer = (LinearLayout) chipView.findViewById(R.id.item_container);
                        TextView chipTitleView = (TextView) chipView.findViewById(R.id.title);
                        ImageView chipImageView = (ImageView) chipView.findViewById(R.id.tag_image);
                        float density = tagActivity.getResources().getDisplayMetrics().density;
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        tagActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int widthPixels = displayMetrics.widthPixels;
                        if (tagGroupSection.style.ratio > 0) {
                            ViewGroup.LayoutParams layoutParams = chipView.getLayoutParams();
                            if (layoutParams == null) {
                                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            int ratio = tagGroupSection.style.ratio;
                            // The same width formula as filter chips: screen width minus 13 dp
                            // gaps and 70 px, divided by ratio, at a height of 36 dp.
                            layoutParams.width = (int) ((widthPixels - (13.0f * density * (ratio - 1) + 70.0f)) / ratio);
                            layoutParams.height = (int) (36.0f * density);
                            chipContainer.setLayoutParams(layoutParams);
                        }
                        GradientDrawable chipBackground = new GradientDrawable();
                        chipBackground.setColor(tagGroupListItem.bgColor());
                        chipBackground.setCornerRadius(18.0f * density);
                        chipBackground.setStroke(3, tagGroupListItem.borderColor());
                        chipContainer.setBackground(chipBackground);
                        chipTitleView.setText(tagGroupListItem.titleText());
                        chipTitleView.setTextColor(tagGroupListItem.textColor());
                        // With the IMAGE style the chip shows a circle-cropped image and
                        // left-aligned text; a null image URL is caught and leaves the image view
                        // empty.
                        if (tagGroupSection.style.type == BackgroundStyle.IMAGE) {
                            chipImageView.setVisibility(View.VISIBLE);
                            chipTitleView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                            try {
                                Uri uri = Uri.parse(tagGroupListItem.image);
                                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(tagActivity).load(uri).centerCrop()).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(chipImageView);
                            } catch (NullPointerException ignored) {
                            }
                        } else {
                            chipImageView.setVisibility(View.GONE);
                        }
                        // Code 19 is dispatched with the tapped tag item.
                        chipView.setOnClickListener(new ClickDispatcher(19, tagGroupHeaderHolder, tagGroupListItem));
                        tagChipGroup.addView(chipView);
                    }
                }
                return;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Each viewType inflates its own layout and wraps it in the holder class that
        // onBindViewHolder casts to; only viewType 1 looks at the type argument.
        switch (this.viewType) {
            case 0:
                return new LegendScheduleViewHolder(this, androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.legend_schedule_list_item, viewGroup, false));
            case 1:
                // Type 0 from getItemViewType() builds a normal card cell; any other type builds the
                // add-new-card cell.
                if (type == 0) {
                    return new PaymentHolder(this, androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.legend_payment_card_list_cell, viewGroup, false));
                }
                return new AddCardViewHolder(this, androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.legend_payment_add_newcard_cell, viewGroup, false));
            case 2:
                return new ConversationViewHolder(this, androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_conversation_list_item, viewGroup, false));
            case 3:
                // The view is inflated without attaching, so RecyclerView adds it itself; every
                // branch here passes false for that reason.
                View filterHeaderView = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_filter_header_cell, viewGroup, false);
                return new ChipGroupHolder(this, filterHeaderView);
            case 4:
                return new GsScheduleViewHolder(this, androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.gs_schedule_list_item, viewGroup, false));
            case 5:
                View bannerCellView = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_playlist_banner_collection_cell, viewGroup, false);
                return new VideoHolder(this, bannerCellView);
            case 6:
                View viewAllCellView = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.mf_playlist_viewall_collection_cell, viewGroup, false);
                return new PlaylistViewAllHolder(this, viewAllCellView);
            default:
                // Any viewType without its own case, including 7, gets the tag-group header cell.
                View tagHeaderView = androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.bradalor_filter_header_cell, viewGroup, false);
                return new TagGroupHeaderHolder(this, tagHeaderView);
        }
    }
}
