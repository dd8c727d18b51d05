/*
 * Shows one course from a parcelled CourseItem plus share texts from the intent. It displays the
 * name, featured image, weekday and time range, and optional where, categories, trainer and invite
 * rows, each hidden when its value is null. Its menu adds the course to the device calendar
 * through an insert intent. The event repeats weekly from the course's next occurrence.
 */
package com.albelix.courses;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import share.ShareData;
import org.parceler.Parcels;

import java.util.Calendar;

public class ActivityCourseDetails extends BaseActivity {
    public CourseItem courseItem;
    public ShareData shareInfo;
    public static final int DEFAULT_REQUEST_CODE = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseItem = (CourseItem) Parcels.unwrap(getIntent().getParcelableExtra(CourseItem.PARCEL_KEY));
        shareInfo = getIntent().getParcelableExtra("share");
        // Without a course, the screen finishes before any layout is set.
        if (courseItem == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_course_details);
        initToolbar();
        AppUtils.setupToolbar(this, Boolean.TRUE);
        getSupportActionBar().setTitle("");

        ((TextView) findViewById(R.id.title_view)).setText(courseItem.getName());
        String iconUrl = courseItem.getIconUrl();
        if (iconUrl != null) {
            ImageView featuredImage = (ImageView) findViewById(R.id.featured_image);
            Uri iconUrlUri = Uri.parse(courseItem.getIconUrl());
            // Glide is not started on a finishing or destroyed activity; the image view is made
            // visible whenever an icon URL exists.
            if (!isFinishing() && !isDestroyed()) {
                com.bumptech.glide.Glide.with(this).load(iconUrlUri).into(featuredImage);
            }
            featuredImage.setVisibility(View.VISIBLE);
        }
        TextView whenView = findViewById(R.id.when);
        CourseItem courseItem = this.courseItem;
        StringBuilder stringBuilder = new StringBuilder();
        // dowInt is lowered by one to index dayLabels, and 0 (giving -1) wraps to index 6. For
        // example, dowInt 1 reads dayLabels[0] and dowInt 0 reads dayLabels[6]. The text is day,
        // space, start time, " - ", end time.
        int dowInt = courseItem.dowInt - 1;
        String dayLabel = App.instance.getString(CoursesListActivity.dayLabels[(dowInt == -1 ? 6 : dowInt)]);
        whenView.setText(stringBuilder.append(dayLabel).append(" ").append(courseItem.startTime).append(" - ").append(courseItem.endTime).toString());

        if (this.courseItem.location != null)
            ((TextView) findViewById(R.id.where)).setText(this.courseItem.location);
        else ((ViewGroup) this.findViewById(R.id.where_wrapper)).setVisibility(View.GONE);
        if (this.courseItem.categories != null)
            ((TextView) findViewById(R.id.categories)).setText(this.courseItem.categories);
        else
            ((ViewGroup) this.findViewById(R.id.categories_wrapper)).setVisibility(View.GONE);

        if (this.courseItem.trainer != null)
            ((TextView) findViewById(R.id.trainer)).setText(this.courseItem.trainer);
        else ((ViewGroup) this.findViewById(R.id.trainer_wrapper)).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.description)).setText(this.courseItem.desc);


        GradientDrawable icon = (GradientDrawable) ((ImageView) findViewById(R.id.email_icon)).getBackground();
        icon.setColor(AppCapabilities.getInstance().getIconColor());

        GradientDrawable ico = (GradientDrawable) ((ImageView) findViewById(R.id.email_icon_invite)).getBackground();
        ico.setColor(AppCapabilities.getInstance().getIconColor());

        LinearLayout contaier = findViewById(R.id.invite_a_gust_wrapper);

        TextView guestInviteTextview = (TextView) findViewById(R.id.email_gust);
        // shareInfo must be present; a missing "share" extra makes this read throw. A null invite
        // text hides both the text view and its wrapper row, and the friend invite below follows
        // the same rule.
        if (shareInfo.guestInviteText != null) {
            guestInviteTextview.setText(shareInfo.guestInviteText);
        } else {
            guestInviteTextview.setVisibility(View.GONE);
            contaier.setVisibility(View.GONE);
        }
        contaier = (LinearLayout) findViewById(R.id.invite_a_friend_wrapper);

        guestInviteTextview = (TextView) findViewById(R.id.email_invite);

        if (shareInfo.friendInviteText != null) {
            guestInviteTextview.setText(shareInfo.friendInviteText);
        } else {
            guestInviteTextview.setVisibility(View.GONE);
            contaier.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.course_detail_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_to_calender) {
            CourseItem cItem = this.courseItem;

            int daysOffset;


            Calendar cOurStart = Calendar.getInstance();

            // Days until the course's weekday, comparing dowInt + 1 with Calendar.DAY_OF_WEEK (1
            // to 7). For example, dowInt 2 on day 3 gives 0 (today), and dowInt 1 on day 5 gives
            // -4, which becomes 3. A course earlier today also gets offset 0.
            daysOffset = cItem.dowInt + 1 - cOurStart.get(Calendar.DAY_OF_WEEK);
            if (daysOffset < 0) daysOffset += 7;

            int startMinutes = cItem.getStartMinutes();

            // Only hour and minute are replaced; seconds and milliseconds keep the current clock
            // values.
            cOurStart.set(Calendar.HOUR_OF_DAY, startMinutes / 60);
            cOurStart.set(Calendar.MINUTE, startMinutes % 60);

            // The lenient Calendar normalizes a date past the month's end; for example, the 30th
            // plus 3 in a 31-day month becomes the 2nd of the next month.
            cOurStart.set(Calendar.DATE, cOurStart.get(Calendar.DATE) + daysOffset);


            // The end uses its own current-time Calendar with the same day offset, so start and
            // end fall on the same date.
            Calendar cOurEnd = Calendar.getInstance();

            int endMins = cItem.getEndMinutes();

            cOurEnd.set(Calendar.HOUR_OF_DAY, endMins / 60);
            cOurEnd.set(Calendar.MINUTE, endMins % 60);
            cOurEnd.set(Calendar.DATE, cOurEnd.get(Calendar.DATE) + daysOffset);


            // The RRULE repeats the event weekly for 10 occurrences; begin and end are passed as
            // epoch milliseconds.
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, cOurStart.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, cOurEnd.getTimeInMillis())
                    .putExtra(CalendarContract.Events.TITLE, cItem.getName())
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, cItem.location)
                    .putExtra(CalendarContract.Events.RRULE, "FREQ=WEEKLY;COUNT=10;");

            if (cItem.shortDesc != null)
                intent.putExtra(CalendarContract.Events.DESCRIPTION, cItem.shortDesc);

            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
