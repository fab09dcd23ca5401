/*
 * Thread that reads and discards bytes from a stream until end of stream. An IOException ends it
 * silently.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;

final class StreamDrainer extends Thread {
    private final InputStream stream;

    StreamDrainer(InputStream stream) {
        this.stream = stream;
    }

    public void run() {
        try {
            while (stream.read() != -1) ;
        } catch (IOException e) {
            // ignore
        }
    }
}
