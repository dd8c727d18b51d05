package com.albelix.utils.floatingHearts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.util.AttributeSet
import config.Config
import config.ConfigDefaults
import dq.e
import kp.f_2
import app.sso.StyleableAttrs

class HeartsView : e {

    private val renderer: ConfigDefaults

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Defaults are set first so that attributes missing from XML keep these values.
        d = 60.0
        e = 0
        g = dq.b_2.NONE
        p = false
        q = 5
        r = 6
        s = 5
        t = 0
        u = 16
        v = 0
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, f_2.a).apply {
                val indexCount = indexCount
                for (i in 0 until indexCount) {
                    val index = getIndex(i)

                    if (index == 6) {
                        d = getFloat(index, 60.0f).toDouble()
                    } else if (index == 9) {
                        e = getInt(index, 0)
                    } else if (index == 0) {
                        val enumInstance = dq.b_2.fromInteger(getInteger(index, dq.b_2.NONE.ordinal))
                        g = enumInstance
                    } else if (index == 8) {
                        v = getInteger(index, 0)
                    } else if (index == 7) {
                        p = getBoolean(index, false)
                    } else if (index == 5) {
                        q = getInteger(index, 5)
                    } else if (index == 4) {
                        r = getInteger(index, 6)
                    } else if (index == 2) {
                        s = getInteger(index, 5)
                    } else if (index == 1) {
                        t = getInteger(index, 0)
                    } else if (index == 3) {
                        u = getInteger(index, 16)
                    }
                }
            }.recycle()
        }

        // Created before the second attribute block, because applyConfig and config both go
        // through renderer.
        renderer = ConfigDefaults(context!!)

        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, StyleableAttrs.searchViewAttrs).apply {
                val sizeCoeff = getFloat(
                    2,
                    ConfigDefaults.DEFAULT_CONFIG.sizeCoeff
                )
                val xMax = getFloat(
                    1,
                    ConfigDefaults.DEFAULT_CONFIG.xMax
                )
                val floatingTimeCoeff = getFloat(
                    0,
                    ConfigDefaults.DEFAULT_CONFIG.floatingTimeCoeff
                )
                applyConfig(
                    this@HeartsView.config.copy(
                        sizeCoeff,
                        floatingTimeCoeff,
                        xMax
                    )
                )
            }.recycle()
        }
        // The EGL config requests an 8-bit alpha channel. Together with the transparent holder
        // format, this lets content behind the view show through.
        setFrameRate(60.0)
        setZOrderOnTop(true)
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.TRANSPARENT)
        setTransparent(true)
        // Attached last, after any XML config has been applied to it.
        setSurfaceRenderer(this.renderer)
    }

    val config: Config
        get() = renderer.config

    fun applyConfig(config: Config) {
        renderer.applyConfig(config)
    }

    @JvmOverloads
    @Synchronized
    fun emitHeart(heartModel: HeartModel, scale: Float = 1.5f) {
        // This is the height after scaling to a width of 100, keeping the aspect ratio. Example:
        // 200x300 becomes 300 / 2 = 150, so the bitmap is resized to 100x150. The fractional part
        // is truncated.
        val heightWidthRatio = heartModel.bitmap.height / (heartModel.bitmap.width / 100f)
        val resized = Bitmap.createScaledBitmap(
            heartModel.bitmap,
            Companion.DEFAULT_BITMAP_WIDTH,
            heightWidthRatio.toInt(),
            true
        )
        renderer.emitHeart(
            heart = resized,
            width = Companion.DEFAULT_BITMAP_WIDTH,
            height = heightWidthRatio.toInt(),
            id = heartModel.id,
            scale = scale
        )
    }

    data class HeartModel(
        val id: Int,
        val bitmap: Bitmap
    ) {
        override fun toString(): String {
            // Prints "Model" as the name instead of the class name.
            return "Model(id=$id, bitmap=$bitmap)"
        }
    }

    companion object {
        private val DEFAULT_BITMAP_WIDTH = 100
    }




}
