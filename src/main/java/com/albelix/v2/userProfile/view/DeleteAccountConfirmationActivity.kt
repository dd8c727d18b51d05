/*
 * Screen where the user confirms account deletion. The caller supplies the button title, an HTML
 * message and an acknowledgement text as extras; the confirm button starts disabled, and the
 * checkbox's DeleteAccountClickListener enables it when ticked. Confirming sets RESULT_OK with a
 * true extra under resultKey and finishes. Opening the screen records and flushes one analytics
 * event.
 */
package com.albelix.v2.userProfile.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.albelix.lambethcouncil.R
import com.albelix.utils.ActivityUtils
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.BaseActivity

class DeleteAccountConfirmationActivity : BaseActivity() {

    companion object{
        private val resultKey = "confirmed"
        /**
         * Stores true under resultKey so the caller can tell a confirmed close from any other way
         * of leaving.
         */
        fun finishWithConfirmation(activity:DeleteAccountConfirmationActivity){
            val resultIntent = Intent()
            resultIntent.putExtra(resultKey, true)
            activity.setResult(Activity.RESULT_OK,resultIntent)
            activity.finish()

        }

        /**
         * JvmStatic lets Java code call it as a plain static method to read the key.
         */
        @JvmStatic
        fun getResultKey():String{
            return resultKey
        }
    }

    lateinit var wvMessage : WebView
    lateinit var tvAckCheckBox : TextView
    lateinit var btnConfirm : MaterialButton
    lateinit var checkBox:CheckBox
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delete_account_confirmation)
        wvMessage = findViewById(R.id.wvConfirmMessage)
        tvAckCheckBox = findViewById(R.id.confirmation_txt)
        btnConfirm = findViewById(R.id.btnConfirm)
        checkBox = findViewById(R.id.checkbox)
        setupToolbar()

        ActivityUtils.showBackButton(this, true)
        supportActionBar?.title = getString(R.string.delete_account)

        // A missing extra gives null, which the button shows as empty text.
        val actionTitle = intent.getStringExtra("delete_button_title")
        btnConfirm?.text = actionTitle

        val confirmHtml = intent.getStringExtra("confirm_message")
        val ackResid = intent.getStringExtra("confirm_ack_message")

        // A missing message loads an empty page instead of passing null.
        wvMessage.loadData(confirmHtml?:"", "text/html", "UTF-8");

        tvAckCheckBox.text = ackResid?:""

        btnConfirm?.setOnClickListener( DeleteAccountClickListener(this, 0))
        // The button starts faded and disabled until the checkbox is ticked.
        btnConfirm?.alpha = 0.5f
        btnConfirm?.isEnabled = false
        checkBox.setOnClickListener(DeleteAccountClickListener(this, 1))



        var sharedInstance = getAnalyticsEvent()
        // The event is recorded and flushed on each onCreate, so a recreated screen logs it again.
        sharedInstance.putHeadParam(  AnalyticsEventType.DELETE_ACCOUNT_PAGE_OPENED.value, "eventType");
        sharedInstance.putHeadParam(  null, "sourceId");
        sharedInstance.recordEvent();
        sharedInstance.flushEvents()

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // This runs after onCreate, which has already disabled the button whatever state the
        // restored checkbox shows.
        super.onRestoreInstanceState(savedInstanceState)
        // A restored ticked checkbox re-applies its button state.
        if (checkBox.isChecked) {
            checkBox.callOnClick()
        }
    }
}
