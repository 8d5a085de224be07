package res;

import notizen.yellow.notes.notas.note.notepad.R;

/**
 * Styleable arrays of the one customFont attribute of the app's text views.
 */
public class AttrStyleable {

    public static final int[] TEXT_ATTRS = R.styleable.MyTextView;
    public static final int[] EDIT_TEXT_ATTRS = R.styleable.MyEditTextView;
}
