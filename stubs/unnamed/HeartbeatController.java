/* Stand-in for the Firebase heartbeat controller: hands out the heartbeat storage and the user-agent publisher. */
package unnamed;

import java.util.function.Supplier;

public final class HeartbeatController {
    public final Supplier storageProvider;
    public final Supplier userAgentProvider;

    public HeartbeatController(Supplier storageProvider, Supplier userAgentProvider) {
        this.storageProvider = storageProvider;
        this.userAgentProvider = userAgentProvider;
    }
}
