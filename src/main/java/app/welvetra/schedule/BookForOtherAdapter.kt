/*
 * Lists BookingItem rows in a RecyclerView for a bottom sheet: each row shows initials on a
 * coloured circle, the member's name and a tick when the item is selected. setData swaps in a new
 * list and redraws every row. A tap calls the listener set through setOnItemClickListener with the
 * holder's adapter position. Items flagged exists are drawn greyed out and made non-clickable in
 * onBindViewHolder.
 */
package app.welvetra.schedule

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.albelix.welveTra.modal.BookingItem
import com.albelix.lambethcouncil.R
import com.albelix.utils.ActivityUtils
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.core.graphics.ColorUtils

class BookForOtherAdapter(
    context: Context?,
    bottomSheet: BottomSheetFragment
) : Adapter<BookForOtherAdapter.BookForOtherViewHolder>() {

    private var listener: OnItemClickListener? = null
    var rows: List<BookingItem> = ArrayList()
    private val context: Activity? = context as Activity?
    private val bottomFragment: BottomSheetFragment = bottomSheet

    companion object {
        /**
         * Lets code outside the adapter read the listener that was set, or null if none was set.
         */
        fun getListener(adapter: BookForOtherAdapter): OnItemClickListener? {
            return adapter.listener
        }
    }

    override fun getItemCount(): Int {
        // Falls back to 0 if reading the size throws.
        return try {
            rows.size
        } catch (e: NullPointerException) {
            0
        }
    }

    /**
     * The row position doubles as its id, so ids move when the list is reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * An out-of-range position gives null instead of throwing; for example, position 5 in a
     * three-item list returns null.
     */
    fun getItem(position: Int): BookingItem? {
        return try {
            rows[position]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Replaces the list wholesale and then redraws every row.
     */
    fun setData(rows: List<BookingItem>) {
        this.rows = rows
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: BookForOtherViewHolder, position: Int) {
        val view = holder.itemView
        val item = getItem(position)
        // A null item counts as not existing, so its row stays clickable.
        val isExists = item != null && item.exists
        // Clickability is set on every bind, because a recycled view may still hold the state from
        // another row.
        if (isExists) {
            view.isClickable = false
            view.isFocusable = false
        } else {
            view.isClickable = true
            view.isFocusable = true
        }
        holder.bindVehicle(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookForOtherViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.gs_book_for_other_item, parent, false)
        return BookForOtherViewHolder(view)
    }

    inner class BookForOtherViewHolder(view: View) : ViewHolder(view), View.OnClickListener {

        var iconText: TextView = view.findViewById(R.id.iconTextView)
        var name: TextView = view.findViewById(R.id.member_name)
        var iconSelected: ImageView = view.findViewById(R.id.iconSelected)
        /**
         * The layout's own background drawable is recoloured in place and not replaced, so it must
         * be a GradientDrawable or this cast throws when the holder is built.
         */
        var roundedBackground: GradientDrawable =
            iconText.background as GradientDrawable
        /**
         * Captured when the holder is created, before any bind can grey the text.
         */
        private val defaultNameColors = name.textColors

        init {
            // A tap reports the row to the sheet's listener, which picks that member.
            view.setOnClickListener { v -> listener?.onItemClick(v, bindingAdapterPosition) }
        }

        fun bindVehicle(b: BookingItem?) {
            try {
                // Initials and colour come from ActivityUtils; a NullPointerException here leaves
                // the previous row's icon in place.
                val initials = ActivityUtils.getInitials(b?.getName())
                iconText.text = initials
                val color = ActivityUtils.parseColor(b?.color)
                roundedBackground.setColor(color)
                iconText.background = roundedBackground
            } catch (e: NullPointerException) {
                // ignore
            }

            try {
                name.text = b?.getName()
            } catch (e: NullPointerException) {
                // ignore
            }

            // Visibility is set in both branches so a recycled row never keeps a stale tick.
            if (b != null && b.selected) {
                iconSelected.visibility = View.VISIBLE
            } else {
                iconSelected.visibility = View.GONE
            }

            // Existing items are greyed to black at alpha 76 of 255, about 30%. Other rows get
            // the layout's original name colour back, so a recycled holder does not keep the grey.
            if (b != null && b.exists) {
                val color = ColorUtils.setAlphaComponent(Color.BLACK, 76)
                name.setTextColor(color)
                roundedBackground.setColor(color)
                iconText.background = roundedBackground
            } else {
                name.setTextColor(defaultNameColors)
            }
        }

        override fun onClick(v: View) {
            // Reads the sheet without acting on it.
            bottomFragment
        }
    }
}
