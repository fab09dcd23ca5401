/*
 * Keeps a list of SVN root URLs in a text file, one per line. The file is loaded lazily on first
 * use and rewritten whole when a new URL is added. Lookups take the first stored root for which
 * UrlUtil.isAncestorUrl holds and derive a relative path, a local path under the cache path, or a
 * root URL. Every public method locks the instance, and load and save are called only from them.
 */
package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

/**
 * Map of URL roots.
 */
final class RootMap {

  private final File file;
  /**
   * Null until the first load; afterwards it holds the deduplicated URLs in file order.
   */
  private List urls;

  public RootMap(File file) {
    this.file = file;
  }

  public synchronized File getFile() {
    return file;
  }

  public synchronized List getUrls() {
    load();
    // Returns a read-only view of the live list, so URLs added later through addUrl show up in it.
    return Collections.unmodifiableList(urls);
  }

  public synchronized void addUrl(SVNURL url) {
    load();
    // A URL that is already present leaves the list and the file untouched.
    if (urls.contains(url)) {
      return;
    }
    urls.add(url);
    // Rewrites the whole file from the list, including the new URL at the end.
    save();
  }

  public synchronized String getRelativePath(SVNURL url) {
    load();
    // The first matching root in file order wins, so the file order decides between nested roots.
    for (Iterator it = urls.iterator() ; it.hasNext(); ) {
      SVNURL root = (SVNURL) it.next();
      if (UrlUtil.isAncestorUrl(root, url)) {
        return UrlUtil.relativePath(root.getPath(), url.getPath());
      }
    }
    // Null when no stored root contains the URL; resolveLocalPath passes that null on.
    return null;
  }

  public synchronized String resolveLocalPath(SVNURL url, CacheSettings settings) {
    String relative = getRelativePath(url);
    if (relative != null) {
      return SVNPathUtil.append(settings.getCachePath(), relative);
    }
    return null;
  }

  // The form first-commit callers use.
  public synchronized String findRoot(SVNURL url, CacheSettings settings) {
    return resolveLocalPath(url, settings);
  }

  /**
   * Remaps an URL to the root URL of the cache it belongs to.
   *
   * @param url      URL to remap.
   * @param settings Information what to map on what.
   * @return the new URL of the path part.
   * @throws SVNException if <code>url</code> is not from
   *                      <code>settings.cacheRoot</code>.
   */
  public synchronized SVNURL findCacheRoot(SVNURL url, CacheSettings settings) throws SVNException {
    load();

    for (Iterator it = urls.iterator() ; it.hasNext(); ) {
      SVNURL cacheRoot = (SVNURL) it.next();
      if (UrlUtil.isAncestorUrl(cacheRoot, url)) {
        String localPath = settings.getCachePath();
        String cacheRootPath = cacheRoot.getPath();
        // Removes one trailing segment from the root's path for each segment of the cache path.
        // For example, cache path "/a/b" with root path "/repo/x/y/z" takes two rounds and gives
        // "/repo/x".
        while (localPath.length() > 0 && !localPath.equals("/")) {
          localPath = SVNPathUtil.removeTail(localPath);
          cacheRootPath = SVNPathUtil.removeTail(cacheRootPath);
        }
        // The port comes from the given URL, or -1 when it has none; protocol, user info and host
        // come from the stored root.
        int port = url.hasPort() ? url.getPort() : -1;
        return SVNURL.create(cacheRoot.getProtocol(), cacheRoot.getUserInfo(), cacheRoot.getHost(),
            port, cacheRootPath, false);
      }
    }

    // The message names the first stored root, or "?" when the list is empty.
    throw new SVNException(SVNErrorMessage.create(ErrorCodes.cacheError,
        "'" + url + "' is not beyond cache root " + settings.getCachePath()
            + " of " + (urls.size() >= 1 ? urls.get(0) : "?") + ". Cache is " + settings.getDirectory()));
  }

  private void load() {
    // Reads the file at most once; later calls reuse the in-memory list even if the file changes.
    if (urls != null) {
      return;
    }

    // Assigned before reading, so a missing file leaves an empty list.
    urls = new ArrayList();

    if (!file.exists()) {
      return;
    }

    boolean needsSaving = false;
    try {
      BufferedReader reader = new BufferedReader(new FileReader(file));
      try {
        String line = reader.readLine();
        while (line != null) {
          // Blank and whitespace-only lines are skipped.
          line = Formatter2.trimToNull(line);
          if (line != null) {
            SVNURL url;
            try {
              url = SVNURL.parseURIEncoded(line);
            } catch (SVNException e) {
              // An unparsable line stops the load; it becomes an IOException that rethrow passes
              // on unchecked.
              throw new IOException(e.getMessage());
            }

            // Keeps the first occurrence of a URL; the duplicate makes the file be rewritten below
            // with the deduplicated list.
            if (urls.contains(url)) {
              // truncate duplicates
              needsSaving = true;
            }
            else {
              urls.add(url);
            }
          }

          line = reader.readLine();
        }
      } finally {
        reader.close();
      }

      if (needsSaving) {
        save();
      }
    } catch (IOException e) {
      // rethrow never returns; the throw statement only ends the method's flow.
      throw rethrow(e);
    }
  }

  private void save() {
    try {
      // FileWriter truncates the file, so afterwards it holds exactly the list, one URL string per
      // line.
      PrintWriter writer = new PrintWriter(new FileWriter(file));
      try {
        for (Iterator it = urls.iterator() ; it.hasNext(); ) {
          SVNURL url = (SVNURL) it.next();
          writer.println(url);
        }
      } finally {
        writer.close();
      }
    } catch (IOException e) {
      throw rethrow(e);
    }
  }

  // passes the checked exception on unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
