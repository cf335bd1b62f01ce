/*
 * Shows the static activity_about layout and nothing else. The activity keeps no state and sets no
 * listeners, so all of its content comes from that layout.
 */
package com.melnetra.sunposition

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The about screen, opened from the settings sheet: the app's name and what it does. */
class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
    }
}
