/*
 * Shows profile menu entries in a RecyclerView, binding each SectionItem's name, icon and style
 * into a profile_item row and forwarding taps to a ProfileItemClickListener. setData replaces the
 * whole list and redraws every row. VERSION rows hide the normal item layout and show the name in
 * a version layout instead, and MESSAGES rows show a notification icon. The theme is read once
 * when the adapter is created and is handed to each view holder.
 */
package app.ui.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelix.lambethcouncil.R
import app.navigation3.SectionItem
import app.navigation3.NavigationSection
import app.theme.ThemePalette
import app.theme.ThemeManager
import app.theme.TypefaceProvider

class ProfileMenuAdapter(private val listener: ProfileItemClickListener) : RecyclerView.Adapter<ProfileMenuAdapter.ProfileViewHolder>() {

    private val theme = ThemeManager.getTheme()


    /**
     * Only setData changes this list, and it copies the elements in, so later changes to the
     * caller's list don't reach the rows.
     */
    private val sectionItems: MutableList<SectionItem> = mutableListOf()

    /**
     * Holds the item and position from the time of binding, so a tap reports the values from that
     * row's most recent bind.
     */
    private class ChildClickListener(
        private val adapter: ProfileMenuAdapter,
        private val item: SectionItem,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            adapter.onChildItemClick(item, position)
        }
    }
    override fun getItemCount(): Int {
        return sectionItems.size
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val view = holder.itemView
        val item = sectionItems[position]
        holder.childText.text = item.name
        holder.childIcon.setImageResource(item.iconRes)
        // All three visibilities are set on every bind, because a recycled row may still carry the
        // state of a different item type.
        holder.notificationView.visibility = if (item.type == NavigationSection.MESSAGES) View.VISIBLE else View.GONE
        holder.versionContainer.visibility = if (item.type == NavigationSection.VERSION) View.VISIBLE else View.GONE
        holder.itemContainer.visibility = if (item.type == NavigationSection.VERSION) View.GONE else View.VISIBLE
        if (item.type == NavigationSection.VERSION) {
            holder.versionText.text = item.name
        }
        view.contentDescription = item.name
        // Set fonts based on whether the item is bold or regular
        if (item.bold) {
            holder.childText.typeface = TypefaceProvider.copy02BoldTypeface(view.context)
            holder.childText.setTextColor(theme.primary.color)
        } else {
            holder.childText.typeface = TypefaceProvider.copy02SemiBoldTypeface(view.context)
            holder.childText.setTextColor(theme.tintAndShade.bodyText)
        }

        // A new listener replaces the old one on each bind, so a recycled row never reports its
        // previous item.
        view.setOnClickListener(ChildClickListener(this, item, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val inflate = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.profile_item, parent, false)

        return ProfileViewHolder(inflate, this.theme)
    }

    fun onChildItemClick(item: SectionItem, position: Int) {
        listener.onProfileItemClick(item, position)
    }

    /**
     * notifyDataSetChanged rebinds every row, because no per-item differences are worked out.
     */
    fun setData(newData: List<SectionItem>) {
        sectionItems.clear()
        sectionItems.addAll(newData)
        notifyDataSetChanged()
    }

    /**
     * Looks up its views once when created. The version text style is fixed here because it does
     * not depend on the item.
     */
    class ProfileViewHolder(itemView: View, private val theme: ThemePalette) : RecyclerView.ViewHolder(itemView) {
        val childIcon: ImageView = itemView.findViewById<ImageView>(R.id.childIcon)
        val childText: TextView = itemView.findViewById<TextView>(R.id.childText)

        val versionText: TextView = itemView.findViewById<TextView>(R.id.version_text)
        val notificationView: View = itemView.findViewById<View>(R.id.notification_icon)
        val itemContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.item_container)
        val versionContainer: LinearLayout = itemView.findViewById<LinearLayout>(R.id.version_container)

        init {
            versionText.typeface = TypefaceProvider.copy03MediumTypeface(itemView.context)
            versionText.setTextColor(theme.tintAndShade.shade03)
        }
    }
}
