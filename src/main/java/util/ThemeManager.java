/*
 * Reads and writes one integer in a private preferences file; a size never saved reads as 1, and
 * apply writes the change in the background.
 */
package util;

import android.content.Context;

/**
 * Keeps the note font size, 1 to 6, in the app's preferences.
 */
public class ThemeManager {

    private static final String PREFS = "theme";
    private static final String KEY_FONT_SIZE = "fontSize";

    public static int getFontSize(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_FONT_SIZE, 1);
    }

    public static void setFontSize(Context context, int size) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_FONT_SIZE, size).apply();
    }
}
