/*
 * Holds the files of a three-way merge: base, mine, theirs and an optional ancestor. The first
 * three have display names, and each file has its own ReaderFactory. Every call to an open method
 * opens a new FileInputStream on its file and wraps it with that file's factory, so the caller
 * owns the returned Reader and must close it. Failures from opening or decoding surface unchanged
 * through rethrow, including checked ones, although no open method declares them.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.Reader;

public final class ConflictPanelModel {
  private final File baseFile;
  private final String baseName;
  private final File mineFile;
  private final String mineName;
  private final File theirsFile;
  private final String theirsName;
  private final File ancestorFile;
  private final ReaderFactory baseDecoder;
  private final ReaderFactory mineDecoder;
  private final ReaderFactory theirsDecoder;
  private final ReaderFactory ancestorDecoder;

  public ConflictPanelModel(File baseFile, String baseName, File mineFile,
                            String mineName, File theirsFile, String theirsName, File ancestorFile, ReaderFactory baseDecoder,
                            ReaderFactory mineDecoder,
                            ReaderFactory theirsDecoder,
                            ReaderFactory ancestorDecoder) {
    // Everything except the ancestor file and its decoder is required.
    Guard.requireNonNull(baseFile);
    Guard.requireNonNull((Object)baseName);
    Guard.requireNonNull(mineFile);
    Guard.requireNonNull((Object)mineName);
    Guard.requireNonNull(theirsFile);
    Guard.requireNonNull((Object)theirsName);
    Guard.requireNonNull(baseDecoder);
    Guard.requireNonNull(mineDecoder);
    Guard.requireNonNull(theirsDecoder);

    this.baseFile = baseFile;
    this.baseName = baseName;
    this.mineFile = mineFile;
    this.mineName = mineName;
    this.theirsFile = theirsFile;
    this.theirsName = theirsName;
    this.ancestorFile = ancestorFile;
    this.baseDecoder = baseDecoder;
    this.mineDecoder = mineDecoder;
    this.theirsDecoder = theirsDecoder;
    this.ancestorDecoder = ancestorDecoder;
  }


  public File getBaseFile() {
    return this.baseFile;
  }


  public String getBaseName() {
    return this.baseName;
  }

  public File getMineFile() {
    return this.mineFile;
  }


  public String getMineName() {
    return this.mineName;
  }


  public File getTheirsFile() {
    return this.theirsFile;
  }

  public String getTheirsName() {
    return this.theirsName;
  }

  public File getAncestorFile() {
    return ancestorFile;
  }


  public Reader openBaseReader() {
    try {
      return this.baseDecoder.createReader(new FileInputStream(this.baseFile));
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }


  public Reader openMineReader() {
    try {
      return this.mineDecoder.createReader(new FileInputStream(this.mineFile));
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }


  public Reader openTheirsReader() {
    try {
      return this.theirsDecoder.createReader(new FileInputStream(this.theirsFile));
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  public Reader openAncestorReader() {
    try {
      // With no ancestor file the result is a null reader, not an exception; the ancestor decoder
      // is used only when a file is present.
      return ancestorFile != null ? this.ancestorDecoder.createReader(new FileInputStream(ancestorFile)) : null;
    }
    catch (Throwable e) {
      throw rethrow(e);
    }
  }

  // rethrows checked exceptions without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so the original exception object, for example a
    // FileNotFoundException, propagates as is. The RuntimeException return type only lets callers
    // write throw rethrow(e); nothing is ever returned.
    throw (T)thrown;
  }

}
