/*
 * Small choice dialog for a checklist entry that only reports the user's pick back to its caller.
 * Picking delete or uncheck returns RESULT_OK with a "type" extra of "delete" or "unCheck".
 * Tapping the content area or pressing back closes without setting a result, so the caller acts
 * only on the type it receives.
 */
package notizen.yellow.notes.notas.note.notepad.checklist.checkbox;

import base.BaseActivity;

import util.ClickGuard;
import util.ColorHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import notizen.yellow.notes.notas.note.notepad.R;

public class SelectCheckboxActivity extends BaseActivity {

    // Helpers
    private ClickGuard clickGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_select_texts);

        ColorHelper.setStatusBarColor(this, "#000000");

        clickGuard = new ClickGuard();
    }

    public void btnClick(View v) {
        if(!clickGuard.isClickAllowed()) return;
        switch (v.getId()) {
            // A tap on the content area dismisses the dialog like a cancel.
            case R.id.contentLayout: {
                closeActivity();
                break;
            }
            case R.id.deleteText: {
                Intent result = new Intent();
                result.putExtra("type", "delete");
                setResult(RESULT_OK, result);

                closeActivity();
                break;
            }
            case R.id.unCheckedText: {
                Intent result = new Intent();
                result.putExtra("type", "unCheck");
                setResult(RESULT_OK, result);

                closeActivity();
                break;
            }
        }
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(0, R.anim.activity_close_scale);
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }
}
