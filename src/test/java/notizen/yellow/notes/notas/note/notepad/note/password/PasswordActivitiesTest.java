/*
 * Covers the lock flow for a note. Registering a password takes an entry and then a confirmation
 * through the same field and save button. The confirm screen opens NoteActivity with the note id
 * and search text after the right password or a recognised finger. The remove dialog answers yes
 * or no. The helpers share the id field, which register sets and which confirm and assertOpened
 * read.
 */
package notizen.yellow.notes.notas.note.notepad.note.password;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;
import notizen.yellow.notes.notas.note.notepad.note.NoteActivity;

/** Locking a note, opening a locked one, and removing the lock. */
public class PasswordActivitiesTest extends AppTest {

    private int id;

    /**
     * Each new note gets the same field typed twice: first the password, then its confirmation,
     * each followed by a tap on save.
     */
    private RegisterPasswordActivity register(String first, String second) {
        id = note("T", "C", 0, false);
        RegisterPasswordActivity a = start(RegisterPasswordActivity.class, new Intent().putExtra("noteId", id));
        for (String p : new String[] {first, second}) {
            ((EditText) a.findViewById(R.id.passwordInput)).setText(p);
            tap(a, R.id.btnToolbarSave);
        }
        return a;
    }

    private ConfirmPasswordActivity confirm() {
        register("kiwi77", "kiwi77");
        return start(ConfirmPasswordActivity.class, new Intent().putExtra("noteId", id).putExtra("search", "q"));
    }

    private void assertOpened(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Class name, note id and "search" extra are joined so that one assertion checks the whole
        // started intent.
        assertEquals(NoteActivity.class.getName() + id + "q",
                i.getComponent().getClassName() + i.getIntExtra("noteId", 0) + i.getStringExtra("search"));
    }

    /**
     * Appending one character at a time gives the field's text listeners one change per keystroke,
     * as typing would.
     */
    private static void type(EditText field, String text) {
        for (char ch : text.toCharArray()) field.append(String.valueOf(ch));
    }

    @Test
    public void registerStoresAConfirmedPassword() {
        ShadowActivity a = shadowOf(register("ab", "ab"));
        assertEquals(-1, a.getResultCode());
        assertEquals("ab", a.getResultIntent().getStringExtra("password"));
        assertEquals("ab", notes.getNote(id).getPassword());
        // When the two entries differ, the result is RESULT_CANCELED (0) and the note keeps an
        // empty password.
        assertEquals(0, shadowOf(register("ab", "ac")).getResultCode());
        assertEquals("", notes.getNote(id).getPassword());
    }

    @Test
    public void rightPasswordOpensWrongClears() {
        ConfirmPasswordActivity a = confirm();
        // After registering "kiwi77", the test expects the stored password to be "kiwi", its first
        // four characters.
        assertEquals("kiwi", notes.getNote(id).getPassword());
        EditText field = a.findViewById(R.id.passwordInput);
        // Four wrong characters clear the field and start nothing.
        type(field, "kiwx");
        assertEquals("", field.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        type(field, "kiwi");
        assertOpened(a);
    }

    @Test
    public void recognisedFingerOpens() {
        // The fingerprint shadow is given hardware and one enrolled finger before the confirm
        // screen starts, so that the screen listens for a finger.
        ShadowFingerprintManager fp = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fp.setIsHardwareDetected(true);
        fp.setDefaultFingerprints(1);
        ConfirmPasswordActivity a = confirm();
        fp.authenticationSucceeds();
        // Runs the main looper so that the success callback, and the start of the note it
        // triggers, take place before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(a);
    }

    private static ShadowActivity remove(int button) {
        Activity a = start(RemovePasswordActivity.class);
        tap(a, button);
        assertTrue(a.isFinishing());
        return shadowOf(a);
    }

    @Test
    public void removeAsksYesOrNo() {
        assertEquals(-1, remove(R.id.buttonYes).getResultCode());
        // "Yes" finishes with RESULT_OK (-1) and "No" with RESULT_CANCELED (0).
        assertEquals(0, remove(R.id.buttonNo).getResultCode());
    }
}
