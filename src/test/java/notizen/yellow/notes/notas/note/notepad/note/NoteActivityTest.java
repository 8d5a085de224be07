/*
 * Checks that the read-only note screen shows the title and content of the note named by "noteId",
 * and that it finishes at once when no such note exists.
 */
package notizen.yellow.notes.notas.note.notepad.note;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

/** Reading a note. */
public class NoteActivityTest extends AppTest {

    private static NoteActivity open(int id) {
        return start(NoteActivity.class, new Intent().putExtra("noteId", id));
    }

    @Test
    public void showsTheNoteAndClosesWithoutOne() {
        NoteActivity a = open(note("T", "C", 0, false));
        assertEquals("T", ((TextView) a.findViewById(R.id.note_title)).getText().toString());
        assertEquals("C", ((TextView) a.findViewById(R.id.note_content)).getText().toString());
        assertFalse(a.isFinishing());
        // Both a missing id (0) and one with no stored note (99) make the screen finish.
        assertTrue(open(0).isFinishing());
        assertTrue(open(99).isFinishing());
    }
}
