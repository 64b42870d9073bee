/* Stand-in for androidx.activity's OnBackPressedDispatcher (obfuscated name t31): holds the fallback
   action and the back inputs added to it. b() and c stand for the shipped path to the input registry;
   here both lead back to this dispatcher. */
package unnamed;

import java.util.ArrayList;

public final class t31 {
    public final j80 fallback;
    public final ArrayList<ox> inputs = new ArrayList<>();
    public final t31 c = this;

    public t31(j80 fallback) {
        this.fallback = fallback;
    }

    public t31 b() {
        return this;
    }

    public void a(ox input) {
        inputs.add(input);
    }
}
