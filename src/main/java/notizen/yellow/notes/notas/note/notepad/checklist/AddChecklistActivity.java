/*
 * Creates a new checklist from a single typed title. The title is saved when the user presses
 * Enter or the open button; an empty title saves nothing, and in every case the screen then
 * closes, sliding out to the right. The checklist is stored under the "categoryId" extra of the
 * starting intent, and RESULT_OK is set only when a row was inserted, so the caller can tell
 * whether anything changed.
 */
package notizen.yellow.notes.notas.note.notepad.checklist;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import base.BaseActivity;

import data.ChecklistRepository;

import util.ColorHelper;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;

public class AddChecklistActivity extends BaseActivity {

    private ChecklistRepository checklistRepo;
    private MyEditTextView titleInput;
    private int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_checklist_layout);
        initViews();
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
        ColorHelper.setStatusBarColor(this, "#000000");
        titleInput = findViewById(R.id.editName);
        checklistRepo = new ChecklistRepository(this);
        // A missing extra falls back to 0, and the checklist is then saved with category 0.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        titleInput.requestFocus();
    }

    private void saveChecklist(){
        String title = titleInput.getText().toString();
        // Only an exactly empty string is refused; a title made of spaces is saved as typed.
        if(!title.equals("")) {
            checklistRepo.insertNote(title, "", 0, categoryId, true);
            setResult(RESULT_OK);
        }
        closeActivity();
    }

    private void closeActivity(){
        finish();
        overridePendingTransition(0, R.anim.move_out_to_right);
    }

    private void setupListeners(){
        titleInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, int keyCode, KeyEvent event) {

                // Only key-down triggers the save, so one Enter press saves once instead of again
                // on key-up; returning false still lets the field handle the key.
                if(event.getAction() != KeyEvent.ACTION_DOWN) return false;

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    saveChecklist();
                }
                return false;
            }
        });
        // The custom edit text reports a back press while it has focus; that closes without
        // saving, like the back button.
        titleInput.setEventListener(new MyEditTextView.BackPressListener() {
            @Override
            public void onBack() {
                closeActivity();
            }
        });
    }

    public void btnClick(View v){
        if(v.getId() == R.id.btnOpen){
            saveChecklist();
        } else if(v.getId() == R.id.btnBack) {
            closeActivity();
        }
    }

    @Override
    protected boolean usesActionBar() {
        return false;
    }
}
