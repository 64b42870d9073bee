/* Stand-in for a generated protobuf-lite message type (obfuscated name wk2); none of its fields are used. */
package unnamed;

public final class wk2 extends q72 {
    @Override
    public Object s(int op) {
        return null;
    }
}
