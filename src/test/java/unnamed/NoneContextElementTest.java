package unnamed;

import static java.util.List.of;
import static org.junit.Assert.*;

import kotlin.jvm.functions.Function2;
import org.junit.Test;

public class NoneContextElementTest {
    static class E implements ContextElement {
        final ContextKey k;
        E(ContextKey k) { this.k = k; }
        public ContextKey getKey() { return k; }
        public ContextElement get(ContextKey key) { return ContextOps.getElement(this, key); }
        public Object fold(Object i, Function2 op) { return op.invoke(i, this); }
        public ExecutionContext minusKey(ContextKey key) { return ContextOps.minusElement(this, key); }
        public ExecutionContext plus(ExecutionContext c) { return ContextOps.plusContext(this, c); }
    }

    NoneContextElement n = NoneContextElement.INSTANCE;
    ContextKey k = new ContextKey() {};
    E o = new E(k);

    @Test
    public void findsRemovesAndFoldsItself() {
        assertSame(n, n.get(n));
        assertNull(n.get(k));
        assertSame(EmptyContext.INSTANCE, n.minusKey(n));
        assertSame(n, n.minusKey(k));
        assertEquals(of("i", n), n.fold("i", (Function2) (a, e) -> of(a, e)));
    }

    @Test
    public void plusCombinesRightWinning() {
        ExecutionContext c = n.plus(o);
        assertSame(n, c.get(n));
        assertSame(o, c.get(k));
        assertSame(o, c.minusKey(n));
        E same = new E(n);
        assertSame(same, n.plus(same));
        ExecutionContext d = c.plus(same);
        assertSame(same, d.get(n));
        assertSame(o, d.get(k));
        assertSame(n, n.plus(EmptyContext.INSTANCE));
    }
}
