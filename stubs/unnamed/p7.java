/* Stand-in for a media player's audio format (obfuscated name p7): sample rate, channel count and
   encoding (2 = 16-bit PCM); e means "not set". */
package unnamed;

public final class p7 {
    public static final p7 e = new p7(-1, -1, -1);

    public final int a;
    public final int b;
    public final int c;

    public p7(int sampleRate, int channelCount, int encoding) {
        this.a = sampleRate;
        this.b = channelCount;
        this.c = encoding;
    }
}
