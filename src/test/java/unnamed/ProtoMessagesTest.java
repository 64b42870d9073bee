/*
 * Tests two message classes. Their default instances give empty strings, zero counts, false
 * presence flags and shared default submessages, and read-only lists. Their method s answers per
 * operation code with a builder, a new instance, the default instance itself or null. getKind maps
 * the private typeCode field, and setItem writes into a list that is made mutable on the way.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

public class ProtoMessagesTest {
    static final ProtoComponentListMessage D = ProtoComponentListMessage.getDefaultInstance();
    static final ProtoSettingsMessage S = ProtoSettingsMessage.getDefaultInstance();

    @Test
    public void defaultsFallBackAndBuild() {
        assertEquals("", D.getTitle() + D.getName() + S.getLabel() + S.getDetail() + S.getNote());
        assertEquals(0, D.getItemsCount() + D.getExtraCount() + D.getRecordsCount() + D.getTagsList().size()
                + D.getSummaries().size() + D.getValues().size());
        assertFalse(D.hasSettings() || D.hasMetadata() || S.isEnabled() || S.hasKind());
        assertSame(tk2.z(), D.getHeader());
        assertSame(gl2.v(), D.getMetadata());
        // The builder from newBuilder keeps a link to the default instance.
        assertSame(D, ProtoComponentListMessage.newBuilder().defaultInstance);
        // Lists from the default instance are read-only.
        assertThrows(UnsupportedOperationException.class, () -> D.getTagsList().add(1));
    }

    @Test
    public void dynamicMethodPerOp() {
        for (q72 m : new q72[] {D, S}) {
            assertSame(m, ((u82) m.s(3)).defaultInstance);
            assertNotSame(m, m.s(4));
            assertSame(m.getClass(), m.s(4).getClass());
            assertSame(m, m.s(6));
            assertSame(m, m.s(7));
            assertNull(m.s(2));
            assertNull(m.s(8));
        }
        assertSame(D, ((yk2) D.s(5)).defaultInstance);
        assertSame(S, ((uj2) S.s(5)).defaultInstance);
    }

    @Test
    public void kindMapsTypeCode() throws Exception {
        Field f = ProtoSettingsMessage.class.getDeclaredField("typeCode");
        f.setAccessible(true);
        ProtoSettingsMessage m = new ProtoSettingsMessage();
        // Codes -1 to 5 map to kinds 1, 1, 2, 3, 4, 5, 1: codes 0 to 4 map to code plus one, and
        // -1 and 5 fall back to 1.
        int[] want = {1, 1, 2, 3, 4, 5, 1};
        for (int c = -1; c <= 5; c++) {
            f.setInt(m, c);
            assertEquals(want[c + 1], m.getKind());
        }
    }

    @Test
    public void setItemCopiesImmutableList() {
        ProtoComponentListMessage m = (ProtoComponentListMessage) D.s(4);
        // The fresh instance has no items, so setItem at index 0 is out of range; after that
        // getItems returns a list other than t82.x that accepts add.
        assertThrows(IndexOutOfBoundsException.class, () -> m.setItem(0, new fl2()));
        b82 l = m.getItems();
        assertNotSame(t82.x, l);
        fl2 b = new fl2();
        l.add(new fl2());
        m.setItem(0, b);
        // setItem writes into that same list instead of replacing it, and the default instance
        // still has no items.
        assertSame(l, m.getItems());
        assertSame(b, m.getItem(0));
        assertEquals(0, D.getItemsCount());
    }
}
