/*
 * Checks two things when the context gives no system services: the monitor's status moves from
 * "e106" to "e107", and stop then returns without throwing.
 */
package com.startapp.common

import android.content.ContextWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class TelephonyStateMonitorTest {

    @Test
    fun failedStartSetsE107AndStopDoesNothing() {
        ReflectionHelpers.setStaticField(TelephonyStateMonitor::class.java, "instance", null)
        val noService = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getSystemService(name: String): Any? = null
        }
        TelephonyStateMonitor.initialize(noService)
        // Polls for up to 5 s while the status is still "e106", since the change may arrive after
        // initialize returns.
        repeat(500) { if (TelephonyStateMonitor.getInstance().status == "e106") Thread.sleep(10) }
        assertEquals("e107", TelephonyStateMonitor.getInstance().status)
        TelephonyStateMonitor.getInstance().stop(noService) // nothing to unregister: no throw
    }
}
