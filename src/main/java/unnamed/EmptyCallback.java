/*
 * A callback whose completion hook does nothing, shared through one instance.
 */
package unnamed;

public final class EmptyCallback implements CompletionCallback {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    @Override // unnamed.CompletionCallback
    public final void onFinished() {
    }
}
