/*
 * Activity that forwards its creation state to a DynamicUI and releases that DynamicUI before the
 * activity itself is destroyed.
 */
package com.evvalor.girly.skeleton.theme

import android.app.Activity
import android.os.Bundle
import com.evvalor.DynamicUI

class LaunchActivity : Activity() {

    private lateinit var ui: DynamicUI

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so onDestroy can rely on this lateinit field being set.
        ui = DynamicUI(this)
        super.onCreate(savedInstanceState)
        ui.create(savedInstanceState)
    }

    override fun onDestroy() {
        ui.destroy()
        super.onDestroy()
    }
}
