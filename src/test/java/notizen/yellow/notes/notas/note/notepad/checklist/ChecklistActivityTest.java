/*
 * Tests ChecklistActivity on a checklist created for each test instance. Items must show in stored
 * position order. Tapping a row toggles its tick and strike-through, and delete, swipe and drag
 * changes must reach the store. stored() writes each stored item's text followed by + when it is
 * ticked, so "b+a" means b ticked and a not.
 */
package notizen.yellow.notes.notas.note.notepad.checklist;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import model.CheckboxItem;
import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

/** Ticking, deleting and moving the items of a checklist. */
public class ChecklistActivityTest extends AppTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own checklist.
     */
    private final int id = note("List", "", 0, true);
    private ChecklistActivity a;

    private void open(String... texts) {
        for (String t : texts) items.addCheckbox(id, t);
        a = start(ChecklistActivity.class, new Intent().putExtra("noteId", id));
    }

    private String stored() {
        StringBuilder s = new StringBuilder();
        for (CheckboxItem c : items.getCheckboxes(id)) s.append(c.getText()).append(c.isChecked() ? "+" : "");
        return s.toString();
    }

    private TextView text(int i) {
        return row(a, R.id.checklist_recycler, i).findViewById(R.id.checkText);
    }

    @Test
    public void showsItemsInStoredOrderAndTicksThem() {
        items.addCheckbox(id, "a");
        items.addCheckbox(id, "b");
        // Giving a position 5 moves it after b, so b is expected first.
        items.updateCheckboxPosition(items.getCheckboxes(id).get(0).getId(), 5);
        open();
        assertEquals("b", text(0).getText().toString());
        assertEquals("a", text(1).getText().toString());
        // Tapping the content area ticks the item and strikes its text through; a second tap
        // undoes both.
        tap(row(a, R.id.checklist_recycler, 0).findViewById(R.id.contentLayout));
        assertEquals("b+a", stored());
        assertTrue((text(0).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        tap(row(a, R.id.checklist_recycler, 0).findViewById(R.id.contentLayout));
        assertEquals("ba", stored());
        assertEquals(0, text(0).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Test
    public void deleteSwipeAndMoveAreStored() {
        open("a", "b", "c", "d");
        tap(row(a, R.id.checklist_recycler, 0).findViewById(R.id.deleteBtn));
        assertEquals("bcd", stored());
        ChecklistAdapter adapter = (ChecklistAdapter) ((RecyclerView) a.findViewById(R.id.checklist_recycler)).getAdapter();
        // After the delete, position 1 holds c.
        adapter.onItemDismiss(1);
        assertEquals("bd", stored());
        // Moving b below d must swap them in the store.
        adapter.onItemMove(0, 1);
        assertEquals("db", stored());
    }

    @Test
    public void noIdClosesAtOnce() {
        // Without a noteId extra, the screen is expected to finish during setup.
        assertTrue(start(ChecklistActivity.class).isFinishing());
    }
}
