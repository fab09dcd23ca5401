/*
 * Fixed set of two instances, DIRECTORY and UNKNOWN. The private constructor means identity
 * comparison is enough, and toString returns the label text.
 */
package talvatra;

public final class NodeKind2 {
  private final String value;

  public static final NodeKind2 DIRECTORY = new NodeKind2("directory");
  public static final NodeKind2 UNKNOWN = new NodeKind2("unknown");

  private NodeKind2(String value) {
    this.value = value;
  }

  public String toString() {
    return value;
  }
}
