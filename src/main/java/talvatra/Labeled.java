/*
 * Contract for objects that expose a single String label.
 */
package talvatra;

public interface Labeled {
  String getLabel();
}
