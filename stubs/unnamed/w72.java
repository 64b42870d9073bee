/* Stand-in for protobuf-lite's Internal.IntList (obfuscated name w72): a repeated int field. */
package unnamed;

public interface w72 extends b82 {
}
