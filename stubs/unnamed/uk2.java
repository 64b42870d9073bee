/* Stand-in for a generated protobuf-lite message type (obfuscated name uk2); none of its fields are used. */
package unnamed;

public final class uk2 extends q72 {
    @Override
    public Object s(int op) {
        return null;
    }
}
