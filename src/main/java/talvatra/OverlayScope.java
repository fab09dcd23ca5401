/*
 * Closed set of overlay scopes: off, directories only, or directories and files. ALL lists them in
 * that order and cannot be modified, and the private constructor prevents further instances.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class OverlayScope extends NamedConstant {
  public static final OverlayScope OFF = new OverlayScope("off");
  public static final OverlayScope DIRECTORIES_ONLY = new OverlayScope("directories-only");
  public static final OverlayScope DIRECTORIES_AND_FILES = new OverlayScope("directories-and-files");
  public static final List ALL = Collections.unmodifiableList(Arrays.asList(new OverlayScope[]{OFF, DIRECTORIES_ONLY, DIRECTORIES_AND_FILES}));

  private OverlayScope(String name) {
    super(name);
  }
}
