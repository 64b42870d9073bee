/* Stand-in for Play services' IPC request (shipped under an obfuscated name): what to ask, its data,
   and the completion whose task the caller gets back. */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class IpcRequest {
    public final int what;
    public final Bundle data;
    public final TaskCompletionSource<Bundle> completion = new TaskCompletionSource<>();

    public IpcRequest(int what, Bundle data) {
        this.what = what;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " data=" + data + " }";
    }
}
