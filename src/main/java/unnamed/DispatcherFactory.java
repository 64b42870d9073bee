/*
 * Each invoke call builds a fresh object chosen by kind: kind 0 creates an ox and passes it to the
 * owner's back-press dispatcher before returning it, and every other kind returns a t31 wrapping a
 * new j80 built from the owner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DispatcherFactory implements Function0 {
    public final al owner;
    public final byte kind;

    public DispatcherFactory(al owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0 -> {
                ox instance = new ox();
                owner.getOnBackPressedDispatcher().b().c.a(instance);
                return instance;
            }
            default -> {
                j80 source = new j80(owner, (byte)8);
                return new t31(source);
            }
        }
    }
}
