/*
 * A fixed set of three shared instances, compared by identity; the private constructor prevents
 * others from being made, and the label is used only by toString.
 */
package talvatra;

/**
 * Describes the inheritance state of an entry.
 */
public final class InheritanceState {
  public static final InheritanceState NONE = new InheritanceState("none");
  public static final InheritanceState DIRECT = new InheritanceState("direct");
  public static final InheritanceState INHERITED = new InheritanceState("inherited");

  public static InheritanceState of(boolean locallyInherited, boolean globallyInherited) {
    // Local inheritance wins: of(true, true) returns DIRECT.
    if (locallyInherited) {
      return DIRECT;
    } else if (globallyInherited) {
      return INHERITED;
    } else {
      return NONE;
    }
  }

  private final String label;

  private InheritanceState(String label) {
    this.label = label;
  }

  public String toString() {
    return label;
  }
}
