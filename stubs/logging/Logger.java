// Stand-in for an outside logging library that can't be had here; it writes through android.util.Log.
package logging;

import android.util.Log;

public class Logger {

    private static final String TAG = "app";

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
