/*
 * Fixed English labels for comparing with base and for conflicts.
 */
package talvatra;

public final class MergeLabels {

  public static String getCompareWithBaseLabel() {
    return "Compare with Base";
  }

  public static String getConflictLabel() {
    return "Conflict";
  }

}
