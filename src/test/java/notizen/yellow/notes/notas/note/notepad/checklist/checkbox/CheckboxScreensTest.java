/*
 * Tests the item screens of a checklist. AddCheckboxActivity stores non-empty text under the
 * list's noteId. EditCheckboxActivity loads and saves an item by checkboxId.
 * SelectCheckboxActivity returns the chosen bulk action as a type extra. Each test instance
 * creates its own checklist.
 */
package notizen.yellow.notes.notas.note.notepad.checklist.checkbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

/** Adding and editing an item, and the ticked-items menu. */
public class CheckboxScreensTest extends AppTest {

    private final int id = note("List", "", 0, true);

    /**
     * Opens the add screen, types the text and taps done; an empty text is expected to store
     * nothing.
     */
    private void add(String text) {
        Activity a = start(AddCheckboxActivity.class, new Intent().putExtra("noteId", id));
        type(a, R.id.editText, text);
        tap(a, R.id.doneBtn);
    }

    private ShadowActivity select(int button) {
        Activity a = start(SelectCheckboxActivity.class);
        tap(a, button);
        return shadowOf(a);
    }

    @Test
    public void addsAnItemButNotAnEmptyOne() {
        add("Milk");
        add("");
        assertEquals(1, items.getCheckboxes(id).size());
        assertEquals("Milk", items.getCheckboxes(id).get(0).getText());
    }

    @Test
    public void addedItemGoesLastAfterDeletions() {
        for (String t : new String[] {"a", "b", "c", "d"}) items.addCheckbox(id, t);
        items.deleteCheckbox(items.getCheckboxes(id).get(0).getId());
        items.deleteCheckbox(items.getCheckboxes(id).get(0).getId());
        add("e");
        // With a and b deleted, c and d remain; e is expected at index 2, after both, so a freed
        // position never places a new item earlier.
        assertEquals("e", items.getCheckboxes(id).get(2).getText());
    }

    @Test
    public void editsAnItem() {
        items.addCheckbox(id, "Milk");
        int item = items.getCheckboxes(id).get(0).getId();
        Activity a = start(EditCheckboxActivity.class, new Intent().putExtra("checkboxId", item));
        assertEquals("Milk", ((EditText) a.findViewById(R.id.editText)).getText().toString());
        type(a, R.id.editText, "Oat milk");
        tap(a, R.id.doneBtn);
        assertEquals("Oat milk", items.getCheckboxText(item));
    }

    @Test
    public void menuReturnsTheChosenAction() {
        ShadowActivity s = select(R.id.deleteText);
        assertEquals(Activity.RESULT_OK, s.getResultCode());
        assertEquals("delete", s.getResultIntent().getStringExtra("type"));
        assertEquals("unCheck", select(R.id.unCheckedText).getResultIntent().getStringExtra("type"));
        // Tapping contentLayout is expected to finish cancelled with no result intent.
        s = select(R.id.contentLayout);
        assertEquals(Activity.RESULT_CANCELED, s.getResultCode());
        assertNull(s.getResultIntent());
    }
}
