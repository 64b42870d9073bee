package io.flutter.plugins.firebase.messaging;

/** What to do with the background handler for one message, from the stored handle and the flag. */
final class BackgroundHandlerStartDecision {
  enum Action {
    START,
    NO_HANDLE,
    DISABLED
  }

  private BackgroundHandlerStartDecision() {}

  static Action decide(long pluginHandle, Boolean manifestEnabled) {
    // Only an explicit false disables; an absent flag (null) does not.
    if (Boolean.FALSE.equals(manifestEnabled)) return Action.DISABLED;
    if (pluginHandle == 0) return Action.NO_HANDLE;
    return Action.START;
  }

  /** A Boolean as it is, a "true"/"false" String in any case parsed, anything else null. */
  static Boolean manifestValue(Object value) {
    if (value instanceof Boolean) return (Boolean) value;
    if (value instanceof String) {
      String s = (String) value;
      if (s.equalsIgnoreCase("true")) return Boolean.TRUE;
      if (s.equalsIgnoreCase("false")) return Boolean.FALSE;
    }
    return null;
  }
}
