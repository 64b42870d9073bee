/* Stand-in for the Firebase holder of the user agent a heartbeat is stored for. */
package unnamed;

public final class UserAgentHolder {
    public final String userAgent;

    public UserAgentHolder(String userAgent) {
        this.userAgent = userAgent;
    }
}
