/* Stand-in for the Firebase user-agent publisher. */
package unnamed;

public interface UserAgentPublisher {
    String getUserAgent();
}
