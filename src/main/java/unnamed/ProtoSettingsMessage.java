/*
 * A small message with an int code, three strings and a flag, whose presence is tracked in
 * bitField0_. The static block creates the default instance and registers it with q72, and s(op)
 * returns field metadata, a new instance, a uj2 builder or that default. getKind turns the raw
 * code into a value from 1 to 5.
 */
package unnamed;

public final class ProtoSettingsMessage extends q72 {
    /**
     * Assigned only in the static block below, which also registers it with q72.
     */
    private static final ProtoSettingsMessage DEFAULT_INSTANCE;

    private int bitField0_;
    private int typeCode;
    private String label = "";
    private String detail = "";
    private boolean enabled;
    private String note = "";

    public ProtoSettingsMessage() {
    }

    public static ProtoSettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final int getKind() {
        int n;
        // Codes 0 to 4 become 1 to 5 and any other code becomes 0, which the return turns into 1;
        // so code 2 gives 3, while codes 0 and 7 both give 1.
        switch (typeCode) {
            case 0 -> n = 1;
            case 1 -> n = 2;
            case 2 -> n = 3;
            case 3 -> n = 4;
            case 4 -> n = 5;
            default -> n = 0;
        }
        return n == 0 ? 1 : n;
    }


    @Override
    public final Object s(int op) {
        // As in the other message, ops 3 to 7 reach cases 2 to 6 and anything else yields null.
        switch (op - 1) {
            case 2 -> {
                Object[] rawObjs = {"", "", m62.c, "", "", "", ""};
                return new u82(DEFAULT_INSTANCE, "", rawObjs);
            }
            case 3 -> {
                return new ProtoSettingsMessage();
            }
            case 4 -> {
                return new uj2(DEFAULT_INSTANCE);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            case 6 -> {
                return q72.m(ProtoSettingsMessage.class);
            }
            default -> {
                return null;
            }
        }
    }


    /**
     * Kind presence uses bit 16, apart from bits 1, 2, 4 and 8 read by hasLabel, hasDetail,
     * hasEnabledFlag and hasNote.
     */
    public final boolean hasKind() {
        return (bitField0_ & 16) != 0;
    }

    public final String getNote() {
        return note;
    }

    public final boolean hasNote() {
        return (bitField0_ & 8) != 0;
    }

    static {
        ProtoSettingsMessage m = new ProtoSettingsMessage();
        DEFAULT_INSTANCE = m;
        q72.o(ProtoSettingsMessage.class, m);
    }

    public final String getLabel() {
        return label;
    }

    public final String getDetail() {
        return detail;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean hasLabel() {
        return (bitField0_ & 1) != 0;
    }

    public final boolean hasDetail() {
        return (bitField0_ & 2) != 0;
    }

    public final boolean hasEnabledFlag() {
        return (bitField0_ & 4) != 0;
    }
}
