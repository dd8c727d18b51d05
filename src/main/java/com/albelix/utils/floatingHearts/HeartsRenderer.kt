/*
 * Hearts come in through emitHeart into a locked pending list, possibly from other threads. Each
 * onRender frame turns them into transparent textured planes in the scene. It then moves every
 * floating plane by the fraction of its lifetime that has passed, and deletes the plane with its
 * textures and material once that fraction reaches 1. The floating list is touched only inside
 * onRender, so it takes no lock. Config is read afresh every frame, so a call to applyConfig
 * changes all hearts from the next frame on.
 */
package com.albelix.utils.floatingHearts

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import config.Config
import org.rajawali3d.materials.Material
import org.rajawali3d.materials.MaterialManager
import org.rajawali3d.materials.textures.Texture
import org.rajawali3d.materials.textures.TextureManager
import org.rajawali3d.primitives.Plane
import org.rajawali3d.renderer.Renderer
import kotlin.math.sin

/**
 * Renders the floating hearts of HeartsView: each emitted heart is a textured plane that rises
 * from the bottom of the view to the top in floatingTimeCoeff seconds, swaying sideways up to xMax,
 * at sizeCoeff times its emitted scale, and is removed when it reaches the top.
 */
class HeartsRenderer(context: Context) : Renderer(context) {

    /**
     * Volatile, so that a value set by applyConfig from another thread is seen by the render loop.
     */
    @Volatile
    var config: Config = DEFAULT_CONFIG
        private set

    private class Heart(val bitmap: Bitmap, val width: Int, val height: Int, val id: Int, val scale: Float) {
        var plane: Plane? = null
        var startedAt = 0L
    }

    private val pending = ArrayList<Heart>()
    private val floating = ArrayList<Heart>()

    fun applyConfig(config: Config) {
        this.config = config
    }

    fun emitHeart(heart: Bitmap, width: Int, height: Int, id: Int, scale: Float) {
        synchronized(pending) {
            pending.add(Heart(heart, width, height, id, scale))
        }
    }

    override fun initScene() {
        currentCamera.z = 10.0
    }

    override fun onRender(elapsedRealTime: Long, deltaTime: Double) {
        super.onRender(elapsedRealTime, deltaTime)
        val now = System.currentTimeMillis()
        synchronized(pending) {
            for (heart in pending) {
                val size = heart.scale * config.sizeCoeff
                // The height keeps the bitmap's aspect ratio: size 1 with a 100x120 bitmap gives a
                // 1 by 1.2 plane.
                val plane = Plane(size, size * heart.height / heart.width, 1, 1)
                val material = Material()
                material.colorInfluence = 0f
                material.addTexture(Texture("heart" + heart.id + "_" + now, heart.bitmap))
                plane.material = material
                plane.isTransparent = true
                plane.y = BOTTOM
                currentScene.addChild(plane)
                heart.plane = plane
                heart.startedAt = now
                floating.add(heart)
            }
            pending.clear()
        }
        val iterator = floating.iterator()
        while (iterator.hasNext()) {
            val heart = iterator.next()
            // Example: with floatingTimeCoeff 3, a heart 1500 ms old has progress 0.5, so y = -4 +
            // 8 × 0.5 = 0 and x = xMax × sin(π) = 0; at 750 ms x reaches xMax.
            val progress = (now - heart.startedAt) / (config.floatingTimeCoeff * 1000.0)
            val plane = heart.plane ?: continue
            if (progress >= 1.0) {
                currentScene.removeChild(plane)
                val material = plane.material
                if (material != null) {
                    // The textures and the material are removed from their managers along with the
                    // plane from the scene, so the managers do not keep them after the heart has
                    // finished.
                    for (texture in material.textureList.toList()) {
                        TextureManager.getInstance().removeTexture(texture)
                    }
                    MaterialManager.getInstance().removeMaterial(material)
                }
                iterator.remove()
            } else {
                plane.y = BOTTOM + (TOP - BOTTOM) * progress
                plane.x = config.xMax * sin(progress * Math.PI * 2)
            }
        }
    }

    override fun onOffsetsChanged(xOffset: Float, yOffset: Float, xOffsetStep: Float, yOffsetStep: Float, xPixelOffset: Int, yPixelOffset: Int) {
    }

    override fun onTouchEvent(event: MotionEvent) {
    }

    companion object {
        private const val BOTTOM = -4.0
        private const val TOP = 4.0

        @JvmField
        val DEFAULT_CONFIG = Config(1.0f, 3.0f, 1.0f)
    }
}
