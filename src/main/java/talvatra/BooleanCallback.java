/*
 * Callback that receives one boolean when an enabled flag changes.
 */
package talvatra;

public interface BooleanCallback
{
  void onChanged(boolean enabled);
}
