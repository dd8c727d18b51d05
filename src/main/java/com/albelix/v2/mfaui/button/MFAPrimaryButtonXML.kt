/*
 * Themed button for XML layouts: on construction it applies the primary-button background, fills
 * it with the app's primary colour from AppCapabilities, and sets the primary text colour, copy
 * style and mixed-case text.
 */
package com.albelix.v2.mfaui.button

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.albelix.welveTra.modal.AppCapabilities
import com.albelix.lambethcouncil.R
import androidx.appcompat.widget.AppCompatButton

class MFAPrimaryButtonXML @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(R.drawable.bg_primary_button)

        // Set dynamic background color
        val drawable = (background.mutate() as? GradientDrawable)
        // mutate() means the fill change affects only this button. If the resource is not a
        // GradientDrawable, the safe cast gives null and the fill is left unchanged.
        drawable?.setColor(AppCapabilities.getInstance().getPrimaryColor())

        val textColor: Int = AppCapabilities.getInstance().getPrimaryTextColor()

        setTextColor(textColor)
        setTextAppearance(R.style.MFA_Copy02_Bold)
        isAllCaps = false
    }
}
