/*
 * Holds a single boolean flag that can be set and read.
 */
package talvatra;

public interface Toggle2 {
  void setFlag(boolean enabled);

  boolean getFlag();
}
