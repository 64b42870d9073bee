/* Stand-in for a protobuf-lite GeneratedMessageLite.Builder (obfuscated name yk2) of ProtoComponentListMessage:
   holds the default instance it builds from; no setters are used. */
package unnamed;

public final class yk2 {
    public final ProtoComponentListMessage defaultInstance;

    public yk2(ProtoComponentListMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
