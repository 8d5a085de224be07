/*
 * Checks that the information screen shows the note's title, its text and the text's length, and
 * that it closes for an unknown note id.
 */
package notizen.yellow.notes.notas.note.notepad.note.more;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

/** The note information screen. */
public class NoteInformationActivityTest extends AppTest {

    private static NoteInformationActivity open(int id) {
        return start(NoteInformationActivity.class, new Intent().putExtra("noteId", id));
    }

    private static String text(NoteInformationActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleTextAndLength() {
        NoteInformationActivity a = open(note("T", "Hello", 0, false));
        // The length shown is 5, the number of characters in "Hello".
        assertEquals("T Hello 5", text(a, R.id.noteTitle) + " " + text(a, R.id.noteInfo) + " " + text(a, R.id.noteLength));
        assertTrue(open(99).isFinishing());
    }
}
