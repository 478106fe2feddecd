package com.startapp.sdk.adsbase.m;

import android.graphics.Rect;
import android.view.View;

public final class ViewVisibility {

    /**
     * @return <code>true</code> if the view is shown and at least <code>mode</code> percent of its
     * area is visible on screen; <code>false</code> for a null view.
     */
    public static boolean isVisible(View view, int mode) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        // Long math avoids int overflow. A 100x100 view with 50x100 visible gives 5000*100 >=
        // 10000*50, which passes mode 50.
        long area = (long) view.getWidth() * view.getHeight();
        long visibleArea = (long) visible.width() * visible.height();
        // area > 0 rejects zero-size views even at mode 0.
        return area > 0 && visibleArea * 100 >= area * mode;
    }
}
