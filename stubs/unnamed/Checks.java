/* Stand-in for a library's precondition helper: fail() throws for a broken requirement. */
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static void fail() {
        throw new IllegalArgumentException("Failed requirement.");
    }
}
