/*
 * Checks that TreeNode accepts (1, 1) and (0, 9), rejects (2, 1) and prints as "Node" followed by
 * its identity hash, and that TaggedValue keeps its tag, payload and source as given.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class TreeNodeTest {
    @Test
    public void nodeChecksRangeAndNamesItself() {
        for (TreeNode n : new TreeNode[] {new TreeNode(1, 1), new TreeNode(0, 9)}) {
            assertEquals("Node" + System.identityHashCode(n), n.toString());
        }
        assertThrows(IllegalArgumentException.class, () -> new TreeNode(2, 1));
    }

    @Test
    public void taggedValueHoldsParts() {
        xl s = new xl();
        TaggedValue v = new TaggedValue(3, "p", s);
        assertEquals(3, v.tag);
        assertEquals("p", v.payload);
        assertSame(s, v.source);
    }
}
