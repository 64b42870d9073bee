/* Stand-in for protobuf-lite's Internal.ProtobufList (obfuscated name b82): a message's repeated field. */
package unnamed;

import java.util.List;

public interface b82 extends List {
    // A mutable copy with room for the given capacity.
    b82 s(int capacity);
}
