/*
 * Runs one note's screen: showNote reads the row through ChecklistRepository, fills title and
 * content and highlights the search keyword from the intent. Child screens get the same noteId;
 * onActivityResult stores a chosen category, clears a password or deletes the note, then showNote
 * reloads, which closes the screen once the row is gone.
 */
package notizen.yellow.notes.notas.note.notepad.note;

import data.ChecklistRepository;
import model.Checklist;
import util.ClickGuard;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.category.selectCategory.SelectCategoryActivity;
import notizen.yellow.notes.notas.note.notepad.main.search.NoteSearchAdapter;
import notizen.yellow.notes.notas.note.notepad.note.more.NoteInformationActivity;
import notizen.yellow.notes.notas.note.notepad.note.password.RegisterPasswordActivity;
import notizen.yellow.notes.notas.note.notepad.note.password.RemovePasswordActivity;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

/**
 * Shows the note given by "noteId", with every match of the keyword "search" highlighted, and opens
 * the screens that act on it.
 */
public class NoteActivity extends BaseActivity {

    /**
     * REQUEST_EDIT serves both the edit and information screens; their results only trigger the
     * reload.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_CATEGORY = 2;
    private static final int REQUEST_PASSWORD = 3;
    private static final int REQUEST_DELETE = 4;

    private ChecklistRepository noteDb;
    private Checklist note;
    private int noteId;
    private ClickGuard clickGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        // A missing extra gives 0, which showNote treats as no note.
        noteId = getIntent().getIntExtra("noteId", 0);
        noteDb = new ChecklistRepository(this);
        clickGuard = new ClickGuard();
        showNote();
    }

    /**
     * A missing id (0) or a note not found closes the screen at once.
     */
    private void showNote() {
        note = noteId == 0 ? null : noteDb.getNote(noteId);
        if (note == null) {
            finish();
            // Zero animations make the close look instant.
            overridePendingTransition(0, 0);
            return;
        }
        ((MyTextView) findViewById(R.id.note_title)).setText(note.getTitle());
        ((MyTextView) findViewById(R.id.note_content)).setText(note.getContent());
        // The keyword comes from the starting intent, so each reload highlights the same one.
        String keyword = getIntent().getStringExtra("search");
        if (keyword != null && !keyword.equals("")) {
            // Highlighting runs after setText, on the text just shown.
            NoteSearchAdapter.highlightText(findViewById(R.id.note_title), keyword);
            NoteSearchAdapter.highlightText(findViewById(R.id.note_content), keyword);
        }
    }

    public void btnClick(View view) {
        if (!clickGuard.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.btn_note_back:
                finish();
                break;
            case R.id.btn_note_edit:
                open(EditNoteActivity.class, REQUEST_EDIT);
                break;
            case R.id.btn_note_info:
                open(NoteInformationActivity.class, REQUEST_EDIT);
                break;
            case R.id.btn_note_category:
                open(SelectCategoryActivity.class, REQUEST_CATEGORY);
                break;
            case R.id.btn_note_lock:
                // A note without a password is locked, a locked one is opened up.
                open(note.getPassword().equals("") ? RegisterPasswordActivity.class : RemovePasswordActivity.class,
                        REQUEST_PASSWORD);
                break;
            case R.id.btn_note_delete:
                // The delete screen gets only type "note", not the id; the deletion itself happens
                // in onActivityResult.
                Intent intent = new Intent(this, DeleteNoteActivity.class);
                intent.putExtra("type", "note");
                startActivityForResult(intent, REQUEST_DELETE);
                break;
        }
    }

    private void open(Class<?> screen, int requestCode) {
        Intent intent = new Intent(this, screen);
        // Every child screen gets this note's id under noteId.
        intent.putExtra("noteId", noteId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CATEGORY) {
                // With RESULT_OK the category screen must send an Intent; a missing categoryId
                // stores 0.
                noteDb.setCategory(noteId, data.getIntExtra("categoryId", 0));
            } else if (requestCode == REQUEST_PASSWORD && !note.getPassword().equals("")) {
                // RemovePasswordActivity's yes clears the password; RegisterPasswordActivity stores its own.
                noteDb.setPassword(noteId, "");
            } else if (requestCode == REQUEST_DELETE && "delete".equals(data.getStringExtra("type"))) {
                // Removes the row and any checkboxes rows under its id; the showNote below then
                // finds nothing and closes.
                noteDb.deleteNote(noteId);
            }
        }
        // Runs for every result, cancelled ones too, so edits made in child screens show up.
        showNote();
    }
}
