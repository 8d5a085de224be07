/*
 * Checks that EditCategoryActivity shows the stored name of the category id it receives, saves the
 * edited name under that id, and finishes at once when started without an id.
 */
package notizen.yellow.notes.notas.note.notepad.category;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

public class EditCategoryActivityTest extends AppTest {

    @Test
    public void storesTheNewName() {
        categories.add("Work");
        int id = categories.getAll().get(0).getId();
        Activity a = start(EditCategoryActivity.class, new Intent().putExtra("categoryId", id));
        EditText field = a.findViewById(R.id.editText_addCategoryActivity);
        assertEquals("Work", field.getText().toString());
        field.setText("Home");
        tap(a, R.id.button_edit);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Home", categories.getName(id));
    }

    @Test
    public void idZeroClosesAtOnce() {
        // Started with no categoryId extra, the screen is expected to be finishing straight after
        // setup.
        assertTrue(start(EditCategoryActivity.class).isFinishing());
    }
}
