/*
 * Drives the add-note screen through its lifecycle and buttons and checks what reaches the notes
 * store. Saving is tested across a recreate, a stop and the finish button, and a note left empty
 * is dropped. The font button's size cycle is checked, and a text shared through ACTION_SEND
 * becomes a saved note.
 */
package notizen.yellow.notes.notas.note.notepad.note;

import static org.junit.Assert.*;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import model.Checklist;
import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;
import util.ThemeManager;

/** Writing a new note, a shared text, and the font-size button. */
public class AddNoteActivityTest extends AppTest {

    /**
     * Every note opened through this intent is filed under category 3, which is where the first
     * test reads it back.
     */
    private final Intent cat = new Intent(context, AddNoteActivity.class).putExtra("categoryId", 3);

    private ActivityController<AddNoteActivity> open(String title, String content) {
        ActivityController<AddNoteActivity> c = Robolectric.buildActivity(AddNoteActivity.class, cat).setup();
        type(c, title, content);
        return c;
    }

    private static void type(ActivityController<AddNoteActivity> c, String title, String content) {
        ((EditText) c.get().findViewById(R.id.edit_add_note_title)).setText(title);
        ((EditText) c.get().findViewById(R.id.edit_add_note_content)).setText(content);
    }

    @Test
    public void firstSaveInsertsLaterSavesUpdateTheSameRow() {
        ActivityController<AddNoteActivity> c = open("T", "");
        // Recreating after the first typing and then stopping must still yield a single row, so a
        // later save updates the row the first one created.
        c.recreate();
        type(c, "T", "C");
        c.pause().stop();
        assertEquals("C", notes.getNotes(3, false).get(0).getContent());
        tap(c.get(), R.id.btn_finish_add_note);
        // Only one stored note is found after the recreate, the stop and the finish, so none of
        // these saves added a duplicate.
        assertEquals(1, notes.getNotes(0, true).size());
    }

    @Test
    public void emptyNoteIsNotKept() {
        tap(open("", "").get(), R.id.btn_back_add_note);
        ActivityController<AddNoteActivity> c = open("T", "C");
        // Stopping saves the filled note, as the first test shows. Blanking it afterwards and
        // going back must then remove that row, which leaves zero notes.
        c.pause().stop().start().resume();
        type(c, "", "");
        tap(c.get(), R.id.btn_back_add_note);
        assertEquals(0, notes.getNotes(0, true).size());
    }

    @Test
    public void fontButtonStepsSizeAndWraps() {
        AddNoteActivity a = open("", "").get();
        // Expected sp size for each step. The seventh entry repeats 17 because i % 6 + 1 wraps
        // from 6 back to 1 when i is 6.
        int[] sp = {17, 20, 24, 28, 33, 42, 17};
        for (int i = 0; i < 7; i++) {
            if (i > 0) tap(a, R.id.btn_color_add_page);
            assertEquals(i % 6 + 1, ThemeManager.getFontSize(a));
            // A unit of 2 is TypedValue.COMPLEX_UNIT_SP, so each expected size is the sp value
            // converted to pixels for this display.
            assertEquals(TypedValue.applyDimension(2, sp[i], a.getResources().getDisplayMetrics()),
                    ((EditText) a.findViewById(R.id.edit_add_note_content)).getTextSize(), 0.01f);
        }
    }

    @Test
    public void sharedTextFillsAndIsSaved() {
        // A plain-text share gives its subject as the title, "S", and its text as the content,
        // "X".
        tap(start(AddNoteActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "S").putExtra(Intent.EXTRA_TEXT, "X")), R.id.btn_finish_add_note);
        Checklist n = notes.getNotes(0, false).get(0);
        assertEquals("S X", n.getTitle() + " " + n.getContent());
    }
}
