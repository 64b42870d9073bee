/*
 * A message type with scalar, string, repeated and nested fields. A shared default instance is
 * registered with q72 when the class loads, and getDefaultInstance, newBuilder and s(op) all start
 * from it. Presence of timestamp, name and two further flags is read from bits of bitField0_, and
 * nested getters fall back to their types' defaults when the field is null. Repeated fields begin
 * as the shared t82.x and are swapped for a larger copy before the first write through a setter.
 */
package unnamed;

import java.util.List;

public final class ProtoComponentListMessage extends q72 {
    /**
     * Built before the static block runs, so the registration there receives a non-null instance.
     */
    private static final ProtoComponentListMessage DEFAULT_INSTANCE = new ProtoComponentListMessage();

    /**
     * Presence bits read here: 1 for timestamp, 2 for name, 128 for hasSettings and 512 for
     * hasMetadata.
     */
    private int bitField0_;
    private long timestamp;
    private String name = "";
    /**
     * Every repeated field starts as this same shared object, so writing into it directly would
     * affect every message that still holds it.
     */
    private b82 items = t82.x;
    private String label = "";
    private b82 extras = t82.x;
    private b82 tags = t82.x;
    private boolean active;
    private String title = "";
    private String description = "";
    private b82 records = t82.x;
    private b82 summaries = t82.x;
    private tk2 header;
    private w72 values = r72.x;
    private bl2 details;
    private dl2 options;
    private al2 config;
    private gl2 metadataLarge;
    private int count;


    static {
        q72.o(ProtoComponentListMessage.class, DEFAULT_INSTANCE);
    }


    /**
     * Casts the result of q72's j() on the default instance to yk2, the builder type s creates for
     * op 5.
     */
    public static yk2 newBuilder() {
        return (yk2) DEFAULT_INSTANCE.j();
    }

    public static ProtoComponentListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getExtraCount() {
        return extras.size();
    }

    public final wk2 getExtra(int i) {
        return (wk2) extras.get(i);
    }

    public final List getTagsList() {
        return tags;
    }

    public final List getRecordsList() {
        return records;
    }

    public final int getRecordsCount() {
        return records.size();
    }

    public final b82 getSummaries() {
        return summaries;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Only reads bit 128; no getter in this class returns a value tied to it.
     */
    public final boolean hasSettings() {
        return (bitField0_ & 128) != 0;
    }

    public final tk2 getHeader() {
        // An unset header is null, and callers then receive tk2.z() instead of null.
        tk2 h = header;
        return h == null ? tk2.z() : h;
    }

    public final boolean hasMetadata() {
        return (bitField0_ & 512) != 0;
    }

    public final gl2 getMetadata() {
        gl2 m = metadataLarge;
        return m == null ? gl2.v() : m;
    }

    public final w72 getValues() {
        return values;
    }

    public final void setItem(int index, fl2 entry) {
        b82 cur = items;

        // Replace the list with a mutable copy before writing.
        boolean isMut = ((r62) cur).t;
        // When r62's flag t is false the list is replaced by s(size << 1) before writing, e.g. 3
        // items ask for capacity 6; storing the copy back means later writes skip this step. The
        // index must already exist, since List.set only replaces.
        if (!isMut) {
            cur = cur.s(cur.size() << 1);
            items = cur;
        }

        cur.set(index, entry);
    }

    public final void setExtra(int index, wk2 value) {
        b82 e = extras;

        // Same copy-before-write step as setItem, applied to extras.
        boolean isMut = ((r62) e).t;
        if (!isMut) {
            e = e.s(e.size() << 1);
            extras = e;
        }

        e.set(index, value);
    }


    /**
     * Reassigns the initial value instead of clearing in place, so a list returned earlier by
     * getTagsList keeps its contents.
     */
    public final void clearTags() {
        tags = t82.x;
    }

    public final void clearRecords() {
        records = t82.x;
    }

    @Override
    public final Object s(int op) {
        // op is shifted down by one, so ops 3 to 7 reach cases 2 to 6 and every other op returns
        // null.
        switch (op - 1) {
            case 2 -> {
                // The Class entries give the element types of message-valued fields, and u82 pairs
                // this array with the default instance.
                Object[] rawObjs = {"", "", "", "", "", fl2.class, "", wk2.class, "", ij2.class, "", "",
                        "", ln2.class, "", uk2.class, "", "", "", "", "", "", "", ""};
                return new u82(DEFAULT_INSTANCE, "", rawObjs);
            }
            case 3 -> {
                return new ProtoComponentListMessage();
            }
            case 4 -> {
                return new yk2(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            case 6 -> {
                return q72.m(ProtoComponentListMessage.class);
            }
            default -> {
                return null;
            }
        }
    }


    public final boolean hasTimestamp() {
        return (bitField0_ & 1) != 0;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean hasName() {
        return (bitField0_ & 2) != 0;
    }

    public final String getName() {
        return name;
    }

    public final b82 getItems() {
        return items;
    }

    public final int getItemsCount() {
        return items.size();
    }

    public final fl2 getItem(int i) {
        return (fl2) items.get(i);
    }
}
