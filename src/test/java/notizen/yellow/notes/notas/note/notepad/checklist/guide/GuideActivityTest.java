/*
 * Checks that GuideActivity lists one row per entry of the guide_items string array and that its
 * adapter's move and dismiss change the rows shown. It also checks that the close button finishes
 * the screen.
 */
package notizen.yellow.notes.notas.note.notepad.checklist.guide;

import static org.junit.Assert.*;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

/** The guide's rows move, swipe away and the screen closes. */
public class GuideActivityTest extends AppTest {

    @Test
    public void rowsMoveAndSwipeAndCloseButtonFinishes() {
        GuideActivity a = start(GuideActivity.class);
        String[] rows = context.getResources().getStringArray(R.array.guide_items);
        RecyclerView rv = a.findViewById(R.id.guideRecycler);
        assertEquals(rows.length, rv.getAdapter().getItemCount());
        assertEquals(rows[0], text(a, 0));
        ((GuideAdapter) rv.getAdapter()).onItemMove(0, 1);
        // After row 0 moves to 1, the second entry shows first.
        assertEquals(rows[1], text(a, 0));
        ((GuideAdapter) rv.getAdapter()).onItemDismiss(0);
        assertEquals(rows.length - 1, rv.getAdapter().getItemCount());
        // Dismissing that row puts the first entry on top again.
        assertEquals(rows[0], text(a, 0));
        tap(a, R.id.closeGuideBtn);
        assertTrue(a.isFinishing());
    }

    /**
     * row() lays the list out first, so the text is read from a bound holder.
     */
    private static String text(GuideActivity a, int i) {
        return ((TextView) row(a, R.id.guideRecycler, i).findViewById(R.id.guide_text)).getText().toString();
    }
}
