/*
 * Declares one reset operation, with no parameters or result, for implementers.
 */
package talvatra;

public interface ConflictResolver3 {
  public void reset();
}
