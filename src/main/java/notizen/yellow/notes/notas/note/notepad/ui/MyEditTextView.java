/*
 * EditText that applies a FontProvider typeface chosen by the customFont attribute. It also
 * reports the back key to a registered BackPressListener before the input method handles it. The
 * confirm and register password screens use this to close themselves while the keyboard is up.
 */
package notizen.yellow.notes.notas.note.notepad.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import font.FontProvider;

import notizen.yellow.notes.notas.note.notepad.R;

public class MyEditTextView extends AppCompatEditText {

    /**
     * Stays false until setEventListener runs, so onKeyPreIme never calls an unset listener.
     */
    private boolean hasEventListener = false;
    private BackPressListener eventListener;

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
        applyFont(context, attrs);
    }

    private void applyFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MyEditTextView);
        // No attribute gives the regular face and "bold" or "medium" pick those faces. Any other
        // value leaves the inherited typeface.
        String attrString = typedArray.getString(R.styleable.MyEditTextView_customFont);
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

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent keyEvent) {

        // Only ACTION_UP of the back key triggers, so one press fires onBack once.
        if (hasEventListener && (keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
            eventListener.onBack();
            // Returning false leaves the event unconsumed, so the usual back handling can still
            // follow.
            return false;
        } else {
            return super.onKeyPreIme(keyCode, keyEvent);
        }
    }

    public void setEventListener(BackPressListener eventListener) {
        hasEventListener = true;
        this.eventListener = eventListener;
    }

    public interface BackPressListener{
        void onBack();
    }

}
