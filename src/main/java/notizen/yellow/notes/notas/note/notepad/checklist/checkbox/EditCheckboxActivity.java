/*
 * Dialog-style screen that rewrites the text of one existing checklist entry, identified by the
 * "checkboxId" extra. initViews loads the entry's current text from the database into the field,
 * and setListeners then wires Enter and the back key only if those views exist. Enter and the done
 * button go through saveAndClose, which writes with updateCheckboxText and sets RESULT_OK only for
 * non-empty text. Every other path just finishes with the scale-down animation.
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

public class EditCheckboxActivity extends BaseActivity {

    private int checkboxId;

    // UI
    private MyEditTextView editText;

    // Helpers
    private ClickGuard clickGuard;
    private DatabaseHelper database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_edit_texts);

        initViews();
        setListeners();
    }

    private void initViews() {
        Intent intent = getIntent();
        // With no extra the field default of 0 comes back, which finishes the activity without a
        // transition.
        checkboxId = intent.getIntExtra("checkboxId", checkboxId);

        if (checkboxId == 0) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            ColorHelper.setStatusBarColor(this, "#000000");

            database = new DatabaseHelper(this);
            editText = findViewById(R.id.editText);
            clickGuard = new ClickGuard();

            String text = database.getCheckboxText(checkboxId);
            editText.setText(text);
            // The old text also becomes the hint, so it stays visible after the user clears the
            // field.
            editText.setHint(text);
            // Places the cursor after the last character, e.g. at 5 for "Bread".
            editText.setSelection(text.length());

            editText.requestFocus();
        }
    }

    private void setListeners() {
        // Views are not set up when the activity was finished for a missing checkbox id
        if (editText == null) return;

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            // Enter shares the click guard with the buttons, so it is ignored
                            // whenever a button tap would be.
                            if(!clickGuard.isClickAllowed()) break;
                            saveAndClose();
                            break;
                    }
                }
                // Returning false lets the field handle the key as well.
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
        // Saving an emptied field leaves the stored text unchanged because the empty string is
        // never written; the activity still closes.
        if(!text.equals("")) {
            database.updateCheckboxText(checkboxId, text);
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
