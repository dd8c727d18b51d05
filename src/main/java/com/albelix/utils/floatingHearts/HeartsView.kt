/*
 * Full-screen transparent OpenGL surface, built on a Rajawali SurfaceView, that floats heart
 * bitmaps through a HeartsRenderer. The constructor first fills the surface settings from XML,
 * then builds the renderer. Next it merges three float attributes into the renderer's config and
 * finally fixes the surface to RGBA on top of the window. Callers hand emitHeart a HeartModel, and
 * its bitmap is rescaled to a fixed width before the renderer receives it. Configuration always
 * lives in the renderer; the view only reads and forwards it.
 */
package com.albelix.utils.floatingHearts

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.util.AttributeSet
import config.Config
import org.rajawali3d.view.ISurface
import org.rajawali3d.view.SurfaceView
import app.sso.StyleableAttrs

class HeartsView : SurfaceView {

    private val renderer: HeartsRenderer

    constructor(context: Context) : this(context, null)

    /**
     * Fields are first set to defaults, then overwritten by whichever attribute indexes appear in
     * the XML. Indexes without a branch are ignored.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        mFrameRate = 60.0
        mRenderMode = 0
        mAntiAliasingConfig = ISurface.ANTI_ALIASING_CONFIG.NONE
        mIsTransparent = false
        mBitsRed = 5
        mBitsGreen = 6
        mBitsBlue = 5
        mBitsAlpha = 0
        mBitsDepth = 16
        mMultiSampleCount = 0
        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, org.rajawali3d.R.styleable.SurfaceView).apply {
                val indexCount = indexCount
                for (i in 0 until indexCount) {
                    val index = getIndex(i)

                    if (index == 6) {
                        mFrameRate = getFloat(index, 60.0f).toDouble()
                    } else if (index == 9) {
                        mRenderMode = getInt(index, 0)
                    } else if (index == 0) {
                        val enumInstance = ISurface.ANTI_ALIASING_CONFIG.fromInteger(getInteger(index, ISurface.ANTI_ALIASING_CONFIG.NONE.ordinal))
                        mAntiAliasingConfig = enumInstance
                    } else if (index == 8) {
                        mMultiSampleCount = getInteger(index, 0)
                    } else if (index == 7) {
                        mIsTransparent = getBoolean(index, false)
                    } else if (index == 5) {
                        mBitsRed = getInteger(index, 5)
                    } else if (index == 4) {
                        mBitsGreen = getInteger(index, 6)
                    } else if (index == 2) {
                        mBitsBlue = getInteger(index, 5)
                    } else if (index == 1) {
                        mBitsAlpha = getInteger(index, 0)
                    } else if (index == 3) {
                        mBitsDepth = getInteger(index, 16)
                    }
                }
            }.recycle()
        }

        // Must come before the second attribute block, because that block reads config, which is
        // taken from the renderer.
        renderer = HeartsRenderer(context!!)

        if (attributeSet != null) {
            context.obtainStyledAttributes(attributeSet, StyleableAttrs.searchViewAttrs).apply {
                // Each value keeps its DEFAULT_CONFIG fallback when the attribute is absent, and
                // the result is a copy of the renderer's current config.
                val sizeCoeff = getFloat(
                    2,
                    HeartsRenderer.DEFAULT_CONFIG.sizeCoeff
                )
                val xMax = getFloat(
                    1,
                    HeartsRenderer.DEFAULT_CONFIG.xMax
                )
                val floatingTimeCoeff = getFloat(
                    0,
                    HeartsRenderer.DEFAULT_CONFIG.floatingTimeCoeff
                )
                applyConfig(
                    this@HeartsView.config.copy(
                        xMax,
                        floatingTimeCoeff,
                        sizeCoeff
                    )
                )
            }.recycle()
        }
        // These calls run after all the XML reads, so they are the last settings applied to frame
        // rate, format and transparency.
        setFrameRate(60.0)
        setZOrderOnTop(true)
        // 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no stencil, so
        // that the transparent format below has an alpha channel to work with.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.TRANSPARENT)
        setTransparent(true)
        // The renderer is attached only after every surface setting above is in place.
        setSurfaceRenderer(this.renderer)
    }

    /**
     * Read from the renderer on every access rather than cached, so it reflects the latest
     * applyConfig.
     */
    val config: Config
        get() = renderer.config

    fun applyConfig(config: Config) {
        renderer.applyConfig(config)
    }

    @JvmOverloads
    @Synchronized
    fun emitHeart(heartModel: HeartModel, scale: Float = 1.5f) {
        // This is the target height for a width of 100 that keeps the aspect ratio. For example,
        // 200x400 gives 400 / 2 = 200, and 30x45 gives 45 / 0.3 = 150. A bitmap more than 100
        // times wider than tall truncates to 0, which createScaledBitmap rejects.
        val heightWidthRatio = heartModel.bitmap.height / (heartModel.bitmap.width / 100f)
        val resized = Bitmap.createScaledBitmap(
            heartModel.bitmap,
            Companion.DEFAULT_BITMAP_WIDTH,
            heightWidthRatio.toInt(),
            true
        )
        // The size passed matches the resized bitmap. The caller's original bitmap is left as it
        // was.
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
        /**
         * Replaces the generated data class text, using the label "Model".
         */
        override fun toString(): String {
            return "Model(id=$id, bitmap=$bitmap)"
        }
    }

    companion object {
        /**
         * Pixel width given to every emitted heart bitmap.
         */
        private val DEFAULT_BITMAP_WIDTH = 100
    }




}
