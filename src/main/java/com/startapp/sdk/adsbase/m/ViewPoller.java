package com.startapp.sdk.adsbase.m;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Polls a weakly held view on the main thread every 100 ms until the callback returns false or stop()
 * is called.
 */
public final class ViewPoller {

    public interface Callback {
        /**
         * Called on the main thread every 100 ms while the updates keep running.
         *
         * @param onScreen Result of checking the watched view with the given mode.
         * @return <code>true</code> if a further call-back should be made after a delay.
         */
        boolean onUpdate(boolean onScreen);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Weak so polling never keeps a detached view alive; after collection the check receives null.
     */
    private final WeakReference<View> viewRef;

    private final int mode;

    /**
     * The first check runs 100 ms after construction, not at once. The callback stays referenced
     * until polling ends.
     */
    public ViewPoller(View view, int mode, final Callback callback) {
        this.viewRef = new WeakReference<>(view);
        this.mode = mode;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback.onUpdate(ViewVisibility.isVisible(viewRef.get(), mode))) {
                    // Reposts this same runnable, so at most one poll is pending at a time.
                    handler.postDelayed(this, 100L);
                }
            }
        }, 100L);
    }

    /**
     * The handler belongs to this instance, so only this poller's runs are cleared. Calling it
     * again, or after the callback returned false, has no effect.
     */
    public void stop() {
        // A null token clears every pending post on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
