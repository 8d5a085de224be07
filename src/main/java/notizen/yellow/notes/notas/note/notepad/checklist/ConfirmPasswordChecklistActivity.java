/*
 * Lock screen in front of a password-protected checklist. The checklist is loaded from the
 * "noteId" extra, and the screen finishes at once if the id is 0 or no checklist is found. The
 * typed password is compared with the stored one while the text changes, on Enter key-up and on
 * the decline button. When InputHelper reports support and is enabled, an authentication request
 * is also started, and its success opens the checklist the same way. Opening starts
 * ChecklistActivity with the checklist id and finishes this screen, and one ClickGuard sits in
 * front of every opening path.
 */
package notizen.yellow.notes.notas.note.notepad.checklist;

import util.ClickGuard;
import util.ColorHelper;
import util.ThemeHelper;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import input.InputCallback;
import input.InputSession;
import input.InputHelper;

import base.BaseActivity;

import data.ChecklistRepository;

import model.Checklist;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

public class ConfirmPasswordChecklistActivity extends BaseActivity {

    private Checklist checklist;
    private MyEditTextView passwordInput;
    private MyTextView statusView;
    private ClickGuard clickGuard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorHelper.setStatusBarColor(this, "#523735");
        setContentView(R.layout.confirm_password_layout);
        ThemeHelper.setNavigationBarColor(this, R.color.color_notes_background);
        initViews();
        // initViews may already have called finish; stopping here keeps listeners off a field and
        // a checklist that were never set up.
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

    private void closeActivity(){
        finish();
        overridePendingTransition(0, 2130771984);
    }

    private void verifyPassword() {
        // A match still has to pass the click guard; if the guard refuses, nothing happens and the
        // field keeps its text. A mismatch clears the field and shows a toast.
        if (checklist.getPassword().equals(passwordInput.getText().toString())) {
            if(!clickGuard.isClickAllowed()) return;
            openChecklist();
        } else{
            passwordInput.setText("");
            Toast.makeText(
                    ConfirmPasswordChecklistActivity.this,
                    getString(R.string.password_incorrect),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    private void initViews(){
        int noteId = getIntent().getIntExtra("noteId", 0);
        // 0 is the default when the extra is missing, so it means there is no checklist to unlock;
        // the screen closes without animation.
        if(noteId == 0) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        ChecklistRepository repo = new ChecklistRepository(this);
        checklist = repo.getNote(noteId);
        if(checklist == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        clickGuard = new ClickGuard();
        MyTextView onOffLabel = findViewById(R.id.onOffLabel);
        LinearLayout onOffLayout = findViewById(R.id.onOffLayout);
        passwordInput = findViewById(R.id.password);
        statusView = findViewById(R.id.status);
        passwordInput.requestFocus();
        // InputHelper is initialized with this activity before isSupported, isEnabled or
        // authenticate are called on it.
        InputHelper.initialize(this);
        // Shows the on/off state and listens for authentication only when it is available
        boolean available = InputHelper.isSupported();
        if(available){
            final boolean isOn = InputHelper.isEnabled();
            if(isOn){
                onOffLabel.setText("On");
                InputHelper.authenticate(new InputCallback() {
                    @Override
                    public void onError(InputSession session, boolean notFound, CharSequence error, int id, int remaining) {

                        // Authentication errors are only shown in the status text; the password
                        // field stays usable.
                        statusView.setText(error);
                    }
                    @Override
                    public void onSuccess(int remaining) {
                        // This is the same guard the typed-password paths check before opening.
                        if(!clickGuard.isClickAllowed()) return;
                        openChecklist();
                    }
                });
            } else{
                onOffLabel.setText("Off");
            }
        } else{
            // Without support the whole on/off row is hidden.
            onOffLayout.setVisibility(View.GONE);
        }
    }

    private void setupListeners(){

        passwordInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, int keyCode, KeyEvent event) {
                // Only key-up is handled, and returning true consumes Enter so the field does
                // nothing more with it.
                if(event.getAction() != KeyEvent.ACTION_UP) return false;
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    verifyPassword();
                    return true;
                }
                return false;
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every change is checked. At exactly 4 characters verifyPassword runs, so a wrong
                // entry is cleared with a toast; at any other length a match opens the checklist
                // and a mismatch does nothing, so typing can go on. Example: with stored "ab",
                // typing "a" does nothing and "ab" opens the checklist; with stored "1234", the
                // fourth digit triggers verifyPassword, which matches and opens it.
                if (s.length() != 4) {

                    // Not a 4 character password
                    String input = passwordInput.getText().toString();
                    String pass = checklist.getPassword();

                    if (input.equals(pass)) {
                        if(!clickGuard.isClickAllowed()) return;
                        openChecklist();
                    }
                } else if (s.length() == 4) {

                    // 4 chars entered
                    verifyPassword();
                }
            }
        });
        passwordInput.setEventListener(new MyEditTextView.BackPressListener() {
            @Override
            public void onBack() {
                closeActivity();
            }
        });
    }

    private void openChecklist(){
        Intent intent = new Intent(this, ChecklistActivity.class);
        intent.putExtra("noteId", checklist.getId());
        startActivity(intent);
        // Finishing after the start removes this screen from the back stack, so back from the
        // checklist does not return to the prompt.
        finish();
        overridePendingTransition(0, 0);
    }

    public void btnClick(View v){
        // The decline button runs the same check as Enter.
        if(v.getId() == R.id.decline){
            verifyPassword();
        }
    }

    @Override
    protected boolean usesActionBar() {
        return false;
    }
}
