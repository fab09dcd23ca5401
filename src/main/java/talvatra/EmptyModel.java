/*
 * Settings holder for one CommandConfig, stored under the key "tunnel" as a reference; the
 * completion callback does nothing.
 */
package talvatra;

public final class EmptyModel implements FlagCallback
{
   private CommandConfig tunnel;

   public void onComplete(boolean aborted)
   { }

   public CommandConfig getTunnel()
   {
      return tunnel;
   }

   public void setTunnel(CommandConfig tunnel)
   {
      this.tunnel = tunnel;
   }

   public void visitFile(KeymapWriter target) throws KeywordSubstitutionException
   {
      target.setProperty("tunnel", tunnel, KeymapType.REFERENCE_TYPE);
   }

   public void visitDirectory(KeymapStore source) throws KeywordSubstitutionException
   {
      // The current value is passed as the fallback, so a store without the key leaves the field
      // unchanged.
      tunnel = (CommandConfig) source.getObject("tunnel", tunnel,
            KeymapType.REFERENCE_TYPE);
   }
}
