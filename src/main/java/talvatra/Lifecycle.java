/*
 * Contract for components that can be started and later stopped.
 */
package talvatra;

public interface Lifecycle {
  public void start();

  public void stop();
}
