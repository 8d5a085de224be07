/*
 * Renames an existing checklist. The id comes from the "noteId" extra; with id 0 or no stored
 * checklist the screen finishes at once without animation. Otherwise the field is filled with the
 * current title and the cursor is placed at its end. Enter or the save button writes a non-empty
 * title through updateTitle and sets RESULT_OK; an empty title, the back button or a back press
 * from the field closes without saving, sliding out to the right.
 */
package notizen.yellow.notes.notas.note.notepad.checklist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import base.BaseActivity;

import data.ChecklistRepository;

import util.ColorHelper;

import model.Checklist;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;

public class EditChecklistTitleActivity extends BaseActivity {

    private ChecklistRepository checklistRepo;
    private MyEditTextView titleInput;
    private int noteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_checklist_title_layout);
        initViews();
        // When the id was 0, initViews returns before titleInput is assigned, so listeners must
        // not be attached after an early finish.
        if (isFinishing()) return;
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void initViews(){
        noteId = getIntent().getIntExtra("noteId", 0);
        if(noteId == 0) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        ColorHelper.setStatusBarColor(this, "#000000");
        checklistRepo = new ChecklistRepository(this);
        titleInput = findViewById(R.id.editName);
        Checklist checklist = checklistRepo.getNote(noteId);
        if(checklist == null){
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // A null title leaves the field empty; otherwise the title is both the hint and the
        // starting text, so clearing the field still shows the old name.
        if(checklist.getTitle() != null) {
            String title = checklist.getTitle();
            titleInput.setHint(title);
            titleInput.setText(title);
            // Example: the title "Groceries" puts the cursor at 9, after the last letter.
            titleInput.setSelection(title.length());
        }
        titleInput.requestFocus();
    }

    private void closeActivity(){
        finish();
        overridePendingTransition(0, R.anim.move_out_to_right);
    }

    private void saveTitle(){
        String title = titleInput.getText().toString();
        // Saving an emptied field keeps the old title, because only a non-empty string reaches
        // updateTitle; no result is set then.
        if(!title.equals("")) {
            checklistRepo.updateTitle(title, noteId);
            setResult(RESULT_OK);
        }
        closeActivity();
    }

    private void setupListeners(){
        titleInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, int keyCode, KeyEvent event) {

                // Acting only on key-down saves once per Enter press; returning false leaves the
                // key to the field as well.
                if(event.getAction() != KeyEvent.ACTION_DOWN) return false;

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    saveTitle();
                }
                return false;
            }
        });
        titleInput.setEventListener(new MyEditTextView.BackPressListener() {
            @Override
            public void onBack() {
                closeActivity();
            }
        });
    }

    public void btnClick(View v){
        if(v.getId() == R.id.btnSave){
            saveTitle();
        } else if(v.getId() == R.id.btnBack){
            closeActivity();
        }
    }

    @Override
    protected boolean usesActionBar() {
        return false;
    }
}
