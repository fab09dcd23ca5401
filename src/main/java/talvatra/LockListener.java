/*
 * Callback that receives a LockCounter together with a flag saying whether it changed.
 */
package talvatra;

public interface LockListener {
  void handleChange(LockCounter guard, boolean changed);
}
