/*
 * Asks what to do with unsaved edits and returns RESULT_OK with type "save" or "close", which
 * EditNoteActivity turns into saveChanges or finishEditing. A tap on the background or a back
 * press finishes with no result, so the editor stays open.
 */
package notizen.yellow.notes.notas.note.notepad.note;

import util.ColorHelper;

import base.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import notizen.yellow.notes.notas.note.notepad.R;

public class DialogChangedNoteActivity extends BaseActivity {

    private void closeDialog() {
        finish();
        overridePendingTransition(0, R.anim.slide_to_bottom_dialog);
    }

    public void btnClick(View view) {
        if (view.getId() == R.id.btn_save_dialog) {
            Intent intent = new Intent();
            intent.putExtra("type", "save");
            setResult(RESULT_OK, intent);
            closeDialog();
        }

        else if (view.getId() == R.id.btn_back_add_note) {
            Intent intent = new Intent();
            intent.putExtra("type", "close");
            setResult(RESULT_OK, intent);
            closeDialog();
        }

        else if (view.getId() == R.id.bg_dialog) {
            closeDialog();
        }
    }

    @Override
    public void onBackPressed() {
        closeDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changed_note_dialog);
        ColorHelper.setStatusBarColor(this, "#000000");
    }
}
