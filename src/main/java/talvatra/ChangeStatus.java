/*
 * Fixed set of four named status constants; the private constructor means no other instances can
 * exist, and toString returns the label each was built with.
 */
package talvatra;

public final class ChangeStatus {

  public static final ChangeStatus UNKNOWN = new ChangeStatus("unknown");
  public static final ChangeStatus KNOWN = new ChangeStatus("known");
  public static final ChangeStatus MANAGED = new ChangeStatus("managed");
  public static final ChangeStatus PRESENT = new ChangeStatus("present");

  private final String label;

  private ChangeStatus(String label) {
    this.label = label;
  }

  public String toString() {
    return label;
  }

}
