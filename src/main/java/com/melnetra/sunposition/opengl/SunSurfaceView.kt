/*
 * Each setter writes one renderer field and then calls requestRender. In the dirty-only mode a
 * changed field reaches the screen only after such a request. The init block keeps the order the
 * platform requires: the context version and config chooser come before setRenderer, and the
 * render mode comes after it.
 */
package com.melnetra.sunposition.opengl

import android.content.Context
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import app.render.SceneRenderer

/**
 * The 3D sun-path view over the explore map: a translucent OpenGL ES 3 surface drawn by
 * [renderer] only when asked (requestRender). The setters take degrees.
 */
class SunSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    GLSurfaceView(context, attrs) {

    @JvmField
    val renderer = SceneRenderer()

    init {
        setEGLContextClientVersion(3)
        // Eight bits each for red, green, blue and alpha, a 16-bit depth buffer and no stencil.
        // The alpha channel lets the undrawn parts of the scene show the map below.
        setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        holder.setFormat(PixelFormat.TRANSLUCENT)
        // Places the surface above the window, so it covers the window's other views wherever it
        // draws.
        setZOrderOnTop(true)
        setRenderer(renderer)
        renderMode = RENDERMODE_WHEN_DIRTY
    }

    /** The tilt of the scene about its horizontal axis, as the map's pitch. */
    fun setViewAngle(angle: Float) {
        renderer.tiltAngle = angle
        requestRender()
    }

    /** The turn of the whole scene in the view's plane. */
    fun setGlobalAngle(angle: Float) {
        renderer.sceneRotation = angle
        requestRender()
    }

    /** Whether the sunrise and sunset direction lines are drawn. */
    fun setDrawLine(draw: Boolean) {
        renderer.showLines = draw
        requestRender()
    }

    /** How far along its path the sun marker is, 0 to 180. */
    fun setSphereAngle(angle: Float) {
        // The renderer takes radians: 90 degrees becomes about 1.5708.
        renderer.phase = Math.toRadians(angle.toDouble()).toFloat()
        requestRender()
    }
}
