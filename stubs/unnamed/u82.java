/* Stand-in for protobuf-lite's RawMessageInfo (obfuscated name u82): a message's default instance, its
   field info string and objects. Nothing parses it here. */
package unnamed;

public final class u82 {
    public final q72 defaultInstance;
    public final String info;
    public final Object[] objects;

    public u82(q72 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
