/*
 * Stand-in for Flutter's BasicMessageChannel (the Flutter engine can't run here): only the handler
 * and reply types that platform code implements.
 */
package io.flutter.plugin.common;

public final class BasicMessageChannel<T> {
    private BasicMessageChannel() {
    }

    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);
    }
}
