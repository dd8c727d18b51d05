/*
 * Drives many different RecyclerView lists from one adapter class. The mode fixed in the
 * constructor decides, in the count, id, row-type, create and bind callbacks, three things: which
 * holder is inflated, how rows are counted and identified, and how a row is filled from the shared
 * items list. Modes 4, 5, 8, 9 and 12 also split rows by the per-row number from getItemViewType,
 * and onCreateViewHolder uses those same numbers to pick a holder. The host and items fields are
 * cast per mode, so both must be set to match the mode before the list asks for rows. Message rows
 * (mode 2) turn a JSON array of parts into child views, cleaning HTML through the static helpers,
 * while the sticky-header callbacks read section ids and titles from the same message list.
 */
package app.legend.ui;

import app.bradalor.holders.CompletedWorkoutsHolder;
import app.bradalor.holders.FavListHolder;
import app.bradalor.holders.FilterResultsHolder;
import app.bradalor.holders.LiveStreamHolder;
import app.bradalor.holders.RecentlyViewedHolder;
import app.bradalor.holders.SimpleTextHolder;
import app.bradalor.holders.TagListHolder;
import app.bradalor.holders.TitleOnlyHolder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.Strike;
import com.albelix.legend.modal.LegendVoucher;
import com.albelix.locationFinder.Location;
import app.locations.ui.SearchResultViewHolder;
import com.albelix.mfClass.model.CartEntry;
import app.schedule.CartItemClickListener;
import com.albelix.myfitapplib.App;
import com.albelix.personalComm.MessageActionClickListener;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.MessageListView;
import com.albelix.personalComm.MessageViewHolder;
import com.albelix.personalComm.PCMessage;
import com.albelix.rewards.IncentiveViewHolder;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;

import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.actions.ClickDispatcher;
import app.decoration.StickyHeaderAdapter;
import incentives.IncentiveItem;
import app.accounts.AccountChipHolder;
import app.accounts.AccountItemHolder;
import app.accounts.AccountSnapshot;
import app.accounts.AccountsFragment;
import app.accounts.AvatarViewHolder;
import app.accounts.ChipActionHolder;
import app.accounts.ChipViewHolder;
import app.accounts.DisplayIdentity;
import app.accounts.FooterTextHolder;
import app.accounts.HeaderTextHolder;
import app.accounts.LinkedAccountsFragment;
import app.accounts.ProfileViewHolder;
import app.accounts.TextViewHolder;
import app.accounts.UserAccountInfo;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.util.StringUtils;
import app.media.VideoItem;

/**
 * One instance serves a single list. The sticky-header methods cast every item to PCMessage, so
 * they only work on a list whose items are messages, as in mode 2.
 */
public final class MultiTypeAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter implements StickyHeaderAdapter {
    /**
     * Mode number set once at construction. Values 0 to 12 have their own branches, and any other
     * value takes the tag-list default branch when rows are created and bound.
     */
    public final int viewType;
    /**
     * Untyped list whose element class depends on the mode. Mode 0 holds LegendVoucher, 1 Strike,
     * 2 PCMessage, 3 IncentiveItem, 4 and 5 AccountSnapshot, 6 Location and 7 CartEntry. Modes 8,
     * 9 and 12 mix VideoItem with String rows, and 10, 11 and the default hold VideoItem. An
     * element of another class fails its cast, and the bind code then treats the row as null.
     */
    public ArrayList items;
    /**
     * Screen object that owns the list, read only by casting. Mode 2 expects a
     * MessageListActivity, mode 4 an AccountsFragment and mode 5 a LinkedAccountsFragment. Modes 1
     * and 3 reach a host through the holder's adapter field instead, casting it to TimeZone and
     * IncentivesActivity.
     */
    public Object host;

    /** The date in the format given, read in the time zone given. */
    private static String formatDate(DateFormat format, TimeZone timeZone, Date date) {
        // The zone is set on the format object that is passed in. Each caller here builds a new
        // format per call, so the zone change never carries over from one row to another.
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /**
     * Only the mode is stored; items and host stay null until assigned. While items is null,
     * getItemCount reports 0 in every mode except 2 and 7, where the size call throws.
     */
    public MultiTypeAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    // Wraps the fragment in a document with an html root and a UTF-8 charset meta in its head,
    // re-parses every paragraph's inner html and strips font styles from it.
    public static String toHtmlDocument(MultiTypeAdapter mfAdapter, String html) {
        // Both the Unicode line separator and plain newlines are dropped before parsing. This way
        // the source text adds no line breaks of its own, and only the markup decides where lines
        // break.
        String cleaned = html.replace("\u2028", "").replace("\n", "");
        // Jsoup wraps even a bare fragment in html, head and body elements, so the head used just
        // below always exists.
        org.jsoup.nodes.Document document = org.jsoup.Jsoup.parse(cleaned);
        // The charset meta goes to index 0, so it is the first child of head even when head
        // already had children.
        document.head().prependElement("meta").attr("charset", "UTF-8");
        for (org.jsoup.nodes.Element paragraph : document.select("p")) {
            // The inner html is read before the children are cleared, then parsed again with the
            // paragraph as context.
            String innerHtml = paragraph.html().trim();
            paragraph.empty();
            paragraph.html(innerHtml);
            // Font family and size declarations are removed up to, but not including, their
            // semicolon. The three text-align rewrites also drop the trailing semicolon and turn
            // left and right into start and end. Example: "font-family:Arial; text-align: center;"
            // becomes "; text-align: center;" and then "; text-align:center".
            String style = paragraph.attr("style").replaceAll("font-family:[^;]*", "").replaceAll("font-size:[^;]*", "")
                    .replaceAll("text-align:\\s*center;", "text-align:center")
                    .replaceAll("text-align:\\s*right;", "text-align:end")
                    .replaceAll("text-align:\\s*left;", "text-align:start");
            // An empty result never overwrites the attribute, so a paragraph with no style stays
            // without one. A style made only of stripped font rules also keeps its old value.
            if (!style.isEmpty()) {
                paragraph.attr("style", style.trim());
            }
        }
        // Serializes the whole document, including the head with the charset meta, not just the
        // body. Html.fromHtml in the message binding reads this full string.
        return document.html();
    }

    /**
     * Returns the input with every trailing newline cut off; a null input is returned as null.
     * Html.fromHtml output for paragraphs can end in newlines, and removing them keeps the text
     * views in message parts from ending with blank lines.
     */
    public static CharSequence trimTrailingNewlines(MultiTypeAdapter mfAdapter, Spanned spanned) {
        CharSequence sequence = spanned;
        if (spanned != null) {
            // Cuts one character per pass. For example "Hi\n\n" loses two characters and returns
            // "Hi", while text made only of newlines ends as an empty sequence.
            while (sequence.length() > 0 && sequence.charAt(sequence.length() - 1) == '\n') {
                sequence = sequence.subSequence(0, sequence.length() - 1);
            }
        }
        return sequence;
    }

    /**
     * Maps an upper-case ASCII letter to one of 26 table entries by its offset from 'A' (code 65).
     * For example, 'J' is 74, which gives index 9. Any other character, including a lower-case 'j'
     * (106) or a digit, gets Color.BLACK.
     */
    public static int colorForLetter(Character ch) {
        int[] colors = {-10844304, -5064773, -9459285, -676055, -16742215, -948682, -2541001, -5852882, -10708036, -685939,
                -6649419, -12552057, -6649419, -10844304, -2932941, -6115297, -1003226, -16742465, -948682, -16742465,
                -5064773, -9261906, -6518092, -10844304, -1133532, -12552057};
        int charValue = ch.charValue();
        // The range check runs before indexing, so the index is always 0 to 25 and always falls
        // inside the 26-entry table.
        return (65 > charValue || charValue > 90) ? Color.BLACK : colors[charValue - 65];
    }

    /**
     * Mode 12 binding. A VideoItem fills a cell holder, and anything else is cast to String for a
     * title holder. This matches the flag split in getItemViewType.
     */
    private final void bindTextItem(ViewHolder viewHolder, int i) {
        Object item;
        // A position outside the list, or a null list, leaves item null. A null item is not a
        // VideoItem, so it goes to the title branch.
        try {
            item = this.items.get(i);
        } catch (Exception e2) {
            item = null;
        }
        if (item instanceof VideoItem) {
            RecentlyViewedHolder cellHolder = (RecentlyViewedHolder) viewHolder;
            VideoItem videoItem = (VideoItem) item;
            TextView textView = cellHolder.subTitle;
            cellHolder.item = videoItem;
            try {
                cellHolder.title.setText(videoItem.title);
                textView.setText(videoItem.subTitle);
                cellHolder.duration.setText(videoItem.durationText);
                // An empty or missing subtitle uses INVISIBLE rather than GONE, so the row keeps
                // the same height whether or not a subtitle is shown.
                if (videoItem.subTitle == null || videoItem.subTitle.isEmpty()) {
                    textView.setVisibility(View.INVISIBLE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                // A null imageUrl hands null to Glide instead of parsing it, so no Uri is built
                // from a missing address.
                Uri uri = videoItem.imageUrl != null ? Uri.parse(videoItem.imageUrl) : null;
                // Glide is bound to the activity reached through the holder's host chain. If that
                // object is not a RecentlyViewedActivity, the ClassCastException is caught below
                // and the image is not loaded.
                com.bumptech.glide.Glide.with((RecentlyViewedActivity) cellHolder.host.host).load(uri).into(cellHolder.image);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else {
            TitleOnlyHolder titleHolder = (TitleOnlyHolder) viewHolder;
            String title = (String) item;
            try {
                titleHolder.title.setText(title);
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }
    }

    @Override
    public final int getItemCount() {
        // Every mode answers with the list size. Modes 0, 1, 3, 4, 5, 6 and 8 to 12, plus any
        // unlisted mode, catch the NullPointerException of a null list and report 0. Modes 2 and 7
        // call size or toArray without a guard.
        int i = this.viewType;
        int size = 0;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    // Mode 2 counts through a copied array rather than calling size(). The count
                    // is the same for a non-null list.
                    return this.items.toArray().length;
                }
                if (i != 3) {
                    if (i == 4) {
                        try {
                            size = this.items.size();
                        } catch (NullPointerException e) {
                        }
                        return size;
                    } else if (i != 5) {
                        if (i != 7) {
                            switch (i) {
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                    // Modes 8 to 12 break out of the switch and fall through to
                                    // the guarded size count below, which they share with mode 3.
                                    break;
                                default:
                                    try {
                                        size = this.items.size();
                                    } catch (NullPointerException e) {
                                    }
                                    return size;
                            }
                        } else {
                            return this.items.size();
                        }
                    } else {
                        try {
                            size = this.items.size();
                        } catch (NullPointerException e) {
                        }
                        return size;
                    }
                }
                try {
                    size = this.items.size();
                } catch (NullPointerException e) {
                }
                return size;
            }
            try {
                size = this.items.size();
            } catch (NullPointerException e) {
            }
            return size;
        }
        try {
            size = this.items.size();
        } catch (NullPointerException e) {
            return size;
        }
        return size;
    }

    @Override
    public ViewHolder onCreateHeaderViewHolder(ViewGroup recyclerView) {
        // The header uses its own section layout, inflated against the RecyclerView without
        // attaching, and is handed to a MessageViewHolder with this adapter.
        View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.section_message_view, recyclerView, false);
        return new MessageViewHolder(this, view);
    }

    @Override
    public long getHeaderId(int i) {
        PCMessage message = null;
        try {
            // Reads the message at this position through an array copy, as mode 2 binding does.
            // The header id for the row is that message's list section id.
            message = (PCMessage) this.items.toArray()[i];
        } catch (Exception e) {
        }
        return message.getListSectionId();
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolder baseViewHolder, int i) {
        // Expects a holder whose item view is a LinearLayout containing the sectionTitle text
        // view; the title comes from the message at the same position.
        TextView textView = (TextView) ((LinearLayout) ((MessageListView) baseViewHolder).itemView).findViewById(R.id.sectionTitle);
        PCMessage message = null;
        try {
            message = (PCMessage) this.items.toArray()[i];
        } catch (Exception e) {
        }
        textView.setText(message.getSectionTitle());
    }

    @Override
    public long getItemId(int i) {
        // Row position doubles as the id in the listed modes, so a row's id changes whenever rows
        // are inserted or removed before it. Modes 2, 7 and any unlisted mode use the base class,
        // which returns RecyclerView.NO_ID.
        switch (this.viewType) {
            case 0:
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return i;
            default:
                return super.getItemId(i);
        }
    }

    @Override
    public int getItemViewType(int i) {
        // Modes 0 and 3 always use row type 0. Modes 4 and 5 take the type stored on each
        // AccountSnapshot, and modes 8, 9 and 12 use 0 for a VideoItem and 1 for anything else.
        // The remaining modes fall to the base class, which returns 0.
        int isVideo = 0;
        switch (this.viewType) {
            case 0:
            case 3:
                return 0;
            case 4: {
                AccountSnapshot snapshot = null;
                try {
                    snapshot = (AccountSnapshot) this.items.get(i);
                } catch (Exception e) {
                }
                // The snapshot's own type field becomes the row type. onCreateViewHolder accepts
                // only 1 to 7 for these modes and throws IllegalStateException for any other
                // value.
                return snapshot.type;
            }
            case 5: {
                AccountSnapshot accountSnapshot = null;
                try {
                    accountSnapshot = (AccountSnapshot) this.items.get(i);
                } catch (Exception e) {
                }
                return accountSnapshot.type;
            }
            case 8: {
                Object item;
                try {
                    item = this.items.get(i);
                } catch (Exception e5) {
                    item = null;
                }
                if (item instanceof VideoItem) {
                    isVideo = 1;
                }
                // Flips the video flag: a VideoItem gives 1 ^ 1 = 0, which selects the cell
                // holder. A String or a missing item gives 0 ^ 1 = 1, which selects the title-only
                // holder in onCreateViewHolder.
                return isVideo ^ 1;
            }
            case 9: {
                Object item;
                try {
                    item = this.items.get(i);
                } catch (Exception e6) {
                    item = null;
                }
                if (item instanceof VideoItem) {
                    isVideo = 1;
                }
                return isVideo ^ 1;
            }
            case 12: {
                Object item;
                try {
                    item = this.items.get(i);
                } catch (Exception e7) {
                    item = null;
                }
                if (item instanceof VideoItem) {
                    isVideo = 1;
                }
                return isVideo ^ 1;
            }
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder baseViewHolder, int i) {
        // Dispatches on the adapter mode. In each branch a failed lookup leaves the item null, and
        // many setters sit in their own catch blocks, so a missing field blanks or skips only the
        // views it feeds.
        switch (this.viewType) {
            case 0: {
                LegendVoucher voucher = null;
                try {
                    voucher = (LegendVoucher) this.items.get(i);
                } catch (Exception e2) {
                }
                VoucherViewHolder voucherViewHolder = (VoucherViewHolder) baseViewHolder;
                View view = voucherViewHolder.container;
                try {
                    voucherViewHolder.nameView.setText(voucher.name);
                } catch (NullPointerException e3) {
                }
                try {
                    if (voucher.remaining != null) {
                        // Only a non-null remaining value is shown, with " left" appended; a
                        // remaining of 3 reads "3 left". When the value is null, the view keeps
                        // whatever text it had before.
                        voucherViewHolder.remainingView.setText(voucher.remaining + " left");
                    }
                } catch (NullPointerException e4) {
                }
                voucherViewHolder.checkBox.setChecked(voucher.isSelected);
                TextView textView = voucherViewHolder.expiryView;
                StringBuilder sb = new StringBuilder("Expires on : ");
                String expiry = null;
                try {
                    // The expiry is formatted as day, short month name and four-digit year in the
                    // device's default time zone. A null expiryDate makes format throw; that is
                    // caught and leaves expiry null.
                    DateFormat simpleDateFormat = new SimpleDateFormat("d MMM yyyy");
                    TimeZone timeZone = TimeZone.getDefault();
                    Date date = voucher.expiryDate;
                    simpleDateFormat.setTimeZone(timeZone);
                    expiry = simpleDateFormat.format(date);
                } catch (Exception e5) {
                }
                try {
                    // When formatting failed, the line is set to empty instead of showing the
                    // "Expires on : " prefix alone.
                    textView.setText(expiry == null ? "" : sb.append(expiry).toString());
                } catch (NullPointerException e6) {
                }
                // The bound voucher is stored as the container's tag, and the holder itself
                // becomes the click listener. A click therefore arrives at the holder with a view
                // that carries this row's voucher.
                view.setTag(voucher);
                view.setOnClickListener(voucherViewHolder);
                return;
            }
            case 1: {
                StrikeViewHolder strikeHolder = (StrikeViewHolder) baseViewHolder;
                Strike strike = null;
                try {
                    strike = (Strike) this.items.get(i);
                } catch (Exception e7) {
                }
                // In this mode the host reached through the holder's adapter must be a TimeZone,
                // and both dates on the row are shown in that zone.
                TimeZone timeZone = (TimeZone) strikeHolder.adapter.host;
                try {
                    strikeHolder.titleView.setText(strike.title);
                } catch (NullPointerException e8) {
                }
                try {
                    TextView dateView = strikeHolder.dateView;
                    Date date = strike.date;
                    String dateText = null;
                    try {
                        // Medium date style and short time style, built fresh for each call. A
                        // null date makes formatting throw, which leaves dateText null.
                        dateText = formatDate(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), timeZone, date);
                    } catch (Exception e9) {
                    }
                    dateView.setText(dateText);
                } catch (NullPointerException e10) {
                }
                try {
                    TextView validUntilView = strikeHolder.validUntilView;
                    StringBuilder sb = new StringBuilder("Valid until : ");
                    Date validUntil = strike.validUntil;
                    String validUntilText = null;
                    try {
                        // The valid-until date uses the same style and zone as the strike date,
                        // placed after the "Valid until : " prefix.
                        validUntilText = formatDate(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT), timeZone, validUntil);
                    } catch (Exception e11) {
                    }
                    validUntilView.setText(sb.append(validUntilText).toString());
                } catch (NullPointerException e12) {
                }
                return;
            }
            case 2: {
                MessageListView msgListView = (MessageListView) baseViewHolder;
                // The style mode of the holder is passed to every part view and separator built
                // below, so all parts of one message share its look.
                int styleMode = msgListView.styleMode;
                PCMessage pCMessage = null;
                try {
                    // A failed lookup leaves the message null. The time then falls back to empty
                    // text, and reading messageParts throws into the catch below, which shows the
                    // unsupported-parts text.
                    pCMessage = (PCMessage) this.items.toArray()[i];
                } catch (Exception e14) {
                }
                // Part views, images and click listeners are all created with this activity, so
                // the host must be a MessageListActivity in this mode.
                MessageListActivity activity = (MessageListActivity) this.host;
                TextView timeView = msgListView.timeView;
                MultiTypeAdapter adapter = msgListView.adapter;
                msgListView.message = pCMessage;
                ViewGroup partsContainer = msgListView.partsContainer;
                // Recycled holders still hold the part views of the message they showed before, so
                // the container is cleared before any part is added.
                partsContainer.removeAllViews();
                try {
                    timeView.setText(msgListView.message.getCreatedTimeToDisplay());
                } catch (NullPointerException e15) {
                    timeView.setText("");
                }
                JSONArray jSONArray;
                int length;
                try {
                    String messageParts = msgListView.message.messageParts;
                    // A null or blank parts string skips JSON parsing and shows a single
                    // unsupported-parts text view, created with the last-part flag set.
                    if (messageParts == null || messageParts.trim().isEmpty()) {
                        TextView fallbackView = MessageListView.createTextView(activity, true, styleMode);
                        partsContainer.addView(fallbackView);
                        fallbackView.setText(R.string.un_supported_mesage_parts_text);
                        return;
                    }
                    // The parts string must be a JSON array. A parse error goes to the catch below
                    // and shows the same unsupported-parts text.
                    jSONArray = new JSONArray(msgListView.message.messageParts);
                    length = jSONArray.length();
                    // If the array has no part the list view can show, that is treated like an
                    // unreadable array and only the fallback text is shown.
                    if (!MessageListView.hasSupportedParts(jSONArray)) {
                        TextView fallbackView = MessageListView.createTextView(activity, true, styleMode);
                        partsContainer.addView(fallbackView);
                        fallbackView.setText(R.string.un_supported_mesage_parts_text);
                        return;
                    }
                } catch (JSONException | NullPointerException e20) {
                    TextView fallbackView = MessageListView.createTextView(activity, true, styleMode);
                    partsContainer.addView(fallbackView);
                    fallbackView.setText(R.string.un_supported_mesage_parts_text);
                    return;
                }
                // A separator is added before the next non-text part once a text, image or button part was shown
                boolean separatorPending = false;
                boolean followsMedia = false;
                try {
                    // The first and last flags are worked out from the array index. A null entry
                    // is skipped without changing either separator flag, so a separator still
                    // pending carries over to the next part.
                    for (int index = 0; index < length; index++) {
                        boolean isFirst = index == 0;
                        boolean isLast = index == length - 1;
                        JSONObject jSONObject = jSONArray.getJSONObject(index);
                        if (jSONObject == null) {
                            continue;
                        }
                        // Each part object gets the message id written into it. The same object is
                        // later handed to the image and button click listeners, which can then
                        // tell which message they belong to.
                        jSONObject.put("messageId", pCMessage.id);
                        String type = jSONObject.getString("type");
                        // A separator goes before any pending part that is not Text, and its look
                        // depends on whether the previous part was media. For the parts Text,
                        // Image, Button: the Image gets a separator built with false, and the
                        // Button gets one built with true.
                        if (separatorPending) {
                            if (type.equals("Image")) {
                                // An image that follows a pending separator is built as if it were
                                // first in the message, whatever its index.
                                isFirst = true;
                            }
                            if (!type.equals("Text")) {
                                partsContainer.addView(MessageListView.createSeparator(activity, followsMedia, styleMode));
                            }
                        }
                        switch (type) {
                            case "Text": {
                                String html = jSONObject.optString("contentInHtml");
                                // Both keys are read before the choice is made. getString throws
                                // when "text" is missing, even if HTML content is present, and the
                                // exception ends the loop at the outer catch.
                                String text = jSONObject.getString("text");
                                TextView textView = MessageListView.createTextView(activity, isLast, styleMode);
                                try {
                                    // optString returns an empty string for a missing key, so HTML
                                    // is used only when it is actually present. The HTML is
                                    // cleaned, parsed in legacy mode and stripped of trailing
                                    // newlines before display.
                                    if (html != null && !html.isEmpty()) {
                                        textView.setText(trimTrailingNewlines(adapter, Html.fromHtml(toHtmlDocument(adapter, html), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        textView.setText(text);
                                    }
                                } catch (NullPointerException e18) {
                                    textView.setText("");
                                }
                                partsContainer.addView(textView);
                                followsMedia = false;
                                separatorPending = true;
                                break;
                            }
                            case "Image": {
                                String thumb = jSONObject.getString("thumb");
                                // Width and height are optional and default to 0 when absent; they
                                // are passed unchanged to the image view factory.
                                int width = jSONObject.optInt("width");
                                int height = jSONObject.optInt("height");
                                try {
                                    ImageView imageView = MessageListView.createImageView(activity, isFirst, styleMode, width, height);
                                    partsContainer.addView(imageView);
                                    // Images register their click listener with action code 0,
                                    // while buttons below use 1, both with the part object that
                                    // holds the message id.
                                    imageView.setOnClickListener(new MessageActionClickListener(activity, pCMessage, jSONObject, 0));
                                    Uri uri = Uri.parse(thumb);
                                    com.bumptech.glide.Glide.with(activity).load(uri).centerCrop().into(imageView);
                                    // The last image leaves no separator pending, because no part
                                    // follows it.
                                    separatorPending = !isLast;
                                    followsMedia = true;
                                } catch (NullPointerException e17) {
                                    // If building the image throws a NullPointerException, both
                                    // flags are cleared, so the next part gets no separator.
                                    separatorPending = false;
                                    followsMedia = false;
                                }
                                break;
                            }
                            case "Title": {
                                String html = jSONObject.optString("contentInHtml");
                                String title = jSONObject.getString("title");
                                TextView titleView = MessageListView.createTitleView(activity, isLast, styleMode);
                                try {
                                    if (html != null && !html.isEmpty()) {
                                        titleView.setText(trimTrailingNewlines(adapter, Html.fromHtml(toHtmlDocument(adapter, html), Html.FROM_HTML_MODE_LEGACY)));
                                    } else {
                                        titleView.setText(title);
                                    }
                                } catch (NullPointerException e19) {
                                    titleView.setText("");
                                }
                                partsContainer.addView(titleView);
                                // A title clears both flags, so the part after a title never gets
                                // a separator, even if it is an image or a button.
                                separatorPending = false;
                                followsMedia = false;
                                break;
                            }
                            // Both button type names share one branch. A missing "label" makes
                            // getString throw, which ends the loop at the outer catch.
                            case "ActionButton":
                            case "Button": {
                                String label = jSONObject.getString("label");
                                Button button = MessageListView.createButton(activity, styleMode);
                                button.setOnClickListener(new MessageActionClickListener(activity, pCMessage, jSONObject, 1));
                                partsContainer.addView(button);
                                try {
                                    button.setText(label);
                                } catch (NullPointerException e16) {
                                    button.setText("");
                                }
                                // A button leaves a separator pending and counts as media, so the
                                // next non-text part gets a separator built with true.
                                separatorPending = true;
                                followsMedia = true;
                                break;
                            }
                            default:
                                // Unknown part types add no view and clear both flags, so nothing
                                // after them gets a separator because of earlier parts.
                                separatorPending = false;
                                followsMedia = false;
                                break;
                        }
                    }
                    return;
                } catch (JSONException | NullPointerException e21) {
                }
                // Reached only when the loop throws. Parts already added stay in the container,
                // and the unsupported-parts text is added after them.
                TextView fallbackView = MessageListView.createTextView(activity, true, styleMode);
                partsContainer.addView(fallbackView);
                fallbackView.setText(R.string.un_supported_mesage_parts_text);
                return;
            }
            case 3: {
                IncentiveItem incentiveItem = null;
                try {
                    incentiveItem = (IncentiveItem) this.items.get(i);
                } catch (Exception e22) {
                }
                IncentiveViewHolder incentiveHolder = (IncentiveViewHolder) baseViewHolder;
                TextView pointView = incentiveHolder.pointView;
                // The whole row is filled inside one try, so the first failure stops all later
                // fields. For example, a color string that Color.parseColor rejects throws
                // IllegalArgumentException, and then the image is not loaded.
                try {
                    incentiveHolder.nameView.setText(incentiveItem.name);
                    incentiveHolder.descriptionView.setText(incentiveItem.description);
                    incentiveHolder.frequencyView.setText(incentiveItem.incentive.getProvisioningFrequency().label());
                    pointView.setText(incentiveItem.incentive.point());
                    pointView.setTextColor(Color.parseColor(incentiveItem.incentive.pointTextColor()));
                    Uri uri = incentiveItem.imageUrl != null ? Uri.parse(incentiveItem.imageUrl) : null;
                    com.bumptech.glide.Glide.with((IncentivesActivity) incentiveHolder.adapter.host).load(uri).into(incentiveHolder.imageView);
                } catch (Exception e23) {
                    e23.printStackTrace();
                }
                return;
            }
            case 4: {
                AccountSnapshot snapshot = null;
                try {
                    snapshot = (AccountSnapshot) this.items.get(i);
                } catch (Exception e24) {
                }
                // Blue is the initials background whenever the initials are empty; otherwise the
                // first character picks the color.
                int color = Color.BLUE;
                // Holder types 1 to 7 here match the AccountSnapshot type chosen in getItemViewType.
                switch (baseViewHolder.getItemViewType()) {
                    case 1:
                    case 4:
                        ((AccountItemHolder) baseViewHolder).bind(snapshot);
                        return;
                    case 2: {
                        ChipViewHolder chipViewHolder = (ChipViewHolder) baseViewHolder;
                        // The chip's click goes through a ClickDispatcher built with this holder
                        // and code 21. Mode 5 uses code 23 for its chip.
                        chipViewHolder.chip.setOnClickListener(new ClickDispatcher(chipViewHolder, 21));
                        return;
                    }
                    case 5:
                        ((TextViewHolder) baseViewHolder).textView.setText(snapshot.title);
                        return;
                    case 6: {
                        ProfileViewHolder profileViewHolder = (ProfileViewHolder) baseViewHolder;
                        TextView subtitleView = profileViewHolder.subtitleView;
                        TextView initialsView = profileViewHolder.initialsView;
                        UserAccountInfo userAccountInfo = snapshot.group;
                        // A snapshot with no group leaves the whole profile cell unchanged,
                        // including its title and subtitle.
                        if (userAccountInfo != null) {
                            DisplayIdentity displayIdentity = userAccountInfo.masterIdentity;
                            if (displayIdentity.imageUrl == null) {
                                profileViewHolder.imageView.setVisibility(View.VISIBLE);
                            } else {
                                String initials = displayIdentity.initials;
                                if (initials != null) {
                                    if (initials.length() > 0) {
                                        // Only the first character of the initials picks the
                                        // color. "JD" uses 'J', index 9 of the table, while
                                        // lower-case initials give black.
                                        color = colorForLetter(Character.valueOf(initials.charAt(0)));
                                    }
                                    // An oval shape with a zero-width stroke in the same color as
                                    // the fill, used as the background behind the initials text.
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setShape(GradientDrawable.OVAL);
                                    gradientDrawable.setColor(color);
                                    gradientDrawable.setCornerRadius(30.0f);
                                    gradientDrawable.setStroke(0, color);
                                    initialsView.setBackground(gradientDrawable);
                                    initialsView.setText(initials);
                                    initialsView.setVisibility(View.VISIBLE);
                                }
                            }
                            profileViewHolder.titleView.setText(snapshot.group.masterIdentity.primary);
                            subtitleView.setText(snapshot.group.masterIdentity.secondary);
                            // The subtitle is forced to left-to-right layout, so it keeps that
                            // direction even when the rest of the screen uses a right-to-left
                            // layout.
                            subtitleView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        }
                        return;
                    }
                    case 7:
                        ((SimpleTextHolder) baseViewHolder).label.setText(snapshot.title);
                        return;
                    default:
                        return;
                }
            }
            case 5: {
                AccountSnapshot accountSnapshot = null;
                try {
                    accountSnapshot = (AccountSnapshot) this.items.get(i);
                } catch (Exception e25) {
                }
                int color = Color.BLUE;
                // Mirrors mode 4 with the linked-accounts holder classes. Row type 3 falls to the
                // default, so its view is created but never filled.
                switch (baseViewHolder.getItemViewType()) {
                    case 1:
                    case 4:
                        ((AccountChipHolder) baseViewHolder).bind(accountSnapshot);
                        return;
                    case 2: {
                        ChipActionHolder chipActionHolder = (ChipActionHolder) baseViewHolder;
                        // Same chip wiring as in mode 4, but with code 23. The holder's listener
                        // was set to the linked-accounts fragment when it was created.
                        chipActionHolder.chip.setOnClickListener(new ClickDispatcher(chipActionHolder, 23));
                        return;
                    }
                    case 5:
                        ((HeaderTextHolder) baseViewHolder).textView.setText(accountSnapshot.title);
                        return;
                    case 6: {
                        AvatarViewHolder avatarViewHolder = (AvatarViewHolder) baseViewHolder;
                        TextView subtitleView = avatarViewHolder.subtitleView;
                        TextView initialsView = avatarViewHolder.initialsView;
                        UserAccountInfo userAccountInfo = accountSnapshot.group;
                        if (userAccountInfo != null) {
                            DisplayIdentity displayIdentity = userAccountInfo.masterIdentity;
                            if (displayIdentity.imageUrl == null) {
                                avatarViewHolder.imageView.setVisibility(View.VISIBLE);
                            } else {
                                String initials = displayIdentity.initials;
                                if (initials != null) {
                                    if (initials.length() > 0) {
                                        color = colorForLetter(Character.valueOf(initials.charAt(0)));
                                    }
                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                    gradientDrawable.setShape(GradientDrawable.OVAL);
                                    gradientDrawable.setColor(color);
                                    gradientDrawable.setCornerRadius(30.0f);
                                    gradientDrawable.setStroke(0, color);
                                    initialsView.setBackground(gradientDrawable);
                                    initialsView.setText(initials);
                                    initialsView.setVisibility(View.VISIBLE);
                                }
                            }
                            avatarViewHolder.titleView.setText(accountSnapshot.group.masterIdentity.primary);
                            subtitleView.setText(accountSnapshot.group.masterIdentity.secondary);
                            subtitleView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                        }
                        return;
                    }
                    case 7:
                        ((FooterTextHolder) baseViewHolder).textView.setText(accountSnapshot.title);
                        return;
                    default:
                        return;
                }
            }
            case 6: {
                SearchResultViewHolder resultViewHolder = (SearchResultViewHolder) baseViewHolder;
                Location location = null;
                try {
                    location = (Location) this.items.get(i);
                } catch (Exception e26) {
                }
                // The location is stored on the holder even when null, so the holder always refers
                // to this row's item and never to a recycled one.
                resultViewHolder.location = location;
                try {
                    resultViewHolder.title.setText(location.getName());
                    resultViewHolder.address.setText(resultViewHolder.location.getAddress());
                    resultViewHolder.distance.setText(resultViewHolder.location.getPrintableDistance());
                } catch (NullPointerException e27) {
                }
                return;
            }
            case 7: {
                CartEntry cartEntry = null;
                try {
                    cartEntry = (CartEntry) this.items.get(i);
                } catch (Exception e28) {
                }
                // Each cart field has its own guard, so a null entry or a null details object
                // blanks nothing and just leaves the earlier text in place.
                MFCartItemHolder cartHolder = (MFCartItemHolder) baseViewHolder;
                try {
                    cartHolder.nameView.setText(cartEntry.details.name);
                } catch (NullPointerException e29) {
                }
                try {
                    cartHolder.priceView.setText(cartEntry.details.price);
                } catch (NullPointerException e30) {
                }
                try {
                    cartHolder.dateView.setText(cartEntry.details.formattedDate());
                } catch (NullPointerException e31) {
                }
                try {
                    cartHolder.locationView.setText(cartEntry.details.location);
                } catch (NullPointerException e32) {
                }
                // New listeners are attached on every bind, built with this adapter and the row's
                // entry. Code 0 is used for a click on the whole row and code 1 for the remove
                // button.
                baseViewHolder.itemView.setOnClickListener(new CartItemClickListener(this, cartEntry, 0));
                cartHolder.removeButton.setOnClickListener(new CartItemClickListener(this, cartEntry, 1));
                return;
            }
            case 8: {
                Object item = null;
                try {
                    item = this.items.get(i);
                } catch (Exception e33) {
                }
                if (item instanceof VideoItem) {
                    CompletedWorkoutsHolder cellHolder = (CompletedWorkoutsHolder) baseViewHolder;
                    VideoItem videoItem = (VideoItem) item;
                    TextView timeView = cellHolder.time;
                    TextView subTitleView = cellHolder.subTitle;
                    cellHolder.item = videoItem;
                    try {
                        cellHolder.title.setText(videoItem.title);
                        subTitleView.setText(videoItem.subTitle);
                        cellHolder.duration.setText(videoItem.durationText);
                        timeView.setText(videoItem.formattedDate);
                        // Completed-workout cells always show the time line and the divider, even
                        // when formattedDate is empty.
                        timeView.setVisibility(View.VISIBLE);
                        cellHolder.divider.setVisibility(View.VISIBLE);
                        if (videoItem.subTitle == null || videoItem.subTitle.isEmpty()) {
                            subTitleView.setVisibility(View.INVISIBLE);
                        } else {
                            subTitleView.setVisibility(View.VISIBLE);
                        }
                        Uri uri = videoItem.imageUrl != null ? Uri.parse(videoItem.imageUrl) : null;
                        com.bumptech.glide.Glide.with((CompletedWorkoutsActivity) cellHolder.com.host).load(uri).into(cellHolder.image);
                    } catch (Exception e34) {
                        e34.printStackTrace();
                    }
                    return;
                }
                // Any row that is not a VideoItem is cast to String here, matching the title-only
                // holder created for row type 1.
                TitleOnlyHolder titleHolder = (TitleOnlyHolder) baseViewHolder;
                String title = (String) item;
                try {
                    titleHolder.title.setText(title);
                } catch (Exception e35) {
                    e35.printStackTrace();
                }
                return;
            }
            case 9: {
                Object item = null;
                try {
                    item = this.items.get(i);
                } catch (Exception e36) {
                }
                if (item instanceof VideoItem) {
                    FavListHolder favHolder = (FavListHolder) baseViewHolder;
                    VideoItem videoItem = (VideoItem) item;
                    TextView timeView = favHolder.time;
                    TextView subTitleView = favHolder.subTitle;
                    favHolder.item = videoItem;
                    try {
                        favHolder.title.setText(videoItem.title);
                        subTitleView.setText(videoItem.subTitle);
                        favHolder.duration.setText(videoItem.durationText);
                        // The extra line is only made visible when present. Because holders are
                        // recycled, it is hidden again when absent.
                        if (videoItem.formattedDate != null && !videoItem.formattedDate.isEmpty()) {
                            timeView.setText(videoItem.formattedDate);
                            timeView.setVisibility(View.VISIBLE);
                        } else {
                            timeView.setVisibility(View.GONE);
                        }
                        favHolder.divider.setVisibility(View.VISIBLE);
                        if (videoItem.subTitle == null || videoItem.subTitle.isEmpty()) {
                            subTitleView.setVisibility(View.INVISIBLE);
                        } else {
                            subTitleView.setVisibility(View.VISIBLE);
                        }
                        Uri uri = videoItem.imageUrl != null ? Uri.parse(videoItem.imageUrl) : null;
                        com.bumptech.glide.Glide.with((FavListActivity) favHolder.com.host).load(uri).into(favHolder.image);
                    } catch (Exception e37) {
                        e37.printStackTrace();
                    }
                    return;
                }
                TitleOnlyHolder favTitleHolder = (TitleOnlyHolder) baseViewHolder;
                String title = (String) item;
                try {
                    favTitleHolder.title.setText(title);
                } catch (Exception e38) {
                    e38.printStackTrace();
                }
                return;
            }
            // Modes 10, 11 and the default have a single row type, so every item is cast to
            // VideoItem. Anything else becomes null and fails inside the guarded block.
            case 10: {
                VideoItem videoItem = null;
                try {
                    videoItem = (VideoItem) this.items.get(i);
                } catch (Exception e39) {
                }
                FilterResultsHolder searchHolder = (FilterResultsHolder) baseViewHolder;
                TextView subTitleView = searchHolder.subTitle;
                searchHolder.item = videoItem;
                try {
                    searchHolder.title.setText(videoItem.title);
                    subTitleView.setText(videoItem.subTitle);
                    searchHolder.duration.setText(videoItem.durationText);
                    if (videoItem.subTitle == null || videoItem.subTitle.isEmpty()) {
                        subTitleView.setVisibility(View.INVISIBLE);
                    } else {
                        subTitleView.setVisibility(View.VISIBLE);
                    }
                    Uri uri = videoItem.imageUrl != null ? Uri.parse(videoItem.imageUrl) : null;
                    com.bumptech.glide.Glide.with((FilterSearchResultsActivity) searchHolder.com.host).load(uri).into(searchHolder.image);
                } catch (Exception e40) {
                    e40.printStackTrace();
                }
                return;
            }
            case 11: {
                VideoItem videoItem = null;
                try {
                    videoItem = (VideoItem) this.items.get(i);
                } catch (Exception e41) {
                }
                LiveStreamHolder liveHolder = (LiveStreamHolder) baseViewHolder;
                TextView statusView = liveHolder.subTitle;
                TextView buttonTitleView = liveHolder.buttonTitle;
                liveHolder.item = videoItem;
                try {
                    liveHolder.title.setText(videoItem.title);
                    Date startDate = videoItem.plannedStart;
                    if (startDate != null) {
                        // The planned start is formatted as a time of day with the application
                        // context. That text is inserted into the stream title resource as its
                        // only format argument.
                        Object[] args = {DateUtils.formatDateTime(App.instance, startDate.getTime(), DateUtils.FORMAT_SHOW_TIME)};
                        buttonTitleView.setText(String.format(App.instance.getString(R.string.stream_startes_at_title), args));
                        buttonTitleView.setVisibility(View.VISIBLE);
                    }
                    statusView.setText(videoItem.dateLabel);
                    // The status color depends on the isLive flag. A null flag fails when unboxed
                    // and is caught, like any other failure in this block.
                    statusView.setTextColor(videoItem.isLive.booleanValue() ? -1966050 : -9079435);
                } catch (Exception e42) {
                    e42.printStackTrace();
                }
                return;
            }
            case 12:
                // Recently viewed rows share the split VideoItem or String binding with the helper
                // above.
                bindTextItem(baseViewHolder, i);
                return;
            default: {
                // Every mode outside 0 to 12 binds tag-list cells. Glide is tied to the
                // TagListActivity reached through the holder's host chain.
                VideoItem videoItem = null;
                try {
                    videoItem = (VideoItem) this.items.get(i);
                } catch (Exception e43) {
                }
                TagListHolder tagHolder = (TagListHolder) baseViewHolder;
                TextView subTitleView = tagHolder.subTitle;
                tagHolder.item = videoItem;
                try {
                    tagHolder.title.setText(videoItem.title);
                    subTitleView.setText(videoItem.subTitle);
                    tagHolder.duration.setText(videoItem.durationText);
                    if (videoItem.subTitle == null || videoItem.subTitle.isEmpty()) {
                        subTitleView.setVisibility(View.INVISIBLE);
                    } else {
                        subTitleView.setVisibility(View.VISIBLE);
                    }
                    Uri uri = videoItem.imageUrl != null ? Uri.parse(videoItem.imageUrl) : null;
                    com.bumptech.glide.Glide.with((TagListActivity) tagHolder.host.host).load(uri).into(tagHolder.image);
                } catch (Exception e44) {
                    e44.printStackTrace();
                }
                return;
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                return new VoucherViewHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.legend_voucher_list_cell, parent, false));
            case 1:
                return new StrikeViewHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.legend_strike_list_item, parent, false));
            case 2:
                return new MessageListView(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.mf_message_list_item, parent, false));
            case 3:
                return new IncentiveViewHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.incentive_item, parent, false));
            case 4: {
                // The fragment cast happens before the row type is checked, so in mode 4 the host
                // must be an AccountsFragment for every row type.
                AccountsFragment fa = (AccountsFragment) this.host;
                switch (viewType) {
                    case 1:
                        // Row types 1 and 4 use the same layout and holder class. Type 1 gets no
                        // fragment and type 4 gets the accounts fragment.
                        return new AccountItemHolder(androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_account_item, parent, false), null);
                    case 2: {
                        View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_no_master_id, parent, false);
                        ChipViewHolder chipViewHolder = new ChipViewHolder(itemView);
                        chipViewHolder.chip = (Chip) itemView.findViewById(R.id.add_master_id);
                        chipViewHolder.host = fa;
                        return chipViewHolder;
                    }
                    case 3:
                        // Types 3 and 6 both build a ProfileViewHolder but from different layouts.
                        // Only type 6 is filled during binding.
                        return new ProfileViewHolder(androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_no_accounts, parent, false));
                    case 4:
                        return new AccountItemHolder(androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_account_item, parent, false), fa);
                    case 5: {
                        View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_section_header, parent, false);
                        TextViewHolder textViewHolder = new TextViewHolder(itemView);
                        textViewHolder.textView = (TextView) itemView.findViewById(R.id.title);
                        return textViewHolder;
                    }
                    case 6:
                        return new ProfileViewHolder(androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_master_identity, parent, false));
                    case 7: {
                        View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_settinngs, parent, false);
                        SimpleTextHolder simpleTextHolder = new SimpleTextHolder(itemView);
                        simpleTextHolder.label = (TextView) itemView.findViewById(R.id.title);
                        return simpleTextHolder;
                    }
                    default:
                        // Row types outside 1 to 7 stop with an IllegalStateException whose
                        // message includes the bad value.
                        throw new IllegalStateException(StringUtils.concat(viewType, "Unexpected value: ").toString());
                }
            }
            case 5: {
                LinkedAccountsFragment fa2 = (LinkedAccountsFragment) this.host;
                switch (viewType) {
                    case 1:
                        return new AccountChipHolder(androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_account_item, parent, false), null);
                    case 2: {
                        View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_no_master_id, parent, false);
                        ChipActionHolder chipActionHolder = new ChipActionHolder(itemView);
                        chipActionHolder.chip = (Chip) itemView.findViewById(R.id.add_master_id);
                        chipActionHolder.listener = fa2;
                        return chipActionHolder;
                    }
                    case 3:
                        return new AvatarViewHolder(androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_no_accounts, parent, false));
                    case 4:
                        return new AccountChipHolder(androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_account_item, parent, false), fa2);
                    case 5: {
                        View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_section_header, parent, false);
                        HeaderTextHolder headerText = new HeaderTextHolder(itemView);
                        headerText.textView = (TextView) itemView.findViewById(R.id.title);
                        return headerText;
                    }
                    case 6:
                        return new AvatarViewHolder(androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_master_identity, parent, false));
                    case 7: {
                        View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.profile_settinngs, parent, false);
                        FooterTextHolder footerText = new FooterTextHolder(itemView);
                        footerText.textView = (TextView) itemView.findViewById(R.id.title);
                        return footerText;
                    }
                    default:
                        throw new IllegalStateException(StringUtils.concat(viewType, "Unexpected value: ").toString());
                }
            }
            case 6:
                return new SearchResultViewHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.location_list_cell, parent, false));
            case 7: {
                // The cart holder's views are looked up by id here and stored on the holder, which
                // is why binding can use them without further lookups.
                View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.mf_cart_list_item, parent, false);
                MFCartItemHolder cartHolder = new MFCartItemHolder(itemView);
                cartHolder.nameView = (TextView) itemView.findViewById(R.id.name);
                cartHolder.priceView = (TextView) itemView.findViewById(R.id.price);
                cartHolder.dateView = (TextView) itemView.findViewById(R.id.date);
                cartHolder.locationView = (TextView) itemView.findViewById(R.id.location);
                cartHolder.removeButton = (TextView) itemView.findViewById(R.id.remove_button);
                return cartHolder;
            }
            case 8: {
                // Row type 0, which getItemViewType gives to VideoItem rows, gets the collection
                // cell. Any other type gets the title-only holder, whose title view is found by id
                // here.
                if (viewType == 0) {
                    return new CompletedWorkoutsHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.completed_workouts_collection_cell, parent, false));
                }
                View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.completed_workouts_title, parent, false);
                TitleOnlyHolder titleHolder = new TitleOnlyHolder(itemView);
                titleHolder.title = (TextView) itemView.findViewById(R.id.title);
                return titleHolder;
            }
            case 9: {
                if (viewType == 0) {
                    return new FavListHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.fav_list_cell, parent, false));
                }
                View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.completed_workouts_title, parent, false);
                TitleOnlyHolder favTitleHolder = new TitleOnlyHolder(itemView);
                favTitleHolder.title = (TextView) itemView.findViewById(R.id.title);
                return favTitleHolder;
            }
            // Filter results reuse the collection cell layout of the recently viewed and tag-list
            // modes, each with its own holder class.
            case 10:
                return new FilterResultsHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.mf_playlist_viewall_collection_cell, parent, false));
            case 11:
                return new LiveStreamHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.mf_livestream_list_cell, parent, false));
            case 12: {
                if (viewType == 0) {
                    return new RecentlyViewedHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.mf_playlist_viewall_collection_cell, parent, false));
                }
                View itemView = androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.completed_workouts_title, parent, false);
                TitleOnlyHolder recentTitleHolder = new TitleOnlyHolder(itemView);
                recentTitleHolder.title = (TextView) itemView.findViewById(R.id.title);
                return recentTitleHolder;
            }
            default:
                // Any unlisted mode builds a tag-list holder, matching the default branch of
                // onBindViewHolder.
                return new TagListHolder(this, androidx.compose.runtime.AppHelpers.inflate(parent, R.layout.mf_playlist_viewall_collection_cell, parent, false));
        }
    }
}
