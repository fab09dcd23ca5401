/*
 * Static helpers that store revisions, revision lists and repository paths as strings in keymap
 * stores and read them back. Revisions are stored as their encoded URL. SVN parse failures and
 * invalid paths are reported as KeywordSubstitutionException.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public final class SvnPropertyUtils {
  public static String revisionToString(Handler3 revision) {
    // A null revision maps to null, so an absent revision is written as a null string.
    return revision != null ? revision.getUrl() : null;
  }

  public static Handler3 parseRevision(String s) throws KeywordSubstitutionException {
    try {
      return Handler3.fromEncodedUrl(s);
    } catch (SVNException e) {
      throw new KeywordSubstitutionException(e);
    }
  }

  public static void setRevisionProperty(KeymapWriter writer, String s, Handler3 revision) {
    writer.setString(s, revisionToString(revision));
  }

  public static Handler3 getRevisionProperty(KeymapStore store, String s, Handler3 defaultRevision) throws KeywordSubstitutionException {
    // The default revision, converted to its URL, serves as the store default; a null string from
    // the store returns null without any parsing.
    String value = store.getString(s, revisionToString(defaultRevision));
    if (value == null) {
      return null;
    }
    try {
      return Handler3.fromEncodedUrl(value);
    } catch (SVNException e) {
      throw new KeywordSubstitutionException(e);
    }
  }

  public static void setRevisionListProperty(KeymapWriter writer, String s, List list) throws KeywordSubstitutionException {
    List values = new ArrayList();
    // Null elements are not allowed; each is written through getUrl().
    for (Handler3 revision : (List<Handler3>) list) {
      values.add(revision.getUrl());
    }

    writer.writeList(s, values, KeymapType.STRING);
  }

  public static void getRevisionListProperty(KeymapStore store, String s, List list) throws KeywordSubstitutionException {
    List values = new ArrayList();
    // Parsed revisions are appended to the caller's list after any elements it already holds;
    // parsing stops at the first bad value, and revisions added before it stay in the list.
    store.readList(s, values, KeymapType.STRING);
    for (String value : (List<String>) values) {
      try {
        list.add(Handler3.fromEncodedUrl(value));
      } catch (SVNException e) {
        throw new KeywordSubstitutionException(e);
      }
    }
  }

  public static void setPathProperty(KeymapWriter writer, String s, RepositoryPath path) {
    // A null path is stored as a null string.
    writer.setString(s, path != null ? path.getPath() : null);
  }

  public static RepositoryPath getPathProperty(KeymapStore store, String s, RepositoryPath defaultPath) throws KeywordSubstitutionException {
    String value = store.getString(s, defaultPath != null ? defaultPath.getPath() : null);
    if (value == null) {
      return null;
    }
    // A stored or default path that fails validation raises an exception quoting the value, and no
    // RepositoryPath is built.
    if (!ChangeEntry2.isValidPath(value)) {
      throw new KeywordSubstitutionException(new StringBuffer().append("Invalid path '").append(value).append("'").toString());
    }
    return RepositoryPath.fromString(value);
  }
}
