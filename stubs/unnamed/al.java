/* Stand-in for the app's owner activity (obfuscated name al), an androidx.activity ComponentActivity-like
   class: only its back-press dispatcher is used, made once from DispatcherFactory kind 1. */
package unnamed;

public class al {
    private t31 dispatcher;

    public t31 getOnBackPressedDispatcher() {
        if (dispatcher == null) {
            dispatcher = (t31) new DispatcherFactory(this, (byte) 1).invoke();
        }
        return dispatcher;
    }
}
