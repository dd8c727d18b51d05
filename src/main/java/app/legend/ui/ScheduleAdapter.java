/*
 * Serves one of six RecyclerView lists, chosen by the int mode fixed at construction. Modes 0, 3
 * and 4 show horizontal day strips for three schedule screens. Mode 1 shows slot-picker days with
 * loading and availability markers. Mode 2 shows a location detail list led by a location row.
 * Mode 5, the default, stacks playlist strip sections. Every override switches on the mode,
 * casting the public host and items fields to what that mode expects, and the day modes also feed
 * a sticky-header decoration that groups rows by month.
 */
package app.legend.ui;

import app.decoration.StickyHeaderAdapter;
import app.dispatch.ViewUpdateTask;
import app.helpers.MultiTypeCallback;
import app.listeners.ClickDispatcher;
import app.media.CaptionType;
import app.media.CellType;
import app.media.ItemGroup;
import app.media.StripSection;
import app.media.VideoItem;
import app.booking.callbacks.ItemClickListener;
import app.locations.ui.CellItem;
import app.locations.ui.CellViewHolder;
import app.locations.ui.ImageTitleViewHolder;
import app.locations.ui.LocationFavouriteViewHolder;
import app.schedule.SingleTextHolder;
import app.bradalor.holders.BannerHolder;
import app.bradalor.holders.PagerHolder;
import app.bradalor.holders.PlaylistAdapter;
import app.bradalor.holders.RecyclerHolder;
import app.bradalor.holders.TitleContainerHolder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.compose.runtime.AppHelpers;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.albelix.welveTra.GSActivityScheduleList;
import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.welveTra.modal.GSScheduleItem;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendCartItem;
import com.albelix.legend.modal.LegendMonthItem;
import com.albelix.locationFinder.Location;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.model.MFScheduleItem;

import app.welvetra.GSScheduleHolder;
import com.google.android.material.tabs.TabLayoutMediator;
import app.layouts.StripLayoutManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * The adapter is raw, so each mode casts both its row models and its view holders.
 * StickyHeaderAdapter adds the header id, create and bind callbacks used by the day strips.
 */
public final class ScheduleAdapter extends Adapter implements StickyHeaderAdapter {
    // Selects which list this adapter serves; 5 is the playlist strip list
    private final int viewType;
    /**
     * The owner object is cast per mode: LegendActivityScheduleList in 0, LegendSlotPickerActivity
     * in 1, Location in 2 and in dialPhone, MFActivityScheduleList in 3, GSActivityScheduleList in
     * 4, and a Context in the mode-5 carousel setup.
     */
    public Object host;
    /**
     * Row models per mode: LegendMonthItem (0), LegendCartItem (1), CellItem (2, read one index
     * behind the adapter position), MFScheduleItem (3), GSScheduleItem (4) and StripSection (5).
     * Modes 0, 1, 3 and 4 call size() on this with no null guard, so it must be assigned before
     * the list is laid out.
     */
    public ArrayList items;
    /**
     * In the day modes this is the index of the highlighted day. Mode 2 passes it to
     * setBackgroundResource, and mode 5 passes it as the item span to carousels and banner blocks.
     */
    public int selectedPosition;
    /** The day selected before the last tap, so both days' cells are redrawn. */
    public int previousPosition = -1;

    /**
     * Sets only the mode; host, items and selectedPosition are public and are filled in by the
     * caller afterwards.
     */
    public ScheduleAdapter(int i) {
        this.viewType = i;
    }

    /**
     * Builds a playlist (mode 5) adapter. Because items starts null, getItemCount reports 0
     * through its caught NullPointerException until a section list is assigned.
     */
    public ScheduleAdapter(FragmentActivity host, int selectedPosition) {
        this.viewType = 5;
        new ArrayList<>();
        this.host = host;
        this.items = null;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Fills the inner RecyclerView of a strip row with a PlaylistAdapter over the videos of the
     * section's first group, laid out by a StripLayoutManager built from the same section. Mode-5
     * binding calls this on the adapter held by each RecyclerHolder and catches any exception it
     * throws.
     */
    public void setupCarousel(RecyclerView recyclerView, StripSection stripSection) {
        recyclerView.setLayoutManager(new StripLayoutManager(stripSection));

        Context context = (Context) this.host;

        // The highlight value becomes the inner adapter's itemSpan further down, after the span
        // has first been reset to 0.
        int i = this.selectedPosition;

        PlaylistAdapter adapter = new PlaylistAdapter();
        adapter.items = new ArrayList();

        // Subtitles start out hidden; the loop below is the only thing that clears this flag.
        adapter.subtitlesHidden = true;

        adapter.itemSpan = 0;
        adapter.context = context;
        // Only groups.get(0) is shown. With an empty groups list this throws
        // IndexOutOfBoundsException, which the caller's try block prints.
        adapter.items = ((ItemGroup) stripSection.groups.get(0)).items;
        adapter.config = stripSection;
        adapter.itemSpan = i;

        // Subtitles are shown as soon as any item has one
        ArrayList<VideoItem> items = adapter.items;
        // Example: with subtitles null, "" and "Ep 2", only the third item clears the flag. The
        // loop never sets the flag back, so a later empty subtitle cannot hide the subtitles
        // again.
        for (int i2 = 0; i2 < items.size(); i2++) {
            String subTitle = ((VideoItem) items.get(i2)).subTitle;
            if (subTitle != null && !subTitle.isEmpty()) {
                adapter.subtitlesHidden = false;
            }
        }
        // The adapter is attached last, once all of its fields have been filled in.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the dialer with the host location's number already entered rather than placing the
     * call; ACTION_DIAL needs no call permission. The host must be a Location, otherwise the cast
     * throws ClassCastException.
     */
    public static void dialPhone(ScheduleAdapter scheduleAdapter, Context context) {
        Intent intent = new Intent("android.intent.action.DIAL");
        // The number is concatenated into a tel: URI. If getPhone returns null, string
        // concatenation produces the text "tel:null".
        intent.setData(Uri.parse("tel:" + ((Location) scheduleAdapter.host).getPhone()));
        context.startActivity(intent);
    }

    @Override
    public final int getItemCount() {
        // Mode 2 adds one row for the leading location cell, so 4 cells give 5 rows. Only mode 2
        // and the default branch turn a null items list into a count of 0.
        switch (this.viewType) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            case 2:
                try {
                    return items.size() + 1;
                } catch (NullPointerException e) {
                    return 0;
                }
            case 3:
                return items.size();
            case 4:
                return items.size();
            default:
                try {
                    return items.size();
                } catch (NullPointerException e) {
                    return 0;
                }
        }
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup recyclerView) {
        // Every mode inflates the same month_view header. Mode 1 colours the header text black;
        // the other modes paint its background with the app background colour and set the text
        // colour when binding.
        switch (this.viewType) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(recyclerView.getContext());
                int layoutResId = R.layout.month_view;

                View inflatedView = inflater.inflate(layoutResId, recyclerView, false);

                int color = AppCapabilities.getInstance().getBackgroundColor();

                inflatedView.setBackgroundColor(color);

                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(inflatedView);

                return emptyViewHolder;
            }
            case 1: {
                LayoutInflater inflater2 = LayoutInflater.from(recyclerView.getContext());
                int layoutResId2 = R.layout.month_view;

                View inflatedView2 = inflater2.inflate(layoutResId2, recyclerView, false);

                // This cast assumes month_view's root is a TextView, and onBindHeaderViewHolder
                // relies on the same assumption in every mode.
                TextView textView = (TextView) inflatedView2;

                int color2 = Color.BLACK;

                textView.setTextColor(color2);

                EmptyViewHolder emptyViewHolder2 = new EmptyViewHolder(inflatedView2);

                return emptyViewHolder2;
            }
            case 3: {
                LayoutInflater inflater3 = LayoutInflater.from(recyclerView.getContext());
                int layoutResId3 = R.layout.month_view;

                View inflatedView3 = inflater3.inflate(layoutResId3, recyclerView, false);

                int color3 = AppCapabilities.getInstance().getBackgroundColor();

                inflatedView3.setBackgroundColor(color3);

                EmptyViewHolder emptyViewHolder3 = new EmptyViewHolder(inflatedView3);

                return emptyViewHolder3;
            }
            default: {
                LayoutInflater inflater4 = LayoutInflater.from(recyclerView.getContext());
                int layoutResId4 = R.layout.month_view;

                View inflatedView4 = inflater4.inflate(layoutResId4, recyclerView, false);

                int color4 = AppCapabilities.getInstance().getBackgroundColor();

                inflatedView4.setBackgroundColor(color4);

                EmptyViewHolder emptyViewHolder4 = new EmptyViewHolder(inflatedView4);

                return emptyViewHolder4;
            }
        }
    }

    // Days are grouped under sticky headers by their month number
    @Override
    public long getHeaderId(int position) {
        // The header id is the two-digit month parsed as a long: a date in March formats as "03"
        // and gives 3. Consecutive days of one month share an id and therefore one header. A null
        // date or a parse failure falls back to 0. The year is not part of the id.
        switch (this.viewType) {
            case 0: {
                long headerId = 0L;

                LegendMonthItem legendMonthItem = (LegendMonthItem) this.items.get(position);

                Date date = legendMonthItem.date;

                Locale locale = Locale.getDefault();

                try {
                    new SimpleDateFormat("MM", locale);
                    // The format uses the default locale and default time zone; the digit pattern
                    // MM always yields 01 to 12.
                    String format = new SimpleDateFormat("MM").format(date);
                    headerId = Long.valueOf(format);
                } catch (Exception e) {
                    headerId = 0L;
                }

                return headerId;
            }
            case 1: {
                long headerId2 = 0L;

                LegendCartItem legendCartItem = (LegendCartItem) this.items.get(position);

                Date date = legendCartItem.date;

                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM");

                    // Sets the default zone explicitly, which is the same zone a newly built
                    // SimpleDateFormat already uses, so mode 1 groups rows the same way as the
                    // other modes.
                    TimeZone timeZone = TimeZone.getDefault();

                    simpleDateFormat.setTimeZone(timeZone);

                    DateFormat dateFormat = simpleDateFormat;

                    String format = dateFormat.format(date);

                    headerId2 = Long.valueOf(format);
                } catch (Exception e) {
                    headerId2 = 0L;
                }

                return headerId2;
            }
            case 3: {
                long headerId3 = 0L;

                MFScheduleItem mFScheduleItem = (MFScheduleItem) this.items.get(position);
                Date date = mFScheduleItem.date;
                Locale locale = Locale.getDefault();

                try {
                    new SimpleDateFormat("MM", locale);
                    String format = new SimpleDateFormat("MM").format(date);
                    headerId3 = Long.valueOf(format);
                } catch (Exception e) {
                    headerId3 = 0L;
                }
                return headerId3;
            }
            // The default branch reads GSScheduleItem rows, which are the mode-4 row type.
            default: {
                long headerId4 = 0L;

                GSScheduleItem gsScheduleItem = (GSScheduleItem) this.items.get(position);
                Date date = gsScheduleItem.date;
                Locale locale = Locale.getDefault();

                try {
                    new SimpleDateFormat("MM", locale);
                    String format = new SimpleDateFormat("MM").format(date);
                    headerId4 = Long.valueOf(format);
                } catch (Exception e) {
                    headerId4 = 0L;
                }
                return headerId4;
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder baseViewHolder, int position) {
        // Each header shows the month name of the row at the position the decoration asks for.
        // Modes 0, 3 and 4 use the app tint colour for the text; mode 1 keeps black, matching how
        // its header was created.
        switch (this.viewType) {
            case 0: {
                TextView headerView = (TextView) baseViewHolder.itemView;
                LegendMonthItem monthItem = (LegendMonthItem) items.get(position);
                headerView.setTextColor(AppCapabilities.getInstance().getTintColor());
                headerView.setText(monthItem.monthName);
                break;
            }
            case 1: {
                TextView headerView = (TextView) baseViewHolder.itemView;
                LegendCartItem cartItem = (LegendCartItem) items.get(position);
                headerView.setTextColor(Color.BLACK);
                headerView.setText(cartItem.monthName);
                break;
            }
            case 3: {
                TextView headerView = (TextView) baseViewHolder.itemView;
                MFScheduleItem scheduleItem = (MFScheduleItem) items.get(position);
                headerView.setTextColor(AppCapabilities.getInstance().getTintColor());
                headerView.setText(scheduleItem.monthName);
                break;
            }
            default: {
                TextView headerView = (TextView) baseViewHolder.itemView;
                GSScheduleItem scheduleItem = (GSScheduleItem) items.get(position);
                headerView.setTextColor(AppCapabilities.getInstance().getTintColor());
                headerView.setText(scheduleItem.monthName);
                break;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Mode 5 uses the position itself as the row id. Every other mode defers to the base
        // Adapter, which returns RecyclerView.NO_ID.
        switch (this.viewType) {
            case 5:
                return position;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mode 2 returns 0 for the location row and 1 for each cell. Mode 5 maps each section to 0
        // (header), 1 (pager), 2 (grid) or 3 (strip list). onCreateViewHolder and the mode-5 bind
        // both branch on these numbers.
        switch (this.viewType) {
            case 2:
                return position == 0 ? 0 : 1;
            case 5: {
                StripSection stripSection = null;
                try {
                    stripSection = (StripSection) this.items.get(position);
                } catch (Exception e) {
                }
                // A section with visible set renders as a title header row, whatever its cell
                // type.
                boolean isHeader = stripSection.visible;
                int itemType;
                if (isHeader) {
                    itemType = 0;
                } else {
                    // Worked cases: video_slider_auto gives 1, tag_strip_grid gives 2, and any
                    // cell type not named here, such as tag_strip_list_text, gives 3.
                    CellType cellType = stripSection.options.cellType;
                    // 2: grid, 1: banner or slider pager, 3: horizontal list
                    itemType = cellType != CellType.video_grid_large && cellType != CellType.tag_strip_grid
                            ? !isHeader && cellType == CellType.video_banner_large
                            || cellType == CellType.video_slider_preview
                            || cellType == CellType.video_slider_auto
                            || cellType == CellType.video_slider_manual ? 1 : 3 : 2;
                }
                return itemType;
            }
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder baseViewHolder) {
        // Restarts a pager row's slider when the row comes on screen. The detach and recycle
        // callbacks below cancel the pending refresh, so the handler stops advancing pagers that
        // are off screen.
        switch (this.viewType) {
            case 5:
                if (baseViewHolder instanceof PagerHolder) {
                    ((PagerHolder) baseViewHolder).refreshSlider();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder baseViewHolder) {
        switch (this.viewType) {
            case 5:
                if (baseViewHolder instanceof PagerHolder) {
                    PagerHolder pagerHolder = (PagerHolder) baseViewHolder;
                    // Removing the same task instance cancels the delayed post that binding
                    // scheduled for an auto slider.
                    pagerHolder.handler.removeCallbacks(pagerHolder.refreshTask);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewRecycled(ViewHolder baseViewHolder) {
        // Repeats the cancellation so that a recycled holder carries no pending refresh into its
        // next bind.
        switch (this.viewType) {
            case 5:
                if (baseViewHolder instanceof PagerHolder) {
                    PagerHolder pagerHolder = (PagerHolder) baseViewHolder;
                    pagerHolder.handler.removeCallbacks(pagerHolder.refreshTask);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder baseViewHolder, int position) {
        switch (this.viewType) {
            case 0: {
                // Mode-0 day cell: shows the day name with the day number beneath it, and
                // highlights the selected day.
                TextViewHolder textViewHolder = (TextViewHolder) baseViewHolder;

                View contentView = textViewHolder.itemView;

                TextView contentTV = textViewHolder.titleView;

                int color = AppCapabilities.getInstance().getBackgroundColor();

                contentView.setBackgroundColor(color);

                // With a full week, each day cell takes a seventh of the screen width
                if (this.items.size() > 6) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((LegendActivityScheduleList) this.host).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Example: a screen 1080 px wide gives 154 px per cell after integer division.
                    // With six or fewer days, the cell keeps the width it was inflated with.
                    contentView.getLayoutParams().width = displayMetrics.widthPixels / 7;
                }

                // The text is the day name, a newline, then the day number; with dayName "Mon" and
                // dayNumber 14 it reads "Mon\n14". The spans run from just after the newline to
                // the end, so only the number is doubled in size and made bold.
                String dayDate = ((LegendMonthItem) items.get(position)).dayName + "\n" + ((LegendMonthItem) items.get(position)).dayNumber;

                SpannableStringBuilder sb = new SpannableStringBuilder();

                SpannableString s = new SpannableString(dayDate);

                RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(2.0f);

                s.setSpan(relativeSizeSpan, dayDate.indexOf('\n') + 1, dayDate.length(), 0);

                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);

                s.setSpan(styleSpan, dayDate.indexOf('\n') + 1, dayDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                sb.append(s);

                contentTV.setText(sb);

                // Action code 0 marks a mode-0 day tap. Modes 1, 3 and 4 use codes 2, 4 and 5 with
                // the same listener class, which also receives this adapter.
                ActionClickListener listener = new ActionClickListener(position, 0, this);

                contentTV.setOnClickListener(listener);

                try {
                    // The selected day inverts the colours, using a tint background with text in
                    // the background colour; every other day uses the reverse. Both branches set
                    // both colours, so a reused holder never keeps a stale highlight.
                    if (this.selectedPosition == position) {
                        contentTV.setBackgroundColor(AppCapabilities.getInstance().getTintColor());
                        contentTV.setTextColor(AppCapabilities.getInstance().getBackgroundColor());
                    } else {
                        contentTV.setBackgroundColor(AppCapabilities.getInstance().getBackgroundColor());
                        contentTV.setTextColor(AppCapabilities.getInstance().getTintColor());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }
            case 1: {
                // Slot-picker day cell: shows the day name and day of month, a spinner while the
                // day loads, and a dot icon when the day has slots.
                ProgressViewHolder progressViewHolder = (ProgressViewHolder) baseViewHolder;

                LegendSlotPickerActivity slotPicker = (LegendSlotPickerActivity) this.host;

                LegendCartItem cartItem = (LegendCartItem) items.get(position);

                if (this.items.size() > 6) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    slotPicker.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int i3 = metrics.widthPixels / 7;
                    progressViewHolder.itemView.getLayoutParams().width = i3;
                }

                TextView dayTV = progressViewHolder.titleText;
                View progressView = progressViewHolder.progressBar;
                ImageView iconView = progressViewHolder.iconView;
                TextView dateTV = progressViewHolder.subtitleText;

                String day = cartItem.dayName;
                dayTV.setText(day);

                String dateValue = cartItem.dayOfMonth;
                dateTV.setText(dateValue);

                ActionClickListener listener2 = new ActionClickListener(position, 2, this);
                // The listener goes on the wrapper container, so a tap anywhere in the cell
                // selects the day.
                progressViewHolder.container.setOnClickListener(listener2);

                try {
                    boolean isLoading = cartItem.isLoading;
                    // While a day is loading, the selection styling is skipped, so the date text
                    // keeps whatever background and colour it had from its previous bind.
                    if (isLoading) {
                        progressView.setVisibility(View.VISIBLE);
                    } else {
                        progressView.setVisibility(View.GONE);

                        if (this.selectedPosition == position) {
                            Drawable bg = slotPicker.getDrawable(R.drawable.legend_slot_picker_selected_day_bg);
                            dateTV.setBackground(bg);
                            dateTV.setTextColor(Color.WHITE);
                        } else {
                            dateTV.setBackgroundColor(Color.TRANSPARENT);
                            dateTV.setTextColor(Color.BLACK);
                        }
                    }

                    boolean hasSlots = cartItem.hasSlots;
                    // The dot shows only for days that have slots. It is tinted with the available
                    // colour or the disabled colour depending on slotsAvailable.
                    if (hasSlots) {
                        iconView.setVisibility(View.VISIBLE);

                        boolean isAvailable = cartItem.slotsAvailable;
                        if (isAvailable) {
                            int color4 = iconView.getContext().getColor(R.color.legend_slot_available_text_color);
                            iconView.setColorFilter(color4);
                        } else {
                            int color5 = iconView.getContext().getColor(R.color.legend_slot_disabled_text_color);
                            iconView.setColorFilter(color5);
                        }
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

                break;
            }
            case 2: {
                CellViewHolder holder = (CellViewHolder) baseViewHolder;
                // Position 0 binds the host Location. Later positions read items[position - 1], so
                // position 3 shows the third CellItem.
                if (position == 0) {
                    Location location = (Location) this.host;
                    holder.bindLocation(location);
                } else {
                    CellItem cellItem = (CellItem) this.items.get(position - 1);
                    holder.bindItem(cellItem);
                    View rootView = holder.rootView;

                    // In this mode selectedPosition is handed to setBackgroundResource, so it has
                    // to hold a drawable resource id rather than a row index.
                    int bgResId = this.selectedPosition;
                    rootView.setBackgroundResource(bgResId);

                    // Dispatcher code 6, together with this adapter and the holder, handles the
                    // tap on a cell row. The location row gets no listener here.
                    View.OnClickListener listener3 = new ClickDispatcher(6, this, holder);

                    rootView.setOnClickListener(listener3);
                }

                break;
            }
            case 3: {
                // Mode-3 day cell: the same strip binding as mode 0, but with MFScheduleItem rows,
                // an MFActivityScheduleList host and action code 4.
                SingleTextHolder textHolder = (SingleTextHolder) baseViewHolder;

                View bindView = textHolder.itemView;

                TextView dayView = textHolder.textView;

                int color6 = AppCapabilities.getInstance().getBackgroundColor();

                bindView.setBackgroundColor(color6);

                if (this.items.size() > 6) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((MFActivityScheduleList) this.host).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    bindView.getLayoutParams().width = metrics.widthPixels / 7;
                }

                String dayDate2 = ((MFScheduleItem) items.get(position)).dayName + "\n" + ((MFScheduleItem) items.get(position)).dayNumber;

                SpannableStringBuilder sb2 = new SpannableStringBuilder();

                SpannableString s2 = new SpannableString(dayDate2);

                RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(2.0f);
                s2.setSpan(relativeSizeSpan2, dayDate2.indexOf('\n') + 1, dayDate2.length(), 0);

                StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                s2.setSpan(styleSpan2, dayDate2.indexOf('\n') + 1, dayDate2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                sb2.append(s2);

                dayView.setText(sb2);
                ActionClickListener listener4 = new ActionClickListener(position, 4, this);
                dayView.setOnClickListener(listener4);
                try {
                    if (this.selectedPosition == position) {
                        dayView.setBackgroundColor(AppCapabilities.getInstance().getTintColor());
                        dayView.setTextColor(AppCapabilities.getInstance().getBackgroundColor());
                    } else {
                        dayView.setBackgroundColor(AppCapabilities.getInstance().getBackgroundColor());
                        dayView.setTextColor(AppCapabilities.getInstance().getTintColor());
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                break;
            }
            case 4: {
                // Mode-4 day cell: the same strip binding again, with GSScheduleItem rows, a
                // GSActivityScheduleList host and action code 5.
                GSScheduleHolder holder2 = (GSScheduleHolder) baseViewHolder;

                View bindView2 = holder2.itemView;

                TextView dayView = holder2.textView;

                int color10 = AppCapabilities.getInstance().getBackgroundColor();
                bindView2.setBackgroundColor(color10);

                if (this.items.size() > 6) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((GSActivityScheduleList) this.host).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    bindView2.getLayoutParams().width = metrics.widthPixels / 7;
                }

                String dayDate3 = ((GSScheduleItem) items.get(position)).dayName + "\n" + ((GSScheduleItem) items.get(position)).dayNumber;

                SpannableStringBuilder sb3 = new SpannableStringBuilder();

                SpannableString s3 = new SpannableString(dayDate3);

                RelativeSizeSpan relativeSizeSpan3 = new RelativeSizeSpan(2.0f);
                s3.setSpan(relativeSizeSpan3, dayDate3.indexOf('\n') + 1, dayDate3.length(), 0);

                StyleSpan styleSpan3 = new StyleSpan(Typeface.BOLD);
                s3.setSpan(styleSpan3, dayDate3.indexOf('\n') + 1, dayDate3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb3.append(s3);

                dayView.setText(sb3);
                ActionClickListener listener5 = new ActionClickListener(position, 5, this);
                dayView.setOnClickListener(listener5);
                try {
                    if (this.selectedPosition == position) {
                        dayView.setBackgroundColor(AppCapabilities.getInstance().getTintColor());
                        dayView.setTextColor(AppCapabilities.getInstance().getBackgroundColor());
                    } else {
                        dayView.setBackgroundColor(AppCapabilities.getInstance().getBackgroundColor());
                        dayView.setTextColor(AppCapabilities.getInstance().getTintColor());
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
                break;
            }
            default: {
                StripSection stripSection = null;
                try {
                    stripSection = (StripSection) this.items.get(position);
                } catch (Exception e10) {
                }

                // The branch follows getItemViewType, so each cast below matches the holder class
                // that onCreateViewHolder built for that type.
                int itemType = getItemViewType(position);

                if (itemType == 0) {
                    TitleContainerHolder titleContainerHolder = (TitleContainerHolder) baseViewHolder;

                    TextView viewAll = titleContainerHolder.subTitle;

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    View containerView = titleContainerHolder.container;

                    stripSection.getSpacingPx(containerView.getContext());

                    int marginPx = stripSection.getMarginPx(containerView.getContext());

                    int endMarginPx = stripSection.getMarginPx(containerView.getContext());

                    // The header row spans the full width, with the section's side margin at both
                    // ends and a fixed 35 px above and below.
                    layoutParams.setMargins(marginPx, 35, endMarginPx, 35);

                    containerView.setLayoutParams(layoutParams);

                    String footer = (String) stripSection.header.viewAllLabel;

                    // The view-all label is shown only when the header supplies text. Its
                    // listener, code 14 with the section, is attached whether or not the label is
                    // visible.
                    if (footer != null) {
                        viewAll.setVisibility(View.VISIBLE);

                        String footerText = (String) stripSection.header.viewAllLabel;

                        viewAll.setText(footerText);
                    } else {
                        viewAll.setVisibility(View.GONE);
                    }
                    ItemClickListener viewAllListener = new ItemClickListener(stripSection, 14);
                    viewAll.setOnClickListener(viewAllListener);
                    try {
                        titleContainerHolder.title.setText(stripSection.header.title);
                    } catch (Exception e9) {
                        e9.printStackTrace();
                    }
                } else if (itemType == 1) {
                    // Rebinding a pager clears its tabs, binds pages for the new section,
                    // schedules auto-advance for auto sliders, and rebuilds the tab mediator.
                    PagerHolder pagerHolder = (PagerHolder) baseViewHolder;

                    ViewUpdateTask task = pagerHolder.refreshTask;

                    Handler handler = pagerHolder.handler;

                    ViewPager2 viewPager2 = pagerHolder.pager;

                    pagerHolder.section = stripSection;

                    TabLayout tabLayout = pagerHolder.tabs;

                    tabLayout.removeAllTabs();

                    try {
                        pagerHolder.bindPager(viewPager2, pagerHolder.section);
                        // Auto sliders post refreshTask 7 seconds later. Removing it first keeps
                        // at most one post pending when a holder is bound again, instead of adding
                        // one per bind.
                        if (stripSection.options.cellType == CellType.video_slider_auto) {
                            handler.removeCallbacks(task);
                            handler.postDelayed(task, 7000L);
                        }
                        // A TabLayoutMediator can only be attached once, so the previous one is
                        // detached before a new one links the tabs to the pager.
                        // MultiTypeCallback(25) supplies the tab configuration.
                        if (pagerHolder.mediator != null) {
                            pagerHolder.mediator.detach();
                        }
                        pagerHolder.mediator = new TabLayoutMediator(tabLayout, viewPager2, new MultiTypeCallback(25));
                        pagerHolder.mediator.attach();
                        // A gravity of 1 is TabLayout.GRAVITY_CENTER.
                        tabLayout.setTabGravity(1);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (itemType == 2) {
                    // Grid rows show the first group's first video in the first block and its
                    // second video, if there is one, in the second block. The group must hold at
                    // least one video.
                    BannerHolder bannerHolder = (BannerHolder) baseViewHolder;
                    int selectedPos = this.selectedPosition;

                    LinearLayout second = bannerHolder.secondBlock;

                    View third = bannerHolder.thirdBlock;

                    ArrayList<ItemGroup> groups = stripSection.groups;

                    ItemGroup group = groups.get(0);

                    LinearLayout first = bannerHolder.firstBlock;

                    VideoItem videoItem1 = (VideoItem) group.items.get(0);

                    BannerHolder.bindBlock(first, videoItem1, stripSection, selectedPos);

                    ArrayList<VideoItem> videoItems = group.items;

                    if (videoItems.size() > 1) {
                        VideoItem videoItem2 = (VideoItem) videoItems.get(1);
                        BannerHolder.bindBlock(second, videoItem2, stripSection, selectedPos);

                        second.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the empty second block's space in the row, unlike GONE.
                        second.setVisibility(View.INVISIBLE);
                    }

                    // The bottom border block is hidden by default and is shown only for
                    // lazy-loading grid sections, with the section's side margins and its spacing
                    // above it.
                    third.setVisibility(View.GONE);

                    CellType cellType = stripSection.options.cellType;
                    if (cellType == CellType.tag_strip_grid || cellType == CellType.video_grid_large) {
                        boolean isLazyLoad = stripSection.lazyLoad;
                        if (isLazyLoad) {
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            View v = third;
                            int spacingPx = stripSection.getSpacingPx(third.getContext());

                            int marginPx = stripSection.getMarginPx(v.getContext());

                            int endMarginPx = stripSection.getMarginPx(v.getContext());

                            int bottomMargin = 0;
                            p.setMargins(marginPx, spacingPx, endMarginPx, bottomMargin);
                            v.setLayoutParams(p);

                            v.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // List rows: set up the divider below the row, give the last row bottom
                    // spacing, then fill the inner carousel through the holder's adapter.
                    RecyclerHolder recyclerHolder = (RecyclerHolder) baseViewHolder;
                    ScheduleAdapter scheduleAdapter = recyclerHolder.context;

                    RecyclerView recyclerView = recyclerHolder.recycler;

                    recyclerHolder.section = stripSection;

                    View borderView = recyclerHolder.bottomBorder;

                    borderView.setVisibility(View.GONE);

                    CaptionType captionType = stripSection.options.captionType;
                    // With non-overlay captions, every row except the last gets a visible divider
                    // using the section's side margins and spacing above. tag_strip_list_text rows
                    // add 10 px, so a spacing of 16 becomes 26.
                    if (captionType != CaptionType.OVERLAY) {
                        // Comparing the bound position plus one with the item count detects the
                        // final section. In a list of 4 sections, position 3 gives 4, which equals
                        // the count, so that row gets no divider.
                        int boundCount = recyclerHolder.getBindingAdapterPosition() + 1;

                        int itemCount = scheduleAdapter.getItemCount();

                        if (boundCount != itemCount) {
                            CellType cellType2 = stripSection.cellType;
                            if (cellType2 != CellType.video_banner_large || cellType2 != CellType.video_slider_auto || cellType2 != CellType.video_slider_manual || cellType2 != CellType.video_slider_preview) {
                                borderView.setVisibility(View.VISIBLE);

                                CellType cellType3 = stripSection.options.cellType;

                                int spacingPx2 = stripSection.getSpacingPx(borderView.getContext());

                                int spacingPx4;
                                if (cellType3 == CellType.tag_strip_list_text) {
                                    spacingPx4 = spacingPx2 + 10;
                                } else {
                                    spacingPx4 = spacingPx2;
                                }

                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                View border = borderView;

                                int sideMargin = stripSection.getMarginPx(border.getContext());

                                int bottomMargin = 0;
                                params.setMargins(sideMargin, spacingPx4, stripSection.getMarginPx(border.getContext()), bottomMargin);

                                border.setLayoutParams(params);
                            }
                        }
                    }

                    // The last section's inner list gets a bottom margin equal to the section
                    // spacing, and every other section resets to no margin. The reset is needed
                    // because a reused holder may have been the last row before.
                    if (recyclerView != null) {
                        int total = scheduleAdapter.getItemCount();

                        int current = position + 1;

                        if (total == current) {

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            int spacingPx = stripSection.getSpacingPx(recyclerView.getContext());

                            params.setMargins(0, 0, 0, spacingPx);

                            recyclerView.setLayoutParams(params);
                        } else {
                            recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }

                    // Carousel errors are printed, so one bad section does not abort the rest of
                    // the outer list's binding.
                    try {
                        RecyclerView recyclerView2 = recyclerHolder.recycler;
                        scheduleAdapter.setupCarousel(recyclerView2, recyclerHolder.section);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The outer mode chooses a family of layouts. The viewType argument matters only in modes
        // 2 and 5, where it comes from getItemViewType.
        switch (this.viewType) {
            case 0: {
                // Modes 0, 3 and 4 share mf_month_list_item and each keeps its dateLabel TextView
                // in a holder field that binding reads.
                View v = AppHelpers.inflate(parent, R.layout.mf_month_list_item, parent, false);
                TextViewHolder holder = new TextViewHolder(v);
                View dateView = v.findViewById(R.id.dateLabel);
                holder.titleView = (TextView) dateView;
                return holder;
            }
            case 1: {
                // The slot-picker holder keeps the day, date, wrapper, loading indicator and dots
                // views, which onBindViewHolder mode 1 styles on every bind.
                int i3 = R.layout.legend_slot_picker_month_list_item;
                View viewHolder = AppHelpers.inflate(parent, i3, parent, false);
                ProgressViewHolder progressViewHolder = new ProgressViewHolder(viewHolder);
                View dayView = viewHolder.findViewById(R.id.day_view);
                progressViewHolder.titleText = (TextView) dayView;
                View dateView2 = viewHolder.findViewById(R.id.date_view);
                progressViewHolder.subtitleText = (TextView) dateView2;
                View container = viewHolder.findViewById(R.id.wrapper_view);
                progressViewHolder.container = (ViewGroup) container;
                View loadingView = viewHolder.findViewById(R.id.loadingIndicator);
                progressViewHolder.progressBar = (ProgressBar) loadingView;
                View dotsView = viewHolder.findViewById(R.id.dots);
                progressViewHolder.iconView = (ImageView) dotsView;
                return progressViewHolder;
            }
            case 2: {
                // Type 0 is the location row with favourite buttons, whose holder receives this
                // adapter; every other type gets the plain detail cell.
                if (viewType == 0) {
                    ViewHolder buttonsViewHolder = new LocationFavouriteViewHolder(this, AppHelpers.inflate(parent, R.layout.location_finder_detail_view_buttons_cell, parent, false));
                    return buttonsViewHolder;
                }
                if (viewType == 1) {
                    ImageTitleViewHolder viewHolder2 = new ImageTitleViewHolder(AppHelpers.inflate(parent, R.layout.location_finder_detail_view_cell, parent, false));
                    return viewHolder2;
                }
                ImageTitleViewHolder viewHolder3 = new ImageTitleViewHolder(AppHelpers.inflate(parent, R.layout.location_finder_detail_view_cell, parent, false));
                return viewHolder3;
            }
            case 3: {
                int i5 = R.layout.mf_month_list_item;
                View cellView = AppHelpers.inflate(parent, i5, parent, false);
                SingleTextHolder singleTextHolder = new SingleTextHolder(cellView);
                TextView detailView = (TextView) cellView.findViewById(R.id.dateLabel);
                singleTextHolder.textView = detailView;
                return singleTextHolder;
            }
            case 4: {
                View scheduleView = AppHelpers.inflate(parent, R.layout.mf_month_list_item, parent, false);
                GSScheduleHolder scheduleHolder = new GSScheduleHolder(scheduleView);
                View daysView = scheduleView.findViewById(R.id.dateLabel);
                scheduleHolder.textView = (TextView) daysView;
                return scheduleHolder;
            }
            default: {
                ViewHolder viewHolder4;
                // The layouts match the getItemViewType codes: a header cell, a banner pager
                // widget, a two-block grid and a widget cell holding an inner list.
                if (viewType == 0) {
                    View headerView = AppHelpers.inflate(parent, R.layout.mf_playlist_header_cell, parent, false);
                    TitleContainerHolder titleHolder = new TitleContainerHolder(headerView);
                    viewHolder4 = titleHolder;
                    titleHolder.container = (LinearLayout) headerView.findViewById(R.id.container);
                    titleHolder.title = (TextView) headerView.findViewById(R.id.title);
                    titleHolder.subTitle = (TextView) headerView.findViewById(R.id.view_all);
                } else if (viewType == 1) {
                    int i17 = R.layout.mf_playlist_banner_widget_cell;
                    View bannerView = AppHelpers.inflate(parent, i17, parent, false);
                    // The pager holder receives this adapter along with the banner view it
                    // manages.
                    viewHolder4 = new PagerHolder(this, bannerView);
                } else if (viewType == 2) {
                    View gridView = AppHelpers.inflate(parent, R.layout.mf_playlist_widget_grid_cell, parent, false);
                    BannerHolder bannerHolder = new BannerHolder(gridView);
                    viewHolder4 = bannerHolder;
                    new ArrayList<>();
                    bannerHolder.firstBlock = (LinearLayout) gridView.findViewById(R.id.grid1);
                    bannerHolder.secondBlock = (LinearLayout) gridView.findViewById(R.id.grid2);
                    // The grid's third block is the bottom_border view, which binding shows only
                    // for lazy-loading grids.
                    bannerHolder.thirdBlock = (LinearLayout) gridView.findViewById(R.id.bottom_border);
                } else {
                    int i24 = R.layout.mf_playlist_widget_cell;
                    View widgetView = AppHelpers.inflate(parent, i24, parent, false);
                    // The list-row holder receives this adapter; mode-5 binding later reads its
                    // item count and calls setupCarousel on the adapter the holder holds.
                    viewHolder4 = new RecyclerHolder(this, widgetView);
                }
                return viewHolder4;
            }
        }
    }
}
