/*
 * Runs the checklist screen: it loads the note row through ChecklistRepository and its items
 * through DatabaseHelper, and showChecklist reloads both after every change. Child screens get the
 * same noteId and, on return, onActivityResult applies any bulk change from the select screen or
 * clears a password, then reloads. The adapter's rows are built here with an extra click handler,
 * and an ItemTouchHelper wires drag and swipe to the adapter.
 */
package notizen.yellow.notes.notas.note.notepad.checklist;

import base.BaseActivity;

import data.ChecklistRepository;
import data.DatabaseHelper;

import model.CheckboxItem;
import model.Checklist;

import touch.ItemTouchHelperCallback;

import util.ClickGuard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.checklist.checkbox.AddCheckboxActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.checkbox.EditCheckboxActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.checkbox.SelectCheckboxActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.guide.GuideActivity;
import notizen.yellow.notes.notas.note.notepad.note.password.RegisterPasswordActivity;
import notizen.yellow.notes.notas.note.notepad.note.password.RemovePasswordActivity;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

/**
 * Shows the title and items of the checklist given by "noteId". Items are ticked by a tap on their
 * check, edited by a tap on their text, moved by a drag and deleted by a swipe or their delete button.
 */
public class ChecklistActivity extends BaseActivity {

    /**
     * REQUEST_EDIT serves add, edit, rename and guide alike; their results only trigger the
     * reload.
     */
    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_SELECT = 2;
    private static final int REQUEST_PASSWORD = 3;

    private int noteId;
    private Checklist checklist;
    private DatabaseHelper database;
    private ChecklistRepository checklistRepo;
    private ChecklistAdapter adapter;
    private ClickGuard clickGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);
        // A missing extra gives 0, which showChecklist treats as no checklist.
        noteId = getIntent().getIntExtra("noteId", 0);
        database = new DatabaseHelper(this);
        checklistRepo = new ChecklistRepository(this);
        clickGuard = new ClickGuard();

        // The list passed here only seeds the adapter; showChecklist at the end of onCreate
        // replaces it.
        adapter = new ChecklistAdapter(this, database.getCheckboxes(noteId)) {
            @Override
            public CheckboxViewHolder onCreateViewHolder(ViewGroup viewgroup, int position) {
                final CheckboxViewHolder holder = super.onCreateViewHolder(viewgroup, position);
                holder.itemView.findViewById(R.id.checkText).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!clickGuard.isClickAllowed()) return;
                        // The position is read at click time, so it follows drags and deletions
                        // since the holder was made.
                        CheckboxItem item = (CheckboxItem) getItems().get(holder.getAdapterPosition());
                        Intent intent = new Intent(ChecklistActivity.this, EditCheckboxActivity.class);
                        intent.putExtra("checkboxId", item.getId());
                        startActivityForResult(intent, REQUEST_EDIT);
                    }
                });
                return holder;
            }
        };
        adapter.setOnDeleteListener(new ChecklistAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int id) {
                // The row goes from the database, then the whole list is read again instead of
                // removing one adapter row.
                database.deleteCheckbox(id);
                showChecklist();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.checklist_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Drag and swipe reach the adapter through ItemTouchHelperCallback.
        new ItemTouchHelper(new ItemTouchHelperCallback(adapter)).attachToRecyclerView(recyclerView);
        showChecklist();
    }

    /**
     * A missing id (0) or a checklist not found closes the screen at once.
     */
    private void showChecklist() {
        // The row is read fresh each time, so title and password reflect edits made in child
        // screens.
        checklist = noteId == 0 ? null : checklistRepo.getNote(noteId);
        if (checklist == null) {
            finish();
            // Zero animations make the close look instant.
            overridePendingTransition(0, 0);
            return;
        }
        ((MyTextView) findViewById(R.id.checklist_title)).setText(checklist.getTitle());
        // Positions and ticks come back in stored order; notifyDataSetChanged redraws every row.
        adapter.setItems(database.getCheckboxes(noteId));
        adapter.notifyDataSetChanged();
    }

    public void btnClick(View view) {
        // When ClickGuard refuses a click, the button does nothing.
        if (!clickGuard.isClickAllowed()) return;
        switch (view.getId()) {
            case R.id.btn_checklist_back:
                finish();
                break;
            case R.id.btn_checklist_add:
                open(AddCheckboxActivity.class, REQUEST_EDIT);
                break;
            case R.id.btn_checklist_rename:
                open(EditChecklistTitleActivity.class, REQUEST_EDIT);
                break;
            case R.id.btn_checklist_guide:
                open(GuideActivity.class, REQUEST_EDIT);
                break;
            case R.id.btn_checklist_select:
                open(SelectCheckboxActivity.class, REQUEST_SELECT);
                break;
            case R.id.btn_checklist_lock:
                // A checklist without a password is locked, a locked one is opened up.
                open(checklist.getPassword().equals("") ? RegisterPasswordActivity.class : RemovePasswordActivity.class,
                        REQUEST_PASSWORD);
                break;
        }
    }

    private void open(Class<?> screen, int requestCode) {
        Intent intent = new Intent(this, screen);
        // Every child screen gets the checklist's id under noteId.
        intent.putExtra("noteId", noteId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK the select screen must send an Intent; its type "delete" removes ticked
        // items, "unCheck" clears all ticks, and other values change nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT) {
            if ("delete".equals(data.getStringExtra("type"))) {
                database.deleteCheckedCheckboxes(noteId);
            } else if ("unCheck".equals(data.getStringExtra("type"))) {
                database.uncheckAll(noteId);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PASSWORD && !checklist.getPassword().equals("")) {
            // RemovePasswordActivity's yes clears the password; RegisterPasswordActivity stores its own.
            checklistRepo.setPassword(noteId, "");
        }
        // Runs for every result, cancelled ones too, so the screen also closes if the checklist
        // row is gone.
        showChecklist();
    }
}
