/* Stand-in for a library's completion callback interface: told when an operation has finished. */
package unnamed;

public interface CompletionCallback {
    void onFinished();
}
