/*
 * Runs whole user sessions from MainActivity, started with the package's launch intent, over a
 * store seeded with a Work category, an uncategorised note Shopping and a checklist Packing in
 * Work. No screen is launched by another: opened builds the next started activity from the intent
 * its caller recorded. back hands the child's result to the caller between pause and resume.
 * answer and lock combine these into full round trips, so the tests cover the list, search,
 * password, category, delete and checklist flows across screens.
 */
package notizen.yellow.notes.notas.note.notepad.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.category.CategoryActivity;
import notizen.yellow.notes.notas.note.notepad.category.selectCategory.SelectCategoryActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.AddChecklistActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.ChecklistActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.ConfirmPasswordChecklistActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.EditChecklistTitleActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.checkbox.AddCheckboxActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.checkbox.EditCheckboxActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.checkbox.SelectCheckboxActivity;
import notizen.yellow.notes.notas.note.notepad.note.AddNoteActivity;
import notizen.yellow.notes.notas.note.notepad.note.DeleteNoteActivity;
import notizen.yellow.notes.notas.note.notepad.note.NoteActivity;
import notizen.yellow.notes.notas.note.notepad.note.password.ConfirmPasswordActivity;
import notizen.yellow.notes.notas.note.notepad.note.password.RegisterPasswordActivity;
import notizen.yellow.notes.notas.note.notepad.note.password.RemovePasswordActivity;

/** A user's session from the launcher, as the host starts it. */
public class LauncherTest extends AppTest {

    private int work;
    private int shopping;
    private int list;
    /**
     * Controller of the launcher, kept so that tests can pause and resume it to make it reload.
     */
    private ActivityController<MainActivity> main;

    /**
     * Runs before each test, so every test starts from the same three stored records and a freshly
     * set-up launcher.
     */
    @Before
    public void startLauncher() {
        work = category("Work");
        shopping = note("Shopping", "milk and bread", 0, false);
        list = note("Packing", "", work, true);
        // Starting with the launch intent matches how the host opens the app.
        main = Robolectric.buildActivity(MainActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();
    }

    /**
     * The id is read from the last entry of getAll, which is where a newly added category is
     * expected to sort.
     */
    private int category(String name) {
        categories.add(name);
        return categories.getAll().get(categories.getAll().size() - 1).getId();
    }

    /**
     * Joins the title of every row, each followed by a semicolon, so an empty list gives an empty
     * string.
     */
    private String titles() {
        StringBuilder titles = new StringBuilder();
        RecyclerView rows = main.get().findViewById(R.id.main_recycler);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.append(((TextView) row(main.get(), R.id.main_recycler, i).findViewById(R.id.text_title)).getText()).append(';');
        }
        return titles.toString();
    }

    /** The screen that the last tap started, run with the intent it was given. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Fails if nothing, or another screen, was started; getNextStartedActivity also takes the
        // intent off the queue, so each call sees the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands a finished child's result back to its caller, which then resumes. */
    private static void back(ActivityController<?> caller, Activity child) {
        // The result is delivered between pause and resume, in the order the system uses, so work
        // the caller does on resume sees it.
        caller.pause();
        shadowOf(caller.get()).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        caller.resume();
    }

    @Test
    public void listsTheCurrentCategoryAndWhatIsAddedFromIt() {
        // At launch, both records are listed, the note before the checklist.
        assertEquals("Shopping;Packing;", titles());
        tap(main.get(), R.id.btn_categories);
        CategoryActivity categoryScreen = opened(main.get(), CategoryActivity.class);
        // Row 0 is Work, the only category, and choosing it must narrow the list to Packing.
        tap(row(categoryScreen, R.id.recyclerView_categoryActivity, 0).findViewById(R.id.row_categoryRootLayout));
        back(main, categoryScreen);
        assertEquals("Packing;", titles());

        // Neither add screen hands a result back; the pause and resume below must reload the list
        // and show both new records after Packing, in Work.
        tap(main.get(), R.id.btn_add_note);
        AddNoteActivity addNote = opened(main.get(), AddNoteActivity.class);
        type(addNote, R.id.edit_add_note_title, "Agenda");
        tap(addNote, R.id.btn_finish_add_note);
        tap(main.get(), R.id.btn_add_checklist);
        AddChecklistActivity addChecklist = opened(main.get(), AddChecklistActivity.class);
        type(addChecklist, R.id.editName, "Tasks");
        tap(addChecklist, R.id.btnOpen);
        main.pause().resume();
        assertEquals("Packing;Agenda;Tasks;", titles());
    }

    @Test
    public void searchNarrowsTheListAndHighlightsTheWord() throws Exception {
        // After this update, the row's title text is expected to read MILK and milk.
        notes.updateNote("", "MILK and milk", shopping);
        // The thread count is sampled before searching, so the last check can require that
        // highlighting leaves at most one extra thread alive.
        int threads = Thread.activeCount();
        type(main.get(), R.id.search_input, "milk");
        assertEquals("MILK and milk;", titles());
        // Matching must ignore case: MILK at 0 and milk at 9 are both highlighted.
        assertArrayEquals(new int[] {0, 9}, highlights(row(main.get(), R.id.main_recycler, 0).findViewById(R.id.text_title)));
        tap(row(main.get(), R.id.main_recycler, 0));
        // The opened note must highlight the same two matches in its content.
        assertArrayEquals(new int[] {0, 9}, highlights(opened(main.get(), NoteActivity.class).findViewById(R.id.note_content)));
        type(main.get(), R.id.search_input, "");
        // Clearing the search must restore the full list.
        assertEquals("MILK and milk;Packing;", titles());
        assertTrue("a thread is left per highlight", Thread.activeCount() - threads <= 1);
    }

    private Intent openRow(int position) {
        tap(row(main.get(), R.id.main_recycler, position));
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirScreenOrAskForThePasswordFirst() {
        // Without passwords, the note opens NoteActivity and the checklist opens
        // ChecklistActivity.
        assertEquals(NoteActivity.class.getName(), openRow(0).getComponent().getClassName());
        assertEquals(ChecklistActivity.class.getName(), openRow(1).getComponent().getClassName());
        notes.setPassword(shopping, "1234");
        notes.setPassword(list, "1234");
        // Searching pack leaves only the checklist, at row 0.
        type(main.get(), R.id.search_input, "pack");
        Intent intent = openRow(0);
        assertEquals(ConfirmPasswordChecklistActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(list, intent.getIntExtra("noteId", 0));
        type(main.get(), R.id.search_input, "shop");
        intent = openRow(0);
        assertEquals(ConfirmPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(shopping, intent.getIntExtra("noteId", 0));
        // The password screen for a note must also receive the current search text.
        assertEquals("shop", intent.getStringExtra("search"));
    }

    /** Taps a button of the caller, answers the screen it opens with a tap and hands the result back. */
    private static <T extends Activity> T answer(ActivityController<?> caller, int button, Class<T> screen, int answer) {
        tap(caller.get(), button);
        T child = opened(caller.get(), screen);
        tap(child, answer);
        // The caller receives the child's own result code and intent.
        back(caller, child);
        return child;
    }

    /** Locks the screen's note with "4321" through the password screen that its button opens. */
    private static void lock(ActivityController<?> screen, int button) {
        tap(screen.get(), button);
        RegisterPasswordActivity register = opened(screen.get(), RegisterPasswordActivity.class);
        // The same password is typed and saved twice before the note is expected to hold it.
        for (int i = 0; i < 2; i++) {
            type(register, R.id.passwordInput, "4321");
            tap(register, R.id.btnToolbarSave);
        }
        back(screen, register);
    }

    @Test
    public void noteIsLockedUnlockedMovedAndDeleted() {
        tap(row(main.get(), R.id.main_recycler, 0));
        // The note screen is built from the intent main recorded, under a controller so it can
        // receive results.
        ActivityController<NoteActivity> note = Robolectric.buildActivity(NoteActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        lock(note, R.id.btn_note_lock);
        assertEquals("4321", notes.getNote(shopping).getPassword());
        // Answering no keeps the password; yes clears it to an empty string.
        answer(note, R.id.btn_note_lock, RemovePasswordActivity.class, R.id.buttonNo);
        assertEquals("4321", notes.getNote(shopping).getPassword());
        answer(note, R.id.btn_note_lock, RemovePasswordActivity.class, R.id.buttonYes);
        assertEquals("", notes.getNote(shopping).getPassword());

        tap(note.get(), R.id.btn_note_category);
        SelectCategoryActivity select = opened(note.get(), SelectCategoryActivity.class);
        // Row 0 of the selection list is Work.
        tap(row(select, R.id.recyclerView, 0));
        back(note, select);
        assertEquals(work, notes.getNote(shopping).getCategory());

        // Cancelling the delete dialog keeps the note; confirming deletes it and must finish the
        // note screen.
        answer(note, R.id.btn_note_delete, DeleteNoteActivity.class, R.id.btn_cancel_dialog);
        assertEquals("Shopping", notes.getNote(shopping).getTitle());
        answer(note, R.id.btn_note_delete, DeleteNoteActivity.class, R.id.btn_delete_dialog);
        assertNull(notes.getNote(shopping));
        assertTrue(note.get().isFinishing());
        // Resuming main must reload the list without the deleted note.
        main.pause().resume();
        assertEquals("Packing;", titles());
    }

    private ActivityController<ChecklistActivity> openChecklist() {
        // Row 1 is the Packing checklist.
        tap(row(main.get(), R.id.main_recycler, 1));
        return Robolectric.buildActivity(ChecklistActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
    }

    @Test
    public void checklistIsLockedThenOpenedThroughThePasswordAndUnlocked() {
        ActivityController<ChecklistActivity> checklist = openChecklist();
        lock(checklist, R.id.btn_checklist_lock);
        assertEquals("4321", notes.getNote(list).getPassword());
        // Once locked, the row must open the password screen instead of the checklist.
        assertEquals(ConfirmPasswordChecklistActivity.class.getName(), openRow(1).getComponent().getClassName());
        // Unlocking runs from the checklist screen, which is still open.
        answer(checklist, R.id.btn_checklist_lock, RemovePasswordActivity.class, R.id.buttonYes);
        assertEquals("", notes.getNote(list).getPassword());
    }

    @Test
    public void tapOnAnItemsTextEditsItAndAnEmptyEntryChangesNothing() {
        items.addCheckbox(list, "socks");
        ActivityController<ChecklistActivity> checklist = openChecklist();
        // The empty entry comes second and must leave the first edit in place, both in the store
        // and in the row shown.
        for (String text : new String[] {"wool socks", ""}) {
            // Tapping an item's text must open the edit screen for it.
            tap(row(checklist.get(), R.id.checklist_recycler, 0).findViewById(R.id.checkText));
            EditCheckboxActivity edit = opened(checklist.get(), EditCheckboxActivity.class);
            type(edit, R.id.editText, text);
            tap(edit, R.id.doneBtn);
            back(checklist, edit);
            assertEquals("wool socks", items.getCheckboxes(list).get(0).getText());
            assertEquals("wool socks", ((TextView) row(checklist.get(), R.id.checklist_recycler, 0)
                    .findViewById(R.id.checkText)).getText().toString());
        }
    }

    @Test
    public void checklistGetsItemsRenamedAndTickedItemsDeletedOrUnticked() {
        ActivityController<ChecklistActivity> checklist = openChecklist();
        // Each item is added through the add screen, and the result is handed back so the list
        // reloads.
        for (String text : new String[] {"socks", "boots", "hat"}) {
            tap(checklist.get(), R.id.btn_checklist_add);
            AddCheckboxActivity add = opened(checklist.get(), AddCheckboxActivity.class);
            type(add, R.id.editText, text);
            tap(add, R.id.doneBtn);
            back(checklist, add);
        }
        tap(checklist.get(), R.id.btn_checklist_rename);
        EditChecklistTitleActivity rename = opened(checklist.get(), EditChecklistTitleActivity.class);
        type(rename, R.id.editName, "Trip");
        tap(rename, R.id.btnSave);
        back(checklist, rename);
        // The title view must update from the rename result.
        assertEquals("Trip", ((TextView) checklist.get().findViewById(R.id.checklist_title)).getText().toString());

        // socks is ticked directly in the store; choosing uncheck must then clear every tick.
        items.updateCheckboxChecked(items.getCheckboxes(list).get(0).getId(), true);
        answer(checklist, R.id.btn_checklist_select, SelectCheckboxActivity.class, R.id.unCheckedText);
        for (model.CheckboxItem item : items.getCheckboxes(list)) assertEquals(false, item.isChecked());
        // boots is ticked next, and delete must remove only that ticked item, leaving socks and
        // hat in order.
        items.updateCheckboxChecked(items.getCheckboxes(list).get(1).getId(), true);
        answer(checklist, R.id.btn_checklist_select, SelectCheckboxActivity.class, R.id.deleteText);
        assertEquals(2, items.getCheckboxes(list).size());
        assertEquals("socks", items.getCheckboxes(list).get(0).getText());
        assertEquals("hat", items.getCheckboxes(list).get(1).getText());
        // The list shown must shrink as well, so the delete result reloads the adapter.
        assertEquals(2, ((RecyclerView) checklist.get().findViewById(R.id.checklist_recycler)).getAdapter().getItemCount());
    }
}
