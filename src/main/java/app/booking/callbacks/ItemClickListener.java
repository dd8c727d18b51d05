/*
 * Handles clicks for many screens through one View.OnClickListener, picking the action by the
 * actionId given at construction and casting target to the type that action expects. Actions
 * include opening a linked-member bottom sheet, toggling between all and own bookings, switching a
 * pager tab, removing saved items from two kinds of favourites list, dismissing dialogs or
 * finishing screens, opening deep links resolved from a URL, and starting club search for a
 * result. Ids without a case of their own fall to the default branch, which expects a
 * ClubListNewFragment; a target of another type fails with ClassCastException.
 */
package app.booking.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.welvetra.schedule.BookableItemPickerDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import adapters.FavouritesAdapter;

import app.clubs.ClubListFragment;
import app.clubs.ClubListNewFragment;

import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.gsActivity.SlidingTabLayout;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.home.NFCReader;
import com.albelix.lambethcouncil.R;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;


import org.parceler.Parcels;


import java.util.ArrayList;





import app.welvetra.schedule.BottomSheetFragment;

import app.media.StripSection;
import app.ui.dialog.DialogPlus;
import app.media.VideoItem;

import app.favourites.ClubMapper;
import app.legend.ui.FavouriteListAdapter;
import app.repository.ActivityRepository;
import favourites.ActivityItem;
import updates.AdapterUpdate;



public final class ItemClickListener
        implements View.OnClickListener {
    /**
     * Selects the branch in onClick(); ids such as 3, 6, 7 or 12 have no case and reach the
     * default branch.
     */
    public final int actionId;
    /**
     * Untyped so one listener class serves every action; each case casts it to the type it needs.
     */
    public final Object target;

    public ItemClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                ActivityListFragment fragment = (ActivityListFragment) this.target;
                // Any exception while loading members or showing the sheet is swallowed, so the
                // click then does nothing.
                try {
                    BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
                    ArrayList list = fragment.loadLinkedMembers();
                    fragment.getModule();
                    BottomSheetFragment dialog = new BottomSheetFragment(list);
                    // The fragment becomes the sheet's listener, so a pick in the sheet is handed
                    // back to it.
                    dialog.listener = fragment;
                    dialog.show(fragment.getChildFragmentManager(), dialog.getTag());
                } catch (Exception exception) {
                }
                return;
            }
            case 1: {
                BookingsController controller = (BookingsController) this.target;
                // Each click flips the mode: all bookings set getBookingFilter() on the adapter,
                // own bookings clear the filter; either way the list reloads with the spinner
                // shown.
                controller.allBookings = !controller.allBookings;
                if (controller.allBookings) {
                    controller.title.setText(R.string.gs_all_bookings);
                    controller.adapter.filter = controller.getBookingFilter();
                } else {
                    controller.title.setText(R.string.gs_tab_my_bookings);
                    controller.adapter.filter = null;
                }
                controller.swipeRefresh.setRefreshing(true);
                controller.loadBookings();
                return;
            }
            case 2: {
                SlidingTabLayout tabLayout = (SlidingTabLayout) this.target;
                int index = 0;
                // Finds the strip child that was clicked; with tabs A, B, C and a click on C,
                // index 2 becomes the pager's page. A view not in the strip changes nothing.
                while (index < tabLayout.tabStrip.getChildCount()) {
                    if (view == tabLayout.tabStrip.getChildAt(index)) {
                        tabLayout.viewPager.setCurrentItem(index);
                        return;
                    }
                    ++index;
                }
                return;
            }
            case 4: {
                // The row position comes from the view's tag, which must hold an Integer.
                int position = (Integer) view.getTag();
                FavouritesAdapter favouritesAdapter = (FavouritesAdapter) this.target;
                GSScheduleItem scheduleItem = null;
                try {
                    scheduleItem = (GSScheduleItem) favouritesAdapter.items.get(position);
                } catch (Exception exception) {
                }
                try {
                    FragmentActivity activity = favouritesAdapter.activity;
                    // The favourite is removed from storage before the row leaves the list; an
                    // index or null error at any step stops the remaining steps and is swallowed.
                    new ClubMapper(activity, 1).removeFavourite(scheduleItem);
                    favouritesAdapter.items.remove(position);
                    favouritesAdapter.notifyItemRemoved(position);
                    // With 5 items and position 2, the range changed is (2, 2), the rows left from
                    // there after removal.
                    favouritesAdapter.notifyItemRangeChanged(position, favouritesAdapter.items.size() - position);
                    favouritesAdapter.notifyDataSetChanged();
                    // The hosting fragment is told about the removal only when it is a
                    // FavouritesFragment.
                    if (favouritesAdapter.fragment instanceof FavouritesFragment) {
                        ((FavouritesFragment) favouritesAdapter.fragment).onItemRemoved();
                    }
                } catch (IndexOutOfBoundsException | NullPointerException exception) {
                }
                Integer.toString(position);
                return;
            }
            case 5: {
                // DialogPlus binds this to every view of its content that has an id: a click on
                // any of them closes the dialog.
                DialogPlus popup = (DialogPlus) this.target;
                popup.dismiss();
                return;
            }
            case 8: {
                BookableItemPickerDialog dialog = (BookableItemPickerDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 9: {
                BLActivityScheduleList scheduleList = (BLActivityScheduleList) this.target;
                // Only sets the flag; this click starts no reload by itself.
                scheduleList.pendingRefresh = true;
                return;
            }
            case 10: {
                int position = (Integer) view.getTag();
                FavouriteListAdapter savedItemsAdapter = (FavouriteListAdapter) this.target;
                try {
                    ActivityItem item = (ActivityItem) savedItemsAdapter.items.get(position);
                    // The delete runs asynchronously and the adapter update is chained with
                    // thenRun, so the row is updated after the delete rather than at click time.
                    ActivityRepository.deleteByIdAndTypeAsync(item.getId(), item.type)
                            .thenRun(new AdapterUpdate(savedItemsAdapter, position, 0));
                } catch (IndexOutOfBoundsException | NullPointerException exception) {
                }
                Integer.toString(position);
                return;
            }
            case 11: {
                FilterSearchResultsActivity filterSearchResultsActivity = (FilterSearchResultsActivity) this.target;
                filterSearchResultsActivity.finish();
                return;
            }
            case 13: {
                VideoItem videoItem = (VideoItem) this.target;
                ArrayList<Intent> intentsFromUrl =
                        AppUtils.resolveDeepLinkIntents(view.getContext(), videoItem.videoUrl);
                // An unresolved URL gives an empty list and nothing starts. The view's context
                // must be a BradaLorTabActivity, and each intent carries the module.
                if (intentsFromUrl.size() != 0) {
                    // The intents are gathered into an array so startActivities() launches them
                    // together as one stack, the last intent on top.
                    Intent[] intentArray = new Intent[intentsFromUrl.size()];
                    int index = 0;
                    for (Intent intent : intentsFromUrl) {
                        intent.putExtra("Module_PARCEL_KEY",
                                Parcels.wrap(BradaLorModule.class,
                                        (BradaLorModule) ((BradaLorTabActivity) view.getContext()).getModule()));
                        intentArray[index++] = intent;
                    }
                    Context context = view.getContext();
                    context.startActivities(intentArray);
                }
                return;
            }
            case 14: {
                StripSection stripSection = (StripSection) this.target;
                // Same flow as case 13, except the URL is the view-all link of the strip's header.
                ArrayList<Intent> intentsFromUrl =
                        AppUtils.resolveDeepLinkIntents(view.getContext(), (String) stripSection.header.viewAllUrl);
                if (intentsFromUrl.size() != 0) {
                    Intent[] intentArray = new Intent[intentsFromUrl.size()];
                    int index = 0;
                    for (Intent intent : intentsFromUrl) {
                        intent.putExtra("Module_PARCEL_KEY",
                                Parcels.wrap(BradaLorModule.class,
                                        (BradaLorModule) ((BradaLorTabActivity) view.getContext()).getModule()));
                        intentArray[index++] = intent;
                    }
                    Context context = view.getContext();
                    context.startActivities(intentArray);
                }
                return;
            }
            case 15: {
                NFCReader nfcReader = (NFCReader) this.target;
                nfcReader.finish();
                return;
            }
            case 16: {
                // Starts club search with request code 11 on the host activity, so the result is
                // delivered to that activity's onActivityResult.
                Fragment fragment = (ClubListFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                Intent intent = new Intent(activity, ClubSearchActivity.class);
                intent.putExtra("HAS_PARENT_ACTIVITY", true);
                fragment.getActivity().startActivityForResult(intent, 11);
                return;
            }
            default: {
                // Same as case 16 for the newer club list fragment, and reached by every id
                // without its own case.
                Fragment fragment = (ClubListNewFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                Intent intent = new Intent(activity, ClubSearchActivity.class);
                intent.putExtra("HAS_PARENT_ACTIVITY", true);
                fragment.getActivity().startActivityForResult(intent, 11);
                return;
            }
        }
    }
}
