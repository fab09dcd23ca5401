/*
 * Callback invoked with a change event when a watched target changes; CheckoutPanel implements it.
 */
package talvatra;

public abstract interface ChangeSetListener
{
  public abstract void onTargetChanged(ChangeEvent2 changeEvent);
}
