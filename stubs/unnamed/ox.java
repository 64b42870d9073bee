/* Stand-in for a back-press input registered with the back dispatcher (obfuscated name ox). */
package unnamed;

public final class ox {
}
