/*
 * Lets the user write a new note, inserting it into the checklist repository the first time the
 * screen is left or stopped and updating that same row on every later save. noteId and noteSaved
 * record whether the insert has happened and survive activity recreation through the instance
 * state, so a recreated screen updates rather than inserting twice. Leaving through back or the
 * finish button also removes the row when both fields were cleared after it was inserted. A
 * font-size button steps through six stored sizes and applies the matching text size to the
 * content field.
 */
package notizen.yellow.notes.notas.note.notepad.note;

import data.ChecklistRepository;
import util.ClickGuard;
import util.ColorHelper;
import util.ThemeHelper;
import util.ThemeManager;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;

public class AddNoteActivity extends BaseActivity {

    private ClickGuard clickGuard;
    private ChecklistRepository noteDb;
    private MyEditTextView titleEdit;
    private MyEditTextView contentEdit;
    private int categoryId;
    /**
     * 0 means no row has been inserted yet; set from getLastInsertedId right after the insert.
     */
    private int noteId = 0;
    private boolean noteSaved = false;

    private void saveNote() {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        // Nothing is inserted while both fields are empty, so leaving a blank screen creates no
        // note and noteSaved stays false.
        if (title.equals("") && content.equals("")) return;
        noteSaved = true;

        noteDb.insertNote(title, content, 0, categoryId, false);
        noteId = noteDb.getLastInsertedId();
    }

    /**
     * Steps the stored size from 1 to 2 and so on up to 6, then wraps 6 back to 1; a stored value
     * outside 1..6 matches no case and is left as it is. The caller has to run applyFontSize
     * afterwards to show the change.
     */
    private void cycleFontSize() {
        int currentSize = ThemeManager.getFontSize(this);
        switch (currentSize) {
            case 1:
                ThemeManager.setFontSize(this, 2);
                break;

            case 2:
                ThemeManager.setFontSize(this, 3);
                break;
            case 3:
                ThemeManager.setFontSize(this, 4);
                break;
            case 4:
                ThemeManager.setFontSize(this, 5);
                break;
            case 5:
                ThemeManager.setFontSize(this, 6);
                break;
            case 6:
                ThemeManager.setFontSize(this, 1);
                break;
        }
    }


    private void deleteEmptyNote() {
        // No row has been inserted yet, so there is nothing to delete.
        if (noteId == 0) return;

        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        if (title.equals("") && content.equals("")) {
            noteDb.deleteNote(noteId);
        }
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.slide_to_right);
    }

    private void initViews(Bundle instanceState) {
        clickGuard = new ClickGuard();
        categoryId = getIntent().getIntExtra("categoryId", 0);

        noteDb = new ChecklistRepository(this);

        titleEdit = findViewById(R.id.edit_add_note_title);
        contentEdit = findViewById(R.id.edit_add_note_content);

        // Show the keyboard for the title
        titleEdit.requestFocus();

        // Restore the saved state
        if (instanceState != null) {
            // These keys must match the ones written in onSaveInstanceState; restoring them stops
            // a recreated screen from inserting a second copy of the note.
            noteId = instanceState.getInt("noteId", 0);
            noteSaved = instanceState.getBoolean("isCreatedNote", false);
        }

        // Apply font size
        applyFontSize();

        //Set shared text
        handleSharedText();
    }

    private void handleSharedText() {
        Intent i = getIntent();
        // Only a plain-text share fills the fields: the subject becomes the title and the text
        // becomes the content, each only when present.
        if (Intent.ACTION_SEND.equals(i.getAction()) && i.getType() != null) {
            if ("text/plain".equals(i.getType())) {
                if (i.getStringExtra(Intent.EXTRA_SUBJECT) != null) {
                    titleEdit.setText(i.getStringExtra(Intent.EXTRA_SUBJECT));
                }
                if (i.getStringExtra(Intent.EXTRA_TEXT) != null) {
                    contentEdit.setText(i.getStringExtra(Intent.EXTRA_TEXT));
                }
            }
        }
    }

    private void saveOrUpdate() {
        if (noteSaved) {
            updateNote();
        }
        else {
            saveNote();
        }
    }

    /**
     * Maps stored levels 1..6 to 17, 20, 24, 28, 33 and 42 sp. For example, level 3 gives 24 sp,
     * and after cycleFontSize moves it to 4 the content shows at 28 sp. Only the content field is
     * resized.
     */
    private void applyFontSize() {
        int currentSize = ThemeManager.getFontSize(this);
        switch (currentSize) {
            case 1:
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                break;

            case 2:
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
            case 3:
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                break;
            case 4:
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                break;
            case 5:
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 33);
                break;
            case 6:
                contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
                break;
        }
    }

    private void updateNote() {
        // Skips the update when no insert has set an id.
        if (noteId != 0) {
            String title = titleEdit.getText().toString();
            String content = contentEdit.getText().toString();
            noteDb.updateNote(title, content, noteId);
        }
    }

    public void btnClick(View view) {
        // The click guard only gates leaving; the font-size button below is not throttled.
        if (view.getId() == R.id.btn_finish_add_note || view.getId() == R.id.btn_back_add_note) {
            if (clickGuard.isClickAllowed()) {
                // Saving runs before the empty check, so a note cleared after its insert is first
                // written empty and then deleted. A note never inserted keeps noteId 0, and
                // deleteEmptyNote does nothing.
                saveOrUpdate();
                deleteEmptyNote();
                closeActivity();
            }
        }

        else if (view.getId() == R.id.btn_color_add_page) {
            cycleFontSize();
            applyFontSize();
        }
    }

    @Override
    protected boolean usesActionBar(){
        return false;
    }

    @Override
    public void onBackPressed() {
        // Same save, delete and close sequence as the finish button, but without the click guard;
        // super is not called because closeActivity does the finishing.
        saveOrUpdate();
        deleteEmptyNote();
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorHelper.setStatusBarColor(this, "#523735");

        setContentView(R.layout.activity_add_note);
        ThemeHelper.setNavigationBarColor(this, R.color.green_regular);

        initViews(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("noteId", noteId);
        outState.putBoolean("isCreatedNote", noteSaved);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saves whenever the screen goes out of view, setting noteSaved and noteId on the first
        // insert so later saves update that row. Unlike leaving through a button, this path does
        // not delete a note whose fields are empty.
        saveOrUpdate();
    }
}
