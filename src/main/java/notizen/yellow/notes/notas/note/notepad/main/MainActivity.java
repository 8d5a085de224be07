/*
 * Runs the main list: showNotes reads the rows of the chosen category through ChecklistRepository,
 * filters them by the search text and hands them to NoteSearchAdapter. It reloads on every resume
 * and every edit of the search field, and the category screen's result changes categoryId and
 * allNotes before the resume that follows. A tap opens the row's screen by type and lock state.
 */
package notizen.yellow.notes.notas.note.notepad.main;

import base.BaseActivity;

import data.ChecklistRepository;

import model.Checklist;

import util.ClickGuard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.category.CategoryActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.AddChecklistActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.ChecklistActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.ConfirmPasswordChecklistActivity;
import notizen.yellow.notes.notas.note.notepad.main.search.NoteSearchAdapter;
import notizen.yellow.notes.notas.note.notepad.note.AddNoteActivity;
import notizen.yellow.notes.notas.note.notepad.note.NoteActivity;
import notizen.yellow.notes.notas.note.notepad.note.password.ConfirmPasswordActivity;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;

/**
 * The launcher: the notes and checklists of the current category, narrowed by the search field.
 */
public class MainActivity extends BaseActivity {

    private static final int REQUEST_CATEGORY = 1;

    private ChecklistRepository noteDb;
    private NoteSearchAdapter adapter;
    private MyEditTextView searchInput;
    private ClickGuard clickGuard;
    /**
     * The start state, allNotes true, lists every note; categoryId is then only passed on to the
     * add screens.
     */
    private int categoryId = 0;
    private boolean allNotes = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        noteDb = new ChecklistRepository(this);
        clickGuard = new ClickGuard();

        adapter = new NoteSearchAdapter();
        adapter.setItemClickListener(new NoteSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int id, String title, boolean isImportant) {
                // Only the id is used; the row is read again so a deleted or changed note is
                // handled.
                openNote(id);
            }
        });
        RecyclerView recyclerView = findViewById(R.id.main_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        searchInput = findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                // Each edit re-reads the table and filters again.
                showNotes();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate does not fill the list; this first call does, and later ones pick up changes
        // made by other screens and a new category.
        showNotes();
    }

    /**
     * Lists the current category's notes whose title or content holds the keyword, in any case.
     */
    private void showNotes() {
        String keyword = searchInput.getText().toString();
        ArrayList<Checklist> notes = new ArrayList<>();
        for (Checklist note : noteDb.getNotes(categoryId, allNotes)) {
            // Title and content are joined by a newline, so a keyword cannot span them: title "ab"
            // with content "cd" matches "b" but not "bc". An empty keyword matches every note.
            if ((note.getTitle() + "\n" + note.getContent()).toLowerCase().contains(keyword.toLowerCase())) {
                notes.add(note);
            }
        }
        adapter.setData(notes, keyword);
        adapter.notifyDataSetChanged();
    }

    private void openNote(int id) {
        Checklist note = noteDb.getNote(id);
        // A note gone from the table opens nothing. ClickGuard is checked only after the lookup.
        if (note == null || !clickGuard.isClickAllowed()) return;
        // A non-empty password sends the tap to a confirm screen first.
        boolean locked = !note.getPassword().equals("");
        Intent intent;
        if (note.isChecklist()) {
            intent = new Intent(this, locked ? ConfirmPasswordChecklistActivity.class : ChecklistActivity.class);
        } else {
            intent = new Intent(this, locked ? ConfirmPasswordActivity.class : NoteActivity.class);
            // Only plain notes get the keyword, for NoteActivity's highlighting.
            intent.putExtra("search", searchInput.getText().toString());
        }
        intent.putExtra("noteId", id);
        startActivity(intent);
    }

    public void btnClick(View view) {
        if (!clickGuard.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.btn_add_note:
                startActivity(new Intent(this, AddNoteActivity.class).putExtra("categoryId", categoryId));
                break;
            case R.id.btn_add_checklist:
                startActivity(new Intent(this, AddChecklistActivity.class).putExtra("categoryId", categoryId));
                break;
            case R.id.btn_categories:
                startActivityForResult(new Intent(this, CategoryActivity.class), REQUEST_CATEGORY);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CATEGORY && resultCode == RESULT_OK) {
            // The category screen must send an Intent with RESULT_OK; missing extras give false
            // and 0, which lists notes without a category.
            allNotes = data.getBooleanExtra("isAllNotes", false);
            categoryId = data.getIntExtra("categoryId", 0);
        }
    }
}
