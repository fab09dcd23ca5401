/*
 * Static helpers that add or strip a single leading or trailing slash, plus one that turns an
 * entry's path into a relative one.
 */
package talvatra;

public final class PathSlashUtils {

  public static String withLeadingSlash(String s) {
    if(s.startsWith("/")) {
      return s;
    }
    return new StringBuffer().append('/').append(s).toString();
  }

  public static String withoutLeadingSlash(String s) {
    if(s.startsWith("/")) {
      return s.substring(1);
    }
    return s;
  }

  public static String withTrailingSlash(String s) {
    if(s.endsWith("/")) {
      return s;
    }
    return new StringBuffer().append(s).append('/').toString();
  }

  public static void ensureTrailingSlash(StringBuffer buf) {
    int len = buf.length();
    // An empty buffer stays empty; a slash is appended only after a character that is not a slash.
    if(len <= 0 || buf.charAt(len - 1) == '/') {
      return;
    }
    buf.append('/');
  }

  public static String withoutTrailingSlash(String s) {
    if(!s.endsWith("/")) {
      return s;
    }
    // A lone "/" is kept, so the root does not become an empty string.
    if(s.length() == 1) {
      return s;
    }
    return s.substring(0, s.length() - 1);
  }

  public static String relativePathOf(ChangeEntry2 e) {
    String p = e.getPath();
    // Paths shorter than two characters, such as "/", map to "."; otherwise the first character is
    // dropped, so "/a/b" gives "a/b".
    if(p.length() < 2) {
      return ".";
    }
    return p.substring(1);
  }

  private PathSlashUtils() {
  }
}
