/*
 * Routes one Consumer callback to twelve behaviours, picked by the kind set in the constructor,
 * with first holding the owning screen or helper and second one extra value. Most kinds receive
 * the result of a favourite lookup. The toggle kinds (0, 4, 10) pass that result to a
 * ToggleCheckTask on the UI thread. The action kinds (1, 2, 5 and default) delete the stored
 * favourite when the lookup found one, or else build and insert a new ActivityItem, then run a
 * screen runnable with 0 after a delete or 1 after an insert. The remaining kinds put conversation
 * messages into an Intent, apply a stored conversation, post a callback to a Handler, or open the
 * paywall.
 */
package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.widget.ToggleButton;

import app.conversations.data.ConversationEntity;
import com.google.gson.Gson;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.info.MultiCallback;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.FavouriteRunnable;
import com.albelix.module.BLModule;
import com.albelix.module.LegendModule;
import com.albelix.module.MFBookingModule;
import com.albelix.personalComm.ConversationListFragment;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.PCMessage;
import com.albelix.utils.ConversationUpdateCallback;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.IAP.IapWebviewController;
import conversations.ConversationData;
import conversations.MessageData;
import favourites.ActivityItem;
import app.zensalin.DetailsActionRunnable;
import app.subscriptions.PurchaseRecord;
import app.repository.ActivityRepository;
import app.playback.TaskRunner;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The types that first, second and the accepted object must have depend on kind; a mismatch fails
 * with a ClassCastException inside accept.
 */
public final class FavouriteActionConsumer implements java.util.function.Consumer {
    // Selects which of the behaviours below this instance runs.
    public final int kind;
    /**
     * The owning screen or callback object, cast per kind in accept.
     */
    public final Object first;
    /**
     * The extra value for the chosen kind: a ToggleButton, a favourite or event id, a Menu, an
     * Intent, a TaskRunner, a Handler or a URL.
     */
    public final Object second;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Every branch returns right after its work, so no kind falls through into the next one.
        switch (this.kind) {
            case 0:
                LegendActivityScheduleDetails legendActivityScheduleDetails = (LegendActivityScheduleDetails) this.first;
                ToggleButton toggleButton = (ToggleButton) this.second;
                ActivityItem activityItem = (ActivityItem) obj;
                // Toggle state is set on the UI thread because the lookup result may arrive on a
                // worker thread; variant 0 selects the Legend handling inside ToggleCheckTask.
                legendActivityScheduleDetails.runOnUiThread(new ToggleCheckTask(toggleButton, activityItem, 0));
                return;
            case 1:
                LegendActivityScheduleDetails legendActivityScheduleDetails2 = (LegendActivityScheduleDetails) this.first;
                String favouriteId = (String) this.second;
                ActivityItem activityItem2 = (ActivityItem) obj;
                // A non-null lookup result means the favourite is already stored, so this tap
                // removes it. The delete uses type 1, the same type the insert below writes.
                if (activityItem2 != null) {
                    ActivityRepository.deleteByIdAndTypeAsync(favouriteId, 1).thenRun(new FavouriteTask(legendActivityScheduleDetails2, 0));
                    return;
                }
                ActivityItem activityItem3 = new ActivityItem();
                // The favourite id is used only for an ACTIVITY action that carries one. Otherwise
                // the activity identifier is used, for example when the action is not ACTIVITY, or
                // when it is ACTIVITY with a null favourite id.
                activityItem3.setId((legendActivityScheduleDetails2.scheduleAction == LegendActivityScheduleDetails.ScheduleAction.ACTIVITY && legendActivityScheduleDetails2.scheduleItem.getFavouriteId() != null) ? legendActivityScheduleDetails2.scheduleItem.getFavouriteId() : legendActivityScheduleDetails2.scheduleItem.getActivity().getIdentifier());
                activityItem3.type = 1;
                activityItem3.setName(legendActivityScheduleDetails2.scheduleItem.getActivity().getName());
                // This is the exact negation of the id test above, so meta4 reads "Activity" only
                // when the favourite id was chosen as the id, and "Class" otherwise.
                if (legendActivityScheduleDetails2.scheduleAction != LegendActivityScheduleDetails.ScheduleAction.ACTIVITY || legendActivityScheduleDetails2.scheduleItem.getFavouriteId() == null) {
                    activityItem3.setMeta4("Class");
                } else {
                    activityItem3.setMeta4("Activity");
                }
                activityItem3.setMeta1(legendActivityScheduleDetails2.scheduleItem.getSite().getName());
                try {
                    // The module's favourite filters are parsed and given one-element activityIds
                    // and locationIds arrays, replacing any keys of the same name. If the filters
                    // do not parse, the stack trace is printed, meta2 stays unset and the insert
                    // below still runs.
                    JSONObject jSONObject = new JSONObject(((LegendModule) legendActivityScheduleDetails2.getModule()).getFavouriteFilters());
                    JSONArray jSONArray = new JSONArray();
                    jSONArray.put(legendActivityScheduleDetails2.scheduleItem.getActivity().getIdentifier());
                    JSONArray jSONArray2 = new JSONArray();
                    jSONArray2.put(legendActivityScheduleDetails2.scheduleItem.getSite().getId());
                    jSONObject.put("activityIds", jSONArray);
                    jSONObject.put("locationIds", jSONArray2);
                    activityItem3.setMeta2(jSONObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The FavouriteTask variant tells the screen what just happened: 1 after this
                // insert, 0 after the delete above.
                ActivityRepository.insertAsync(activityItem3).thenRun(new FavouriteTask(legendActivityScheduleDetails2, 1));
                return;
            case 2:
                LegendSlotPickerActivity legendSlotPickerActivity = (LegendSlotPickerActivity) this.first;
                String slotFavouriteId = (String) this.second;
                ActivityItem activityItem4 = (ActivityItem) obj;
                if (activityItem4 != null) {
                    // Unlike kind 1, kind 2 uses second as the id for both the delete and the
                    // insert, so the two always refer to the same row.
                    ActivityRepository.deleteByIdAndTypeAsync(slotFavouriteId, 1).thenRun(new SlotPickerRunnable(legendSlotPickerActivity, 0));
                    return;
                }
                ActivityItem activityItem5 = new ActivityItem();
                activityItem5.setId(slotFavouriteId);
                activityItem5.type = 1;
                activityItem5.setName(legendSlotPickerActivity.currentItem.getActivity().getName());
                activityItem5.setMeta1(legendSlotPickerActivity.currentItem.getSite().getName());
                // Slot-picker favourites are always stored with meta4 "Activity", whatever the
                // schedule action.
                activityItem5.setMeta4("Activity");
                try {
                    JSONObject jSONObject2 = new JSONObject(((LegendModule) legendSlotPickerActivity.getModule()).getFavouriteFilters());
                    JSONArray jSONArray3 = new JSONArray();
                    jSONArray3.put(legendSlotPickerActivity.currentItem.getActivity().getIdentifier());
                    JSONArray jSONArray4 = new JSONArray();
                    jSONArray4.put(legendSlotPickerActivity.currentItem.getSite().getId());
                    jSONObject2.put("activityIds", jSONArray3);
                    jSONObject2.put("locationIds", jSONArray4);
                    activityItem5.setMeta2(jSONObject2.toString());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                ActivityRepository.insertAsync(activityItem5).thenRun(new SlotPickerRunnable(legendSlotPickerActivity, 1));
                return;
            case 3:
                LegendSlotPickerActivity legendSlotPickerActivity2 = (LegendSlotPickerActivity) this.first;
                Menu menu = (Menu) this.second;
                ActivityItem activityItem6 = (ActivityItem) obj;
                // Variant 1 of DispatchTask updates the menu from the lookup result; it runs on
                // the UI thread because menu items are views.
                legendSlotPickerActivity2.runOnUiThread(new DispatchTask(1, menu, activityItem6));
                return;
            case 4:
                MFActivityScheduleDetail mFActivityScheduleDetail = (MFActivityScheduleDetail) this.first;
                ToggleButton tb = (ToggleButton) this.second;
                ActivityItem activityItem7 = (ActivityItem) obj;
                mFActivityScheduleDetail.runOnUiThread(new ToggleCheckTask(tb, activityItem7, 1));
                return;
            case 5:
                MFActivityScheduleDetail mFActivityScheduleDetail2 = (MFActivityScheduleDetail) this.first;
                String eventId2 = (String) this.second;
                ActivityItem activityItem8 = (ActivityItem) obj;
                if (activityItem8 != null) {
                    // Favourites from this screen use type 2, which keeps them apart from the
                    // type-1 rows that the Legend and BL screens write.
                    ActivityRepository.deleteByIdAndTypeAsync(eventId2, 2).thenRun(new FavouriteRunnable(mFActivityScheduleDetail2, 0));
                    return;
                }
                ActivityItem activityItem9 = new ActivityItem();
                activityItem9.setId(eventId2);
                activityItem9.type = 2;
                activityItem9.setName(mFActivityScheduleDetail2.scheduleItem.getTitle());
                activityItem9.setMeta1(mFActivityScheduleDetail2.scheduleItem.getSite().getName());
                try {
                    // When the module is null, meta2 stays unset. Any exception while building the
                    // filters is swallowed without a trace, and the insert still runs.
                    if ((MFBookingModule) mFActivityScheduleDetail2.getModule() != null) {
                        JSONObject jSONObject3 = new JSONObject(((MFBookingModule) mFActivityScheduleDetail2.getModule()).getFavouriteFilters());
                        JSONArray jSONArray5 = new JSONArray();
                        jSONArray5.put(mFActivityScheduleDetail2.scheduleItem.getType().id);
                        JSONArray jSONArray6 = new JSONArray();
                        jSONObject3.put("includeTypes", jSONArray5);
                        // Clubs is deliberately written as an empty array, so the stored filter
                        // names only the event's type.
                        jSONObject3.put("Clubs", jSONArray6);
                        activityItem9.setMeta2(jSONObject3.toString());
                    }
                } catch (Exception unused) {
                }
                ActivityRepository.insertAsync(activityItem9).thenRun(new FavouriteRunnable(mFActivityScheduleDetail2, 1));
                return;
            case 6:
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.first;
                Intent intent = (Intent) this.second;
                ConversationData conversationData = (ConversationData) obj;
                conversationListFragment.getClass();
                Gson gson = new Gson();
                // A null message list yields an empty array, so the extra becomes "[]" rather than
                // being left out.
                ArrayList<MessageData> messages = conversationData.getMessages();
                ArrayList arrayList = new ArrayList();
                if (messages != null) {
                    Iterator<MessageData> it = messages.iterator();
                    while (it.hasNext()) {
                        arrayList.add(new PCMessage(it.next()));
                    }
                }
                // The messages are passed as a JSON string, which the receiving screen must parse
                // back with Gson into the same PCMessage shape.
                intent.putExtra("PCConversation_paginated_PARCEL_KEY", gson.toJson(arrayList));
                return;
            case 7:
                MessageListActivity messageListActivity = (MessageListActivity) this.first;
                TaskRunner taskRunner = (TaskRunner) this.second;
                ConversationEntity conversationEntity = (ConversationEntity) obj;
                // Back on the UI thread: the stored conversation is applied, then the task runner
                // refreshes it, loads its messages, sets the toolbar and listens for new ones (with
                // no stored row there is no conversation, and it does nothing).
                messageListActivity.runOnUiThread(() -> {
                    if (conversationEntity != null) {
                        messageListActivity.applyStoredConversation(conversationEntity, messageListActivity.articleId);
                    }
                    taskRunner.run();
                });
                return;
            case 8:
                ConversationUpdateCallback conversationUpdateCallback = (ConversationUpdateCallback) this.first;
                Handler handler = (Handler) this.second;
                // The accepted object is ignored; the callback just runs on the Handler's thread
                // with variant 1.
                handler.post(new CallbackRunnable(conversationUpdateCallback, 1));
                return;
            case 9:
                MultiCallback multiCallback = (MultiCallback) this.first;
                // second holds the address the paywall screen loads from its "url" extra.
                String str3 = (String) this.second;
                PurchaseRecord purchaseRecord = (PurchaseRecord) obj;
                // Back on the UI thread after the pending-subscription lookup: the wheel goes and the
                // paywall page opens (request 23, which VideoPlayerActivity.onActivityResult reads),
                // as androidx.work.impl.u_2 does for a home tile; a purchase still pending is
                // finished by the paywall's billing client.
                VideoPlayerActivity videoActivity = (VideoPlayerActivity) multiCallback.target;
                videoActivity.runOnUiThread(() -> {
                    videoActivity.hideProgress();
                    Intent paywall = new Intent(videoActivity, IapWebviewController.class);
                    paywall.putExtra("url", str3);
                    videoActivity.startActivityForResult(paywall, 23);
                });
                return;
            case 10:
                BLActivityScheduleDetails bLActivityScheduleDetails = (BLActivityScheduleDetails) this.first;
                ToggleButton toggleButton2 = (ToggleButton) this.second;
                ActivityItem activityItem10 = (ActivityItem) obj;
                bLActivityScheduleDetails.runOnUiThread(new ToggleCheckTask(toggleButton2, activityItem10, 2));
                return;
            default:
                BLActivityScheduleDetails bLActivityScheduleDetails2 = (BLActivityScheduleDetails) this.first;
                String eventId3 = (String) this.second;
                ActivityItem activityItem11 = (ActivityItem) obj;
                if (activityItem11 != null) {
                    // A stored favourite is removed with type 1, the same type the insert below
                    // writes for BL schedules.
                    ActivityRepository.deleteByIdAndTypeAsync(eventId3, 1).thenRun(new DetailsActionRunnable(bLActivityScheduleDetails2, 0));
                    return;
                }
                ActivityItem activityItem12 = new ActivityItem();
                activityItem12.setId(eventId3);
                activityItem12.type = 1;
                activityItem12.setName(bLActivityScheduleDetails2.scheduleItem.getTitle());
                activityItem12.setMeta1(bLActivityScheduleDetails2.scheduleItem.getSite().getName());
                try {
                    JSONObject jSONObject4 = new JSONObject(((BLModule) bLActivityScheduleDetails2.getModule()).getFavouriteFilters());
                    JSONArray jSONArray7 = new JSONArray();
                    jSONArray7.put(bLActivityScheduleDetails2.scheduleItem.getActivityId());
                    JSONArray jSONArray8 = new JSONArray();
                    // The site id is stored as a number, so "12" becomes 12 in Clubs. A
                    // non-numeric id throws NumberFormatException, which is swallowed, leaving
                    // meta2 unset.
                    jSONArray8.put(Integer.parseInt(bLActivityScheduleDetails2.scheduleItem.getSite().getId()));
                    jSONObject4.put("Activities", jSONArray7);
                    jSONObject4.put("Clubs", jSONArray8);
                    activityItem12.setMeta2(jSONObject4.toString());
                } catch (Exception unused2) {
                }
                ActivityRepository.insertAsync(activityItem12).thenRun(new DetailsActionRunnable(bLActivityScheduleDetails2, 1));
                return;
        }
    }

    /**
     * kind must be one of the values that accept handles; any value other than 0 to 9 runs the
     * default BL branch.
     */
    public FavouriteActionConsumer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

}
