/*
 * Interns MIME type strings as shared MimeType instances and derives a display name from whether
 * SVNKit treats the type as text.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNProperty;

public final class MimeType implements Named {

  private static final Map cache = new HashMap();

  public static final MimeType UNSPECIFIED = new MimeType(null);
  public static final MimeType OCTET_STREAM = new MimeType("application/octet-stream");

  /**
   * Null maps to UNSPECIFIED and "application/octet-stream" maps to OCTET_STREAM; any other string
   * gets a new instance. Every result is cached, so later calls with an equal string return the
   * same object.
   */
  public static MimeType of(String mimeType) {
    MimeType type = (MimeType) cache.get(mimeType);
    if (type == null) {
      if (CompareUtils.equalsNullSafe((Object) mimeType, (Object) UNSPECIFIED.value)) {
        type = UNSPECIFIED;
      } else if (CompareUtils.equalsNullSafe((Object) mimeType, (Object) OCTET_STREAM.value)) {
        type = OCTET_STREAM;
      } else {
        type = new MimeType(mimeType);
      }
      cache.put(mimeType, type);
    }
    return type;
  }

  private final String value;

  private MimeType(String value) {
    this.value = value;
  }

  public boolean isText() {
    return SVNProperty.isTextMimeType(value);
  }

  public String getValue() {
    return value;
  }

  /**
   * Examples: "text/plain" gives "Text (plain)", "application/octet-stream" gives "Binary", and a
   * non-text type such as "image/png" gives "Binary (image/png)".
   */
  public String getName() {
    if (isText()) {
      if (value == null) {
        return "Text";
      } else {
        int subSep = value.indexOf("/");
        if (subSep >= 0) {
          return "Text (" + value.substring(subSep + 1) + ")";
        }
      }
    }
    if ("application/octet-stream".equals(value)) {
      return "Binary";
    }
    return "Binary (" + value + ")";
  }

}
