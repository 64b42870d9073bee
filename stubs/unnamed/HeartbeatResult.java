/* Stand-in for the Firebase heartbeat result: one user agent and the dates it was seen. */
package unnamed;

import java.util.List;

public final class HeartbeatResult {
    public final String userAgent;
    public final List<String> dates;

    public HeartbeatResult(String userAgent, List<String> dates) {
        this.userAgent = userAgent;
        this.dates = dates;
    }
}
