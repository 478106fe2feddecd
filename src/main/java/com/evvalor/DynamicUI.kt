package com.evvalor

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.startapp.common.TelephonyStateMonitor
import com.startapp.sdk.adsbase.m.ViewPoller

/**
 * Builds a one-view screen that shows the signal monitor's status. create() must run before
 * destroy().
 */
class DynamicUI(private val activity: Activity) {

    private lateinit var poller: ViewPoller

    fun create(savedInstanceState: Bundle?) {
        // The screen is built in code: one TextView that shows the signal monitor's status.
        val statusView = TextView(activity)
        activity.setContentView(statusView)

        TelephonyStateMonitor.initialize(activity)

        // Mode 50: the status is only refreshed while at least half of the text is on screen.
        poller = ViewPoller(statusView, 50) { onScreen ->
            if (onScreen) {
                statusView.text = TelephonyStateMonitor.getInstance().getStatus()
            }
            // Returning true keeps polling until destroy(). A poll while the view is off screen
            // leaves the last text.
            true
        }
    }

    /**
     * Calling this before create() throws, because poller is lateinit and not yet set.
     */
    fun destroy() {
        poller.stop()
        TelephonyStateMonitor.getInstance().stop(activity)
    }
}
