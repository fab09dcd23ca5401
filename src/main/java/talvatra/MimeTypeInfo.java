/*
 * Value holder for a file's content source, file, binary flag and label, plus static helpers that
 * decide from the svn:mime-type property whether a working-copy file is binary. isBinaryFile reads
 * the file's WORKING properties through SVNKit into a PropertyCollector and hands them to
 * isBinary. isBinary returns TRUE or FALSE from the first svn:mime-type entry it does not skip,
 * and FALSE when none decides. isBinaryFile returns null when the property read fails.
 */
package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Holds the content type and mime type information of a file.
 */
public final class MimeTypeInfo {
  // Constants -------------------------------------------------------------------------------------

  private static boolean ignoreBinaryMimeType =
      Boolean.getBoolean("talvatra.compare.ignore-binary-mime-type");

  // Fields ----------------------------------------------------------------------------------------

  private final ContentSource type;
  private final Labeled context;
  private final File file;
  private final Boolean mimeBinary;

  // Static helpers --------------------------------------------------------------------------------

  public static Boolean isBinary(Collection properties) {
    for (Iterator iterator = properties.iterator(); iterator.hasNext();) {
      SvnProperty property = (SvnProperty)iterator.next();

      if (!property.getName().equals("svn:mime-type")) {
        continue;
      }

      // A mime type counts as binary when MimeType does not classify it as text.
      boolean binary = !MimeType.of(property.getText()).isText();

      // Without the talvatra.compare.ignore-binary-mime-type system property, the first
      // svn:mime-type entry decides either way. With it set, only a binary entry returns early; a
      // text entry is skipped, so the entries text then binary give TRUE.
      if (binary || !ignoreBinaryMimeType) {
        return binary ? Boolean.TRUE : Boolean.FALSE;
      }
    }
    // No mime-type property, or only skipped ones, counts as not binary.
    return Boolean.FALSE;
  }

  public static Boolean isBinaryFile(Context context, FilePath path, ClientHolder client) {
    SVNWCClient svnClient = client.createWCClient(null);
    PropertyCollector collector = new PropertyCollector();
    try {
      // Reads at WORKING for both peg and operative revision, non-recursively, and the null
      // property name lets the collector receive every property of the file.
      svnClient.doGetProperty(context.toFile(path), null, SVNRevision.WORKING, SVNRevision.WORKING,
                              false, collector);
    }
    catch (SVNException e) {
      // A failed read yields null rather than FALSE, so callers can tell an unknown state from a
      // non-binary file.
      return null;
    }
    return isBinary(collector.getProperties());
  }

  // Setup -----------------------------------------------------------------------------------------

  public MimeTypeInfo(ContentSource type, File file, Boolean mimeBinary, Labeled context) {
    this.type = type;
    this.file = file;
    this.mimeBinary = mimeBinary;
    this.context = context;
  }

  // Accessors -------------------------------------------------------------------------------------

  public ContentSource getType() {
    return type;
  }

  public File getFile() {
    return file;
  }

  public Boolean getMimeBinary() {
    return mimeBinary;
  }

  public Labeled getContext() {
    return context;
  }
}
