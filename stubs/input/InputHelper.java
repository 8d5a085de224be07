// Stand-in for an outside fingerprint library that can't be had here. It hands on to the
// platform's FingerprintManager, which does the work (under Robolectric its shadow is the device).
package input;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

@SuppressWarnings("deprecation")
public class InputHelper {

    private static final int MAX_TRIES = 5;

    private static FingerprintManager manager;

    public static void initialize(Context context) {
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static boolean isSupported() {
        return manager != null && manager.isHardwareDetected();
    }

    public static boolean isEnabled() {
        return isSupported() && manager.hasEnrolledFingerprints();
    }

    /**
     * Listens for a finger until one is recognised, an error ends it, or MAX_TRIES fail.
     */
    public static void authenticate(final InputCallback callback) {
        final InputSession session = new InputSession(new CancellationSignal());
        manager.authenticate(null, session.signal, 0, new FingerprintManager.AuthenticationCallback() {
            private int remaining = MAX_TRIES;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.onSuccess(remaining);
            }

            @Override
            public void onAuthenticationFailed() {
                remaining--;
                if (remaining == 0) session.signal.cancel();
                callback.onError(session, true, "Fingerprint not recognised", 0, remaining);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onError(session, false, errString, errorCode, remaining);
            }
        }, null);
    }
}
