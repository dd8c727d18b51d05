package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.RecyclerView;

import app.legend.ui.FavouriteViewHolder;
import app.repository.ActivityRepository;

import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLFavouriteList;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntentFactory;

import favourites.ActivityItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.IntSupplier;

import support.StartedApp;
import support.StartedTest;

/** Cases of the shared dispatchers that a screen of another part creates, each from that screen. */
@RunWith(RobolectricTestRunner.class)
public class DispatcherJobsTest extends StartedTest {
    /** The intent that a module's tile opens, pointed at the given screen of that module. */
    private Intent moduleScreen(int type, Class<?> screen) throws Exception {
        Module module = Module.getModule(new JSONObject()
                .put("id", 30 + type).put("name", "Bookings").put("type", type).put("filters", "{}").put("showWaitListDetail", true)
                .put("baseUrl", app.server.url() + "/bl"));
        return DeepLinkIntentFactory.buildModuleIntent(app.context, module).setClass(app.context, screen);
    }

    /** Saves one favourite, opens the favourites list, presses its trash button; true once it is gone. */
    private boolean trashDeletesTheFavourite(int moduleType, Class<? extends Activity> screen) throws Exception {
        ActivityItem saved = new ActivityItem();
        saved.id = "fav-" + moduleType;
        saved.type = 1;
        saved.name = "Swim Lesson";
        ActivityRepository.insertAsync(saved).get(5, TimeUnit.SECONDS);

        Activity list = Robolectric.buildActivity(screen, moduleScreen(moduleType, screen)).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertTrue(StartedApp.await(() -> rows.getAdapter().getItemCount() == 1, 10000));
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        FavouriteViewHolder row = (FavouriteViewHolder) rows.findViewHolderForAdapterPosition(0);
        assertEquals("Swim Lesson", row.titleView.getText().toString());

        row.trashButton.performClick();
        return StartedApp.await(() -> rows.getAdapter().getItemCount() == 0, 10000)
                && ActivityRepository.getAllAsync().get(5, TimeUnit.SECONDS).isEmpty();
    }

    /** The trash button of each back end's favourites list deletes the favourite and takes its row off. */
    @Test
    public void trashOnAFavouriteDeletesIt() throws Exception {
        assertTrue("BL", trashDeletesTheFavourite(11, BLFavouriteList.class));
        assertTrue("MF", trashDeletesTheFavourite(10, MFActivityScheduleFavouriteList.class));
        assertTrue("Legend", trashDeletesTheFavourite(8, LegendFavouritesListActivity.class));
    }

    /** Opening the search of the BL class schedule marks its list for refiltering. */
    @Test
    public void openingTheBlScheduleSearchMarksTheListForRefresh() throws Exception {
        BLActivityScheduleList screen = Robolectric.buildActivity(BLActivityScheduleList.class, moduleScreen(11, BLActivityScheduleList.class)).setup().get();
        screen.onCreateOptionsMenu(new MenuBuilder(screen));
        screen.searchView.findViewById(R.id.search_button).performClick();
        assertTrue(screen.pendingRefresh);
    }

    /** Taps the "Past" tab of a my-bookings screen; returns the tab the screen then shows. */
    private static int tapPastTab(Activity screen, IntSupplier shownTab) {
        View past = ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.group_by)).getChildAt(0)).getChildAt(1);
        long now = SystemClock.uptimeMillis();
        past.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        past.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        return shownTab.getAsInt();
    }

    /** On the Legend and MF my-bookings screens the Past tab is ignored while loading, and switches the list after. */
    @Test
    public void bookingTabsWaitForTheLoadThenSwitchToPast() throws Exception {
        MyBookingsListViewActivity legend = Robolectric.buildActivity(MyBookingsListViewActivity.class,
                moduleScreen(8, MyBookingsListViewActivity.class)).setup().get();
        legend.isLoading = true;
        assertEquals(0, tapPastTab(legend, () -> legend.selectedTab));
        legend.isLoading = false;
        assertEquals(1, tapPastTab(legend, () -> legend.selectedTab));

        MFBookingsListViewActivity mf = Robolectric.buildActivity(MFBookingsListViewActivity.class,
                moduleScreen(10, MFBookingsListViewActivity.class)).setup().get();
        mf.isLoading = true;
        assertEquals(0, tapPastTab(mf, () -> mf.groupByIndex));
        mf.isLoading = false;
        assertEquals(1, tapPastTab(mf, () -> mf.groupByIndex));
    }
}
