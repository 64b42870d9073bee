/* Stand-in for Play services' IPC request (shipped under an obfuscated name): what to ask, its data,
   and the completion whose result the caller gets back. */
package unnamed;

import android.os.Bundle;

public final class IpcRequest {
    public final int what;
    public final Bundle data;
    public final Completion completion = new Completion();

    public IpcRequest(int what, Bundle data) {
        this.what = what;
        this.data = data;
    }

    public static final class Completion {
        public final PendingResult result = new PendingResult();
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " data=" + data + " }";
    }
}
