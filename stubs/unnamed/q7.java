/* Stand-in for a media player's "unhandled audio format" exception (obfuscated name q7). */
package unnamed;

public final class q7 extends Exception {
    public q7(p7 format) {
        super("Unhandled input format: " + format.a + " Hz, " + format.b + " channels, encoding " + format.c);
    }
}
