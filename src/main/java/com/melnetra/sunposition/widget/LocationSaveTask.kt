/*
 * execute looks up the address of point and builds a DataItem from it and the coordinates. It then
 * passes that item to the widget provider's saveCurrentLocation. The lookup runs on the calling
 * thread, and Geocoder.getFromLocation blocks until it ends.
 */
package com.melnetra.sunposition.widget

import android.content.Context
import android.location.Geocoder
import com.mapbox.geojson.Point
import com.melnetra.sunposition.model.DataItem
import com.melnetra.sunposition.model.Geometry
import java.io.IOException
import java.util.Locale

/**
 * Stores the device's place as the current location that the widget shows: its coordinates, and
 * its town from the geocoder where one is known.
 */
class LocationSaveTask(
    private val context: Context,
    private val point: Point,
    private val timeZone: String,
    private val widget: TimeWidgetProvider
) {
    fun execute() {
        // A failed lookup and an empty result both give null. The place is then stored with a null
        // formatted text and name, but still with its coordinates.
        val address = try {
            Geocoder(context, Locale.getDefault()).getFromLocation(point.latitude(), point.longitude(), 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        }
        val place = DataItem(
            formatted = address?.getAddressLine(0),
            name = address?.locality,
            geometry = Geometry(lng = point.longitude().toString(), lat = point.latitude().toString())
        )
        widget.saveCurrentLocation(context, place)
    }
}
