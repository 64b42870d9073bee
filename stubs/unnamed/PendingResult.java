/* Stand-in for Play services' Task (shipped under an obfuscated name): completes once, with a Bundle
   or an exception, which the caller reads. */
package unnamed;

import android.os.Bundle;

public final class PendingResult {
    private boolean complete;
    private Bundle result;
    private Exception exception;

    // Both return false when already complete.
    public synchronized boolean setResult(Bundle result) {
        if (complete) return false;
        complete = true;
        this.result = result;
        return true;
    }

    public synchronized boolean setException(Exception exception) {
        if (complete) return false;
        complete = true;
        this.exception = exception;
        return true;
    }

    public synchronized Bundle getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
