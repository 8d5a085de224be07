/*
 * Sets a password for a note in two steps. The first entry is kept in firstPassword, the field is
 * cleared and the hint changes, and a second entry must then equal the first. On a match the
 * password is saved through ChecklistRepository.setPassword for the intent's note id. It is also
 * returned to the caller as the "password" extra with RESULT_OK. Enter and the toolbar save button
 * both dispatch on the current step, so one input field drives both stages.
 */
package notizen.yellow.notes.notas.note.notepad.note.password;

import util.ThemeHelper;
import util.ColorHelper;
import util.ClickGuard;
import base.BaseActivity;
import data.ChecklistRepository;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

public class RegisterPasswordActivity extends BaseActivity {

    @Override
    protected boolean usesActionBar() {
        return false;
    }

    /**
     * REGISTER takes the first entry and CONFIRM compares the second against it. The step only
     * moves forward, from REGISTER to CONFIRM.
     */
    private enum PasswordStep{
        REGISTER,
        CONFIRM
    }
    
    private int noteId;
    /**
     * Set when leaving REGISTER. confirmPassword reads it only in the CONFIRM step, which is
     * reached only after it is non-empty.
     */
    private String firstPassword;
    private MyEditTextView passwordInput;
    private MyTextView hintView;
    private ChecklistRepository noteDao;
    private PasswordStep step = PasswordStep.REGISTER;
    private ClickGuard clickGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorHelper.setStatusBarColor(this, "#523735");
        setContentView(R.layout.activity_register_pw);
        ThemeHelper.setNavigationBarColor(this, R.color.card_view_background);

        setupViews();
        setupListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setupViews() {
        ColorHelper.setupWindow(this);

        // 0 means no note id was passed; the activity closes and its views stay unbound.
        noteId = getIntent().getIntExtra("noteId", 0);

        if (noteId == 0){
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        noteDao = new ChecklistRepository(this);

        hintView = findViewById(R.id.registerPasswordHint);
        passwordInput = findViewById(R.id.passwordInput);

        clickGuard = new ClickGuard();

        passwordInput.requestFocus();
    }

    private void setupListeners(){
        // Views are missing when the activity finished early
        if (passwordInput == null) return;

        passwordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Acting on ACTION_UP only means one Enter press advances exactly one step.
                    if (step == PasswordStep.REGISTER) advanceToConfirm();
                    else if (step == PasswordStep.CONFIRM) confirmPassword();
                    return true;
                }
                return false;
            }
        });

        passwordInput.setEventListener(new MyEditTextView.BackPressListener() {
            @Override
            public void onBack() {
                closeWithAnimation();
            }
        });
    }

    private void advanceToConfirm(){
        firstPassword = passwordInput.getText().toString();
        // An empty first entry keeps the REGISTER step, so an empty password is never set.
        if (firstPassword.equals("")) return;

        step = PasswordStep.CONFIRM;
        hintView.setText(getString(R.string.pw_confirm));
        passwordInput.setText("");
    }

    private void confirmPassword(){
        // On a mismatch the CONFIRM step remains and the typed text is left in place for editing.
        if (!firstPassword.equals(passwordInput.getText().toString())){
            Toast.makeText(RegisterPasswordActivity.this, getString(R.string.msg_pw_wrong), Toast.LENGTH_SHORT).show();
        } else {

            if (!clickGuard.isClickAllowed()) return;

            String password = passwordInput.getText().toString();

            // The password is saved before the result is set, so the repository holds it even if
            // the caller ignores the result.
            noteDao.setPassword(noteId, password);

            Intent result = new Intent();
            result.putExtra("password", password);
            // After both entries were "1234", the caller receives RESULT_OK with "password" set to
            // "1234".
            setResult(RESULT_OK, result);
            closeWithAnimation();
        }
    }

    public void btnClick(View v){
        // The save button follows the same step dispatch as Enter.
        if (v.getId() == R.id.btnToolbarSave){
            if (step == PasswordStep.REGISTER) advanceToConfirm();
            else if (step == PasswordStep.CONFIRM) confirmPassword();
        }
    }

    private void closeWithAnimation(){
        finish();
        overridePendingTransition(0, R.anim.anim_slide_out_bottom_no_op);
    }

    @Override
    public void onBackPressed() {
        closeWithAnimation();
    }
}
