/*
 * Guards a password-protected note. The note is loaded by id from the intent and opened in
 * NoteActivity once the typed text equals its stored password or InputHelper reports a successful
 * authentication. Typed text is checked on Enter, on the toolbar confirm button and on every text
 * change, and a length of four is treated as a submit. Each success path goes through openNote,
 * which forwards the note id and search query and then finishes this screen, and each asks
 * clickGuard first. setupViews must run before setupListeners, because the listeners need the
 * loaded note and the bound input view.
 */
package notizen.yellow.notes.notas.note.notepad.note.password;

import util.ThemeHelper;
import util.ColorHelper;
import util.ClickGuard;
import base.BaseActivity;
import data.ChecklistRepository;
import model.Checklist;
import input.InputCallback;
import input.InputHelper;
import input.InputSession;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.note.NoteActivity;
import notizen.yellow.notes.notas.note.notepad.ui.MyEditTextView;
import notizen.yellow.notes.notas.note.notepad.ui.MyTextView;

public class ConfirmPasswordActivity extends BaseActivity {

    private MyEditTextView passwordInput;
    private MyTextView hintView;
    private Checklist note;
    /**
     * Passed on unchanged to NoteActivity, and stays empty when the intent carries no "search"
     * extra.
     */
    private String searchQuery = "";
    /**
     * One guard is shared by the authentication callback, the text watcher and checkPassword, so
     * every success path is checked against the same instance before openNote.
     */
    private ClickGuard clickGuard;

    @Override
    protected boolean usesActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ColorHelper.setStatusBarColor(this, "#523735");
        setContentView(R.layout.activity_confirm_pw);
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

        // 0 means the extra is absent, and the screen then closes before any view is bound, which
        // leaves passwordInput null.
        int noteId = getIntent().getIntExtra("noteId", 0);

        if (noteId == 0){
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        note = new ChecklistRepository(this).getNote(noteId);

        if ( note == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }

        if (getIntent().getStringExtra("search") != null) searchQuery = getIntent().getStringExtra("search");

        clickGuard = new ClickGuard();

        MyTextView onOffLabel = findViewById(R.id.confirmPassword);
        LinearLayout fingerprintLayout = findViewById(R.id.fingerprintLayout);
        passwordInput = findViewById(R.id.passwordInput);
        hintView = findViewById(R.id.passwordHint);

        passwordInput.requestFocus();

        // InputHelper is initialized with this activity before isSupported, isEnabled or
        // authenticate is queried.
        InputHelper.initialize(this);
        if (InputHelper.isSupported()){ // Supported on this device

            if (InputHelper.isEnabled()) { // Enabled
                onOffLabel.setText("On");
                // Authentication starts right away; its errors replace the hint text and its
                // success opens the note.
                InputHelper.authenticate(new InputCallback() {
                    @Override
                    public void onError(InputSession session, boolean notFound, CharSequence error, int id, int remaining) {
                        hintView.setText(error);
                    }

                    @Override
                    public void onSuccess(int remaining) {
                        if (!clickGuard.isClickAllowed()) return;
                        openNote();
                    }
                });
            } else { // Supported but not enabled
                onOffLabel.setText("Off");
            }

        } else { // Not supported on this device
            // The fingerprintLayout row is hidden when InputHelper reports no support.
            fingerprintLayout.setVisibility(View.GONE);
        }
    }

    private void setupListeners(){
        // Views are missing when the activity finished early
        if (passwordInput == null) return;

        passwordInput.setOnKeyListener(new View.OnKeyListener()
        {
            public boolean onKey(View view, int keyCode, KeyEvent event)
            {
                // Acting only on ACTION_UP runs the check once per Enter press, and returning true
                // consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    checkPassword();
                    return true;
                }
                return false;
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Opens at once on a match; four characters are checked like a submit
                if (s.length() != 4){
                    // Example: a stored "secret" opens on the sixth keystroke with no Enter. A
                    // stored "1234" never matches in this branch, because at length 4 the else
                    // branch calls checkPassword, which clears a wrong entry and shows a toast.
                    if (passwordInput.getText().toString().equals(note.getPassword())){
                        if (!clickGuard.isClickAllowed()) return;
                        openNote();
                    }
                } else if (s.length() == 4) checkPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // MyEditTextView hands the back key to this listener before the input method sees it, so
        // back closes the screen while the field has focus.
        passwordInput.setEventListener(new MyEditTextView.BackPressListener() {
            @Override
            public void onBack() {
                closeWithAnimation();
            }
        });
    }

    private void checkPassword(){
        // The comparison is exact and case-sensitive, through String.equals.
        if (!note.getPassword().equals(passwordInput.getText().toString())) {
            // Clearing the field fires onTextChanged again with an empty string before the user
            // retypes.
            passwordInput.setText("");
            Toast.makeText(ConfirmPasswordActivity.this, getString(R.string.msg_pw_wrong), Toast.LENGTH_SHORT).show();
        } else {
            if (!clickGuard.isClickAllowed()) return;
            openNote();
        }
    }

    private void openNote(){
        Intent openNoteActivity = new Intent(ConfirmPasswordActivity.this, NoteActivity.class);
        openNoteActivity.putExtra("noteId", note.getId());
        openNoteActivity.putExtra("search", searchQuery);
        startActivity(openNoteActivity);
        // Finishing after startActivity removes this screen from the back stack, so back from the
        // note does not return here.
        finish();
        overridePendingTransition(0, 0);
    }

    public void btnClick(View v){
        // The toolbar confirm button runs the same check as Enter.
        if (v.getId() == R.id.btnToolbarConfirm) checkPassword();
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
