package talvatra;

import java.io.IOException;
import java.io.Reader;

public final class TextContentDetector {
  /**
   * Checks whether the given reader represents text. The reader is closed afterwards.
   *
   * @param reader the reader to inspect, must not be <code>null</code>.
   * @param limit  the number of characters to inspect.
   * @return <code>true</code> if the given reader seems to represent text.
   */
  public static boolean isTextContent(final Reader reader, int limit) throws IOException {
    // An empty reader counts as text. Errors while closing are swallowed.
    try {
      int charDec = reader.read();

      while (charDec >= 0) {
        // Any character code below 9 means not text.
        if (charDec < 9) {
          return false;
        }

        // The check runs before the decrement, so limit+2 characters are examined. For example,
        // limit 2 checks up to 4 characters.
        if (limit < 0) {
          return true;
        }

        charDec = reader.read();
        --limit;
      }
    }
    finally {
      try {
        reader.close();
      }
      catch (IOException ignored) {
        // ignored
      }
    }

    return true;
  }
}
