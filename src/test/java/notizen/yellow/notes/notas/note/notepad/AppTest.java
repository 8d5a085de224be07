package notizen.yellow.notes.notas.note.notepad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.CategoryRepository;
import data.ChecklistRepository;
import data.DatabaseHelper;

/** Shared set-up of the screen tests: the app's stores and a user's taps. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Context context = RuntimeEnvironment.getApplication();
    protected final ChecklistRepository notes = new ChecklistRepository(context);
    protected final CategoryRepository categories = new CategoryRepository(context);
    protected final DatabaseHelper items = new DatabaseHelper(context);

    /** Starts a screen as the host does, with the intent its caller sends. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** A tap, after the click guard's interval has passed. */
    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts of the highlighted spans of a text, once the background work has posted them. */
    protected static int[] highlights(TextView title) throws InterruptedException {
        for (int i = 0; i < 200 && !(title.getText() instanceof Spanned); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Spanned text = (Spanned) title.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        int[] starts = new int[spans.length];
        for (int i = 0; i < spans.length; i++) starts[i] = text.getSpanStart(spans[i]);
        Arrays.sort(starts);
        return starts;
    }

    protected static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** The bound row at position i of a screen's list. */
    protected static View row(Activity activity, int list, int i) {
        androidx.recyclerview.widget.RecyclerView rv = activity.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Inserts a note or checklist and returns its id. */
    protected int note(String title, String content, int category, boolean checklist) {
        notes.insertNote(title, content, 0, category, checklist);
        return notes.getLastInsertedId();
    }
}
