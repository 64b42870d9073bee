/* Stand-in for a recorder's audio settings (shipped under an obfuscated name): which audio effects
   to switch on. */
package unnamed;

public final class AudioConfig {
    public final boolean noiseSuppression;
    public final boolean echoCancellation;
    public final boolean autoGain;

    public AudioConfig(boolean noiseSuppression, boolean echoCancellation, boolean autoGain) {
        this.noiseSuppression = noiseSuppression;
        this.echoCancellation = echoCancellation;
        this.autoGain = autoGain;
    }
}
