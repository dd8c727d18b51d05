/*
 * Lists attendees in a selection sheet and draws, for each, a name and a selection icon whose
 * state comes from the attendee's flags and the adapter's mode. The public counters and flags
 * (capacity, usedSpots, selectedCount, useTicketTypes, canSelectMembers, canSelectGuests, mOffer,
 * members) are read by onBindViewHolder, and MemberClickListener changes usedSpots and guestCount
 * through MemberViewHolder.mAdapter, so they must be set before the first bind; the boxed ones are
 * unboxed without null checks. Each bind attaches fresh listeners holding the current attendee.
 * showNoSpaceToast raises toastShown, which makes MemberClickListener ignore taps while it stays
 * TRUE. The static helpers turn a yyyy-MM-dd birth date into whole years and test it against an
 * offer's age limits.
 */
package app.legend.ui;

import app.actions.ActionRunnable;
import app.listeners.ClickDispatcher;
import app.listeners.LegendGuestBottomSheet;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Gravity;

import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendAttendee;
import com.albelix.legend.modal.LegendOffer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class MemberAdapter extends Adapter {
    /**
     * Total spots; free room is capacity minus usedSpots, checked by MemberClickListener before
     * any selection or guest is added.
     */
    public Integer capacity;
    public Boolean canSelectMembers;
    public Boolean canSelectGuests;
    /**
     * Spots taken so far; grows and shrinks by the offer's space in ticket mode and by 1
     * otherwise.
     */
    public Integer usedSpots;
    /**
     * Shown as the guest count in every row at bind time, so it must be non-null and is the number
     * the plus button starts from.
     */
    public Integer selectedCount;
    /**
     * Written by the plus button with the new guest count parsed from the row.
     */
    public Integer guestCount;
    public LegendGuestBottomSheet selectionState;
    /**
     * True selects the ticket-type branches in binding and in MemberClickListener; false falls
     * back to canSelectMembers and canSelectGuests.
     */
    public Boolean useTicketTypes;
    public LegendOffer mOffer;
    /**
     * While TRUE, MemberClickListener ignores plus and selection taps.
     */
    public Boolean toastShown = Boolean.FALSE;
    public ArrayList<LegendAttendee> members;
    /** Set when the member changed the chosen attendees since the sheet opened. */
    public boolean selectionChanged;

    /**
     * Counts full years from a yyyy-MM-dd date to now: the year difference is cut by one if
     * today's month is earlier, or the month matches and today's day is earlier. For a difference
     * of 24 in the same month, with today's day 14 and birth day 15, the result is 23. Calendar
     * fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. A string that doesn't parse throws
     * ParseException.
     */
    public static int ageInYears(String str) throws ParseException {
        Date parse = new SimpleDateFormat("yyyy-MM-dd").parse(str);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse);
        Calendar calendar2 = Calendar.getInstance();
        int i10 = calendar2.get(1) - calendar.get(1);
        if (calendar2.get(2) < calendar.get(2) || (calendar2.get(2) == calendar.get(2) && calendar2.get(5) < calendar.get(5))) {
            i10--;
        }
        return i10;
    }

    /**
     * Reads the offer's age limits as months and divides them by 12 before comparing with whole
     * years, both bounds inclusive: an ageMin of 216 gives 18.0, so age 17 fails and 18 passes. A
     * missing bound is not checked, no bounds means eligible, and an unparseable birth date is
     * logged and treated as eligible.
     */
    public static Boolean isAgeEligible(String str, LegendOffer legendOffer) {
        new Date();
        new SimpleDateFormat("yyyy-MM-dd");
        try {
            int ageInYears = ageInYears(str);
            if (legendOffer.getAgeMin() != null && legendOffer.getAgeMax() != null) {
                double d10 = ageInYears;
                if (d10 < legendOffer.getAgeMin().doubleValue() / 12.0d || d10 > legendOffer.getAgeMax().doubleValue() / 12.0d) {
                    return false;
                }
                return true;
            } else if (legendOffer.getAgeMin() != null) {
                if (ageInYears < legendOffer.getAgeMin().doubleValue() / 12.0d) {
                    return false;
                }
                return true;
            } else if (legendOffer.getAgeMax() != null) {
                if (ageInYears > legendOffer.getAgeMax().doubleValue() / 12.0d) {
                    return false;
                }
                return true;
            } else {
                return true;
            }
        } catch (ParseException e10) {
            e10.printStackTrace();
            return Boolean.TRUE;
        }
    }

    /**
     * members must be set before the RecyclerView asks for the count.
     */
    @Override
    public final int getItemCount() {
        return this.members.size();
    }

    /**
     * The toast rises with the list: 3 members give a y offset of 3*60+200 = 380 pixels above the
     * bottom.
     */
    public final void showNoSpaceToast(Context context, View view) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.mf_cart_toast, (ViewGroup) view.findViewById(R.id.mf_toast_layout_root));
        ((TextView) inflate.findViewById(R.id.toast_message)).setText(context.getString(R.string.legend_attendee_selection_no_space_message));
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (this.members.size() * 60) + 200);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(inflate);
        toast.show();
        // Raised before the delayed task is posted, so taps are ignored from this point.
        this.toastShown = Boolean.TRUE;
        // Posts ActionRunnable with code 14 for this adapter 2000 ms later on a Handler for the
        // calling thread, so this must run on a thread with a Looper.
        new Handler().postDelayed(new ActionRunnable(this, 14), 2000L);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(ViewHolder baseViewHolder, int position) {
        LegendAttendee legendAttendee;
        Integer labelStart;
        try {
            // A position outside members leaves the attendee null; the try blocks below catch the
            // NullPointerException that follows.
            legendAttendee = (LegendAttendee) this.members.get(position);
        } catch (Exception unused) {
            legendAttendee = null;
        }
        MemberViewHolder memberViewHolder = (MemberViewHolder) baseViewHolder;
        Context context = baseViewHolder.itemView.getContext();
        View guestDetails = memberViewHolder.guestDetails;
        View counterView = memberViewHolder.counterView;
        TextView textView = memberViewHolder.nameText;
        ImageView imageView = memberViewHolder.selectonIcon;
        TextView guestCountView = memberViewHolder.guestCount;
        MemberAdapter memberAdapter = memberViewHolder.mAdapter;
        // Every row shows the adapter's selectedCount, not a per-attendee number.
        guestCountView.setText(Integer.toString(memberAdapter.selectedCount.intValue()));
        try {
            // This first text is replaced by the next block once that block reaches setText, so it
            // stays only if that block throws before.
            String name = legendAttendee.firstName;
            if (legendAttendee.isloggedUser) {
                name = name + " " + context.getString(R.string.legend_bottom_sheet_user_label);
            } else if (legendAttendee.isGuest) {
                counterView.setVisibility(View.VISIBLE);
                guestDetails.setClickable(false);
            }
            textView.setText(name);
        } catch (NullPointerException unused2) {
        }
        try {
            String firstName = legendAttendee.firstName;
            String lastName = legendAttendee.lastName;
            String userLabel = context.getString(R.string.legend_bottom_sheet_user_label);
            String fullName = null;
            if (!legendAttendee.isGuest) {
                if (legendAttendee.isloggedUser) {
                    fullName = firstName + " " + lastName + " " + userLabel;
                    // 40 is the char code of '(', so the span covers the five characters starting
                    // at the first '(' in the full name; if there is no '(' (index -1) or fewer
                    // than five characters follow it, the plain full name is shown.
                    labelStart = Integer.valueOf(fullName.indexOf(40));
                    Integer labelEnd = Integer.valueOf(labelStart.intValue() + 5);
                    if (labelStart.intValue() >= 0 && labelEnd.intValue() <= fullName.length()) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullName);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.GRAY);
                        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.95f), labelStart.intValue(), labelEnd.intValue(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        // The 0.95 size applies always, the gray colour only for approved
                        // attendees.
                        if (legendAttendee.isApproved) {
                            spannableStringBuilder.setSpan(foregroundColorSpan, labelStart.intValue(), labelEnd.intValue(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        textView.setText(spannableStringBuilder);
                    } else if (fullName != null) {
                        textView.setText(fullName);
                    }
                } else {
                    textView.setText(firstName + " " + lastName);
                }
            } else {
                textView.setText(firstName);
            }
        } catch (NullPointerException unused3) {
        }
        // Guests show the counter and their details row stops taking clicks; others hide the
        // counter.
        try {
            if (legendAttendee.isGuest) {
                counterView.setVisibility(View.VISIBLE);
                guestDetails.setClickable(false);
            } else {
                counterView.setVisibility(View.GONE);
            }
        } catch (NullPointerException unused4) {
        }
        if (memberAdapter.useTicketTypes.booleanValue()) {
            try {
                // holdsOtherTicket is true when the attendee has a selected ticket type id that is
                // not the offer's.
                Boolean holdsOtherTicket = (legendAttendee.getSelectedTicketTypeId() == null || legendAttendee.getSelectedTicketTypeId() == memberAdapter.mOffer.getTicketTypeId()) ? false : true;
                // canHold is true for an unreserved attendee or one reserved with this offer's
                // ticket type.
                boolean canHold = !legendAttendee.isReserved || (legendAttendee.getSelectedTicketTypeId() != null && legendAttendee.getSelectedTicketTypeId().equals(memberAdapter.mOffer.getTicketTypeId()));
                // The selected flag is overwritten to mean "holds another ticket type"; the second
                // ticket pass and MemberClickListener read it through isSelected.
                legendAttendee.setSelected(holdsOtherTicket);
                if (!legendAttendee.isGuest) {
                    if (legendAttendee.isReserved && canHold) {
                        textView.setTextColor(context.getResources().getColor(R.color.flash_message_text_color));
                        imageView.setImageResource(R.drawable.ic_bottom_sheet_checkbox_reserved);
                    } else if (legendAttendee.isApproved && canHold && !holdsOtherTicket.booleanValue()) {
                        imageView.setImageResource(R.drawable.ic_lg_member_unselected);
                    } else {
                        textView.setTextColor(context.getResources().getColor(R.color.flash_message_text_color));
                        imageView.setImageResource(R.drawable.lg_member_disabled);
                    }
                }
            } catch (NullPointerException unused5) {
            }
        }
        if (legendAttendee.isGuest) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
        // This second pass sets the icon again and wins over the first; text colour is only set in
        // the first. Checks run in order: guest hidden, this offer's ticket checked, reserved
        // here, approved and free unselected, else disabled.
        if (memberAdapter.useTicketTypes.booleanValue()) {
            boolean canHold = !legendAttendee.isReserved || (legendAttendee.getSelectedTicketTypeId() != null && legendAttendee.getSelectedTicketTypeId().equals(memberAdapter.mOffer.getTicketTypeId()));
            if (legendAttendee.isGuest) {
                imageView.setVisibility(View.GONE);
            } else if (legendAttendee.getSelectedTicketTypeId() != null && legendAttendee.getSelectedTicketTypeId() == memberAdapter.mOffer.getTicketTypeId()) {
                imageView.setImageResource(R.drawable.ic_bottom_sheet_checkbox);
            } else if (legendAttendee.isReserved && canHold) {
                imageView.setImageResource(R.drawable.ic_bottom_sheet_checkbox_reserved);
            } else if (legendAttendee.isApproved && !legendAttendee.isSelected() && canHold) {
                imageView.setImageResource(R.drawable.ic_lg_member_unselected);
            } else {
                imageView.setImageResource(R.drawable.lg_member_disabled);
            }
        } else if (memberAdapter.canSelectMembers.booleanValue() || memberAdapter.canSelectGuests.booleanValue()) {
            if (!legendAttendee.isGuest) {
                if (!legendAttendee.isApproved) {
                    textView.setTextColor(context.getResources().getColor(R.color.flash_message_text_color));
                    imageView.setImageResource(R.drawable.lg_member_disabled);
                } else if (legendAttendee.isReserved) {
                    textView.setTextColor(context.getResources().getColor(R.color.flash_message_text_color));
                    imageView.setImageResource(R.drawable.ic_bottom_sheet_checkbox_reserved);
                } else if (legendAttendee.isSelected()) {
                    imageView.setImageResource(R.drawable.ic_bottom_sheet_checkbox);
                } else {
                    imageView.setImageResource(R.drawable.ic_lg_member_unselected);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // Minus goes to ClickDispatcher with code 1, plus to MemberClickListener type 0 and the
        // guest details row to type 1, all bound to this row's attendee.
        memberViewHolder.minusButton.setOnClickListener(new ClickDispatcher(1, memberViewHolder, legendAttendee));
        memberViewHolder.plusButton.setOnClickListener(new MemberClickListener(memberViewHolder, legendAttendee, context, 0));
        guestDetails.setOnClickListener(new MemberClickListener(memberViewHolder, legendAttendee, context, 1));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i10) {
        // The view type argument is ignored; every row uses legend_member_item.
        return new MemberViewHolder(this, androidx.compose.runtime.AppHelpers.inflate(viewGroup, R.layout.legend_member_item, viewGroup, false));
    }
}
