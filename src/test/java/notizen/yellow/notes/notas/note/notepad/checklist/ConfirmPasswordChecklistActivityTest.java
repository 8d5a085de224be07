/*
 * Tests the unlock screen of a password-protected checklist. Typing the stored password, or a
 * recognised fingerprint, must start ChecklistActivity with the same noteId. A wrong password
 * empties the field and starts nothing. No confirm button is tapped, so the screen is expected to
 * check the password as the text changes.
 */
package notizen.yellow.notes.notas.note.notepad.checklist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import notizen.yellow.notes.notas.note.notepad.AppTest;
import notizen.yellow.notes.notas.note.notepad.R;

/** Opening a locked checklist by password or fingerprint. */
public class ConfirmPasswordChecklistActivityTest extends AppTest {

    private int id;

    private ConfirmPasswordChecklistActivity open() {
        // Each call creates a new checklist with password 1234 and keeps its id for assertOpened.
        id = note("Bank", "", 0, true);
        notes.setPassword(id, "1234");
        return start(ConfirmPasswordChecklistActivity.class, new Intent().putExtra("noteId", id));
    }

    private void assertOpened(ConfirmPasswordChecklistActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChecklistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("noteId", 0));
    }

    @Test
    public void rightPasswordOpensTheChecklist() {
        ConfirmPasswordChecklistActivity a = open();
        type(a, R.id.password, "1234");
        assertOpened(a);
    }

    @Test
    public void wrongPasswordClearsTheField() {
        ConfirmPasswordChecklistActivity a = open();
        type(a, R.id.password, "4321");
        assertEquals("", ((EditText) a.findViewById(R.id.password)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void recognisedFingerOpensTheChecklist() {
        // The fingerprint shadow is given hardware and an enrolled finger before open(), so the
        // screen sees them when it starts.
        ShadowFingerprintManager fm = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fm.setIsHardwareDetected(true);
        fm.setDefaultFingerprints(1);
        ConfirmPasswordChecklistActivity a = open();
        fm.authenticationSucceeds();
        // Idling runs any work that the success callback posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertOpened(a);
    }
}
