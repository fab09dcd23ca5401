package talvatra;

public interface ActivationCheck
{
   /**
    * A shared default instance.
    */
   ActivationCheck DEFAULT = new DefaultActivationCheck();

   boolean isActive();
}
