/*
 * Exposes the pristine BASE copy of a versioned working-copy file as content and as a charset
 * label. open accepts the file itself if it has a regular base file. Otherwise, if the file was
 * copied, it falls back to the copy source inside the same working copy, but only when that source
 * sits at the copied revision. Each read opens its own ClientHolder and closes it in a finally
 * block.
 */
package talvatra;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminArea;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminAreaInfo;
import org.tmatesoft.svn.core.internal.wc.admin.SVNWCAccess;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class WorkingCopyFile implements Labeled, ContentSource, StringSupplier {

  private final File file;
  private final RepositoryPoolFactory context;

  public static WorkingCopyFile open(FilePath path, Context m, RepositoryPoolFactory factory) {
    File file = m.toFile(path);
    try {
      WorkingCopyFile result = fromBaseFile(file, factory);
      if (result != null) {
        return result;
      }
      File copySource = findCopySource(m, file, factory);
      if (copySource == null) {
        return null;
      }
      return fromBaseFile(copySource, factory);
    } catch (SVNException e) {
      // ignore exception, react as null is returned
    }
    return null;
  }

  private WorkingCopyFile(File file, RepositoryPoolFactory q) {
    this.file = file;
    this.context = q;
  }

  public InputStream openStream() throws FileNotFoundException {
    // Buffers the whole BASE text in memory with keywords expanded and returns it as a byte
    // stream; an SVNException surfaces as a FileNotFoundException carrying its message.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ClientHolder qs = context.createRepository();
    try {
      SVNWCClient client = qs.createWCClient(null);
      client.doGetFileContents(file, SVNRevision.BASE, SVNRevision.BASE, true, baos);
    } catch (SVNException e) {
      throw new FileNotFoundException(e.getMessage());
    } finally {
      qs.close();
    }
    return new ByteArrayInputStream(baos.toByteArray());
  }

  public String getLabel() {
    // Reads svn:mime-type and svnkit:charset from BASE and adds only the ones that are set, so
    // DiffModel derives the charset from a list that may lack either or both.
    ClientHolder qs = context.createRepositoryWithoutCache();
    try {
      SVNWCClient client = qs.createWCClient(null);
      List propList = new ArrayList();
      SVNPropertyData data = client.doGetProperty(file, "svn:mime-type", 
          SVNRevision.BASE, SVNRevision.BASE);
      if (data != null) {
        propList.add(SvnProperty.fromPropertyData(data));
      }
      data = client.doGetProperty(file, "svnkit:charset", 
          SVNRevision.BASE, SVNRevision.BASE);
      if (data != null) {
        propList.add(SvnProperty.fromPropertyData(data));
      }
      return DiffModel.charsetFromProperties(propList);
    } catch (SVNException e) {
      // properties could not be read, return null
      return null;
    } finally {
      qs.close();
    }
  }

  private static WorkingCopyFile fromBaseFile(File file, RepositoryPoolFactory q) throws SVNException {
    SVNWCAccess access = SVNWCAccess.newInstance(null);
      try {
        // Opens the parent area without a write lock and at depth 0; the access is closed in the
        // finally block even when no base file is found.
        SVNAdminAreaInfo anchorInfo = access.openAnchor(file, false, 0);
        SVNAdminArea anchor = anchorInfo.getAnchor();
        File f = anchor.getBaseFile(file.getName(), false);
        // Only a base file that passes FileLinkUtil.isNonLinkFile qualifies. The result wraps the
        // working file, whose BASE is read later by path.
        if (f != null && FileLinkUtil.isNonLinkFile(f, false)) {
          return new WorkingCopyFile(file, q);
        }
      } finally {
        access.close();
      }
      return null;
  }

  private static File findCopySource(Context m, File file, RepositoryPoolFactory q) throws SVNException {
    Handler3 svnUrl = null;
    Handler3 copyUrl = null;
    ClientHolder qs = q.createRepository(); 
    try {
      StatusReporter2 f = qs.createWorkingCopyClient(null);
      SVNStatus status = SvnStatusUtil.getStatus(file, f);
      // Only a copied item, one with a copy-from URL, can fall back to its source; anything else
      // returns null.
      if (status != null && status.getCopyFromURL() != null) {
        File root = m.toFile(RepositoryPath.ROOT); 
        SVNStatus rootStatus = SvnStatusUtil.getStatus(root, f);      
        svnUrl = Handler3.fromSvnUrl(rootStatus.getURL());
        copyUrl = Handler3.fromDecodedUrl(status.getCopyFromURL());
      } else {
        return null;
      }
      // Maps the copy-from URL to a path under the working-copy root URL, and a source outside
      // that root gives null. Example: root .../trunk and source .../trunk/src/A.java give
      // src/A.java.
      RepositoryPath path = copyUrl.pathRelativeTo(svnUrl);
      if (path == null) {
        return null;
      }
      File origOrigFile = m.toFile(path);
      if (!origOrigFile.getParentFile().isDirectory() 
           || !SvnStatusUtil.isVersioned(m, path)) {
        return null;
      }
      SVNStatus sourceStatus = SvnStatusUtil.getStatus(origOrigFile, f);
      // Example: for an item copied from revision 57, the source is returned only when its working
      // revision is also 57.
      return (sourceStatus.getRevision().getNumber() == status.getCopyFromRevision().getNumber()) ? 
          origOrigFile : null;
    } finally {
      qs.close();
    }
  }

  public String getValue() {
    return getLabel();
  }
}
