/* Stand-in for a protobuf-lite GeneratedMessageLite.Builder (obfuscated name uj2) of ProtoSettingsMessage:
   holds the default instance it builds from; no setters are used. */
package unnamed;

public final class uj2 {
    public final ProtoSettingsMessage defaultInstance;

    public uj2(ProtoSettingsMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
