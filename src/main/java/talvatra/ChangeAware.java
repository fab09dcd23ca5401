/*
 * A state that can also report whether it holds changes.
 */
package talvatra;

public interface ChangeAware extends State {
  boolean hasChanges();
}
