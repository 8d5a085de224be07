// Stand-in for an outside fingerprint library that can't be had here: one listening for a finger.
package input;

import android.os.CancellationSignal;

public class InputSession {

    final CancellationSignal signal;

    InputSession(CancellationSignal signal) {
        this.signal = signal;
    }
}
