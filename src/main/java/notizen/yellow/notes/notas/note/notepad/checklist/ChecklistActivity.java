package notizen.yellow.notes.notas.note.notepad.checklist;

import base.BaseActivity;

import data.ChecklistRepository;
import data.DatabaseHelper;

import model.Checklist;

import touch.ItemTouchHelperCallback;

import util.ClickGuard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.checklist.checkbox.AddCheckboxActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.checkbox.SelectCheckboxActivity;
import notizen.yellow.notes.notas.note.notepad.checklist.guide.GuideActivity;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

/**
 * Shows the title and items of the checklist given by "noteId". Items are ticked by a tap, moved by
 * a drag and deleted by a swipe or their delete button.
 */
public class ChecklistActivity extends BaseActivity {

    private static final int REQUEST_EDIT = 1;
    private static final int REQUEST_SELECT = 2;

    private int noteId;
    private DatabaseHelper database;
    private ChecklistRepository checklistRepo;
    private ChecklistAdapter adapter;
    private ClickGuard clickGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checklist);
        noteId = getIntent().getIntExtra("noteId", 0);
        database = new DatabaseHelper(this);
        checklistRepo = new ChecklistRepository(this);
        clickGuard = new ClickGuard();

        adapter = new ChecklistAdapter(this, database.getCheckboxes(noteId));
        adapter.setOnDeleteListener(new ChecklistAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int id) {
                database.deleteCheckbox(id);
                showChecklist();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.checklist_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelperCallback(adapter)).attachToRecyclerView(recyclerView);
        showChecklist();
    }

    /**
     * A missing id (0) or a checklist not found closes the screen at once.
     */
    private void showChecklist() {
        Checklist checklist = noteId == 0 ? null : checklistRepo.getNote(noteId);
        if (checklist == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        ((MyTextView) findViewById(R.id.checklist_title)).setText(checklist.getTitle());
        adapter.setItems(database.getCheckboxes(noteId));
        adapter.notifyDataSetChanged();
    }

    public void btnClick(View view) {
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
        }
    }

    private void open(Class<?> screen, int requestCode) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("noteId", noteId);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT) {
            if ("delete".equals(data.getStringExtra("type"))) {
                database.deleteCheckedCheckboxes(noteId);
            } else if ("unCheck".equals(data.getStringExtra("type"))) {
                database.uncheckAll(noteId);
            }
        }
        showChecklist();
    }
}
