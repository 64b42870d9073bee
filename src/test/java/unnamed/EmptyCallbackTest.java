/*
 * Checks that EmptyCallback.INSTANCE accepts onFinished without effect and stays the same shared
 * object.
 */
package unnamed;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EmptyCallbackTest {
    @Test
    public void sharedInstanceDoesNothing() {
        CompletionCallback c = EmptyCallback.INSTANCE;
        c.onFinished();
        assertSame(c, EmptyCallback.INSTANCE);
    }
}
