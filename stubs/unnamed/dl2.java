/* Stand-in for a generated protobuf-lite message type (obfuscated name dl2); none of its fields are used. */
package unnamed;

public final class dl2 extends q72 {
    @Override
    public Object s(int op) {
        return null;
    }
}
