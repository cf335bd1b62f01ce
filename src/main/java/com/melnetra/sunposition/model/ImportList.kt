/*
 * Import entry with url, title, image and a free flag, kept through shrinking.
 */
package com.melnetra.sunposition.model

import androidx.annotation.Keep

@Keep
data class ImportList(val url:String, val title:String, val image:String, val free:Boolean)
