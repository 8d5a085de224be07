/*
 * Checks under Robolectric that the search adapter binds one row per note, with each row showing
 * the note's title or, when the title is empty, its text. Every case-insensitive match of the
 * query in that text is highlighted, and the entry indicator shows on the second note, the one
 * built with true as its fifth argument. The test puts the adapter in a real RecyclerView and
 * forces a layout so that view holders exist. It then reads the rows and taps one to check that
 * the listener receives that note's id.
 */
package notizen.yellow.notes.notas.note.notepad.main.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import model.Checklist;

import org.junit.Test;
import org.robolectric.Robolectric;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

public class NoteSearchAdapterTest extends AppTest {

    @Test
    public void rowsShowTitleOrTextWithEveryMatchHighlightedAndReportTheirId() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        NoteSearchAdapter adapter = new NoteSearchAdapter();
        adapter.setData(new ArrayList<>(Arrays.asList(
                new Checklist(4, "Apple pie", "flour", "", false, 0, false),
                new Checklist(9, "", "an APPLE, apple", "", true, 0, false))), "apple");
        // A one-element array lets the lambda record the id, since a lambda can only capture
        // effectively final locals.
        int[] clicked = {0};
        adapter.setItemClickListener((id, title, important) -> clicked[0] = id);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The RecyclerView binds no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would then return null. The exact 1000 by 2000 size
        // leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Apple pie", ((TextView) first.findViewById(R.id.text_title)).getText().toString());
        assertEquals("an APPLE, apple", ((TextView) second.findViewById(R.id.text_title)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.image_entry_indicator).getVisibility());
        assertArrayEquals(new int[] {0}, highlights(first.findViewById(R.id.text_title)));
        // In "an APPLE, apple" the matches begin at 3 ("an " comes before) and at 10 (after
        // "APPLE" at 3 to 7 and ", " at 8 and 9).
        assertArrayEquals(new int[] {3, 10}, highlights(second.findViewById(R.id.text_title)));

        tap(second);
        assertEquals(9, clicked[0]);
    }
}
