/*
 * Receives a photo picker's result, a content Uri or null when nothing was chosen, and does
 * nothing with either.
 */
package app.camera

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

/**
 * The coupon sheet's photo-picker callback. Nothing launches that picker, so no result arrives,
 * and a picked image carries no code to submit.
 */
class ImagePickerCallback(private val target: Any) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
    }
}
