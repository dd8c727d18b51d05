/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance carries an
 * integer action code plus an untyped target and data object, and onClick switches on the code and
 * casts the pair to the types that branch expects. Depending on the branch, a click starts
 * activities with parcelled modules, toggles selection state on filter models and asks their hosts
 * to refresh, records analytics events, sends network requests, or switches the default club and
 * resets the session. The caller must pair each code with a matching target and data, because a
 * wrong type fails at the cast and a null fails at the first !!.
 */
package app.listeners

import favourites.ActivityItem
import app.legend.ui.FavouriteListAdapter
import app.legend.ui.MemberViewHolder
import app.legend.ui.ScheduleAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.HapticFeedbackConstants
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.DialogFragment
import club.Club
import app.clubs.ClubListAdapter
import com.amazonaws.amplify.generated.graphql.UpdateReactionCountMutation
import com.devspark.robototextview.widget.RobotoButton
import com.albelix.blClass.BLActivityScheduleList
import com.albelix.blClass.BLFavouriteList
import com.albelix.clubs.ClubListActivity
import com.albelix.gsActivity.GSLoginActivity
import com.albelix.welveTra.GSActivityScheduleDetails
import com.albelix.welveTra.GSActivityScheduleList
import com.albelix.welveTra.modal.AppCapabilities
import com.albelix.welveTra.modal.GSScheduleItem
import com.albelix.welveTra.modal.WebLink
import com.albelix.home.HomeTile
import com.albelix.home.MainActivity
import com.albelix.lambethcouncil.R
import com.albelix.legend.LegendActivityScheduleList
import com.albelix.legend.LegendAzureLoginActivity
import com.albelix.legend.LegendCartListActivity
import com.albelix.legend.LegendFavouritesListActivity
import com.albelix.legend.LegendSlotPickerActivity
import com.albelix.legend.modal.LegendActivity
import com.albelix.legend.modal.LegendAttendee
import com.albelix.legend.modal.LegendOrderItem
import com.albelix.legend.modal.LegendScheduleItem
import com.albelix.legend.modal.Site
import com.albelix.locationFinder.Location
import com.albelix.locationFinder.LocationDetailView
import com.albelix.login.LoginViewButton
import com.albelix.mfClass.DialogDismissListener
import com.albelix.mfClass.FilterDialogFragment
import com.albelix.mfClass.MFActivityScheduleDetail
import com.albelix.mfClass.MFActivityScheduleFavouriteList
import com.albelix.mfClass.MFActivityScheduleList
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.model.ExpandableGroup
import com.albelix.mfClass.model.FilterOption
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.module.BLModule
import com.albelix.module.GSActivityModule
import com.albelix.module.LegendModule
import com.albelix.module.MFBookingModule
import com.albelix.module.BradaLorModule
import com.albelix.module.WebModule
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.App
import com.albelix.bradaLor.FilterSearchResultsActivity
import com.albelix.bradaLor.TagListActivity
import com.albelix.bradaLor.modal.TagGroupListItem
import com.albelix.bradaLor.modal.TagGroupSection
import com.albelix.splash.SplashActivity
import com.albelix.utils.ActivityUtils
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.AppInstallationManager
import com.albelix.utils.AppSyncClientHolder
import com.albelix.utils.ExternalLoginHelper
import com.albelix.utils.EventSourceType
import com.albelix.videoPlayer.ReactionCallback
import com.albelix.videoPlayer.Reaction
import com.albelix.videoPlayer.CommentPanel
import com.albelix.views.AlertDialogBuilder
import app.device.DeviceIdentity
import adapters.FavouritesAdapter
import app.dispatch.FilterBottomSheet
import app.dispatch.TagListFragment as FilterHost
import app.bradalor.holders.TagGroupHeaderHolder
import app.home2.BaseFragment
import app.home2.HomeFragment
import items.ItemKey
import com.apollographql.apollo.api.Input
import app.legend.AnalyticsContext
import app.locations.ui.CellType
import app.locations.ui.CellViewHolder
import app.locations.ui.LocationListAdapter
import login.BaseLoginActivity
import login.LoginType
import org.parceler.Parcels
import app.bradalor.requests.TagFilterCountRequest
import app.schedule.ChipGroupHolder
import app.session.AppSession
import app.session.ClubService
import app.adapter.StartupCallback
import java.util.ArrayList
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Every field is a val set once in a constructor, so a single instance can stay attached to a view
 * and fire the same action on every click.
 */
class ClickDispatcher : View.OnClickListener {

    /**
     * Chooses the branch in onClick. A value that matches none of the companion constants falls
     * into the else branch, which treats target and data as a location adapter and a club.
     */
    @JvmField
    val actionId: Int
    @JvmField
    val target: Any?
    @JvmField
    val data: Any?

    constructor(actionType: Int, target: Any?, data: Any?) {
        // No check is made that the target and data types suit the action; a mismatch only shows
        // up as a cast failure when the view is clicked.
        actionId = actionType
        this.target = target
        this.data = data
    }

    // starts the given intent from the given context on click
    constructor(context: Context, intent: Intent) {
        // The context is stored in data and the intent in target, which are the slots the
        // START_ACTIVITY_CLICKED branch reads back.
        actionId = START_ACTIVITY_CLICKED
        data = context
        target = intent
    }

    /**
     * Each branch reads only its own target and data. State is shared between branches only
     * through singletons such as AppSession and App.instance.
     */
    override fun onClick(v: View) {
        when (actionId) {
            // The cart dialog is dismissed first. Only when the order item carries a voucher is
            // that voucher sent as a payment against the item; without a voucher the click just
            // closes the dialog.
            COMPLETE_LEGEND_CART -> {
                val activity = target as LegendCartListActivity?
                activity!!.dialog.dismiss()

                val item = data as LegendOrderItem?
                if (item!!.voucher() != null) {
                    activity.showLoading()
                    // The response callback is given the cart activity and the order item, so the
                    // reply is handled against the same cart and item the click came from.
                    val request = AnalyticsContext(null, LegendCartCallbacks(activity, item, 0))
                    // The path is built as
                    // userId/orders/cartId/orderitems/orderItemId/payments/vouchers. For example,
                    // user 7, cart 3 and order item 9 give
                    // "7/orders/3/orderitems/9/payments/vouchers".
                    val url = AppSession.current().userId() + "/orders/" + activity.cart.id + "/orderitems/" + item.orderItemId + "/payments/vouchers"
                    request.url = url
                    // The request has no body; the voucher value travels as the "identifier"
                    // parameter, and the provider id comes from the cart's module.
                    request.body = null
                    request.httpMethod = 1
                    request.putParam("identifier", item.voucher().value)
                    request.providerId = activity.module.providerIdAsString
                    request.execute()
                }
            }
            // Removes one guest from the member row's counter and gives that guest's spots back to
            // the adapter's usedSpots total.
            SELECT_MEMBER_GUEST -> {
                val item = data as LegendAttendee?
                val holder = target as MemberViewHolder?
                val orderItem = if (holder!!.mAdapter.useTicketTypes == true) {
                    holder.mAdapter.mOffer.space.toInt()
                } else {
                    1
                }
                if (holder.guestCount.text != null && holder.mAdapter.toastShown != true) { // only change the guests while the toast is not showing
                    // The counter text is cast to String and parsed, so it must hold a plain
                    // integer; any other text throws here.
                    var guests = (holder.guestCount.text as String).toInt()
                    // At zero guests the click changes nothing, so the counter never goes
                    // negative.
                    if (guests != 0) { // decrement the guest and free its spots
                        guests--
                        holder.mAdapter.usedSpots = holder.mAdapter.usedSpots - orderItem
                        holder.mAdapter.guestCount = guests

                        if (holder.mAdapter.useTicketTypes == true) { // to adjust the guest based on ticket type specified.
                            item!!.selectTicketType(holder.mAdapter.mOffer.ticketTypeId)
                        }

                        // The attendee is marked as a guest only after a guest has actually been
                        // removed.
                        item!!.isGuest = true
                        holder.guestCount.text = guests.toString()
                    }
                }
            }
            // A favourite whose meta4 is "Activity" (any case) opens the slot picker for one
            // activity at one site. Any other favourite reopens the schedule list using the
            // favourite's saved filters.
            SELECT_BOOKED_FAVOURITE -> {
                val adapter0 = target as FavouriteListAdapter?
                val helper0 = adapter0!!.host as LegendFavouritesListActivity
                val module0 = adapter0.module as LegendModule
                val item0 = data as ActivityItem?
                if (item0!!.meta4 != null && item0.meta4.equals("Activity", ignoreCase = true)) {

                    // The favourite id must have the form "activityId_siteId". For example,
                    // "A12_S3" gives ids[0] = "A12" and ids[1] = "S3". An id without an underscore
                    // throws when ids[1] is read.
                    val ids = item0.id.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val meta2 = item0.meta2
                    // A non-empty meta2 replaces the module's filters; an empty one leaves the
                    // current filters in place.
                    if (!meta2.isEmpty() && meta2.length > 0) {
                        module0.setFilters(meta2)
                    }

                    val intent = Intent(v.context, LegendSlotPickerActivity::class.java)
                    intent.putExtra("detail_view_article_id", ids[0])
                    intent.putExtra("locationId", ids[1])
                    intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(LegendModule::class.java, module0))

                    // A minimal schedule item is built for the picker, holding only the activity
                    // id and name and the site id and name, with the site name taken from meta1.
                    val scheduleItem = LegendScheduleItem()
                    val legendActivity = LegendActivity()
                    legendActivity.identifier = ids[0]
                    legendActivity.name = item0.name
                    val site = Site()
                    site.id = ids[1]
                    site.name = item0.meta1

                    scheduleItem.activity = legendActivity
                    scheduleItem.site = site

                    intent.putExtra("LegendScheduleItem.PARCEL_KEY", Parcels.wrap(LegendScheduleItem::class.java, scheduleItem))
                    helper0.startActivityForResult(intent, 24)
                } else {
                    val intent0 = Intent(helper0, LegendActivityScheduleList::class.java)
                    module0.name = item0.name
                    try {
                        // Keeps the favourite's saved filters but takes untilMidnightInDays from
                        // the module's favouriteFilters. For example, meta2
                        // {"day":"mon","untilMidnightInDays":1} with a module value of 7 becomes
                        // {"day":"mon","untilMidnightInDays":7}.
                        val jsonObject = JSONObject(module0.favouriteFilters)
                        val tempObject = JSONObject(item0.meta2)
                        tempObject.put("untilMidnightInDays", jsonObject.getInt("untilMidnightInDays"))
                        module0.setFilters(tempObject.toString())

                    } catch (e: JSONException) {
                        // If either JSON string fails to parse, or the module's filters lack
                        // untilMidnightInDays, the raw meta2 is used unchanged.
                        module0.setFilters(item0.meta2)
                        e.printStackTrace()
                    }

                    intent0.putExtra("Module_PARCEL_KEY", Parcels.wrap(LegendModule::class.java, module0))
                    helper0.startActivityForResult(intent0, 15)
                }
            }
            // The clicked button's view id is the key into the holder's scheduleButtons. The
            // options found are stored as pendingButtons even when none are found.
            MF_DETAIL_BUTTON -> {
                val scheduleActivity = target as MFActivityScheduleDetail?
                val button = data as RobotoButton?
                val holder = scheduleActivity!!.scheduleHolder
                val buttons = holder.scheduleButtons
                val opt = buttons.get(button!!.id)
                scheduleActivity.pendingButtons = opt
                if (opt != null) {
                    if (opt.alertTitle != null || opt.alertMessage != null) {
                        // An option with an alert title or message needs confirmation first. The
                        // dialog is skipped while the activity is finishing, and in that case the
                        // click does nothing.
                        if (!scheduleActivity.isFinishing) {
                            val builder = AlertDialogBuilder(scheduleActivity)
                            builder.setTitle(opt.alertTitle)
                            builder.setMessage(opt.alertMessage)
                            builder.setIcon(R.drawable.ic_touch_app_black_18dp)
                            builder.setIconColor(R.color.subtext_grey)
                            // The confirm button's listener receives the activity, the chosen
                            // options and the builder, so the actions run only after the user
                            // confirms.
                            val confirmListener = android.support.v4.media.session.AppCallbacks(scheduleActivity, opt, builder, 13, false)
                            builder.addButton(scheduleActivity.getString(R.string.mf_cancel_button_areyousure_yes), R.color.android_book_yes_color, confirmListener)
                            builder.addButton(scheduleActivity.getString(R.string.mf_cancel_button_areyousure_cancel), R.color.pdlg_color_gray, DialogDismissListener(builder, 0))
                            builder.show()
                        }
                    } else {
                        // Options without an alert run at once, and the detail view is refreshed
                        // afterwards to show the result.
                        opt.createActions()
                        scheduleActivity.refreshDetail()
                    }
                }
            }
            // The button's view id indexes the cart's selectedItems. The result is stored on the
            // activity before handleScheduleButtons reads it, so both use the same options.
            MF_CART_BUTTON -> {
                val cartActivity = target as MFCartListActivity?
                val cartButton = data as RobotoButton?
                cartActivity!!.scheduleButtons = cartActivity.selectedItems!!.get(cartButton!!.id) as MFEventScheduleButtons?
                cartActivity.handleScheduleButtons(cartActivity.scheduleButtons)
            }
            // The haptic tap and the heart animation happen locally on every click. The
            // server-side count is updated only when a user is signed in, an AppSync client exists
            // and the reaction has a key.
            VIDEO_REACTION -> {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                val emitter = target as CommentPanel?
                val item = data as Reaction?
                val user = AppSession.current().currentUser()
                emitter!!.emitHeart(item)
                if (user != null) {
                    AppInstallationManager.getInstance()
                    val client = AppSyncClientHolder.getOrCreateClient(App.instance)
                    if (client != null) {
                        DeviceIdentity(App.instance)
                        if (item!!.key != null) {
                            // The device's last user id is wrapped as an optional GraphQL input
                            // for the mutation key.
                            val callback = Input.fromNullable(DeviceIdentity.lastUserId.toString())
                            val currentScreenItem = emitter.currentText
                            val itemKey = item.key
                            val memberId = user.memberId
                            // These checks throw with a named message before the key is built, so
                            // a missing screen item, reaction key or member id fails here rather
                            // than inside the mutation.
                            java.util.Objects.requireNonNull(currentScreenItem, "itemId == null")
                            java.util.Objects.requireNonNull(itemKey, "key == null")
                            java.util.Objects.requireNonNull(memberId, "userId == null")
                            val reactionKey = ItemKey(callback, currentScreenItem, itemKey, memberId)
                            val updateReaction = UpdateReactionCountMutation.builder().input(reactionKey).build()
                            // The mutation runs asynchronously; ReactionCallback receives the
                            // panel and the reaction to handle the reply.
                            client.mutate<Any>(updateReaction).enqueue(ReactionCallback(emitter, item))
                        }
                    }
                }
            }
            // The tapped cell's type selects the action: navigate to the location's address, dial
            // its phone, email it, or open its website. Other cell types do nothing.
            LOCATION_CALL_DETAIL -> {
                val adapter1 = target as ScheduleAdapter?
                val location1 = adapter1!!.host as Location?
                val context1 = v.context
                val item1 = data as CellViewHolder?
                if (item1!!.item.cellType == CellType.CELL_NAVIGATION) {
                    try {
                        val address1 = location1!!.address

                        // The address is placed into a navigation URI, for example "1 High St"
                        // gives "google.navigation:q=1 High St". Locale.ENGLISH keeps the
                        // formatting independent of the device locale.
                        val uri = String.format(Locale.ENGLISH, "google.navigation:q=%s", address1)
                        val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

                        // The intent is limited to the Google Maps package. When that app is
                        // missing, startActivity throws ActivityNotFoundException, which the catch
                        // below receives.
                        intent1.setPackage("com.google.android.apps.maps")
                        context1.startActivity(intent1)
                    } catch (ex: ActivityNotFoundException) {
                        String.format(Locale.ENGLISH, "http://maps.google.com/maps?&daddr=%f,%f (%s)", 12f, 2f, "Where the party is at")
                    }

                } else if (item1.item.cellType == CellType.CELL_CALL) {
                    ScheduleAdapter.dialPhone(adapter1, v.context)
                } else if (item1.item.cellType == CellType.CELL_EMAIL) {
                    // The email MIME type with a chooser lets the user pick a mail app, and the
                    // location's email fills the recipient list.
                    val i = Intent(Intent.ACTION_SEND)
                    i.type = "vnd.android.cursor.item/email"
                    i.putExtra(Intent.EXTRA_EMAIL, arrayOf(location1!!.email))
                    context1.startActivity(Intent.createChooser(i, null))
                } else if (item1.item.cellType == CellType.CELL_WEBSITE) {
                    // The website URL is opened by whichever app handles ACTION_VIEW for it.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(location1!!.websiteUrl))
                    v.context.startActivity(browserIntent)
                }
            }

            // Opens the location detail using the list adapter's context, passing the row's
            // location.
            SELECT_LOCATION_ROW -> LocationDetailView.launch((target as LocationListAdapter).context, data as Location?)

            // A login button opens one of three ways: a URL containing "#openexternal" goes to an
            // outside app, an OAUTH button opens the login activity for a result, and anything
            // else opens an in-app web view. The analytics event is recorded afterwards in every
            // case.
            SELECT_LOGIN_BUTTON -> {
                val activity = target as BaseLoginActivity?
                val item = data as LoginViewButton?

                if (item!!.url.contains("#openexternal")) {
                    // Open the link in an external app
                    val uri = Uri.parse(item.url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    v.context.startActivity(intent)
                } else if (item.type == LoginType.OAUTH) {
                    // The OAuth login screen gets the provider id and a web module carrying the
                    // button's label and URL. It is started for a result so the login activity
                    // sees the outcome.
                    val intent = Intent(v.context, LegendAzureLoginActivity::class.java)
                    intent.putExtra("providerId", activity!!.module.providerIdAsString)
                    val module = WebModule()
                    module.setName(item.label)
                    module.setWebViewUrl(item.url)
                    intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule::class.java, module))
                    activity.startActivityForResult(intent, 2)
                } else {
                    //Open webView inside app
                    val intent = Intent(v.context, ActivityWebView::class.java)
                    val module = WebModule()
                    module.setName(item.label)
                    module.setWebViewUrl(item.url)
                    intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule::class.java, module))
                    v.context.startActivity(intent)
                }

                // Because of the !! here, target must be the login activity even for the external
                // and web view paths.
                val recorder = activity!!.createRecorder()
                recorder.putHeadParam(AnalyticsEventType.BL_LOGIN_CUSTOM_BUTTON_PRESSED.value, "eventType")
                recorder.putDetailParam("buttonName", item.label)
                recorder.recordEvent()
                recorder.flushEvents()
            }

            // The favourite's saved filters become both the current and the favourite filters of
            // the booking module before the schedule list opens.
            SELECT_MF_FAVOURITE_FILTER -> {
                val adapter2 = target as FavouriteListAdapter?
                val helper2 = adapter2!!.host as MFActivityScheduleFavouriteList
                val intent2 = Intent(helper2, MFActivityScheduleList::class.java)
                val module2 = adapter2.module as MFBookingModule
                val item2 = data as ActivityItem?
                module2.name = item2!!.name
                module2.setFilters(item2.meta2)
                module2.setFavouriteFilters(item2.meta2)
                intent2.putExtra("Module_PARCEL_KEY", Parcels.wrap(MFBookingModule::class.java, module2))
                // The "fav" extra tells the schedule list it was opened from a favourite.
                intent2.putExtra("fav", "fav")
                helper2.startActivityForResult(intent2, 15)
            }

            // Flips the group between open and closed, then has the holder's callback rebuild the
            // list so the change shows.
            TOGGLE_FILTER_ITEM_EXPANDED -> {
                val item3 = data as ExpandableGroup?
                item3!!.isOpen = !item3.isOpen
                val holder3 = target as ChipGroupHolder?
                holder3!!.callback.refreshItems()
            }

            // Toggles one filter option. The callback's extra must be the filter dialog, which
            // applies the new selection and then refreshes its result count.
            FILTER_ITEM_SELECTED -> {
                val item4 = data as FilterOption?
                item4!!.isSelected = !item4.isSelected
                val holder4 = target as ChipGroupHolder?
                val callback4 = holder4!!.callback
                callback4.refreshItems()
                (callback4.extra as FilterDialogFragment?)!!.applyFilters()
                (callback4.extra as FilterDialogFragment?)!!.updateResultCount()
            }

            // A link with "#openexternal" saves the login module's provider id before opening the
            // URL outside the app. Otherwise the link opens in the in-app web view with its title
            // and URL.
            SELECT_GS_LOGIN_BUTTON -> {
                val intent6 = Intent(v.context, ActivityWebView::class.java)
                val url6 = data as WebLink?

                if (url6!!.url.contains("#openexternal")) {
                    // Open the link in an external app
                    val activity6 = target as GSLoginActivity?
                    ExternalLoginHelper.saveExternalProvider(v.context, activity6!!.module.providerIdAsString)
                    val uri6 = Uri.parse(url6.url)
                    v.context.startActivity(Intent(Intent.ACTION_VIEW, uri6))
                } else {
                    //Show webview inside app
                    val webModule6 = WebModule()
                    webModule6.setName(url6.title)
                    webModule6.setWebViewUrl(url6.url)
                    intent6.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule::class.java, webModule6))
                    v.context.startActivity(intent6)
                }
            }

            // Only favourites held by a GSActivityModule are handled; any other module makes the
            // click do nothing.
            SELECT_GS_FAVOURITE -> {
                val item7 = data as GSScheduleItem?
                val adapter7 = target as FavouritesAdapter?
                val context7 = adapter7!!.context
                val module7 = adapter7.module
                if (module7 is GSActivityModule) {
                    val mod = module7 as GSActivityModule
                    val intent7: Intent
                    // An item with a reservation id opens the schedule list for that reservation
                    // and renames the module after the item. An item without one opens the detail
                    // screen for its id.
                    if (item7!!.reservationId != null) {
                        intent7 = Intent(context7, GSActivityScheduleList::class.java)
                        module7.name = item7.title
                        intent7.putExtra("isFromFavourite", true)
                        intent7.putExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY", item7.reservationId)
                    } else {
                        intent7 = Intent(context7, GSActivityScheduleDetails::class.java)
                        intent7.putExtra("detail_view_article_id", item7.id)
                        intent7.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333)
                    }
                    intent7.putExtra("Module_PARCEL_KEY", Parcels.wrap(mod))
                    adapter7.fragment.startActivityForResult(intent7, 15)
                }
            }

            // Same flow as the other favourite filter case, but for the BL module and list, and
            // without the "fav" extra.
            SELECT_BL_FAVOURITE_FILTER -> {
                val adapter = target as FavouriteListAdapter?
                val helper = adapter!!.host as BLFavouriteList
                val intent0 = Intent(helper, BLActivityScheduleList::class.java)
                val module = adapter.module as BLModule
                val item = data as ActivityItem?
                module.name = item!!.name
                module.setFilters(item.meta2)
                module.setFavouriteFilters(item.meta2)
                intent0.putExtra("Module_PARCEL_KEY", Parcels.wrap(BLModule::class.java, module))
                helper.startActivityForResult(intent0, 15)
            }

            // Records a filter-search analytics event describing the selected tags, then opens the
            // results screen with the full tag group list.
            FILTER_REFINE_CLICK_ACTION -> {
                val rootView = data as View?
                val host = target as FilterHost?
                val recorderFilterHost = host!!.newEventRecorder()
                recorderFilterHost.putHeadParam(AnalyticsEventType.MF_BRADALOR_FILTER_SEARCH_SUCCESS.value, "eventType")
                // For each section, the ids of selected tags are collected together with each
                // selected tag's relativeTagIds. For example, section "g1" with selected "t1"
                // whose relatives are ["t5"] gives {"tagGroupId":"g1","tags":["t1","t5"]}.
                // Sections with nothing selected are left out.
                val tagGroupArray = JSONArray()
                (host.tagGroups as ArrayList<TagGroupSection>).forEach { section: TagGroupSection ->
                    val selectedTagIds = ArrayList<String>()
                    section.items.forEach {
                        if (it.isSelected) {
                            selectedTagIds.add(it.id)
                            it.relativeTagIds.forEach {
                                selectedTagIds.add(it)
                            }
                        }
                    }
                    if (!selectedTagIds.isEmpty()) {
                        try {
                            val singleTagObject = JSONObject()
                            singleTagObject.put("tagGroupId", section.id)
                            singleTagObject.put("tags", JSONArray(selectedTagIds))
                            tagGroupArray.put(singleTagObject)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                }

                // The event is recorded and flushed before navigation starts.
                recorderFilterHost.putDetailParam("tagSelections", tagGroupArray)
                recorderFilterHost.putDetailParam("filterConfigId", host.filterConfigId)
                recorderFilterHost.putDetailParam("bradalorId", host.bradaLorId)
                recorderFilterHost.recordEvent()
                recorderFilterHost.flushEvents()

                // The results screen receives the whole tag group list, selected and unselected,
                // plus the filter config id and the bradalor id.
                val intent = Intent(rootView!!.context, FilterSearchResultsActivity::class.java)
                intent.putExtra("TagGroupSection_PARCEL_KEY", Parcels.wrap(ArrayList::class.java, (host.tagGroups as ArrayList<TagGroupSection>)))
                intent.putExtra("TagGroupConfig_PARCEL_KEY", host.filterConfigId)
                intent.putExtra("detail_view_article_id", host.bradaLorId)
                rootView.context.startActivity(intent)
            }

            // The bottom sheet opens only when the tag list screen has a playItem; otherwise the
            // click does nothing.
            SHOW_FILTER_SEARCH -> {
                val tagListActivity = target as TagListActivity?
                if (tagListActivity!!.playItem != null) {
                    val fragment = FilterBottomSheet()
                    fragment.filterModel = tagListActivity.playItem
                    // A null bradalor id becomes an empty string in the query and analytics
                    // fields.
                    fragment.query = if (tagListActivity.bradaLorId == null) "" else tagListActivity.bradaLorId
                    fragment.module = data as BradaLorModule?
                    fragment.initialSections = tagListActivity.tagGroups
                    // The sheet cannot be dismissed by back or by tapping outside, so it must
                    // close itself.
                    fragment.isCancelable = false

                    fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_NoTitle)
                    val recorder12 = tagListActivity.createRecorder()
                    recorder12.putHeadParam(AnalyticsEventType.MF_OPEN_TAG_FILTER_PAGE.value, "eventType")
                    val clientBundle12 = tagListActivity.intent.extras
                    if (clientBundle12 != null) {
                        // Only launch extras whose key starts with "client_" and whose value is
                        // non-null are copied into the event details.
                        for (key12 in clientBundle12.keySet()) {
                            if (key12.startsWith("client_") && clientBundle12.get(key12) != null) {
                                recorder12.putDetailParam(key12, clientBundle12.get(key12))
                            }
                        }
                    }
                    recorder12.putHeadParam(if (tagListActivity.bradaLorId == null) "" else tagListActivity.bradaLorId, "sourceId")
                    recorder12.putDetailParam("bradalorId", if (tagListActivity.bradaLorId == null) "" else tagListActivity.bradaLorId)
                    recorder12.putDetailParam("tagId", if (tagListActivity.playItem == null) "" else tagListActivity.playItem.id)
                    recorder12.putDetailParam("tagGroupId", if (tagListActivity.playItem == null) "" else tagListActivity.playItem.tagGroupId)
                    recorder12.recordEvent()
                    recorder12.flushEvents()
                    // The sheet is shown only after the open-page event has been recorded and
                    // flushed.
                    fragment.show(tagListActivity.supportFragmentManager, fragment.tag)
                }
            }

            // When no activity can handle the intent, the exception is caught and the click has no
            // effect.
            START_ACTIVITY_CLICKED -> {
                try {
                    val intent5 = target as Intent?
                    val context5 = data as Context?
                    context5!!.startActivity(intent5)
                } catch (e: ActivityNotFoundException) {

                }
            }

            // Flips the section between open and closed and has the header holder's host rebuild
            // the list.
            FILTER_CATEGORY_SELECTED -> {
                val section = data as TagGroupSection?
                section!!.isOpen = !section.isOpen
                (target as TagGroupHeaderHolder?)!!.host.refreshItems()
            }

            // Toggles one tag, refreshes the list and the filter badge, then asks the server for
            // updated result counts based on the full selection.
            FILTER_TAG_SELECTED -> {
                val tag = data as TagGroupListItem?
                tag!!.isSelected = !tag.isSelected
                val callback11 = (target as TagGroupHeaderHolder?)!!.host
                callback11.refreshItems()
                (callback11.extra as FilterHost?)!!.updateFilterBadge()
                val host = callback11.extra as FilterHost?

                // Update the filter group counts in the bottom sheet without waiting for the network result
                val bottomSheet = host!!.filterSheet as FilterBottomSheet?
                if (bottomSheet != null) {
                    // "..." fills the sheet's info text while the count request is in flight.
                    bottomSheet.infoView.setText("...")
                }
                val callback = StartupCallback(host, 18) //this is the response handler for the network call
                val request = TagFilterCountRequest(callback)
                request.httpMethod = "POST"
                // The body holds the bradalor id, one entry per section keyed by section id, the
                // filter config id, the playItem's tag, the account id and any client_ extras.
                // Optional fields are added only when they are non-null.
                if (host.bradaLorId != null) {
                    request.putBodyParam("bradalorId", host.bradaLorId)
                }
                (host.tagGroups as ArrayList<TagGroupSection>).forEach { section: TagGroupSection ->
                    val selectedTagIds = ArrayList<String>()
                    // Each selected tag contributes its own id followed by its relativeTagIds, for
                    // example ["t1","t5"] under the section's id. Sections with nothing selected
                    // add no entry.
                    section.items.forEach {
                        if (it.isSelected) {
                            selectedTagIds.add(it.id)
                            it.relativeTagIds.forEach {
                                selectedTagIds.add(it)
                            }
                        }
                    }
                    if (!selectedTagIds.isEmpty()) {
                        request.putBodyParam(section.id, JSONArray(selectedTagIds))
                    }
                }

                if (host.filterConfigId != null) {
                    request.putBodyParam("filterConfigId", host.filterConfigId)
                }

                val linkTag = host.playItem
                // The linked playItem's tag is added under its own group only when both its group
                // id and its id are non-empty. For example, group "g2" with id "t9" adds "g2":
                // ["t9"].
                if (linkTag != null && linkTag.tagGroupId != null && linkTag.id != null && linkTag.tagGroupId.length > 0 && linkTag.id.length > 0) {
                    val tags = ArrayList<String>()
                    tags.add(linkTag.id)
                    request.putBodyParam(linkTag.tagGroupId, JSONArray(tags))
                }

                // An account id is sent only when the session has one.
                val accountId = AppSession.accountId()
                if (accountId != null)
                    request.putBodyParam("accountId", accountId)

                val clientBundle = host.requireActivity().intent.extras
                if (clientBundle != null) {
                    for (key in clientBundle.keySet()) {
                        if (key.startsWith("client_") && clientBundle.get(key) != null) {
                            request.putBodyParam(key, clientBundle.get(key))
                        }
                    }
                }

                // The count is marked as loading before the request starts, so the loading state
                // shows until the response handler runs.
                host.setCountLoading(true)
                request.execute()
                val h = callback11.extra as FilterHost?
                val currentSheet = h!!.filterSheet as FilterBottomSheet?
                if (currentSheet != null) {
                    // If the bottom sheet exists, its initialSections is set from the host's
                    // current tag groups after the request has been sent.
                    currentSheet.initialSections = (h.tagGroups as ArrayList<TagGroupSection>)
                }
            }

            // The fragment handles the tile click itself.
            SELECT_HOME_TILE -> (target as BaseFragment?)!!.onTileClicked(data as HomeTile?)

            // Passes the menu item back into the home fragment's options handler, as if the item
            // had been chosen again.
            RESELECT_MENU -> {
                (target as HomeFragment?)!!.onOptionsItemSelected((data as MenuItem?)!!)
            }

            // Makes the clicked club the default without comparing it to the current club. It then
            // clears pending app state, resets the session, updates the installation and records a
            // CLUB_SELECTED event with a null sourceId.
            SELECT_CLUB -> {
                AppSession.accountId()
                val activity = target as ClubListAdapter?
                val context = activity!!.activity
                activity.notifyDataSetChanged()
                val clubToSet = data as Club?
                ClubService.setAsDefaultClub(clubToSet!!)
                App.instance.clearPending()

                AppSession.resetSession(true)
                AppInstallationManager.updateAppInstallationIfNeeded()

                val clubRecorderl = AnalyticsEventRecorder()

                clubRecorderl.putHeadParam(AnalyticsEventType.CLUB_SELECTED.value, "eventType")
                clubRecorderl.putHeadParam(EventSourceType.NATURAL.value, "sourceTypeId")
                clubRecorderl.putHeadParam(null, "sourceId")

                clubRecorderl.putDetailParam("clubName", clubToSet!!.name)
                clubRecorderl.putDetailParam("clubId", clubToSet.id.toString())
                clubRecorderl.putDetailParam("clubSelectedFrom", "ClubList")
                clubRecorderl.recordEvent()
                clubRecorderl.flushEvents()

                // After the switch, either the splash screen restarts or the adapter's activity,
                // which must then be a MainActivity, pops back and resets its menu.
                if (ActivityUtils.shouldRestartSplash()) {
                    val intent = Intent(context, SplashActivity::class.java)
                    context.startActivity(intent)
                } else {
                    (context as MainActivity).popFragmentAndResetMenu()
                }
            }

            else -> {
                // The default path, used by any unmatched action code, switches the club from a
                // location adapter. Choosing the club the session already uses does nothing.
                val adapter = target as LocationListAdapter?
                val context = adapter!!.context
                val club = data as Club?
                val clubId = club!!.id
                if (clubId != AppSession.current().clubId()) {
                    AppSession.accountId()
                    adapter.notifyDataSetChanged()
                    ClubService.setAsDefaultClub(club)
                    App.instance.clearPending()
                    val session = AppSession.current()
                    // The stored session key is removed from preferences before resetSession, so
                    // the reset does not pick it up again.
                    val editor = session.prefsEditor()
                    editor.remove(session.sessionKey)
                    editor.apply()
                    AppSession.resetSession(true)
                    val capabilities: AppCapabilities = AppCapabilities.getInstance()
                    try {
                        // The cached theme colour is cleared to an empty string; any exception
                        // while doing so is ignored.
                        capabilities.preferences().edit().putString("themeColor", "").apply()
                    } catch (e: Exception) {
                    }
                    val themeSession = AppSession.current()
                    // The club id is read after the reset, so the flag key uses whatever club the
                    // reset session reports. For example, club 42 sets "isThemeColorLoaded42" to
                    // false.
                    val currentClubId = AppSession.current().clubId().toString()
                    val themeEditor = themeSession.prefsEditor()
                    themeEditor.putBoolean("isThemeColorLoaded" + currentClubId, false)
                    themeEditor.apply()
                    AppInstallationManager.updateAppInstallationIfNeeded()

                    val clubRecorder = AnalyticsEventRecorder()
                    clubRecorder.putHeadParam(AnalyticsEventType.CLUB_SELECTED.value, "eventType")
                    clubRecorder.putHeadParam(EventSourceType.NATURAL.value, "sourceTypeId")
                    clubRecorder.putHeadParam(null, "sourceId")
                    clubRecorder.putDetailParam("clubName", club.name)
                    clubRecorder.putDetailParam("clubId", clubId.toString())
                    clubRecorder.putDetailParam("clubSelectedFrom", "ClubList")
                    clubRecorder.recordEvent()
                    clubRecorder.flushEvents()

                    // Either the splash screen restarts, or a ClubListActivity context is
                    // finished. Any other context is left open.
                    if (ActivityUtils.shouldRestartSplash()) {
                        context.startActivity(Intent(context, SplashActivity::class.java))
                    } else if (context is ClubListActivity) {
                        context.finish()
                    }
                }
            }
        }
    }

    /**
     * Action codes 0 to 22, each matching one branch of onClick. A new action needs both a
     * constant and a branch; without the branch its code falls into the club-switch else path.
     */
    companion object {
        const val COMPLETE_LEGEND_CART = 0
        const val SELECT_MEMBER_GUEST = 1
        const val SELECT_BOOKED_FAVOURITE = 2
        const val MF_DETAIL_BUTTON = 3
        const val MF_CART_BUTTON = 4
        const val VIDEO_REACTION = 5
        const val LOCATION_CALL_DETAIL = 6
        const val SELECT_LOCATION_ROW = 7
        const val SELECT_LOGIN_BUTTON = 8
        const val SELECT_MF_FAVOURITE_FILTER = 9
        const val TOGGLE_FILTER_ITEM_EXPANDED = 10
        const val FILTER_ITEM_SELECTED = 11
        const val SELECT_GS_LOGIN_BUTTON = 12
        const val SELECT_GS_FAVOURITE = 13
        const val SELECT_BL_FAVOURITE_FILTER = 14
        const val FILTER_REFINE_CLICK_ACTION = 15
        const val SHOW_FILTER_SEARCH = 16
        const val START_ACTIVITY_CLICKED = 17
        const val FILTER_CATEGORY_SELECTED = 18
        const val FILTER_TAG_SELECTED = 19
        const val SELECT_HOME_TILE = 20
        const val RESELECT_MENU = 21
        const val SELECT_CLUB = 22
    }
}
