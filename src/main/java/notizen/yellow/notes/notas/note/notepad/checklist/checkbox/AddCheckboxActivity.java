/*
 * Dialog-style screen that adds one checklist entry to the note whose id arrives as the "noteId"
 * extra. onCreate runs initViews, which finishes at once when no id was given, then setListeners,
 * which attaches the Enter key and back handlers only if the views were set up. Enter and the done
 * button go through saveAndClose, which writes non-empty text with addCheckbox and sets RESULT_OK.
 * The close button, back press and empty text just finish with the scale-down animation.
 */
package notizen.yellow.notes.notas.note.notepad.checklist.checkbox;

import base.BaseActivity;

import data.DatabaseHelper;

import util.ClickGuard;
import util.ColorHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;

public class AddCheckboxActivity extends BaseActivity {

    private int noteId;

    // UI
    private MyEditTextView editText;

    // Helpers
    private ClickGuard clickGuard;
    private DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_add_texts);

        initViews();
        setListeners();
    }

    private void initViews() {
        Intent intent = getIntent();
        // noteId is still 0 here, so a missing extra yields 0 and the activity finishes with no
        // transition.
        noteId = intent.getIntExtra("noteId", noteId);

        if (noteId == 0) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            ColorHelper.setStatusBarColor(this, "#000000");

            database = new DatabaseHelper(this);
            editText = findViewById(R.id.editText);
            clickGuard = new ClickGuard();

            editText.requestFocus();
        }
    }

    private void setListeners() {
        // Views are not set up when the activity was finished for a missing note id
        if (editText == null) return;

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN saves once per key press instead of also on key up.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if(!clickGuard.isClickAllowed()) break;
                            saveAndClose();
                            break;
                    }
                }
                // Returning false leaves the key event to the view's own handling.
                return false;
            }
        });

        editText.setEventListener(new MyEditTextView.BackPressListener() {
            @Override
            public void onBack() {
                closeActivity();
            }
        });
    }

    public void btnClick(View v) {
        // Taps rejected by the click guard are dropped before any button runs.
        if(!clickGuard.isClickAllowed()) return;
        switch (v.getId()) {
            case R.id.doneBtn: {
                saveAndClose();
                break;
            }
            case R.id.closeBtn: {
                closeActivity();
                break;
            }
        }
    }

    private void saveAndClose() {
        String text = editText.getText().toString();
        // Only the exact empty string is skipped, so text of spaces is still stored; without
        // RESULT_OK the caller gets the default canceled result.
        if (!text.equals("")) {
            database.addCheckbox(noteId, text);
            setResult(Activity.RESULT_OK);
        }
        closeActivity();
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.activity_close_scale);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    @Override
    protected boolean usesActionBar() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
