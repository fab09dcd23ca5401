/*
 * Opens the content source through the reader factory, reads its lines with readLines2, and closes
 * the reader in the finally block once it has been created.
 */
package talvatra;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.List;

/**
 * Reader to parse a line feed separated file into a list string.
 */
public class FileLineReader extends LineReader {
	private static final Logger2 logger = LoggerFactory2.getLogger("sc.io.reader");

	public List readFile (ContentSource contentProvider, ReaderFactory readerFactory) throws FileNotFoundException {
		Reader reader = null;

		try {
			reader = readerFactory.createReader(contentProvider.openStream());
			return this.readLines2(reader);
		} catch (IOException exc) {
			// Read errors are logged and then passed on to the caller.
			logger.error("", exc);
			throw exc;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException exc) {
					// A failure while closing is only logged, so it does not replace the result or
					// an earlier exception.
					logger.error(exc);
				}
			}
		}
	}
}
