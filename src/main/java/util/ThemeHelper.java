/*
 * Sets the window's navigation bar to a colour resolved from a resource id.
 */
package util;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class ThemeHelper {

    public static void setNavigationBarColor(Activity activity, int colorRes) {
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
