package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Stores a {@link NamedConstant} setting by its name.
 */
public final class EnumSettings {

  public static void write(KeymapWriter out, String key, NamedConstant value) throws KeywordSubstitutionException {
    out.setString(key, value != null ? value.getName() : null);
  }

  /**
   * Returns the constant of the allowed ones whose name is stored under the key; a missing or
   * unknown name keeps the current value.
   */
  public static NamedConstant read(KeymapStore in, String key, NamedConstant current, List allowed) throws KeywordSubstitutionException {
    String name = in.getString(key, null);
    if (name == null) {
      return current;
    }
    for (Iterator it = allowed.iterator(); it.hasNext();) {
      NamedConstant constant = (NamedConstant) it.next();
      if (constant.getName().equals(name)) {
        return constant;
      }
    }
    return current;
  }

  private EnumSettings() {
  }
}
