/* Stand-in for protobuf-lite's AbstractProtobufList (obfuscated name r62): a list that is mutable until
   made immutable; writes to an immutable one throw. */
package unnamed;

import java.util.AbstractList;

public abstract class r62 extends AbstractList implements b82 {
    public boolean t = true;

    protected final void checkMutable() {
        if (!t) {
            throw new UnsupportedOperationException();
        }
    }
}
