/*
 * Checks that NoneContextElement behaves as a coroutine context element that is its own key. get,
 * minusKey and fold see only the element itself, and plus combines contexts so that a later
 * element with the same key replaces the earlier one.
 */
package unnamed;

import static java.util.List.of;
import static org.junit.Assert.*;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import org.junit.Test;

public class NoneContextElementTest {
    static class E extends AbstractCoroutineContextElement {
        E(CoroutineContext.Key k) { super(k); }
    }

    NoneContextElement n = NoneContextElement.INSTANCE;
    CoroutineContext.Key k = new CoroutineContext.Key() {};
    E o = new E(k);

    @Test
    public void findsRemovesAndFoldsItself() {
        assertSame(n, n.get(n));
        assertNull(n.get(k));
        assertSame(EmptyCoroutineContext.INSTANCE, n.minusKey(n));
        assertSame(n, n.minusKey(k));
        assertEquals(of("i", n), n.fold("i", (Function2) (a, e) -> of(a, e)));
    }

    @Test
    public void plusCombinesRightWinning() {
        CoroutineContext c = n.plus(o);
        assertSame(n, c.get(n));
        assertSame(o, c.get(k));
        // Removing n from the combined context leaves o on its own.
        assertSame(o, c.minusKey(n));
        // An element under key n replaces n itself in plus, and in a larger context it replaces n
        // while o stays.
        E same = new E(n);
        assertSame(same, n.plus(same));
        CoroutineContext d = c.plus(same);
        assertSame(same, d.get(n));
        assertSame(o, d.get(k));
        assertSame(n, n.plus(EmptyCoroutineContext.INSTANCE));
    }
}
