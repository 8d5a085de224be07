/*
 * Edits an existing note identified by the "noteId" extra. The note is loaded once, its title and
 * content fill two fields, and the cursor is placed at the "selectedPosition" extra; that loaded
 * note stays the reference for every change check. The save button writes right away, while back
 * first asks DialogChangedNoteActivity when either field differs and acts on its answer in
 * onActivityResult. onStop also writes changes unless finishEditing has cleared saveOnStop, so
 * edits are kept when the app is left.
 */
package notizen.yellow.notes.notas.note.notepad.note;

import data.ChecklistRepository;
import model.Checklist;
import util.ClickGuard;
import util.ColorHelper;
import util.ThemeHelper;
import util.ThemeManager;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;

public class EditNoteActivity extends BaseActivity {

    private ClickGuard clickGuard;
    /**
     * Cleared by finishEditing, so the onStop that follows finish does not write a second time.
     */
    private boolean saveOnStop = true;

    private ChecklistRepository noteDb;
    private Checklist note;
    private MyEditTextView titleEdit;
    private MyEditTextView contentEdit;
    private ImageView indicatorView;
    /**
     * Read from the "selectedPosition" extra; it also chooses the closing animation.
     */
    private int cursorPosition;
    private int noteId;


    private void loadNote() {
        noteId = getIntent().getIntExtra("noteId", 0);

        // Without an id or a stored note the screen closes at once with no animation. The views
        // are then never looked up, which is why onCreate checks isFinishing before setupViews.
        if (noteId == 0) {
            finish();
            overridePendingTransition(0,0);

            return;
        }

        clickGuard = new ClickGuard();

        noteDb = new ChecklistRepository(this);
        note = noteDb.getNote(noteId);

        if (note == null) {
            finish();
            overridePendingTransition(0,0);

            return;
        }

        titleEdit = findViewById(R.id.edit_add_note_title);
        contentEdit = findViewById(R.id.edit_add_note_content);
        indicatorView = findViewById(R.id.image_important_edit_note);
    }

    private void checkUnsavedChanges() {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        if (!title.equals(note.getTitle()) || !content.equals(note.getContent())) {
            Intent intent = new Intent(this, DialogChangedNoteActivity.class);
            // Request code 1 is the one onActivityResult checks for the dialog's answer.
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.slide_to_top_dialog, 0);
        }

        else {
            finishEditing();
        }
    }

    private void finishEditing() {
        saveOnStop = false;
        finish();
        // A cursor position of 0 slides the screen out to the right; any other position closes
        // without animation.
        if (cursorPosition == 0) {
            overridePendingTransition(0, R.anim.slide_to_right);
        }
        else {
            overridePendingTransition(0, 0);
        }
    }

    private void saveChanges() {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        // Nothing is written when both fields are empty or when neither differs from the loaded
        // note. For example, an unchanged title "Shop" with content edited from "milk" to "milk,
        // eggs" updates the row and sets RESULT_OK. The screen closes in every case.
        if (!title.equals("") || !content.equals("")) {
            if (!title.equals(note.getTitle()) || !content.equals(note.getContent())) {
                noteDb.updateNote(title, content, noteId);
                setResult(RESULT_OK);
            }
        }
        finishEditing();
    }

    private void setupViews() {
        applyFontSize();
        titleEdit.setText(note.getTitle());
        contentEdit.setText(note.getContent());

        contentEdit.requestFocus();
        cursorPosition = getIntent().getIntExtra("selectedPosition", 0);
        // Positions past the end of the content are skipped, since setSelection needs an index
        // within the text. A non-zero position also swaps the indicator icon.
        if (cursorPosition <= contentEdit.length()) {
            contentEdit.setSelection(cursorPosition);

            if (cursorPosition != 0) {
                indicatorView.setImageResource(R.drawable.ic_store_expand);
            }
        }
    }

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

    public void btnClick(View view) {
        if (clickGuard.isClickAllowed()) {
            if (view.getId() == R.id.btn_save_add_note) {
                saveChanges();
            }
            else if (view.getId() == R.id.btn_back_add_note) {
                checkUnsavedChanges();
            }
        }
    }

    @Override
    protected boolean usesActionBar(){
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an answer from the changed-note dialog is handled; its background tap and back key
        // return no RESULT_OK, so editing simply continues.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String changedType = data.getStringExtra("type");
            if (changedType.equals("save")) {
                saveChanges();
            }
            else if (changedType.equals("close")) {
                finishEditing();
            }
        }
    }

    @Override
    public void onBackPressed() {
        checkUnsavedChanges();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ColorHelper.setStatusBarColor(this, "#523735");

        setContentView(R.layout.activity_edit_note);
        ThemeHelper.setNavigationBarColor(this, R.color.green_regular);

        loadNote();
        // The views are not set up when the note could not be loaded
        if (!isFinishing()) {
            setupViews();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Applies the same empty and unchanged checks as saveChanges, but neither sets a result
        // nor closes the screen.
        if (saveOnStop) {
            String title = titleEdit.getText().toString();
            String content = contentEdit.getText().toString();

            if (!title.equals("") || !content.equals("")) {
                if (!title.equals(note.getTitle()) || !content.equals(note.getContent())) {
                    noteDb.updateNote(title, content, noteId);
                }
            }
        }
    }
}
