/*
 * Receives SVNKit file-checkout callbacks and writes each file's content into a temp file under
 * tempDir, keyed by the entry's repository URL. It also collects non-entry property changes for
 * each URL. getOutputStream creates the temp file and stream on the first request for a path and
 * reports progress. Callers read results with getTempFile and getPropertyChanges, and closeStreams
 * closes every stream that was opened. A CancelToken, when present, is checked on each stream
 * request.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.ISVNFileCheckoutTarget;

/**
 * Checkout target writing all files into temp files in the directory given in the
 * constructor.
 */
final class ChangeReportCheckoutTarget implements ISVNFileCheckoutTarget {

  /**
   * Keyed by the raw path string passed in, so repeated requests for a path reuse one stream.
   */
  private final Map streams;
  /**
   * Keyed by the URL built from repositoryAccess's path plus the entry path, unlike streams.
   */
  private final Map tempFiles;
  /**
   * Can hold several property values per URL.
   */
  private final MultiValueMap propertyChanges;
  private final String reportId;
  private final File tempDir;
  private final RevisionItem repositoryAccess;
  private final ProgressTracker eventHandler;
  private final CancelToken cancelMonitor;

  public ChangeReportCheckoutTarget(File tempDir, String reportId, RevisionItem repositoryAccess,
                                    ProgressTracker eventHandler,
                                    CancelToken cancelMonitor) {
    this.repositoryAccess = repositoryAccess;
    this.streams = new HashMap();
    this.tempFiles = new HashMap();
    this.propertyChanges = new MultiValueMap();

    this.reportId = reportId;
    this.tempDir = tempDir;

    this.eventHandler = eventHandler;
    this.cancelMonitor = cancelMonitor;
  }

  public void filePropertyChanged(String s, String s1, SVNPropertyValue svnPropertyValue) {
    // Entry properties are dropped, so only regular properties reach getPropertyChanges.
    if (SVNProperty.isEntryProperty(s1)) {
      return;
    }

    Handler3 url = repositoryAccess.getPath().child(FilePath.of(s));
    propertyChanges.addValue(url, SvnProperty.fromValue(s1, svnPropertyValue));
  }

  public OutputStream getOutputStream(String s) throws SVNException {
    // Checked on every call, including for a path whose stream is already open; an active token
    // turns into SVNCancelException.
    if (cancelMonitor != null && cancelMonitor.anyActive()) {
      throw new SVNCancelException();
    }

    OutputStream result = (OutputStream) streams.get(s);

    if (result == null) {
      try {
        FilePath entryId = FilePath.of(s);
        Handler3 url = repositoryAccess.getPath().child(entryId);

        // The file made by createTempFileIn is deleted at once and recreated by FileOutputStream
        // below; a failed delete is reported as an IOException.
        File tempFile = TempDirectory.createTempFileIn("changeReport", reportId, entryId.getName(), tempDir);
        if (!tempFile.delete()) {
          throw new IOException("Couldn't create temp file '" + tempFile + "'.");
        }

        // Progress is reported once per path, when its stream is first opened, with the path shown
        // relative to the checkout root.
        eventHandler.markDone(new RevisionItem(url, repositoryAccess.getRevision()),
                              "Checking out " + PathUtils.toDisplayString(url.pathRelativeTo(repositoryAccess.getPath())));

        tempFiles.put(url, tempFile);

        result = new FileOutputStream(tempFile);
      } catch (IOException ioe) {
        // Any IOException from naming, deleting or opening the file is wrapped in
        // SvnWrapperException.
        throw new SvnWrapperException(ioe);
      }

      streams.put(s, result);
    }

    return result;
  }

  /**
   * Returns the temp file created for the supplied entry, or <code>null</code> if none was created.
   *
   * @param entry entry for which to return the temp file
   * @return temp file for the specified entry
   */
  public File getTempFile(Handler3 entry) {
    return (File) tempFiles.get(entry);
  }

  public Set getPropertyChanges(Handler3 url) {
    return propertyChanges.getValues(url);
  }

  /**
   * Closes each stream in the map; an IOException is wrapped in SvnWrapperException.
   */
  public void closeStreams() throws SVNException {
    try {
      for (Iterator i = streams.keySet().iterator(); i.hasNext();) {
        String name = (String) i.next();
        OutputStream os = (OutputStream) streams.get(name);
        os.close();
      }
    } catch (IOException ioe) {
      throw new SvnWrapperException(ioe);
    }
  }

}
