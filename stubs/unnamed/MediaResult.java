/* Stand-in for the media browser service's Result: a pending result that subclasses send. */
package unnamed;

public abstract class MediaResult {
    // What the result answers, for messages.
    public final Object request;

    public MediaResult(Object request) {
        this.request = request;
    }

    public abstract void sendResult(Object result);
}
