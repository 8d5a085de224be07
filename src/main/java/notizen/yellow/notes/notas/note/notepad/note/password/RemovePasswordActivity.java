/*
 * Asks whether to remove a note's password and reports the answer only through the activity
 * result. Yes sets RESULT_OK, while no, the back button and system back close without setting a
 * result. Every tap and system back first passes clickGuard, and a refused call does nothing.
 */
package notizen.yellow.notes.notas.note.notepad.note.password;

import base.BaseActivity;
import util.ClickGuard;
import util.ColorHelper;

import android.os.Bundle;
import android.view.View;

import notizen.yellow.notes.notas.note.notepad.R;

public class RemovePasswordActivity extends BaseActivity {

    private ClickGuard clickGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_pw);
        ColorHelper.setStatusBarColor(this, "#000000");
        clickGuard = new ClickGuard();
    }

    public void btnClick(View v){
        if (!clickGuard.isClickAllowed()) return;

        if (v.getId() == R.id.buttonYes){
            // Without this call the caller receives the default RESULT_CANCELED.
            setResult(RESULT_OK);
            closeWithAnimation();
        } else if (v.getId() == R.id.buttonNo){
            closeWithAnimation();
        } else if (v.getId() == R.id.mainBackButton){
            closeWithAnimation();
        }

    }

    private void closeWithAnimation(){
        finish();
        overridePendingTransition(0, R.anim.anim_slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        if (!clickGuard.isClickAllowed()) return;
        closeWithAnimation();
    }
}
