/*
 * Tests editing an existing note and the unsaved-changes dialog that can stop the editor from
 * closing. The edit helper stores a note "T"/"C", opens it and types new content. The answer
 * helper presses back, checks that the dialog is started for a result and is translucent, pauses
 * the editor as the dialog would, and feeds back the chosen "type". The dialog itself is tested on
 * its own to check which button returns which choice.
 */
package notizen.yellow.notes.notas.note.notepad.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

/** Editing a note and the unsaved-changes dialog. */
public class EditNoteActivityTest extends AppTest {

    private int id;

    /**
     * Keeps the new note's id in the field so that later assertions can read the stored row.
     */
    private ActivityController<EditNoteActivity> edit(String content) {
        id = note("T", "C", 0, false);
        ActivityController<EditNoteActivity> c = Robolectric.buildActivity(EditNoteActivity.class,
                new Intent(context, EditNoteActivity.class).putExtra("noteId", id)).setup();
        ((EditText) c.get().findViewById(R.id.edit_add_note_content)).setText(content);
        return c;
    }

    private static ShadowActivity back(Activity a) {
        tap(a, R.id.btn_back_add_note);
        return shadowOf(a);
    }

    private ShadowActivity answer(ActivityController<EditNoteActivity> c, String type) {
        ShadowActivity s = back(c.get());
        // Taking the started intent from the shadow consumes it, and the same intent is then used
        // to deliver the result back.
        Intent dialog = s.getNextStartedActivityForResult().intent;
        assertEquals(DialogChangedNoteActivity.class.getName(), dialog.getComponent().getClassName());
        // A translucent dialog only pauses the editor beneath it.
        assertTrue(start(DialogChangedNoteActivity.class, dialog).getTheme()
                .obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        // The pause comes before the result arrives, the same order a real translucent dialog
        // gives, so the editor sees its result while paused.
        c.pause();
        s.receiveResult(dialog, -1, new Intent().putExtra("type", type));
        return s;
    }

    @Test
    public void saveButtonStores() {
        EditNoteActivity a = edit("N").get();
        tap(a, R.id.btn_save_add_note);
        assertEquals(-1, shadowOf(a).getResultCode());
        assertEquals("N", notes.getNote(id).getContent());
    }

    @Test
    public void backWithChangesAsks() {
        ActivityController<EditNoteActivity> c = edit("N");
        answer(c, "close");
        assertTrue(c.get().isFinishing());
        // After "close" finishes the editor, stopping it must not save, so the content stays "C".
        c.stop();
        assertEquals("C", notes.getNote(id).getContent());
        assertEquals(-1, answer(edit("M"), "save").getResultCode());
        assertEquals("M", notes.getNote(id).getContent());
        // Content equal to the stored "C" counts as unchanged, so back closes without starting the
        // dialog.
        EditNoteActivity a = edit("C").get();
        assertNull(back(a).getNextStartedActivityForResult());
        assertTrue(a.isFinishing());
    }

    private static Intent dialog(int button) {
        Activity a = start(DialogChangedNoteActivity.class);
        tap(a, button);
        assertTrue(a.isFinishing());
        return shadowOf(a).getResultIntent();
    }

    @Test
    public void dialogReturnsTheChoice() {
        assertEquals("save", dialog(R.id.btn_save_dialog).getStringExtra("type"));
        assertEquals("close", dialog(R.id.btn_back_add_note).getStringExtra("type"));
        // Tapping the background finishes the dialog without any result intent.
        assertNull(dialog(R.id.bg_dialog));
    }
}
