/*
 * Callback notified with the new boolean when a flag changes.
 */
package talvatra;

public interface FlagListener
{
  public void onFlagChanged(boolean flag);
}
