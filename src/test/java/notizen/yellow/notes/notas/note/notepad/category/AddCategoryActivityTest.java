/*
 * Checks that saving in AddCategoryActivity stores a non-blank typed name and answers RESULT_OK. A
 * name of only spaces must store nothing and leave the result cancelled.
 */
package notizen.yellow.notes.notas.note.notepad.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

public class AddCategoryActivityTest extends AppTest {

    /**
     * Starts the screen, fills the name field and taps save, returning the activity so its result
     * code can be read.
     */
    private Activity save(String name) {
        AddCategoryActivity activity = start(AddCategoryActivity.class);
        ((EditText) activity.findViewById(R.id.editText_addCategoryActivity)).setText(name);
        tap(activity, R.id.btn_save);
        return activity;
    }

    @Test
    public void storesTheTypedName() {
        Activity activity = save("Work");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Work", categories.getAll().get(0).getName());
    }

    @Test
    public void blankNameStoresNothing() {
        Activity activity = save("  ");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(0, categories.getAll().size());
    }
}
