/*
 * A single yes-or-no check of whether something is active, with a shared default instance.
 */
package talvatra;

public interface ActivationCheck
{
   ActivationCheck DEFAULT = new AlwaysActive();

   boolean isActive();
}
