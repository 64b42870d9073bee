/* Stand-in for a media player's audio-processor interface (obfuscated name r7): the members
   SpeedPitchAudioProcessor implements, and the shared empty output buffer. */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public interface r7 {
    ByteBuffer a = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    // active
    boolean a();

    // ended: input ended and all output taken
    boolean c();

    // output
    ByteBuffer d();

    // queue input
    void e(ByteBuffer buffer);

    // configure
    p7 f(p7 format) throws q7;

    void flush();

    // end of input
    void g();

    void reset();
}
