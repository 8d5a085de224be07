/*
 * Hands out platform typefaces: the default regular and bold faces, and a medium weight built from
 * the sans-serif-medium family name.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces the platform has.
 */
public class FontProvider {

    public static Typeface getRegular(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getBold(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getMedium(Context context) {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }
}
