/*
 * Drives the launched activity through Robolectric to check that its text follows the telephony
 * monitor's status. The text shows "e106" first, then the GSM strength of a pushed signal, and
 * does not change after destroy. The shadow TelephonyManager hands each signal to the listener the
 * monitor registered, and short looper idles let the view poller copy the status into the text.
 */
package com.evvalor.girly.skeleton.theme

import android.os.Looper
import android.telephony.TelephonyManager
import android.view.ViewGroup
import android.widget.TextView
import com.startapp.common.TelephonyStateMonitor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellSignalStrengthGsmBuilder
import org.robolectric.shadows.SignalStrengthBuilder
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    @Test
    fun showsSignalStatusUntilDestroyed() {
        // Clears the monitor singleton so the test does not begin with an instance another test
        // left behind.
        ReflectionHelpers.setStaticField(TelephonyStateMonitor::class.java, "instance", null)
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        val activity = controller.get()
        val status = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView

        idle()
        assertEquals("e106", status.text.toString())

        val telephony = shadowOf(activity.getSystemService(TelephonyManager::class.java))
        // Waits up to 5 s (500 × 10 ms) for the listener, since registration may finish after
        // setup returns.
        repeat(500) { if (telephony.listener == null) Thread.sleep(10) }
        assertNotNull(telephony.listener)

        val shown = signal(-73).also { telephony.setSignalStrength(it) }.gsmSignalStrength.toString()
        idle()
        assertEquals(shown, status.text.toString())

        // After destroy, a weaker -101 signal must leave the status at the -73 reading, which
        // holds only if stopping detached the listener.
        controller.destroy()
        telephony.setSignalStrength(signal(-101))
        assertEquals(shown, TelephonyStateMonitor.getInstance().status)
    }

    private fun signal(rssi: Int) = SignalStrengthBuilder.newBuilder()
        .setCellSignalStrengths(listOf(CellSignalStrengthGsmBuilder.newBuilder().setRssi(rssi).build()))
        .build()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}
