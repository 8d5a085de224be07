/*
 * TextView that drops extra font padding and picks a FontProvider typeface from the customFont
 * attribute, using the same rules as MyEditTextView.
 */
package notizen.yellow.notes.notas.note.notepad.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import font.FontProvider;

import notizen.yellow.notes.notas.note.notepad.R;

public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removes the extra space the font reserves above and below the glyphs, so text sits
        // tighter in its bounds.
        setIncludeFontPadding(false);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MyTextView);
        // null gives the regular face and "bold" or "medium" pick those faces. Any other string
        // keeps the inherited typeface.
        String attrString = typedArray.getString(R.styleable.MyTextView_customFont);
        if (context.getAssets() != null){
            if (attrString == null) {
                setTypeface(FontProvider.getRegular(context));
            } else if (attrString.equals("bold")) {
                setTypeface(FontProvider.getBold(context));
            } else if (attrString.equals("medium")) {
                setTypeface(FontProvider.getMedium(context));
            }
            typedArray.recycle();
        }
    }

}
