/* Stand-in for the owner activity's fallback back action (obfuscated name j80), handed to its back
   dispatcher; only the owner and kind it is made with are kept. */
package unnamed;

public final class j80 {
    public final al owner;
    public final byte kind;

    public j80(al owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
