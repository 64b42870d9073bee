/* Stand-in for the source object a TaggedValue carries (obfuscated name xl); a plain type. */
package unnamed;

public final class xl {
}
