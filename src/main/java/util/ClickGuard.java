package util;

import android.os.SystemClock;

/**
 * Drops a second tap that comes within MIN_INTERVAL of the last allowed one.
 */
public class ClickGuard {

    private static final long MIN_INTERVAL = 500;
    private long lastClickTime = -MIN_INTERVAL;

    public boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) return false;
        lastClickTime = now;
        return true;
    }
}
