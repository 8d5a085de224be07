/*
 * Tests AddChecklistActivity and EditChecklistTitleActivity against the note store. A typed title
 * creates a checklist in the category passed in the intent, and an empty title adds nothing and
 * cancels. Renaming rewrites the title of the given note.
 */
package notizen.yellow.notes.notas.note.notepad.checklist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

/** Creating and renaming a checklist. */
public class ChecklistTitleTest extends AppTest {

    private Activity create(String title) {
        // Category 3 is passed so that the new checklist can be found under that category.
        Activity a = start(AddChecklistActivity.class, new Intent().putExtra("categoryId", 3));
        type(a, R.id.editName, title);
        tap(a, R.id.btnOpen);
        return a;
    }

    @Test
    public void createsAChecklistInTheCategory() {
        assertEquals(Activity.RESULT_OK, shadowOf(create("Shop")).getResultCode());
        assertEquals("Shop", notes.getNotes(3, false).get(0).getTitle());
        assertTrue(notes.getNotes(3, false).get(0).isChecklist());
    }

    @Test
    public void emptyTitleAddsNothing() {
        assertEquals(Activity.RESULT_CANCELED, shadowOf(create("")).getResultCode());
        assertEquals(0, notes.getNotes(0, true).size());
    }

    @Test
    public void renames() {
        int id = note("Old", "", 0, true);
        Activity a = start(EditChecklistTitleActivity.class, new Intent().putExtra("noteId", id));
        // The field is expected to start with the stored title.
        assertEquals("Old", ((EditText) a.findViewById(R.id.editName)).getText().toString());
        type(a, R.id.editName, "New");
        tap(a, R.id.btnSave);
        assertEquals("New", notes.getNote(id).getTitle());
    }
}
