/*
 * Loads two content sources for side-by-side comparison. It produces a list of lines for each
 * side, flags for whether each side is present, and whether the pair is treated as binary. create
 * either sniffs the content, when the Boolean is null, or takes an explicit choice, and the
 * private constructor does the rest. In binary mode no text is read, and each side gets at most
 * one descriptive line based on presence and equality. In text mode each side is read through its
 * ReaderFactory, and a read failure leaves that side empty and marked absent.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileComparison {
  private static final Logger2 log = LoggerFactory2.lookupService("sc.filecompare");
  private final List lines1;
  private final List lines2;
  private final boolean firstExists;
  private final boolean secondExists;
  private final boolean binary;

  /**
   * A null Boolean means binary-ness is unknown, so detection runs. The listener is only needed
   * there, as the owner of the warning dialogs.
   */
  public static FileComparison create(ReaderFactory firstReader, ReaderFactory secondReader, ContentSource first, ContentSource second, Boolean binary, ActionSource listener) {
    if (binary == null) {
      return createDetectingBinary(firstReader, secondReader, first, second, listener);
    }
    return createExplicit(firstReader, secondReader, first, second, binary.booleanValue());
  }

  public static FileComparison createDetectingBinary(ReaderFactory firstReader, ReaderFactory secondReader, ContentSource first, ContentSource second, ActionSource listener) {
    // Short-circuits, so the second side is not examined once the first looks binary. One binary
    // side makes the whole pair binary: text against an image gives binary mode.
    boolean detected = isBinaryFile(firstReader, first, listener) || isBinaryFile(secondReader, second, listener);
    return new FileComparison(firstReader, secondReader, first, second, detected);
  }

  public static FileComparison createExplicit(ReaderFactory firstReader, ReaderFactory secondReader, ContentSource first, ContentSource second, boolean binary) {
    return new FileComparison(firstReader, secondReader, first, second, binary);
  }

  private FileComparison(ReaderFactory firstReader, ReaderFactory secondReader, ContentSource first, ContentSource second, boolean binary) {
    this.binary = binary;
    if (binary) {
      lines1 = new ArrayList();
      lines2 = new ArrayList();
      addBinaryNotes(first, second);
      // In binary mode, presence only means a source was supplied, because no stream is opened
      // here.
      firstExists = first != null;
      secondExists = second != null;
    } else {
      // The flag is set only after readLines returns. An IOException therefore leaves the side
      // empty and absent. A null source also stays absent, with an empty list.
      boolean firstPresent = false;
      List firstLines;
      try {
        firstLines = readLines(first, firstReader);
        firstPresent = first != null;
      } catch (IOException e) {
        firstLines = Collections.EMPTY_LIST;
      }
      boolean secondPresent = false;
      List secondLines;
      try {
        secondLines = readLines(second, secondReader);
        secondPresent = second != null;
      } catch (IOException e) {
        secondLines = Collections.EMPTY_LIST;
      }

      lines1 = firstLines;
      lines2 = secondLines;
      firstExists = firstPresent;
      secondExists = secondPresent;
    }
  }

  public List getLines1() {
    return lines1;
  }

  public List getLines2() {
    return lines2;
  }

  public boolean hasFirst() {
    return firstExists;
  }

  public boolean hasSecond() {
    return secondExists;
  }

  public boolean isBinary() {
    return binary;
  }

  private void addBinaryNotes(ContentSource first, ContentSource second) {
    // "Equal" requires both sides to be present. If both are null, neither branch adds anything
    // and both lists stay empty. One present side gets plain "Binary Content", and two unequal
    // sides get the numbered "Different" lines.
    if (FileContentComparator.contentEquals(first, second) && first != null && second != null) {
      lines1.add("Binary Content: Equal");
      lines2.add("Binary Content: Equal");
    } else {
      if (first != null) {
        if (second != null) {
          lines1.add("Binary Content 1: Different");
        } else {
          lines1.add("Binary Content");
        }
      }
      if (second != null) {
        if (first != null) {
          lines2.add("Binary Content 2: Different");
        } else {
          lines2.add("Binary Content");
        }
      }
    }
  }

  /**
   * Opens the stream, buffers it, decodes it with the factory's reader, and calls the content
   * binary when TextContentDetector rejects it with 0x80000 passed as its limit.
   */
  private static boolean isBinaryFile(ReaderFactory readers, ContentSource content, ActionSource listener) {
    // A missing source counts as text, so on its own it never switches the pair to binary.
    if (content == null) return false;
    try {
      InputStream stream = content.openStream();
      Reader reader = readers.createReader(new BufferedInputStream(stream));
      try {
        int limit = 0x80000;
        return !TextContentDetector.isTextContent(reader, 0x80000);
      } finally {
        try {
          reader.close();
        } catch (IOException ignored) {
        }
      }
    } catch (FileNotFoundException e) {
      // A missing file is logged at info level, reported in a warning dialog, and then treated as
      // text so the comparison still proceeds.
      log.infoThrowable("", e);
      MessageDialogs.showWarningDialog("File Type Detector", new StringBuffer().append("Can find '").append(content.toString()).append("'.").toString(), null, listener);
      return false;
    } catch (IOException e) {
      // Any other access error is logged as a warning and shown together with its message, again
      // falling back to text.
      log.warnThrowable("", e);
      MessageDialogs.showWarningDialog("File Type Detector", new StringBuffer().append("Can't access '").append(content.toString()).append("': ").append(e.getMessage()).toString(), null, listener);
      return false;
    }
  }

  /**
   * A null source gives an empty list instead of an error. Otherwise FileLineReader reads every
   * line using the factory's decoding.
   */
  private static List readLines(ContentSource content, ReaderFactory readers) throws FileNotFoundException {
    if (content == null) {
      return Collections.EMPTY_LIST;
    }
    return new FileLineReader().readFile(content, readers);
  }
}
