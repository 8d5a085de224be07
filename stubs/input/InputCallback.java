// Stand-in for an outside fingerprint library that can't be had here: what a listening screen hears.
package input;

public interface InputCallback {

    void onError(InputSession session, boolean notFound, CharSequence error, int id, int remaining);

    void onSuccess(int remaining);
}
