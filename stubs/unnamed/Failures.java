/* Stand-in for the test-failure helper the first commit calls: fail throws an AssertionError. */
package unnamed;

public final class Failures {
    private Failures() {}

    public static void fail(String message) {
        throw new AssertionError(message);
    }
}
