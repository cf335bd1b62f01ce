/*
 * A vertical seek bar driven by touch height: the top maps to progress 0 and the bottom maps to
 * max. The thumb is drawn manually at that height. onTouchEvent switches currentThumb to the
 * dragging drawable during a drag and calls updateProgress, which sets progress and tells every
 * collected listener. Outside code can also swap the drawn thumb through seekBarDrawable; the next
 * onDraw after an invalidate picks up the change. When the view is disabled, or
 * FeatureFlags.isFeatureEnabled() is false, touches are declined so other views can take them.
 */
package com.melnetra.sunposition.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSeekBar

import com.melnetra.sunposition.R

import app.prefs.FeatureFlags

class TimeSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatSeekBar(context, attrs, 0) {
    private val thumb = context.getDrawable(R.drawable.seekbar)!!
    private val draggingThumb = context.getDrawable(R.drawable.seekbar_dragging)!!
    private var currentThumb = thumb

    /** The thumb drawn now; the time label's touch listener swaps in the dragging one and back. */
    var seekBarDrawable: Drawable
        get() = currentThumb
        set(value) {
            currentThumb = value
        }

    init {
        // Padding both ends by half the thumb height keeps a thumb centred on either end of the
        // track fully visible; for example, a 40px thumb adds 20px per side.
        val height = thumb.intrinsicHeight / 2
        setPadding(paddingLeft, paddingTop + height, paddingRight, paddingBottom + height)
    }

    fun updateProgress(event: MotionEvent) {
        // Positions outside the padded track clamp to its ends, giving 0 or max. Example: height
        // 500, padding 20 each, max 100 and y 260 give (260-20)*100/460, which is 52 after
        // truncation.
        val y = event.y.coerceIn(
            paddingTop.toFloat(),
            (height - paddingBottom).toFloat()
        )

        // Calculate the progress based on the y-coordinate of the touch event
        progress = ((y - paddingTop) * max / (height - paddingTop - paddingBottom)).toInt()

        // Notify listeners of the progress change
        val progress = progress
        listeners.forEach {
            it.onProgressChanged(
                this, progress, true
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val height = height - paddingTop - paddingBottom
        // Integer math mirrors updateProgress: progress 52 on a 460px track with max 100 gives
        // offset 239, so the thumb centre is at 259.
        val offset = (this.progress) * height / max
        val top = paddingTop + offset
        currentThumb.setBounds(
            paddingLeft,
            top - currentThumb.intrinsicHeight / 2,
            paddingLeft + currentThumb.intrinsicWidth,
            top - currentThumb.intrinsicHeight / 2 + currentThumb.intrinsicHeight
        )
        currentThumb.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        if(FeatureFlags.isFeatureEnabled()) {
            when (event.action) {
                // Progress is set before start is reported, so listeners see onProgressChanged
                // ahead of onStartTrackingTouch.
                MotionEvent.ACTION_DOWN -> {
                    currentThumb = draggingThumb
                    updateProgress(event)
                    listeners.forEach { it.onStartTrackingTouch(this) }
                }
                MotionEvent.ACTION_MOVE -> {
                    currentThumb = draggingThumb
                    updateProgress(event)
                }
                MotionEvent.ACTION_UP -> {
                    currentThumb = thumb
                    updateProgress(event)
                    listeners.forEach { it.onStopTrackingTouch(this) }
                }
                // A drag taken over by a parent ends where it was.
                MotionEvent.ACTION_CANCEL -> {
                    currentThumb = thumb
                    listeners.forEach { it.onStopTrackingTouch(this) }
                }
            }
            invalidate()
            return true
        }
        else{
            return false
        }
    }

    private val listeners = mutableListOf<SeekBar.OnSeekBarChangeListener>()

    /**
     * Adds to the list; null is skipped, and a repeated listener is called once per registration.
     */
    override fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener?) {
        listeners.add(listener ?: return)
    }

}
