/*
 * Tests DispatcherFactory by kind. Kind 0 returns a new object on each call and records each in
 * the inputs of the owner's dispatcher. Kinds 1 and 7 return a dispatcher whose fallback owner is
 * a, distinct from the single dispatcher the owner itself keeps.
 */
package unnamed;

import static java.util.List.of;
import static org.junit.Assert.*;

import org.junit.Test;

public class DispatcherFactoryTest {
    al a = new al();

    Object make(int kind) {
        return new DispatcherFactory(a, (byte) kind).invoke();
    }

    @Test
    public void kindZeroAddsInputToOwnersDispatcher() {
        ox x = (ox) make(0), y = (ox) make(0);
        assertNotSame(x, y);
        assertEquals(of(x, y), a.getOnBackPressedDispatcher().inputs);
    }

    @Test
    public void otherKindsMakeDispatcherOnceForOwner() {
        t31 d = (t31) make(1);
        assertSame(a, d.fallback.owner);
        assertSame(a, ((t31) make(7)).fallback.owner);
        t31 owned = a.getOnBackPressedDispatcher();
        assertNotSame(d, owned);
        assertSame(owned, a.getOnBackPressedDispatcher());
        assertSame(a, owned.fallback.owner);
    }
}
