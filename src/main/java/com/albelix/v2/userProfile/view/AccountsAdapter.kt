/*
 * Turns a list of ListRow items into a RecyclerView of account cards, master identity cards,
 * sign-out and delete buttons and a prompt to add a master identity. Each row reports an integer
 * through getRowType, onCreateViewHolder maps that integer to a layout and holder, and
 * onBindViewHolder fills the holder from the row at the same position. Clicks go to the
 * UserProfileView passed in, which the holders cast to UserProfileFragment. reloadData replaces
 * the rows and the profile data together and redraws the list, so the two stay in step.
 */
package com.albelix.v2.userProfile.view

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.accounts.AccountSummary
import app.accounts.DisplayIdentity
import app.accounts.UserAccountInfo
import account.Account as AccountRow
import account.ActionButtonsRow
import account.ListRow
import account.MasterIdentity as MasterIdentityRow
import com.albelix.welveTra.modal.AppCapabilities
import com.albelix.lambethcouncil.R
import com.albelix.utils.ActivityUtils

/**
 * rows and profileData change only through reloadData; profileData supplies the name and initials
 * shown on every account row, while each row supplies its own email and id.
 */
class AccountsAdapter(
    private val context: Context,

    private val actionClickListener: UserProfileView?,
    private  var rows: List<ListRow>,
    private var profileData: UserAccountInfo? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    override fun getItemCount(): Int = rows.size
    /**
     * The id is the position itself, so it names a slot in the list rather than a particular
     * account.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    /**
     * The returned integer must be one that onCreateViewHolder handles, or creating the holder
     * throws.
     */
    override fun getItemViewType(position: Int): Int = rows[position].getRowType()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is ProfileViewHolder -> {
                // A holder of this type given a non-account row gets two nulls, and bind then
                // changes none of its views.
                if (row is AccountRow) {
                    holder.bind(row.account, profileData)
                } else {
                    holder.bind(null, null)
                }
            }

            is MasterIdentityViewHolder -> {
                // A mismatched row ends the bind without touching the holder.
                val row = row as? MasterIdentityRow ?: return
                holder.bind(row.profile)
            }

            is LogoutViewHolder -> {

            }

            is ActionsViewHolder -> {
                val logoutRow = row as? ActionButtonsRow ?: return
                holder?.bind(logoutRow)
            }
            is NoMasterIdViewHolder -> {

                // The listener is set on every bind, and each call replaces the one set before.
                holder.setAddMasterIdClickListener()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Types 1 and 6 share one layout but bind different data: type 1 an account summary plus
        // profile data, type 6 a DisplayIdentity. Any number other than 1, 2, 3, 6 or 8 throws.
        return when (viewType) {
            1 -> {
                val v = inflater.inflate(R.layout.accounts_user_item, parent, false)
                ProfileViewHolder(v, null)
            }
            2 -> {
                val v = inflater.inflate(R.layout.accounts_no_master_id, parent, false)
                NoMasterIdViewHolder(v, actionClickListener)
            }
            6 -> {
                val v = inflater.inflate(R.layout.accounts_user_item, parent, false)
                MasterIdentityViewHolder(v, null)
            }
            3 -> {
                val v = inflater.inflate(R.layout.accounts_logout, parent, false)
                LogoutViewHolder(v)
            }
            8 -> {
                val v = inflater.inflate(R.layout.accounts_buttons, parent, false)
                ActionsViewHolder(v, actionClickListener)
            }
            else -> throw IllegalStateException("Unexpected viewType: $viewType")
        }
    }

    /**
     * Shows one account: email and id from the summary, initials and name from the shared profile
     * data, and a tint on the initials circle taken from the id text.
     */
    class ProfileViewHolder(itemView: View, private val actionClickListener: UserProfileView?):RecyclerView.ViewHolder(itemView) {
        private val profileInitial:TextView = itemView.findViewById(R.id.profileInitial)
        private val userNameView:TextView = itemView.findViewById(R.id.userName)
        private val memberIdView:TextView = itemView.findViewById(R.id.userId)
        private val userEmailView:TextView = itemView.findViewById(R.id.userEmail)
        var loggedUser: UserAccountInfo? = null
        fun bind(id: AccountSummary?, userInfo: UserAccountInfo?) {
            if (id != null) {
                userEmailView.text =  id.primary
                memberIdView.text = id.secondary

            }
            userInfo?.let {
                profileInitial.text = it.display.initials
                userNameView.text = it.display.name
            }

            // The tint comes from the secondary text through ActivityUtils.colorFromString; it is
            // skipped when there is no summary, and applied only when the initials sit in a
            // FrameLayout whose background is a GradientDrawable.
            val bgcolor = id?.secondary
            val parent = profileInitial.parent as? FrameLayout
            bgcolor?.let {
                (parent?.background as? android.graphics.drawable.GradientDrawable)?.apply {
                    setColor(ActivityUtils.colorFromString(bgcolor))
                }
            }
        }
    }

    /**
     * Shows the sign-out and delete buttons as the row's flags allow and forwards their taps to
     * the fragment.
     */
    class ActionsViewHolder(itemView: View, private val actionClickListener: UserProfileView?):RecyclerView.ViewHolder(itemView) {
        private val signOutButtonContainer:LinearLayout = itemView.findViewById(R.id.sign_out_button_container)
        private val deleteAccountButtonContainer:LinearLayout = itemView.findViewById(R.id.delete_account_button_container)

        fun bind(row: ActionButtonsRow) {
            // A false flag sets the container to GONE, so a hidden button takes no space in the
            // row.
            signOutButtonContainer.isVisible = row.showLogout
            deleteAccountButtonContainer.isVisible = row.showDelete

            signOutButtonContainer?.setOnClickListener { onSignOutClicked() }
            deleteAccountButtonContainer?.setOnClickListener { onDeleteAccountClicked() }
        }

        fun onSignOutClicked(){
            // The listener is cast to UserProfileFragment, so any other ErrorDismissListener
            // implementation throws ClassCastException here. Action 3 signs out; action 4 opens
            // the delete-account sheet.
            actionClickListener?.apply {
                (this as UserProfileFragment).handleAction(3)
            }
        }
        /**
         * Sends action 4 to the fragment, just as sign-out sends action 3.
         */
        fun onDeleteAccountClicked(){
            actionClickListener?.apply {
                (this as UserProfileFragment).handleAction(4)
            }
        }

    }

    /**
     * Shows a DisplayIdentity: initials, primary text as the name, and secondary text both as the
     * id line and as the seed for the circle's tint.
     */
    class MasterIdentityViewHolder(itemView: View, private val actionClickListener: UserProfileView?):RecyclerView.ViewHolder(itemView){
        private val profileInitial:TextView = itemView.findViewById(R.id.profileInitial)
        private val userNameView:TextView = itemView.findViewById(R.id.userName)
        private val memberIdView:TextView = itemView.findViewById(R.id.userId)
        private val userEmailView:TextView = itemView.findViewById(R.id.userEmail)

        fun bind(masterIdentity: DisplayIdentity) {
            profileInitial!!.text = masterIdentity!!.initials
            userNameView!!.text = masterIdentity!!.primary
            memberIdView!!.text = masterIdentity!!.secondary

            val parent = profileInitial!!.parent as? FrameLayout
            masterIdentity?.let {
                val bgColor = it.secondary
                bgColor?.let {
                    (parent?.background as? android.graphics.drawable.GradientDrawable)?.apply {
                        setColor(ActivityUtils.colorFromString(bgColor))
                    }
                }

            }
        }
    }

    class LogoutViewHolder(itemView: View):RecyclerView.ViewHolder(itemView)

    /**
     * Prompt row for adding a master identity; its icon and label take the app's primary colour.
     */
    class NoMasterIdViewHolder(itemView: View, private val actionClickListener: UserProfileView?):RecyclerView.ViewHolder(itemView){
        private val addMasterIdButton:LinearLayout = itemView.findViewById(R.id.add_master_id)
        private val masterIcon:ImageView = itemView.findViewById(R.id.master_validation_icon)
        private val masterText = itemView.findViewById<TextView>(R.id.master_validate)

        init {

            // Done once in init, because the colour does not depend on any row bound later.
            val color = AppCapabilities.getInstance().getPrimaryColor()
            masterIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            masterText.setTextColor(color)
        }
        fun setAddMasterIdClickListener(){
            addMasterIdButton?.setOnClickListener { onAddMasterIdClicked() }
        }
        /**
         * A tap hands a route string to the fragment instead of navigating here.
         */
        fun onAddMasterIdClicked(){
            actionClickListener?.apply {
                (this as UserProfileFragment).navigate("master.login")
            }
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, since the new list carries no per-item
     * changes.
     */
    fun reloadData(newRows: List<ListRow>, profileData: UserAccountInfo?) {
        rows = newRows
        this.profileData = profileData
        notifyDataSetChanged()
    }
}
