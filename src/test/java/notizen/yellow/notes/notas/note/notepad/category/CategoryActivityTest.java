/*
 * Drives CategoryActivity over the real category store. Picking a row, all notes or cancel each
 * finishes with a result intent. Dragging must reorder the stored positions, and deleting is
 * refused for a category that holds notes. Results from the add and edit screens must reload the
 * list. The helpers share the started activity and its list, so open must run before row or
 * assertResult.
 */
package notizen.yellow.notes.notas.note.notepad.category;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import model.Category;
import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

public class CategoryActivityTest extends AppTest {

    private CategoryActivity a;
    private RecyclerView rv;

    /**
     * Categories added here join any added earlier in the test before the screen loads them.
     */
    private CategoryAdapter open(String... names) {
        for (String n : names) categories.add(n);
        a = start(CategoryActivity.class);
        rv = a.findViewById(R.id.recyclerView_categoryActivity);
        return (CategoryAdapter) rv.getAdapter();
    }

    /**
     * Measuring and laying out the list makes RecyclerView bind its holders; without this,
     * findViewHolderForAdapterPosition returns null.
     */
    private View row(int i, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private void assertResult(int id, boolean all) {
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(id, r.getIntExtra("categoryId", -1));
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(all, r.getBooleanExtra("isAllNotes", !all));
    }

    private int id(int i) {
        return categories.getAll().get(i).getId();
    }

    @Test
    public void returnsTheChoice() {
        categories.add("A");
        note("t", "c", 0, false);
        // One note without a category and one checklist in A, so the header must count 2.
        note("t", "c", id(0), true);
        open("B");
        assertEquals("All notes (2)", ((TextView) a.findViewById(R.id.textView_category_allNotes)).getText().toString());
        // Row 1 is B, because A was added first; the result must carry B's id with isAllNotes
        // false.
        tap(row(1, R.id.row_categoryRootLayout));
        assertResult(id(1), false);
        open();
        tap(a, R.id.button_all_notes);
        // All notes answers id 0 with the flag set; cancel, below, answers id 0 with it clear.
        assertResult(0, true);
        open();
        tap(a, R.id.button_category_cancelSelection);
        assertResult(0, false);
    }

    @Test
    public void reorderStoresPositions() {
        // Moving row 0 to 1 must swap A and B in the store, giving B, A, C.
        open("A", "B", "C").onItemMove(0, 1);
        assertEquals("B", categories.getAll().get(0).getName());
        assertEquals("A", categories.getAll().get(1).getName());
        // Deleting B and then A leaves only C; the new D is expected to sort after it.
        categories.delete(id(0));
        categories.delete(id(0));
        categories.add("D");
        assertEquals("D", categories.getAll().get(1).getName());
    }

    @Test
    public void deletesOnlyEmptyCategory() {
        categories.add("A");
        note("t", "c", id(0), false);
        open("B");
        // Row 0 is A, which holds a note, so only the rejection toast appears; row 1, B, is empty
        // and is deleted.
        tap(row(0, R.id.row_button_deleteCategory));
        assertEquals(context.getString(R.string.toast_deleteCategorRejected), ShadowToast.getTextOfLatestToast());
        tap(row(1, R.id.row_button_deleteCategory));
        assertEquals(1, categories.getAll().size());
        assertEquals("A", categories.getAll().get(0).getName());
    }

    @Test
    public void addAndRenameReload() {
        CategoryAdapter adapter = open("A");
        tap(a, R.id.button_addCategory);
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(AddCategoryActivity.class.getName(), next.intent.getComponent().getClassName());
        categories.add("B");
        // The add screen never runs, so B is stored directly and the OK result alone must reload
        // the list to two rows.
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertEquals(2, adapter.getItemCount());
        tap(row(0, R.id.row_button_editDeleteCategory));
        next = shadowOf(a).getNextStartedActivityForResult();
        // The edit button must pass the row's category id to the edit screen.
        assertEquals(id(0), next.intent.getIntExtra("categoryId", 0));
        categories.rename(id(0), "Z");
        shadowOf(a).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertEquals("Z", ((Category) adapter.getItems().get(0)).getName());
    }
}
