/*
 * Checks ViewPoller's timing and stop rules, and ViewVisibility's visible-area test, on 100×100
 * views in a FrameLayout root. Each poller callback receives whether its view passes the 50
 * percent check and returns whether polling goes on.
 */
package com.startapp.sdk.adsbase.m

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.startapp.sdk.adsbase.m.ViewVisibility.isVisible
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewPollerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = FrameLayout(activity).also { activity.setContentView(it) }

    @Test
    fun pollsEvery100msUntilFalseOrStopped() {
        val onScreen = view()
        val invisible = view().apply { visibility = View.INVISIBLE }
        val shown = mutableListOf<Boolean>()
        // Returns true after the first call (size 1) and false after the second, so this poller
        // ends itself after two polls.
        ViewPoller(onScreen, 50) { shown.add(it); shown.size < 2 }
        val hidden = mutableListOf<Boolean>()
        // The list's add returns true, so only stop can end this poller.
        val poller = ViewPoller(invisible, 50) { hidden.add(it) }

        idle(99)
        assertEquals(listOf<Boolean>(), shown)
        // This makes 99 + 101 = 200 ms in all: no poll ran by 99 ms and two ran by 200 ms, which
        // fits polls at 100 and 200 ms.
        idle(101)
        assertEquals(listOf(true, true), shown)
        assertEquals(listOf(false, false), hidden)

        poller.stop()
        idle(300)
        assertEquals(2, shown.size)
        assertEquals(2, hidden.size)
    }

    @Test
    fun checksShownShareOfView() {
        assertTrue(isVisible(view(), 100))
        assertFalse(isVisible(view().apply { visibility = View.INVISIBLE }, 0))
        assertFalse(isVisible(null, 0))
        // A -50 margin leaves 50 of 100 columns on screen. At mode 50, 5000 × 100 ≥ 10000 × 50
        // passes. At mode 51 the check needs 510000 and fails.
        val halfOnScreen = view(leftMargin = -50)
        assertTrue(isVisible(halfOnScreen, 50))
        assertFalse(isVisible(halfOnScreen, 51))
    }

    private fun view(leftMargin: Int = 0) = View(activity).also {
        root.addView(it, FrameLayout.LayoutParams(100, 100).apply { this.leftMargin = leftMargin })
        idle(0)
    }

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
