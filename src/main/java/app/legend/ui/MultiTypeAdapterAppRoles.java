/*
 * Imports of MultiTypeAdapter.java in the first commit of classes that exist nowhere (another
 * version's holders and helpers). Not compiled (build/excluded/legend.txt); blocks are headed by
 * their first-commit line.
 */
package app.legend.ui;

// ---- first commit line 22
import com.albelix.legend.modal.Voucher;
// ---- first commit line 27
import com.albelix.mfSchedule.CartItemViewHolder;
// ---- first commit line 59
import dates.DateFormatter;
// ---- first commit line 73
import app.accounts.RequestState;
import profile.SimpleTextHolder;
// ---- first commit line 77
import recycler.BaseViewHolder;
import strings.StringUtils;
// ---- first commit line 80
import workouts.CompletedWorkoutCellHolder;
import workouts.CompletedWorkoutTitleHolder;
import workouts.FavCellHolder;
import workouts.FavTitleHolder;
import workouts.LiveStreamCellHolder;
import workouts.RecentlyViewedCellHolder;
import workouts.RecentlyViewedTitleHolder;
import workouts.SearchResultCellHolder;
import workouts.TagListCellHolder;
