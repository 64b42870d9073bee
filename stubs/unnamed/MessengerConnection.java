/* Stand-in for Play services' messenger connection (shipped under an obfuscated name). No machine
   here has Google Play services: while open it takes a request and fails it, then closes; once
   closed it refuses requests, so the client builds a new connection. */
package unnamed;

import java.io.IOException;

public final class MessengerConnection {
    private boolean closed;

    // The real connection binds to Play services through the client's context.
    public MessengerConnection(MessengerIpcClient client) {
    }

    public synchronized boolean offer(IpcRequest request) {
        if (closed) return false;
        closed = true;
        request.completion.setException(new IOException("Play services unavailable"));
        return true;
    }
}
