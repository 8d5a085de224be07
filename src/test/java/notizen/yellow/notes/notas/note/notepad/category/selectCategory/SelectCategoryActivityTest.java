/*
 * Checks SelectCategoryActivity. Tapping a row answers that category's id and name, and the close
 * button finishes with no result. A result from the add screen must reload the list from the
 * store.
 */
package notizen.yellow.notes.notas.note.notepad.category.selectCategory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.category.AddCategoryActivity;

public class SelectCategoryActivityTest extends AppTest {

    /**
     * Laying the list out binds its rows, so the holders can be looked up by position.
     */
    private RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    @Test
    public void returnsTappedRow() {
        categories.add("A");
        categories.add("B");
        Activity a = start(SelectCategoryActivity.class);
        // Position 1 is B, the second category added.
        tap(list(a).findViewHolderForAdapterPosition(1).itemView);
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(categories.getAll().get(1).getId(), r.getIntExtra("categoryId", 0));
        assertEquals("B", r.getStringExtra("categoryName"));
    }

    @Test
    public void closeReturnsNothing() {
        Activity a = start(SelectCategoryActivity.class);
        tap(a, R.id.button_close);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // A null intent shows that close sets no result data, not just a cancelled code.
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void addReloadsList() {
        Activity a = start(SelectCategoryActivity.class);
        tap(a, R.id.add);
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AddCategoryActivity.class.getName(), next.getComponent().getClassName());
        categories.add("A");
        // The add screen is not run; the category is stored directly, and the OK result alone must
        // trigger the reload that shows one row.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(1, list(a).getAdapter().getItemCount());
    }
}
