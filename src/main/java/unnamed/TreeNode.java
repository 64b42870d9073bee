/*
 * A tree node that holds an inclusive-looking min..max pair, a children map and a next link. The
 * constructor rejects min greater than max. toString labels the node by its identity hash.
 */
package unnamed;

import java.util.HashMap;

public final class TreeNode {
    public final HashMap children = new HashMap<>(0);
    public final int max;
    public int min;
    public TreeNode next;

    public TreeNode(int min, int max) {
        if (min > max) {
            Checks.fail();
            // Checks.fail is followed by throw null, so the constructor never returns a node with
            // min above max.
            throw null;
        }
        this.min = min;
        this.max = max;
        this.next = null;
    }

    @Override
    public final String toString() {
        int identityHashCode = System.identityHashCode(this);
        // The builder capacity is the digit count of the hash, counting any minus sign, plus four
        // for "Node".
        int length = String.valueOf(identityHashCode).length();
        return StringUtil.appendAndBuild(new StringBuilder(length + 4), "Node", identityHashCode);
    }
}
