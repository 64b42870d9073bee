/* Stand-in for a protobuf-lite Internal.EnumVerifier (obfuscated name m62) of a message's enum field;
   only the shared instance c is used. */
package unnamed;

public final class m62 {
    public static final m62 c = new m62();
}
