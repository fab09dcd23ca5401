/*
 * Background thread that reads an input stream one byte at a time until end of stream, either
 * discarding the bytes or copying them into an output stream. drain and capture each start a new
 * pump at once.
 */
package talvatra;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamPump extends Thread {
	private final InputStream input;
	private final OutputStream output;

	public static void drain(InputStream stream) {
		new StreamPump(stream, null).start();
	}

	public static ByteArrayOutputStream capture(InputStream stream) {
		ByteArrayOutputStream sink = new ByteArrayOutputStream();
		new StreamPump(stream, sink).start();
		// Returned right away while the pump thread fills it, so its content is complete only once
		// the input has reached end of stream.
		return sink;
	}

	private StreamPump(InputStream input, OutputStream output) {
		this.input = input;
		this.output = output;
	}

	public void run() {
		try {
			// Reading goes on even without an output, which empties the stream; an IOException
			// ends the loop with no report.
			for (int read = this.input.read(); read != -1; read = this.input.read())
				if (this.output != null) this.output.write(read);
		}
			catch (IOException e) {
			}
	}
}
