/*
 * Opens the delete confirmation dialog with different extras and checks its title, its result and
 * its cancel colour. The "type" extra picks the title text. The delete button finishes with
 * RESULT_OK and type "delete". The cancel text takes its colour from the "widgetColor"
 * preferences, keyed by the widget id.
 */
package notizen.yellow.notes.notas.note.notepad.note;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;
import util.ColorUtils;

/** The delete confirmation dialog. */
public class DeleteNoteActivityTest extends AppTest {

    /**
     * Starts the dialog with the given type and widget id and returns one of its views. The
     * hosting activity can be reached through the view's context.
     */
    private static TextView view(String type, int widget, int id) {
        return start(DeleteNoteActivity.class, new Intent().putExtra("type", type).putExtra("widgetId", widget))
                .findViewById(id);
    }

    @Test
    public void titleFollowsTypeAndDeleteReturnsDelete() {
        TextView t = view("note", 0, R.id.text_title);
        assertEquals(context.getString(R.string.delete_note_title), t.getText().toString());
        assertEquals(context.getString(R.string.delete_selected_notes_title),
                view("selectedNotes", 0, R.id.text_title).getText().toString());
        DeleteNoteActivity a = (DeleteNoteActivity) t.getContext();
        tap(a, R.id.btn_delete_dialog);
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(a).getResultCode());
        assertEquals("delete", shadowOf(a).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void cancelTakesTheWidgetColour() {
        // Widget 7 is stored as "blue". Widget 8 has no entry, so its cancel text is expected to
        // fall back to the "green" colour.
        context.getSharedPreferences("widgetColor", 0).edit().putString("7", "blue").commit();
        assertEquals(Color.parseColor(ColorUtils.getColorHex("blue")), view("note", 7, R.id.text_cancel).getCurrentTextColor());
        assertEquals(Color.parseColor(ColorUtils.getColorHex("green")), view("note", 8, R.id.text_cancel).getCurrentTextColor());
    }
}
