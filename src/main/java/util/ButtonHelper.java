package util;

import android.util.TypedValue;
import android.view.View;

public class ButtonHelper {

    /**
     * Gives the view the theme's touch feedback as its foreground, keeping its background.
     */
    public static void applyRipple(View view) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
        view.setForeground(view.getContext().getDrawable(value.resourceId));
    }
}
