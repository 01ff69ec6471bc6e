/*
 * Shows the activity_stop layout, which the tests read as one TextView holding the app_stopped
 * notice.
 */
package com.lorrivan.fish

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

// Opened on the promo server's APP_STOP: tells the user that this app is stopped
class StopActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stop)
    }
}
