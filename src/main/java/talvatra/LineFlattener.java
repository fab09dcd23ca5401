/*
 * Replaces newlines with spaces only when disabled, passing null through, and serves as its own
 * model.
 */
package talvatra;

public final class LineFlattener implements Access, ModelSource2 {

  public String transform(String text, boolean enabled) {
    if (!enabled) {
      return text != null ? text.replace('\n', ' ') : null;
    }

    return text;
  }

  public Access getModel() {
    return this;
  }
}
