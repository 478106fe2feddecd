/*
 * Tracks the phone's GSM signal strength as a string through a singleton. initialize creates the
 * instance once and starts a thread with its own Looper, which registers a PhoneStateListener for
 * signal-strength events. Each callback overwrites status, getStatus reads it, and stop
 * unregisters. status holds a fixed code until the first callback, or a different code if
 * registration throws.
 */
package com.startapp.common;

import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public final class TelephonyStateMonitor {
    private static volatile TelephonyStateMonitor instance;

    private volatile PhoneStateListener phoneStateListener = null;
    /**
     * Volatile because the listener thread writes it while other threads read it.
     */
    volatile String status = "e106";


    /**
     * Unregisters the listener, if one was started; the monitoring thread itself keeps running.
     */
    public final void stop(Context context) {
        if (phoneStateListener != null) {
            // Passing LISTEN_NONE with the same listener object removes its registration.
            listen(context, PhoneStateListener.LISTEN_NONE);
        }
    }

    private void listen(Context context, int events) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, events);
    }

    public static synchronized void initialize(final Context context) {
        if (TelephonyStateMonitor.instance == null) {
            TelephonyStateMonitor.instance = new TelephonyStateMonitor();

            // loop() command blocks the execution of code.
            new Thread(new Runnable() {
                public final void run() {
                    // The listener created in startListening delivers its callbacks through this
                    // thread's Looper, so the Looper must be prepared first.
                    Looper.prepare();
                    try {
                        // This line will start listening for the phone state
                        TelephonyStateMonitor.getInstance().startListening(context);

                    } catch (Throwable t) {
                        // A null listener turns stop into a no-op.
                        TelephonyStateMonitor.getInstance().phoneStateListener = null;
                        TelephonyStateMonitor.getInstance().status = "e107";
                    }

                    Looper.loop();
                }
            }).start();
        }
    }

    private void startListening(Context context) {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                status = String.valueOf(signalStrength.getGsmSignalStrength());
            }
        };
        listen(context, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Returns null until initialize has run.
     */
    public static TelephonyStateMonitor getInstance() {
        return TelephonyStateMonitor.instance;
    }

    public final String getStatus() {
        return status;
    }
}
