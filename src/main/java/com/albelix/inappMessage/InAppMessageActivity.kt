/*
 * Shows an in-app message as a card over a blurred snapshot of the screen underneath, built at
 * runtime from a JSON array of typed parts. onCreate reads the message, the action type and any
 * custom payload from the launching intent, blurs the backdrop, and then chooses one of three
 * render paths: custom data, the message's own parts, or a bare image. Each render path checks the
 * part types with areAllPartsKnown, builds views with the small factory methods and adds them in
 * order to contentArea. Taps on images and buttons go through clickOnMessageAction, which routes
 * the action string and records analytics events through the event builder the base activity
 * supplies.
 */
package com.albelix.inappMessage

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.MailTo
import android.net.Uri
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.albelix.extend.MFRobotoTextView
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.module.WebModule
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.App
import com.albelix.personalComm.ImagePreviewActivity
import com.albelix.personalComm.PCMessage
import com.albelix.utils.ActivityUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.EventType
import com.albelix.views.CommentPanel

import app.api.ApiException
import androidx.appcompat.content.res.AppCompatResources
import fonts.FontProvider
import app.inapp.InAppActionType
import app.inapp.MessageItem
import org.parceler.Parcels

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Must be started with a PCMessage wrapped by Parcels under "PCMessage_PARCEL_KEY" and with the
 * action type name as a string extra; contentArea and the other view fields are only usable after
 * onCreate has set the content view.
 */
class InAppMessageActivity : BaseActivity() {

    /**
     * Used as a raw pixel value in layout params, not converted from dp, so the real side inset
     * shrinks as screen density grows.
     */
    val sideMargin = 50
    /**
     * Every render path clears this container and then appends views to it one by one, so the
     * order of addView calls is the order the parts appear on screen.
     */
    private var contentArea: LinearLayout? = null
    private var messageCardView: CardView? = null
    private var messageBorder: RelativeLayout? = null
    private var imgView: ImageView? = null

    /**
     * Stays null if the intent carries no message; sendMessageEvent then records nothing, and the
     * image-only path cannot read the message's parts.
     */
    private var message: PCMessage? = null
    /**
     * Overwritten in onCreate with the parsed intent extra, which becomes null when the extra is
     * missing, and null falls to the unsupported-message branch.
     */
    private var messageType: InAppActionType? = InAppActionType.IN_APP_UNKNOWN
    /**
     * Set only for CUSTOM_ACTION and only if the parameters JSON parsed first; otherwise it stays
     * null and populateCustomData shows the unsupported text.
     */
    private var messageParts: String? = null
    private var action: String? = null
    private var parameters: JSONObject? = null
    companion object {
        /**
         * Intent extra keys; a launcher must use these same strings or the values read in onCreate
         * come back null.
         */
        const val IN_APP_MESSAGE_TYPE_PARCEL_KEY = "IN_APP_MESSAGE_TYPE_PARCEL_KEY"
        const val IN_APP_ACTION_MSG_PARTS = "IN_APP_ACTION_MSG_PARTS"
        const val IN_APP_PARAMS_PARCEL_KEY = "IN_APP_PARAMS_PARCEL_KEY"
        const val IN_APP_ACTION_PARCEL_KEY = "IN_APP_ACTION_PARCEL_KEY"
        /**
         * Sent as the campaignType detail in the view and action events, so this screen's events
         * can be told apart from other message channels.
         */
        const val kInAppAlertKey = "IN_APP_ALERT"

        /**
         * Parse a hex color string like:
         *  "abc", "#abc", "ffcc00", "#ffcc00", "ffcc0080" (RRGGBBAA)
         * Returns null if invalid or blank.
         */
        fun parseHexColor(input: String?): Int? {
            // A blank or "#"-only input returns null before any parsing is tried.
            if (input == null) return null
            val clean = input.trim().removePrefix("#").takeIf { it.isNotEmpty() } ?: return null

            return try {
                // The length of the string without "#" chooses how it is normalised before
                // Color.parseColor; any NumberFormatException from the parser is a subclass of
                // IllegalArgumentException, so it also ends in null.
                when (clean.length) {
                    3 -> {
                        // expand #abc -> #aabbcc
                        val expanded = clean.map { "$it$it" }.joinToString("")
                        Color.parseColor("#$expanded")
                    }
                    6 -> Color.parseColor("#$clean")          // RRGGBB
                    // The trailing alpha pair is moved to the front: "ffcc0080" becomes
                    // "#80ffcc00", the AARRGGBB form that Color.parseColor reads, while a
                    // six-digit "ffcc00" is passed through unchanged.
                    8 -> {
                        // RRGGBBAA -> convert to AARRGGBB for Color.parseColor
                        val aa = clean.substring(0, 6)
                        val rrggbb = clean.substring(6, 8)
                        Color.parseColor("#$rrggbb$aa")
                    }
                    else -> Color.parseColor("#$clean") // let the parser throw if invalid
                }
            } catch (_: IllegalArgumentException) {
                null
            }
        }
        /**
         * An empty array returns true; a single unknown type, an element that is not an object or
         * a missing "type" key returns false, and either caller then shows only the
         * unsupported-parts text.
         */
        fun areAllPartsKnown(parts: JSONArray): Boolean {
            return try {
                for (i in 0 until parts.length()) {
                    val type = parts.getJSONObject(i).getString("type")
                    when (type) {
                        "Title","Text","Image","Button","General","Status","ActionButton","Badge" -> { /* ok */ }
                        else -> return false
                    }
                }
                true
            } catch (_: JSONException) {
                false
            }
        }
    }

    /**
     * Builds one button for a Button or ActionButton part, reading each setting from the
     * Gson-mapped item first and falling back to the raw JSON object d, because optString gives ""
     * for a missing key. If no label is found, it returns without adding any view.
     */
    fun addButton(item: MessageItem, d: JSONObject, isLast: Boolean) {
        // label/title
        val label = sequenceOf(item.label, item.title, d.optString("label"), d.optString("title"))
            .firstOrNull { !it.isNullOrBlank() }
            ?.takeIf(String::isNotBlank)
            ?: return
        // scale & bgColor
        val scale = item.scale?.takeIf { it.isNotBlank() } ?: d.optString("scale").takeIf(String::isNotBlank)
        // Only the item's color is used even if it is blank, since the elvis falls back to d only
        // when item.bgColor is null.
        val bgColorRaw = (item.bgColor ?: d.optString("bgColor").takeIf(String::isNotBlank))
        // Styled as a filled button when scale is "fit" in any letter case or when a background
        // color is given; otherwise the button stays a transparent text link. Note that isAsButton
        // also sets the full-width layout and wide side margins in buttonView.
        val isAsButton = scale.equals("fit", true) || !bgColorRaw.isNullOrBlank()

        // create view
        val button: Button? = buttonView(this, isLast, CommentPanel.dpToPx(12), isAsButton)
        button?.apply {
            // Both part types run the action, but only "Button" closes the message afterwards, so
            // an ActionButton leaves the card open.
            setOnClickListener {
                clickOnMessageAction(message, d)
                if (item.type == "Button") {
                    finish()
                }
            }
            contentArea?.addView(this)
            // The listener and addView above apply to both styles; this block only restyles the
            // filled form.
            if (isAsButton) {
                // bg & text from item or payload
                val bg  =  bgColorRaw
                val tx = (item.textColor ?: d.optString("textColor").takeIf(String::isNotBlank))

                // shared round bg
                val shared = AppCompatResources.getDrawable(this@InAppMessageActivity, R.drawable.in_app_button_round_bg)
                // mutate() gives this button its own copy of the drawable state, so tinting one
                // button does not change other buttons that use the same resource.
                background = shared?.mutate()

                (background as? GradientDrawable)
                    ?.apply { parseHexColor(bg)?.let { setColor(ColorStateList.valueOf(it)) } }

                // A missing or unparsable text color leaves the color set in buttonView; a bad
                // background color likewise leaves the drawable's own fill.
                parseHexColor(tx)?.let { setTextColor(it) }

                // shared styling
                typeface = FontProvider.getInstance().bodyTypeface()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                transformationMethod = null
                includeFontPadding = false
                gravity = Gravity.CENTER
                minHeight = CommentPanel.dpToPx(48)
                setPadding(CommentPanel.dpToPx(12), CommentPanel.dpToPx(10), CommentPanel.dpToPx(12), CommentPanel.dpToPx(10))
            }

            // common assign
            setText(label)
        }
    }

    /**
     * Replaces whatever is in the card with a single line of unsupported-content text, with a top
     * margin of defaultMargin pixels.
     */
    fun showUnsupportedMessage(){
        contentArea?.removeAllViews()
        try {
            descTextView(this@InAppMessageActivity, true, defaultMargin).apply {
                contentArea?.addView(this)
                this?.setText(R.string.un_supported_mesage_parts_text)
            }
        }  catch (e: JSONException) {
        }
    }

    /**
     * The subject argument is only used as the chooser title, while title fills EXTRA_SUBJECT and
     * body fills EXTRA_TEXT; the "mailto:" data limits the chooser to apps that handle email.
     */
    fun sendEmail(subject: String, emailAddress: String, title: String, body: String) {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, body)
        }
        startActivity(Intent.createChooser(emailIntent, subject))
    }

    /**
     * Always records and flushes at once, unlike sendMessageEvent whose flush is optional. With a
     * null action or message, the related details are passed as null rather than "".
     */
    fun trackActionEvent(eventType: EventType, message: PCMessage?, action: JSONObject?, error: ApiException?) {
        val builder = createEventBuilder()
        builder.putHeadParam(eventType.value, "eventType")
        try {
            // optString with "" as default means a present action object lacking a key still sends
            // an empty string for that detail.
            builder.putDetailParam("actionLabel", action?.optString("label", ""))
            builder.putDetailParam("action", action?.optString("action", ""))
            builder.putDetailParam("actionId", action?.optString("id", ""))
            builder.putDetailParam("messageId", message?.id)
            builder.putDetailParam("conversationId", message?.conversationId)
            builder.putDetailParam("campaignId", message?.campaignIdString)
            builder.putDetailParam("extCampaignId", message?.extCampaignIdString)
            builder.putDetailParam("extMessageId", message?.extMessageIdString)
            builder.putDetailParam("campaignType", kInAppAlertKey)
        } catch (e: Exception) {
            e.localizedMessage
        }
        // Error fields are added only for failed actions; success calls pass null here.
        if (error != null) builder.putErrorParams(error)
        builder.recordEvent()
        builder.flushEvents()
    }

    /**
     * Runs after the base class has handled a failed app link; the event carries no action object
     * because only the error reaches this callback.
     */
    override fun didFailedToOpenAppLink(error: ApiException?) {
        super.didFailedToOpenAppLink(error)
        trackActionEvent(EventType.PC_MESSAGE_ACTION_FAILED, message, null, error)
    }
    /**
     * Makes a 100dp square badge that sits across the card's top edge: a negative top margin of
     * 12dp plus half the image height (62dp in total) lifts it above the card.
     */
    fun badgeImageView(context: Context, last: Boolean, top: Boolean): ImageView{
        val imageSize = 100
        val radius = CommentPanel.dpToPx(12)
        val imageView = ImageView(context)
        val imageLayoutParams = LinearLayout.LayoutParams(CommentPanel.dpToPx(imageSize), CommentPanel.dpToPx(imageSize), 1f)
        imageLayoutParams.topMargin = -(radius + CommentPanel.dpToPx(imageSize)/2)
        imageLayoutParams.bottomMargin = 0
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        imageView.layoutParams = imageLayoutParams
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // With no outline provider the card loses its outline, so the lifted badge is not clipped
        // by it and casts no card shadow.
        messageCardView?.outlineProvider = null
        return imageView
    }

    /**
     * The view spans the full width with the given pixel height; the width argument does not set
     * the size, and last = true removes the top margin.
     */
    fun bannerImageView(context: Context, last: Boolean, top: Int, width: Int, height: Int):ImageView{
        val imageView = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 1f)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = if (last) 0 else top
        layoutParams.bottomMargin = 0
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    /**
     * isFit makes the button fill the row between wide side margins; otherwise it wraps its text
     * with defaultMargin pixels on each side.
     */
    fun buttonView(context:Context, last:Boolean, top:Int, isFit:Boolean):Button{
        val button = Button(context)
        val buttonLayoutParams = LinearLayout.LayoutParams(if (isFit) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        // Each side margin is 20% of the screen width less 112sp. For example, on a 1080 px screen
        // at a font scale factor of 3, 112sp is 336 px, so 744 × 0.2 gives 148 px per side.
        buttonLayoutParams.leftMargin = if (isFit){
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels - spToPx(56f + 56f, this)
            (screenWidth * 0.2f).toInt()
        } else defaultMargin
        buttonLayoutParams.rightMargin = if (isFit){
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels - spToPx(56f + 56f, this)
            (screenWidth * 0.2f).toInt()
        } else defaultMargin
        buttonLayoutParams.topMargin = top
        // Only the last part gets 18dp of bottom space, so the final button does not touch the
        // card edge.
        buttonLayoutParams.bottomMargin = if (last) CommentPanel.dpToPx(18) else 0
        button.layoutParams = buttonLayoutParams
        button.setIncludeFontPadding(false)
        button.setBackgroundColor(Color.TRANSPARENT)
        button.setTextColor(context.resources.getColor(R.color.ios_tint))
        button.typeface = FontProvider.getInstance().bodyTypeface()
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        button.transformationMethod = null
        button.gravity = Gravity.CENTER
        return button
    }

    /**
     * Takes the part as Any so it can be called with the raw JSON of a part; anything that is not
     * a JSONObject is ignored.
     */
    fun clickOnMessageAction(message: PCMessage?, obj:Any?) {
        if (obj is JSONObject) {
            val jsonObj = obj.toString()
            try {
                val type = obj.getString("type")
                // Only "Image", "Button" and "ActionButton" parts are handled; any other type does
                // nothing. The branches are tried in order: deep link, tel:, app link, web URL,
                // mailto:, and finally an error dialog. The order matters where one action string
                // could match more than one branch. An image without an action opens its preview.
                if (type == "Image" || type == "Button" || type == "ActionButton") {
                    // A missing or blank "action" is treated as no action, which for an image
                    // falls through to the preview branch.
                    val action = obj.optString("action").takeIf(String::isNotBlank)
                     if (action != null){
                         if (ActivityUtils.isDeepLink(action)) {
                             openDeepLink(action)
                             trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, obj, null)
                         } else if (action.startsWith("tel:") && action.length > 4) {
                             val telIntent = Intent(Intent.ACTION_DIAL)
                             telIntent.data = (Uri.parse(action))
                             startActivity(telIntent)
                             trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, obj, null)
                         } else if (ActivityUtils.isAppLink(action)) {
                             openAppLink(action)
                         } else if (URLUtil.isValidUrl(action)) {
                             val label = obj.optString("label", "")
                             val intent = Intent(this, ActivityWebView::class.java)
                             val webModule = WebModule()
                             webModule.type = Module.ModuleType.WEB_VIEW
                             webModule.setWebViewUrl(action)
                             webModule.name = label
                             // The module is passed under the key that ActivityWebView reads,
                             // wrapped with Parcels.
                             intent.putExtra("Module_PARCEL_KEY", Parcels.wrap(WebModule::class.java, webModule))
                             startActivity(intent)
                             trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, obj, null)
                         } else if (action.startsWith("mailto:") && action.length > 7){
                             val name = obj.optString("label", "")
                             val mailTo = MailTo.parse(action)
                             // A missing subject or body becomes an empty string, so the mail
                             // intent always gets non-null extras.
                             val subjectString: String = try { mailTo.subject }catch(e:Exception){ ""}
                             val bodyString: String = try{ mailTo.body}catch(e:Exception){""}
                             // The part's label becomes the chooser title.
                             sendEmail(name, mailTo.to, subjectString, bodyString)
                             trackActionEvent(EventType.PC_MESSAGE_ACTION_SUCCESS, message, obj, null)
                         } else {
                             // Reached when the action matches none of the known forms; the user
                             // sees an alert and a failed event is recorded with the same title
                             // and description.
                             val error = getResources().getString(R.string.DEEP_LINK_API_ERROR_TITLE)
                             val errorDesc = getResources().getString(R.string.DEEP_LINK_API_ERROR_DESCRIPTION)
                             val alertDialog = AlertDialog.Builder(this)
                                 .setTitle(error)
                                 .setMessage(errorDesc)
                             alertDialog.setNegativeButton(R.string.ok, null)
                             alertDialog.show()
                             val apiError = ApiException()
                             apiError.setError(error)
                             apiError.setDescription(errorDesc)
                             trackActionEvent(EventType.PC_MESSAGE_ACTION_FAILED, message, obj, apiError)
                         }
                    } else if (type == "Image") {
                         val imageObject = obj  as? JSONObject
                         try {
                             val url = imageObject?.getString("url")
                             val messageId = imageObject?.getString("messageId")
                               val intent = Intent(this, ImagePreviewActivity::class.java)
                             intent.putExtra("mf_message_IMAGE_URL", url)
                             intent.putExtra("mf_message_IMAGE_MESSAGE_ID",messageId)
                             startActivity(intent)
                               } catch (e: JSONException) {
                         }
                     }
                }
            } catch (e: Exception) {
                e.localizedMessage
            }

        }

    }

    /**
     * Wraps an error message as a two-part message (a failed Status and a centered Text) in the
     * same JSON form that populateCustomData reads.
     */
    fun customErrorMsgParts(errorMessage:String):String? {
        // JSONObject.quote escapes quotes and control characters in errorMessage, so text such as
        // a "quoted" word stays inside one valid JSON string.
        val jsonMsgParts: String = "[{\"value\":\"fail\",\"id\":\"33c7a10a-ebb9-423c-a86a-2fcd29991cf3-1\",\"type\":\"Status\",\"style\":\"inline\"},{\"text\":${JSONObject.quote(errorMessage)},\"id\":\"33c7a10a-ebb9-423c-a86a-2fcd29991cf3-1\",\"type\":\"Text\",\"alignment\":\"center\"}]"
        try {
            // Parse the JSON content
            val gson = JSONArray(jsonMsgParts)
            // The JSON content is valid
            return jsonMsgParts
        } catch (e: JSONException) {
            // Invalid JSON content
            e.printStackTrace()
        }
        // Returned only if parsing the built string fails; otherwise the string is returned
        // unchanged.
        return null
    }

    /**
     * Body text line for message parts: 18sp, dark gray and centered, with sideMargin pixels on
     * each side. The "last" flag adds 12dp of bottom space.
     */
    fun descTextView(context: Context, last: Boolean, top: Int): MFRobotoTextView? {
        val textView = MFRobotoTextView(context, null, 0)
        var textLayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        textLayout.rightMargin = sideMargin
        textLayout.leftMargin = sideMargin
        textLayout.topMargin = top
        textLayout.bottomMargin = if (last) CommentPanel.dpToPx(12) else 0
        textLayout.gravity = Gravity.START
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.layoutParams = textLayout
        textView.typeface = FontProvider.getInstance().bodyTypeface()
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        textView.setTextColor(Color.DKGRAY)
        return textView
    }

    /**
     * Raw pixel margin used between stacked views and as the fallback in get_topMarginForType;
     * populateCustomData declares a local with the same value.
     */
    val defaultMargin = 20

    /**
     * Sets the height from the image's aspect ratio across the content width, clamped between 65%
     * and 100% of that width. The width and height arguments only give the ratio; the image is
     * center-cropped into the result.
     */
    fun imageView(context: Context, last: Boolean, top: Int, width: Int, height: Int): ImageView? {
        val imageView = ImageView(context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        layoutParams.topMargin = if (last) 0 else top
        layoutParams.bottomMargin = 0
        // The content width is the screen width less 112sp, the same base buttonView uses.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels - spToPx(56f + 56f, context)
        val ratio = height / width.toFloat()
        val ideolG = (screenWidth * ratio).toInt()
        // Example: content width 744 px and a 400×100 image give ratio 0.25 and an ideal 186 px;
        // the cap keeps it at 186, then the floor raises it to 483 px (744 × 0.65).
        var imageHeight = min(ideolG, (screenWidth * 1.0).toInt())
        imageHeight = Math.max(imageHeight, (screenWidth * 0.65).toInt())
        layoutParams.height = imageHeight
        imageView.layoutParams = layoutParams
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    /**
     * Builds a 1 px high light gray rule across the width; the "last" flag sets its top margin to
     * 0.
     */
    fun line(context: Context, last: Boolean, top: Int): LinearLayout? {
        val lineView = LinearLayout(context)
        val lineLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, 1f)
        lineLayoutParams.leftMargin = 1
        lineLayoutParams.rightMargin = 1
        lineLayoutParams.topMargin = if (last) 0 else top
        lineLayoutParams.bottomMargin = 0
        lineView.layoutParams = lineLayoutParams
        lineView.setBackgroundColor(App.instance.resources.getColor(R.color.light_gray))
        return lineView
    }

    /**
     * Records a received event with fixed source head values next to the same message details that
     * the view events carry; flush controls whether it is sent at once.
     */
    fun messageDidReceived(message: PCMessage, flush: Boolean) {
        val builder = createEventBuilder()
        builder.putHeadParam(5, "sourceTypeId")
        builder.putHeadParam("", "sourceId")
        builder.putHeadParam(EventType.PC_MESSAGE_RECEIVED.value, "eventType")
        builder.putDetailParam("messageId", message.id)
        builder.putDetailParam("conversationId", message.conversationId)
        builder.putDetailParam("campaignId", message.campaignIdString)
        builder.putDetailParam("extCampaignId", message.extCampaignIdString)
        builder.putDetailParam("extMessageId", message.extMessageIdString)
        builder.putDetailParam("campaignType", kInAppAlertKey)
        builder.recordEvent()
        if (flush) builder.flushEvents()
    }

    /**
     * The order matters here: intent extras are read first, then views are found after
     * setContentView, then the backdrop is blurred, and only then is the chosen content built and
     * the view event sent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ian_app_message)
        // The extra is a Parcels wrapper, so it is unwrapped rather than cast directly to
        // PCMessage.
        val messageParcel :android.os.Parcelable? = intent.getParcelableExtra("PCMessage_PARCEL_KEY")
        this.message = Parcels.unwrap(messageParcel) as PCMessage?
        val messageTypeParcel = intent.extras?.getString(IN_APP_MESSAGE_TYPE_PARCEL_KEY)
        this.action = intent.extras?.getString(IN_APP_ACTION_PARCEL_KEY)
        // The extra holds an enum constant name, which valueOf maps back to InAppActionType.
        this.messageType = messageTypeParcel?.let { InAppActionType.valueOf(it) }
        try {
            // For CUSTOM_ACTION, the parameters JSON is parsed before the parts are read. If it
            // throws, messageParts is never set and stays null.
            if (this.messageType == InAppActionType.CUSTOM_ACTION) {
                this.parameters = JSONObject(intent.getStringExtra(IN_APP_PARAMS_PARCEL_KEY))
                this.messageParts = intent.getStringExtra(IN_APP_ACTION_MSG_PARTS)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // These lookups depend on the layout set above; an id missing from that layout gives null,
        // which the nullable fields and ?. calls allow.
        contentArea = findViewById<LinearLayout?>(R.id.mf_message_list_item_contentArea)
        messageBorder = findViewById<RelativeLayout?>(R.id.message_border)
        messageCardView= findViewById<CardView?>(R.id.mf_message_list_item_cardView)
        imgView = findViewById<ImageView?>(R.id.blurImage)

         // The close button only finishes this activity and records no event.
         closeBtn = findViewById<ImageButton?>(R.id.inapp_msg_close_button)
        closeBtn?.visibility = View.VISIBLE
        closeBtn?.setOnClickListener { finish() }
        closeBtn?.let {
            // keep the close button clear of the system bars
            ViewCompat.setOnApplyWindowInsetsListener(it) { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = systemBars.top
                // The insets are returned unconsumed, so other views still receive them after the
                // button's top margin is set to the status bar height.
                insets
            }
        }

        // snapshot of the activity underneath, blurred as this screen's background
        val view = App.instance.activityTracker.currentActivity.window.decorView.rootView.findViewById<View>(
            android.R.id.content
        )
        // The tracked current activity's content view is drawn into a full-size ARGB_8888 bitmap,
        // which gives a copy of what was on screen under this message.
        val bitmap =  view?.let {
            Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888)
        }
        var rect = bitmap?.let { Canvas(it) }
        rect?.let { view?.draw(it) }
        imgView?.let { imageView ->
            val reducedBitmap =  bitmap?.let { Bitmap.createScaledBitmap(it, (bitmap.width * 0.4f).roundToInt(), (bitmap.height * 0.4f).roundToInt(), false) }
            // The snapshot is scaled to 40% before blurring (1080×2000 becomes 432×800), which
            // lowers the cost and widens the blur once the image is stretched back up. A copy of
            // the reduced bitmap serves as the output buffer.
            val blurredBitmap: Bitmap? = Bitmap.createBitmap(reducedBitmap!!)
            val rs = RenderScript.create(this)
            val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            val allocation = Allocation.createFromBitmap(rs, reducedBitmap)
            val blurredAllocation = Allocation.createFromBitmap(rs, blurredBitmap)
            // ScriptIntrinsicBlur accepts a radius up to 25; 16 is applied to the reduced image,
            // so it looks stronger on the full-size view.
            val radius = 16f
            script.setRadius(radius)
            script.setInput(allocation)
            script.forEach(blurredAllocation)
            blurredAllocation.copyTo(blurredBitmap)
            imageView.setImageBitmap(blurredBitmap)

        }
        // A null or unhandled type falls to the else branch and shows the unsupported text.
        when (this.messageType) {
            InAppActionType.CUSTOM_ACTION -> populateCustomData(messageParts)
            // Renders the message's own parts with the same builder used for custom payloads.
            InAppActionType.IN_APP_SHOW_MPMESSAGE -> {
                if ((this.message?.messageParts != null)) {
                    populateCustomData(this.message?.messageParts!!)
                } else showUnsupportedMessage()
            }

            // Image-only mode: all three background layers are made transparent, so only the
            // images show over the blurred backdrop.
            InAppActionType.IN_APP_SHOW_IMAGE -> {
                contentArea?.removeAllViews()
                this.contentArea?.setBackgroundColor(Color.TRANSPARENT)
                this.messageCardView?.setCardBackgroundColor(Color.TRANSPARENT)
                this.messageBorder?.setBackgroundColor(Color.TRANSPARENT)
                val parts = message?.messageParts
                // A missing or blank parts string shows the unsupported text inside the
                // now-transparent card.
                if (parts == null || parts.isBlank()) {
                    showUnsupportedMessage()
                } else {
                    try {
                        val mjson = JSONArray(parts)
                        val mjsonLen = mjson.length()
                        // One unknown part type replaces the whole message with the unsupported
                        // text.
                        if (!areAllPartsKnown(mjson)) {
                            descTextView(this, true, defaultMargin)
                                .apply {
                                    contentArea?.addView(this)
                                    this?.setText(R.string.un_supported_mesage_parts_text)
                                }
                        } else {
                            // Only Image parts are drawn in this mode; parts of other known types
                            // are accepted but skipped.
                            for (i in 0 until mjsonLen) {
                                val mpart = mjson.getJSONObject(i)
                                // The message id is written into each part so that a tap on an
                                // image without an action can open the preview with both url and
                                // messageId.
                                val messageId = this.message!!.id
                                mpart.put("messageId",messageId)
                                val type = mpart.getString("type")
                                 val isIMG = (type == "Image")
                                if (isIMG){
                                    // This mode loads the "thumb" URL; optDouble gives NaN for a
                                    // missing width or height.
                                    val imgUrl = mpart.getString("thumb")
                                    var imgWidth = mpart.optDouble("width")
                                    var imgHeight = mpart.optDouble("height")
                                    // The frame is 85% of the screen width by 75% of its height,
                                    // read from system display metrics.
                                    val _contentWidth =  Resources.getSystem().displayMetrics.widthPixels *0.85
                                    val _contentHeight = Resources.getSystem().displayMetrics.heightPixels *0.75
                                    // fit the image inside the content frame, keeping its aspect ratio
                                    val ratio = imgWidth / imgHeight
                                    val ratioFrame = (_contentWidth) / (_contentHeight)
                                    // A narrower image than the frame is limited by height. For
                                    // example, on a 918×1500 px frame (ratio 0.612), a 500×1000
                                    // image (ratio 0.5) gets width min(918, 750) = 750 and height
                                    // 1500.
                                    if (ratio <= ratioFrame) {
                                        var iWidth = min(_contentWidth, _contentHeight*ratio)
                                        var iHeight = imgHeight
                                        // For a ratio of 0 (width 0), the width becomes 0 and the
                                        // original height is kept, which avoids dividing by zero.
                                        if(ratio!=0.0)
                                            iHeight = iWidth / ratio
                                        imgWidth = iWidth
                                        imgHeight = iHeight
                                    }else{
                                        // A wider image is limited by width. For example, a
                                        // 1000×500 image (ratio 2) in the same frame gets height
                                        // min(1500, 459) = 459 and width 918.
                                        var iHeight = min(_contentHeight, _contentWidth/ratio)
                                        var iWidth = iHeight * ratio
                                        imgWidth = iWidth
                                        imgHeight = iHeight
                                    }

                                    try {

                                        // last = true gives no top margin, so images stack without
                                        // gaps; only the computed height is applied, and the width
                                        // is full.
                                        val mfImageView = bannerImageView(this, true, defaultMargin, imgWidth.toInt(), imgHeight.toInt())
                                        contentArea?.addView(mfImageView)
                                        // The part passed here includes the messageId added above,
                                        // so a tap without an action can still open the preview.
                                        mfImageView?.setOnClickListener { clickOnMessageAction(message, mpart) }
                                        val imageUri = Uri.parse(imgUrl)
                                        mfImageView?.let { Glide.with(this).load(imageUri).into(it) }
                                    } catch (e: NullPointerException) {

                                    }
                                }
                            }
                        }
                    } catch (e: JSONException) {
                    }
                }
            }
            else -> showUnsupportedMessage()
        }
        // Sent after every branch, including the unsupported ones, whenever a message was
        // supplied.
        sendMessageEvent(EventType.PC_MESSAGE_VIEWED, true)

    }
    /**
     * Set in onCreate.
     */
    private var closeBtn: ImageButton? = null

    /**
     * Renders a JSON array of parts top to bottom into contentArea, using several flags to decide
     * the spacing between parts and when an image or status should be laid out as if it came
     * first.
     */
    fun populateCustomData(messageParts:String?){
        contentArea?.removeAllViews()
        // Shadows the field of the same name and value.
        val defaultMargin = 20
        // A null or blank parts string shows the unsupported text and builds nothing else.
        if ((messageParts == null) || messageParts.isBlank()) {
            descTextView(this, true, defaultMargin)
                .apply {
                    contentArea?.addView(this)
                    this?.setText(R.string.un_supported_mesage_parts_text)
                }
            return
        }
        try {
            // Invalid JSON here is caught by the outer catch and leaves the card empty, because
            // the views were already cleared.
            val mjson = JSONArray(messageParts)
            val mjsonLen = mjson.length()
            val isSinglePart = (mjsonLen == 1)
            // Every part type is checked before any part view is built, so a message is either
            // drawn in full or replaced by the unsupported text.
            if (true != areAllPartsKnown(mjson)) {
                descTextView(this, true, defaultMargin).apply {
                    contentArea?.addView(this)
                    this?.setText(R.string.un_supported_mesage_parts_text)
                }
            } else {
                // lastPartType holds the type of the last Title, Text, Badge or Button part and
                // sets the next part's top margin. lastPartClickable and moreClickable carry state
                // from one part to the next and are cleared at the start of each part.
                var lastPartType: String? = null
                var lastPartClickable = false
                var moreClickable = false
                for (i in 0 until mjsonLen) {
                    try {
                        // isFirstPart is given to the image and status factories as their "last"
                        // flag, which changes their top margin.
                        var isFirstPart = (i == 0)
                        val isLastPart = (i == (mjsonLen - 1))
                        // Gson maps the part into MessageItem; a mapping error, like any other
                        // exception in this part, is caught below, so only this part is skipped
                        // and the loop goes on.
                        val part: MessageItem = Gson().fromJson(mjson.get(i).toString(), MessageItem::class.java)
                        val partType = part.type
                        // After a Text, Button or non-final Image or Status part, a following
                        // Image or Status is laid out as if it came first. For example, with
                        // [Text, Image], the Image gets imageView(last = true) and so a top margin
                        // of 0.
                        if (lastPartClickable) {
                            if (partType == "Image" || partType == "Status") {
                                isFirstPart = true
                            }
                            if (partType != "Text") line(this, moreClickable,defaultMargin)
                            moreClickable = false
                        }
                        // Both flags are cleared before every part, so only the part just before
                        // can affect the next one.
                        lastPartClickable = false
                        moreClickable = false
                        when (partType) {
                            "Title" -> {
                                val partTitle = part.title
                                val partTitleAlignment = part.alignment
                                val partTitleColor = part.textColor
                                // The top margin comes from the previous part's type: a first
                                // Title gets get_topMarginForType(null), which is defaultMargin
                                // (20 px).
                                titleTextView(this, isLastPart, get_topMarginForType(lastPartType)).apply {
                                    contentArea?.addView(this)
                                    try {
                                        this?.setText(partTitle)
                                    } catch (e: NullPointerException) {
                                        this?.setText("")
                                    }
                                    if (partTitleAlignment != null) {
                                        this?.let { CommentPanel.setTextAlign(it, partTitleAlignment) }
                                    }
                                    // Color.parseColor throws on a bad color; the view is already
                                    // added, but lastPartType is then not updated, because the
                                    // per-part catch skips the rest.
                                    if (partTitleColor != null) this?.setTextColor(Color.parseColor(partTitleColor))
                                    lastPartType = partType
                                }
                            }

                            "Text" -> {
                                val partTxt = part.text
                                val partTxtAlignment = part.alignment
                                val partTxtColor = part.textColor
                                descTextView(this, isLastPart, get_topMarginForType(lastPartType)).apply {
                                    contentArea?.addView(this)
                                    try {
                                        this?.setText(partTxt)
                                    } catch (e: NullPointerException) {
                                        this?.setText("")
                                    }
                                    if (partTxtAlignment != null) {
                                        this?.let { CommentPanel.setTextAlign(it, partTxtAlignment) }
                                    }
                                    // As with titles, a bad color skips the lines that follow, so
                                    // this Text does not become lastPartType or mark the next
                                    // part.
                                    if (partTxtColor != null) this?.setTextColor(Color.parseColor(partTxtColor))
                                    lastPartType = partType
                                    lastPartClickable = true
                                }
                            }
                            "Image" -> {
                                val partImageUrl = part.thumb
                                val partImgWidth = part.width
                                val partImgHeight = part.height
                                if (partImgWidth != null && partImgHeight != null) {
                                    // The width and height strings are parsed before the view is
                                    // created, so a non-numeric value throws before addView and no
                                    // image is added for this part.
                                    val partImageView = imageView(this, isFirstPart, defaultMargin, Integer.parseInt(partImgWidth), Integer.parseInt(partImgHeight))
                                    contentArea?.addView(partImageView)
                                    partImageView?.setOnClickListener { clickOnMessageAction(message, mjson.getJSONObject(i)) }
                                    val imageUri = Uri.parse(partImageUrl)
                                    partImageView?.let { Glide.with(this).load(imageUri).into(it) }
                                    // An Image marks the next part only when more parts follow,
                                    // and it does not change lastPartType.
                                    lastPartClickable = !isLastPart
                                    moreClickable = true
                                }
                            }

                            "Badge" -> {
                                val partImgUrl = part.icon

                                if (partImgUrl != null) {
                                    // Glide loads the icon URL into the badge before it is added;
                                    // a null icon adds nothing.
                                    val partImageView = badgeImageView(this, isFirstPart, isSinglePart)
                                    Glide.with(this).load(partImgUrl).into(partImageView)
                                    contentArea?.addView(partImageView)
                                    lastPartType = partType
                                }
                            }

                            "Status" -> {
                                val partStatusValue = part.value
                                try {
                                    // The view is a fixed 196 px square; any value other than
                                    // "success", null included, shows the warning drawable.
                                    val partImageView = statusImageView(this, isFirstPart, defaultMargin, 196)
                                    contentArea?.addView(partImageView)
                                    // Kotlin's == on strings checks content, so a "success" string
                                    // read from the JSON matches.
                                    if (partStatusValue == "success")
                                        partImageView?.setImageDrawable(getDrawable(R.drawable.inapp_success))
                                    else partImageView?.setImageDrawable(getDrawable(R.drawable.inapp_warning))
                                    lastPartClickable = !isLastPart
                                    moreClickable = true
                                } catch (e: NullPointerException) {

                                }
                            }

                            "ActionButton", "Button" -> {
                                // The raw JSON of the part is passed as well, so that addButton
                                // can fall back to keys missing from MessageItem and the click
                                // handler gets the JSON it routes on.
                                val partButton = mjson.getJSONObject(i)
                                addButton(part,partButton,isLastPart)
                                lastPartType = partType
                                lastPartClickable = true
                                moreClickable = true
                            }

                            "General" -> {
                                 val  cardColor  = part.bgColor
                                 val  lottieName = part.effect
                                // General parts add no view. They recolor the card through
                                // Color.parseColor, which takes "#RRGGBB" or "#AARRGGBB" but not
                                // the RRGGBBAA form parseHexColor accepts.
                                if(cardColor != null)
                                    this.messageCardView?.setCardBackgroundColor(Color.parseColor(cardColor))

                                 // The effect name is used as the name of a Lottie asset file.
                                 if(lottieName != null) {
                                     setupAnimation( lottieName , this)
                                 }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * LottieAnimationView.setAnimation(String) loads "<effect>.json" from the app's assets, so the
     * effect value must match an asset name.
     */
    fun setupAnimation(effect: String, context: Context) {
        val animationView: LottieAnimationView = findViewById<View>(R.id.animation_view) as LottieAnimationView
        // A missing asset is not checked before playback starts.
        animationView.setAnimation("$effect.json")
        animationView.setBackgroundColor(getColor(R.color.transparent))
        animationView.setVisibility(View.VISIBLE)
        animationView.addAnimatorUpdateListener { animation: ValueAnimator ->
            val progress = animation.animatedValue as Float
        }
        animationView.playAnimation()
    }

    /**
     * Title line for a Title part: 21sp in the title typeface, dark gray and centered, with the
     * same margins as descTextView.
     */
    fun titleTextView(context: Context, last: Boolean, top: Int): MFRobotoTextView? {
        val textView = MFRobotoTextView(context, null, 0)
        var textLayout = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        textLayout.rightMargin = sideMargin
        textLayout.leftMargin = sideMargin
        textLayout.topMargin = top
        textLayout.bottomMargin = if (last) CommentPanel.dpToPx(12) else 0
        textLayout.gravity = Gravity.START
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.layoutParams = textLayout
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f)
        textView.typeface = FontProvider.getInstance().titleTypeface()
        textView.setTextColor(Color.DKGRAY)
        return textView
    }
    /**
     * The "last" flag, which callers set from isFirstPart, raises the top margin to sideMargin (50
     * px); otherwise margin is used above and below.
     */
    fun statusImageView(context: Context, last: Boolean, margin:Int, size:Int): ImageView? {
        val imageView = ImageView(context)
        val imageLayout = LinearLayout.LayoutParams(size, size, 1f)
        imageLayout.leftMargin = 0
        imageLayout.rightMargin = 0
        // A larger top margin when the status comes first leaves room above the icon.
        imageLayout.topMargin = if (last) sideMargin else margin
        imageLayout.bottomMargin = margin
        imageLayout.gravity = Gravity.CENTER_HORIZONTAL
        imageView.layoutParams = imageLayout
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return imageView
    }

    /**
     * Known part types give 12dp, Badge gives 6dp, and null or any other type gives defaultMargin
     * in raw pixels.
     */
    fun get_topMarginForType(type: String?):Int {
        val margin: Int
        when (type) {
            "Image", "Title", "Text", "Status", "Button", "ActionButton" -> margin = CommentPanel.dpToPx(12)
            "Badge" -> margin = CommentPanel.dpToPx(6)
            else -> margin = defaultMargin
        }
        return margin
    }

    /**
     * Converts sp to pixels with this context's metrics, so it follows the user's font scale;
     * toInt truncates the fraction.
     */
    fun spToPx(sp: Float, context: Context): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics).toInt()
    }

    /**
     * Reads the activity's own message and does nothing while it is null; the flush flag decides
     * whether the event is sent at once or left queued.
     */
    fun sendMessageEvent(eventType: EventType, flush: Boolean) {
        if (this.message != null) {
            val builder = createEventBuilder()
            builder.putHeadParam(eventType.value, "eventType")
            builder.putDetailParam("messageId", this.message?.id)
            builder.putDetailParam("conversationId", this.message?.conversationId)
            builder.putDetailParam("campaignId", this.message?.campaignIdString)
            builder.putDetailParam("extCampaignId", this.message?.extCampaignIdString)
            builder.putDetailParam("extMessageId", this.message?.extMessageIdString)
            builder.putDetailParam("campaignType", kInAppAlertKey)
            builder.recordEvent()
            if (flush) builder.flushEvents()
        }
    }

    /**
     * Records a viewed event for any given message with the same details, except that no
     * campaignType is added.
     */
    fun sendMessageReadEvent(message: PCMessage, flush: Boolean) {
        val builder = createEventBuilder()
        builder.putHeadParam(EventType.PC_MESSAGE_VIEWED.value, "eventType")
        builder.putDetailParam("messageId", message.id)
        builder.putDetailParam("conversationId", message.conversationId)
        builder.putDetailParam("campaignId", message.campaignIdString)
        builder.putDetailParam("extCampaignId", message.extCampaignIdString)
        builder.putDetailParam("extMessageId", message.extMessageIdString)
        builder.recordEvent()
        if (flush) builder.flushEvents()
    }
}
